/*
 * Lists majors in a list-based view, one item_major row per MajorModel, reusing rows through a
 * MajorViewHolder kept in the view's tag. Each row shows the major's name and a colored category
 * tag chosen from its type.
 */
package app.timetable.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.model.MajorModel;
import com.cynofen.toolkit.widget.view.CornerTextView;

import java.util.List;

public class MajorAdapter extends BaseAdapter {
    public LayoutInflater inflater = null;
    public List<MajorModel> majors;
    public Context context;

    public MajorAdapter(Context mContext, List<MajorModel> majors){
        inflater = LayoutInflater.from(mContext);
        this.majors = majors;
        context = mContext;
    }

    @Override
    public int getCount() {
        return majors.size();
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
        MajorViewHolder holder;
        if (convertView == null) {
            holder = new MajorViewHolder();
            convertView = inflater.inflate(R.layout.item_major, null);

            holder.nameText = convertView.findViewById(R.id.name_text);
            holder.typeTag = convertView.findViewById(R.id.type_tag);
            convertView.setTag(holder);
        } else {
            holder = (MajorViewHolder) convertView.getTag();
        }

        final MajorModel major = majors.get(position);
        if (major != null) {
            holder.nameText.setText(major.getMajor());
            // Type 0 maps to 其他 and 1 to 本专科; any other value, negatives included, falls into 研究生.
            // Each branch sets text and color together and then applies the color, so a recycled
            // row does not keep the previous tag's look.
            if(major.getType() == 0) {
                holder.typeTag.setText("其他");
                holder.typeTag.setSolidColor(context.getResources().getColor(R.color.tag_other));
                holder.typeTag.applySolid();
            } else if(major.getType() == 1) {
                holder.typeTag.setText("本专科");
                holder.typeTag.setSolidColor(context.getResources().getColor(R.color.tag_yiban));
                holder.typeTag.applySolid();
            } else {
                holder.typeTag.setText("研究生");
                holder.typeTag.setSolidColor(context.getResources().getColor(R.color.tag_graduate));
                holder.typeTag.applySolid();
            }
        }

        return convertView;
    }

    /**
     * Looked up once per inflated row and reused through the view tag.
     */
    public static class MajorViewHolder {
        //专业名称
        public TextView nameText;
        //类别标签
        public CornerTextView typeTag;
    }
}
