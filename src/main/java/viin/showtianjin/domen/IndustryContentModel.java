/*
 * Content page of an industry; it adds no fields to ContentModel.
 */
package viin.showtianjin.domen;

public class IndustryContentModel extends ContentModel {
}
