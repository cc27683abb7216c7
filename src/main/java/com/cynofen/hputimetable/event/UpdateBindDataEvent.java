package com.cynofen.hputimetable.event;

/**
 * Posted after the couple binding setting changed.
 */
public class UpdateBindDataEvent {
}
