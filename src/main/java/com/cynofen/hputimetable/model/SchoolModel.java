/*
 * Holds one school's name, read through getName.
 */
package com.cynofen.hputimetable.model;

/**
 * A school row in the school list.
 */
public class SchoolModel {
    public String name;

    public String getName() {
        return name;
    }
}
