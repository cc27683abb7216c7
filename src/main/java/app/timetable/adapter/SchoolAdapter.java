/*
 * ListView adapter that shows one school name per SchoolModel. Each row view is reused together
 * with a holder kept in the view's tag, so a recycled view needs no new lookups.
 */
package app.timetable.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.model.SchoolModel;

import java.util.List;

public class SchoolAdapter extends BaseAdapter {
    public LayoutInflater inflater = null;
    public List<SchoolModel> schools;

    public SchoolAdapter(Context mContext, List<SchoolModel> schools) {
        inflater = LayoutInflater.from(mContext);
        this.schools = schools;
    }

    @Override
    public int getCount() {
        return schools.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the model, so callers must index schools to get the
        // SchoolModel.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SchoolViewHolder holder;
        // Only a newly inflated view gets a holder. A reused view must be one this adapter
        // created, because its tag is cast back to SchoolViewHolder.
        if (convertView == null) {
            holder = new SchoolViewHolder();
            convertView = inflater.inflate(R.layout.item_school, null);
            holder.nameText = convertView.findViewById(R.id.item_school_name);
            convertView.setTag(holder);
        } else {
            holder = (SchoolViewHolder) convertView.getTag();
        }

        SchoolModel school = schools.get(position);
        if (school != null) {
            holder.nameText.setText(school.getName());
        }

        return convertView;
    }

    public static class SchoolViewHolder {
        public TextView nameText;
    }
}
