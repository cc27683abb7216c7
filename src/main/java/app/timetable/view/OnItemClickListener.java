/*
 * Callback for a tap on a course cell; v is the tapped view.
 */
package app.timetable.view;

import android.view.View;

import app.course.CourseItem;

import java.util.List;

/**
 * Told which courses share the tapped cell; the shown one comes first.
 */
public interface OnItemClickListener {

    void onItemClick(View v, List<CourseItem> courses);
}
