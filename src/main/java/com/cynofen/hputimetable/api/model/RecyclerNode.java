/*
 * Pairs an int type tag with an untyped payload that readers cast according to the tag.
 */
package com.cynofen.hputimetable.api.model;

public class RecyclerNode {
    public int type;
    public Object data;
}
