/*
 * Type codes returned by getType: 0 for text items and 1 for image items.
 */
package app.input.model;

public class ItemType {

    public static int TYPE_EDIT = 0;
    public static int TYPE_IMAGE = 1;

}
