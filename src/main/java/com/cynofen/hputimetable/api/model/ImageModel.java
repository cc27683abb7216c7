/*
 * Public field only, with no accessors; readers must check for null before building anything from
 * it.
 */
package com.cynofen.hputimetable.api.model;

/**
 * Holds one file name, which is null until assigned.
 */
public class ImageModel {
    public String fileName;
}
