/*
 * Content page of a carrier; it adds no fields to ContentModel.
 */
package viin.showtianjin.domen;

public class CarrierContentModel extends ContentModel {
}
