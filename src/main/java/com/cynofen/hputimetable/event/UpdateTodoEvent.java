package com.cynofen.hputimetable.event;

/**
 * Posted after the to-do layout setting changed.
 */
public class UpdateTodoEvent {
}
