package com.cynofen.hputimetable.event;

/**
 * Asks to show the bind-course dialog.
 */
public class ShowBindCourseDialogEvent {
}
