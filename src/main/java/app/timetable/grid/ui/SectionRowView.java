/*
 * Builds the rows of the timetable's section column. Each row shows its 1-based section number,
 * plus value and extra texts taken from two arrays indexed by row. When a row falls outside an
 * array, or the array is null, that text view is hidden. The colours, text sizes and values array
 * come from the base class, and extras is set through setExtras.
 */
package app.timetable.grid.ui;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.color.ColorUtils;
import app.timetable.view.SectionViewBase;
import com.cynofen.hputimetable.R;

public class SectionRowView extends SectionViewBase {

    /**
     * Parallel to values: entry n is shown under section n+1.
     */
    public String[] extras;

    @Override
    public void applyBackground(LinearLayout backLayout,float alpha) {
        int resultColor=0;
        // A colour of 0 is used as it is, so alpha scaling applies only to a set colour. A null
        // layout leaves nothing painted.
        if(backgroundColor==0){
            resultColor=backgroundColor;
        }else{
            resultColor= ColorUtils.withAlpha(backgroundColor,alpha);
        }
        if(backLayout!=null){
            backLayout.setBackgroundColor(resultColor);
        }
    }

    @Override
    public View createRow(int row, LayoutInflater inflater, int itemHeight, int marTop) {
        View view = inflater.inflate(R.layout.item_section_header, null, false);
        TextView text = view.findViewById(R.id.header_layout_index);
        TextView value = view.findViewById(R.id.header_layout_value);
        TextView extra = view.findViewById(R.id.header_layout_extra);
        LinearLayout.LayoutParams outerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
        // marTop becomes the row's top margin, and itemHeight is its fixed height.
        outerParams.setMargins(0, marTop, 0, 0);
        view.setLayoutParams(outerParams);

        // row is 0-based, so row 2 is labelled "3".
        text.setText("" + ((row) + 1));
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, indexTextSize);
        text.setTextColor(indexTextColor);

        if (values == null) {
            value.setText("");
        }
        // With values of length 4, rows 0 to 3 show text and row 4 hides the view. A null array
        // also ends up hidden.
        if (values != null && row >= 0 && row < values.length) {
            value.setVisibility(View.VISIBLE);
            value.setText(values[row]);
            value.setTextColor(valueTextColor);
            value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, valueTextSize);
        } else {
            value.setVisibility(View.GONE);
        }
        if(extras == null){
            extra.setText("");
        }
        // Extras reuse the value colour and size. With extras of length 2, row 2 hides the extra
        // view.
        if(extras!=null && row>=0 && row<extras.length){
            extra.setVisibility(View.VISIBLE);
            extra.setText(extras[row]);
            extra.setTextColor(valueTextColor);
            extra.setTextSize(TypedValue.COMPLEX_UNIT_DIP, valueTextSize);
        }else{
            extra.setVisibility(View.GONE);
        }

        return view;
    }

    public void setExtras(String[] extras) {
        this.extras = extras;
    }
}
