/*
 * Builds the header row of a week timetable. createViews returns eight views: a header cell at
 * index 0 sized by headerWidth, and seven day cells that each show a weekday label from
 * headerLabels and a date from dateValues. Style fields are read when a day cell is created, and
 * applyStyle later reapplies color and size to the date texts, so the setters alone change nothing
 * already on screen.
 */
package app.ui.week;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynofen.hputimetable.R;

import app.timetable.view.ColumnViewBase;

public class WeekHeaderView extends ColumnViewBase {

    public int textColor = Color.BLACK;
    public float textSize = 15;
    /**
     * Width of each day cell in pixels. At the default 0 the cells get zero width, so set it
     * before createViews.
     */
    public int columnWidth = 0;
    public int rowPadding = 0;

    public WeekHeaderView() {
        super();
    }

    @Override
    public void applyStyle() {
        super.applyStyle();
        if (dateViews == null) return;
        for (int i = 0; i < dateViews.length; i++) {
            TextView textView = dateViews[i];
            if (textView != null) {
                textView.setTextColor(textColor);
                // Only the date texts are restyled here; the weekday labels keep the color they
                // were given when created.
                textView.setTextSize(textSize);
            }
        }
    }

    @Override
    public View[] createViews(LayoutInflater inflater, float headerWidth, float width, int height) {
        View[] view = new View[8];
        view[0] = createHeaderCell(inflater, (int) headerWidth, height);
        for (int i = 1; i < 8; i++) {
            view[i] = createDayView(inflater, i, rowPadding, height);
        }
        return view;
    }

    @Override
    public View createDayView(LayoutInflater inflater, int i, int rowPadding, int height) {
        View view = inflater.inflate(R.layout.item_date_week, null, false);

        TextView tv_week = view.findViewById(R.id.tv_week);
        tv_week.setText(headerLabels[i]);
        tv_week.setTextColor(textColor);

        dateViews[i] = view.findViewById(R.id.tv_date);
        cellViews[i] = view.findViewById(R.id.ll_date);
        //设置宽度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, height);
        cellViews[i].setLayoutParams(params);
        // A date value of 12 shows as 12日.
        dateViews[i].setText(dateValues.get(i) + "日");
        return view;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
    }

    public void setRowPadding(int rowPadding) {
        this.rowPadding = rowPadding;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
