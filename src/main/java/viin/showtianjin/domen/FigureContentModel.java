/*
 * Content page of a figure; it adds no fields to ContentModel.
 */
package viin.showtianjin.domen;

public class FigureContentModel extends ContentModel {
}
