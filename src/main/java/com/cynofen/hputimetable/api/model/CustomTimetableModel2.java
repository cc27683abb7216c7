/*
 * The courses arrive as a single string and must be parsed as JSON before they can be used.
 */
package com.cynofen.hputimetable.api.model;

/**
 * Reply of NewCustomTimetable&getTimetableData: the market timetable's courses as a JSON array
 * string.
 */
public class CustomTimetableModel2 {
    public String timetable;
}
