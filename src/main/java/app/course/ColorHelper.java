/*
 * Exposes the shared course palette through a getColor method.
 */
package app.course;

import android.content.Context;

import com.cynofen.timetable.model.ScheduleColorPool;

/**
 * Course colours for the cards; the same palette the grid uses, so a course keeps its colour.
 */
public class ColorHelper extends ScheduleColorPool {

    public ColorHelper(Context context) {
        super(context);
    }

    public int getColor(int colorIndex) {
        // Delegates to getColorAuto, so a given index gives the same colour here as on the grid.
        return getColorAuto(colorIndex);
    }
}
