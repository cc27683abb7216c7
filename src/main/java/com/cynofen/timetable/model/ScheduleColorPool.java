/*
 * Maps a course's colour index to a fixed palette entry, and supplies one shared colour for
 * courses outside the shown week.
 */
package com.cynofen.timetable.model;

import android.content.Context;
import android.graphics.Color;

/**
 * Fixed palette for course cells. An index picks a colour; indexes past the end wrap around, so
 * equal indexes always give equal colours.
 */
public class ScheduleColorPool {

    public static final int[] COLORS = {
            0xFF5B9BD5, 0xFFFF9F43, 0xFF54C7A5, 0xFFEE6A7C, 0xFF9B7FE6,
            0xFF4FC1E9, 0xFFF6BB42, 0xFF8CC152, 0xFFE07BB5, 0xFF5D9CEC,
            0xFFFC6E51, 0xFF48CFAD, 0xFFAC92EC, 0xFFED5565, 0xFF37BC9B,
            0xFFD99A5B, 0xFF6A8CAF, 0xFFA0D468, 0xFFF08A5D, 0xFF7E8CE0
    };

    /** Colour of courses that are not held in the shown week. */
    public int uselessColor = Color.parseColor("#E3EFF5");

    public Context context;

    public ScheduleColorPool(Context context) {
        this.context = context;
    }

    /**
     * The remainder is taken before the absolute value, so negative indexes also map: with 20
     * colours both 23 and -3 pick entry 3.
     */
    public int getColorAuto(int index) {
        return COLORS[Math.abs(index % COLORS.length)];
    }

    public int getUselessColor() {
        return uselessColor;
    }
}
