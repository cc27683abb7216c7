package com.cynofen.hputimetable.api.model;

/**
 * Reply of Timetable&getValue / putValue.
 */
public class ValuePair {
}
