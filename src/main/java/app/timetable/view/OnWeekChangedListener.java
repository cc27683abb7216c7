/*
 * Callback the grid invokes with the newly shown week number.
 */
package app.timetable.view;

/**
 * Told the week the grid shows after it changes.
 */
public interface OnWeekChangedListener {

    void onWeekChanged(int curWeek);
}
