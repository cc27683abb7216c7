/*
 * Backs a grid of week numbers in which each cell shows its position plus one and toggles an entry
 * in a list of booleans when tapped. The list is the caller's own object and is changed in place,
 * so the caller reads the chosen weeks from it afterwards. Its size sets the cell count. Selected
 * weeks get white text on a circle background, and unselected weeks get black text with no
 * background.
 */
package app.timetable.grid;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynofen.hputimetable.R;

import java.util.List;

public class WeekNumberAdapter extends BaseAdapter {

    public LayoutInflater inflater = null;
    /**
     * Indexed by week minus one. The list must not shrink while the grid shows it, because getView
     * and the click handler index it by position.
     */
    public List<Boolean> selections = null;
    public Context context = null;

    public WeekNumberAdapter(Context context, List<Boolean> selections) {
        this.inflater = LayoutInflater.from(context);
        this.selections = selections;
        this.context = context;
    }

    @Override
    public int getCount() {
        return selections.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than a week object.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        View view=null;
        // A recycled view reuses the holder stored in its tag, which avoids inflating the layout
        // and looking up the label again.
        if (convertView == null) {
            viewHolder=new ViewHolder();
            view=inflater.inflate(R.layout.grid_item_week_number, null);
            viewHolder.label = view.findViewById(R.id.tv_week_number);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view=convertView;
        }
        // Both branches set colour and background because a recycled label may still carry the
        // other state.
        if (selections.get(position)) {
            viewHolder.label.setTextColor(Color.WHITE);
            viewHolder.label.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.drawable_circle));
        } else {
            viewHolder.label.setBackgroundDrawable(null);
            viewHolder.label.setTextColor(Color.BLACK);
        }
        viewHolder.label.setText("" + (position + 1));
        final ViewHolder finalViewHolder = viewHolder;
        // Each bind replaces the listener, so a recycled label toggles its current position. The
        // handler restyles the label itself rather than refreshing the adapter.
        viewHolder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selections.get(position)) {
                    selections.set(position, false);
                    finalViewHolder.label.setBackgroundDrawable(null);
                    finalViewHolder.label.setTextColor(Color.BLACK);
                } else {
                    selections.set(position, true);
                    finalViewHolder.label.setTextColor(Color.WHITE);
                    finalViewHolder.label.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.drawable_circle));
                }
            }
        });
        return view;
    }

    public static class ViewHolder {
        public TextView label;
    }
}
