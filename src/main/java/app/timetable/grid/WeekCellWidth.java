/*
 * Computes one day column's width as the screen width, minus the side offset and a fixed 6 dp
 * margin, divided by seven days, or by five when only weekdays show.
 */
package app.timetable.grid;

import app.input.util.ScreenUtils;
import app.timetable.measure.CellWidthCalculator;

public class WeekCellWidth extends CellWidthCalculator {

    @Override
    public float getCellWidth() {
        if (settings.isSevenDays()) {
            return (ScreenUtils.getScreenWidth(context)- settings.getSideOffset()-ScreenUtils.dpToPx(context,6))/7;
        }
        return (ScreenUtils.getScreenWidth(context)- settings.getSideOffset()-ScreenUtils.dpToPx(context,6))/5;
    }
}
