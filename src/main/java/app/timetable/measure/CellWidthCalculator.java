/*
 * Implementations compute getCellWidth from the two public fields, which stay null until assigned.
 */
package app.timetable.measure;

import android.content.Context;

import com.cynofen.timetable.TimetableView;

/**
 * Width of one day column. The grid sets context and settings before asking.
 */
public abstract class CellWidthCalculator {

    public Context context;
    public TimetableView settings;

    public abstract float getCellWidth();
}
