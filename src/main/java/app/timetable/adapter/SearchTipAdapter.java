/*
 * Shows search suggestions in a list-based view, one item_search_tip row per SearchTipModel,
 * reusing rows through a SearchTipViewHolder kept in the view's tag. Tapping a row publishes a
 * TitledText tagged "poems" on the default EventBus, so the search runs in whichever subscriber
 * receives it.
 */
package app.timetable.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.SearchTipModel;

import app.model.TitledText;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SearchTipAdapter extends BaseAdapter {
    public LayoutInflater inflater = null;
    public List<SearchTipModel> tips;

    public SearchTipAdapter(Context mContext, List<SearchTipModel> tips){
        inflater = LayoutInflater.from(mContext);
        this.tips = tips;
    }

    @Override
    public int getCount() {
        return tips.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        SearchTipViewHolder holder;
        if (convertView == null) {
            holder = new SearchTipViewHolder();
            convertView = inflater.inflate(R.layout.item_search_tip, null);
            holder.tipText = convertView.findViewById(R.id.tip_text);
            convertView.setTag(holder);
        } else {
            holder = (SearchTipViewHolder) convertView.getTag();
        }

        final SearchTipModel tip = tips.get(position);
        if (tip != null) {
            // The row shows displayWord, but a tap sends searchWord, so the visible text and the
            // searched term can differ.
            String displayWord = tip.displayWord;
            holder.tipText.setText(displayWord);
            // The listener is set again on each call because the row may be recycled from another
            // tip; it captures this row's tip.
            holder.tipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // posts a search event on the shared event bus
                    EventBus.getDefault().post(new TitledText("poems", tip.searchWord));
                }
            });
        }

        return convertView;
    }

    public static class SearchTipViewHolder {
        public TextView tipText;
    }
}
