/*
 * Builds and restyles the day-of-week header row of the timetable grid. createDayView inflates one
 * cell per column and keeps its day label, date label and container in arrays, so updateDates and
 * the highlight methods can change them later. Index 0 is the corner cell, which shows the month,
 * and indexes 1 to 7 are Monday to Sunday. highlightToday clears every column's colour and then
 * marks today's column.
 */
package app.timetable.grid;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.input.util.ScreenUtils;
import app.course.CourseUtil;
import app.timetable.view.ColumnViewBase;
import com.cynofen.hputimetable.R;

import java.util.Calendar;

public class WeekHeader extends ColumnViewBase {

    public int padding=0;
    /**
     * Indexed by column like the date views. Slot 0 is filled only if createDayView is called with
     * 0, and its label is null.
     */
    public TextView[] dayTextViews=new TextView[8];
    public Context context;


    public WeekHeader(Context context) {
        this.context = context;
        padding=ScreenUtils.dpToPx(context,3);
    }

    @Override
    public void updateDates(int curWeek, int targetWeek) {
        //第一个单元格显示月份
        if(this.dateViews==null || this.dateViews.length<8){
            return;
        }
        dateValues = CourseUtil.getWeekDates(curWeek, targetWeek);
        // The first date value is parsed as the month number for the corner cell. A non-numeric
        // value throws NumberFormatException.
        int whichMonth = Integer.parseInt(dateValues.get(0));
        this.dateViews[0].setText(whichMonth + "\n月");
        for (int i = 1; i < 8; i++) {
            if (dateViews[i] != null) {
                this.dateViews[i].setText(dateValues.get(i));
            }
        }
    }

    @Override
    public void highlightToday() {
        resetTextColors();
        int weekDay = 0;
        Calendar cal = Calendar.getInstance();
        // Calendar numbers Sunday as 1 and Saturday as 7. Subtracting 1 gives Sunday 0, which is
        // remapped to column 7, while Wednesday (4) becomes column 3.
        int i = cal.get(Calendar.DAY_OF_WEEK) - 1;
        weekDay = i == 0 ? 7 : i;
        highlightDay(weekDay);
    }

    @Override
    public void highlightDay(int day) {
        // day must be between 1 and 7 and its cell must already be created, or the array access
        // fails.
        dateViews[day].setTextColor(context.getResources().getColor(R.color.colorAccent));
        dayTextViews[day].setTextColor(context.getResources().getColor(R.color.colorAccent));
    }

    @Override
    public String[] getHeaderLabels() {
        return new String[]{null,"一","二","三","四","五","六","日"};
    }

    @Override
    public void resetTextColors() {
        // A failure, such as a cell not yet created, is caught and printed, and the columns after
        // it keep their old colour.
        try {
            for (int i = 1; i <= 7; i++) {
                dateViews[i].setTextColor(Color.BLACK);
                dayTextViews[i].setTextColor(Color.BLACK);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View createDayView(LayoutInflater inflater, int i, int w, int h) {
        View view = inflater.inflate(R.layout.item_week_header, null, false);
        TextView text = view.findViewById(R.id.course_table_day);
        text.setText(headerLabels[i]);
        dayTextViews[i]=text;
        dateViews[i] = view.findViewById(R.id.course_table_date);
        cellViews[i] = view.findViewById(R.id.course_table_date_liner);
        LinearLayout.LayoutParams outerParams = new LinearLayout.LayoutParams(w,h);
        cellViews[i].setLayoutParams(outerParams);
        // This needs dateValues to already hold an entry for column i.
        dateViews[i].setText(dateValues.get(i));
        cellViews[i].setPadding(padding, padding, padding, padding);
        return view;
    }

}
