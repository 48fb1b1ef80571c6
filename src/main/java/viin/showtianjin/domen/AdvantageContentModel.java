/*
 * Content page of an advantage; its fields and equality come from ContentModel and BaseModel.
 */
package viin.showtianjin.domen;

public class AdvantageContentModel extends ContentModel {
}
