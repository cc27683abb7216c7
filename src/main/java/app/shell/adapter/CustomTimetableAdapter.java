/*
 * RecyclerView adapter that binds CustomTimetableModel items to rows inflated from
 * item_custom_timetable. The list and listener are held by reference and read at bind and tap
 * time, so callers must call the adapter's notify methods after changing the list. Each bind
 * formats the text fields, loads the preview through Glide and installs a click handler that
 * passes the row's model to the listener.
 */
package app.shell.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cynofen.adapterlib.apis.model.CustomTimetableModel;
import com.cynofen.hputimetable.R;

import java.util.List;

/**
 * Rows of market timetables: preview, major (with the year), school, phase, price and import
 * count. A tap on a row goes to the listener.
 */
public class CustomTimetableAdapter extends RecyclerView.Adapter<CustomTimetableAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(CustomTimetableModel item);
    }

    public Context context;
    public List<CustomTimetableModel> timetables;
    public OnItemClickListener listener;

    public CustomTimetableAdapter(Context context, List<CustomTimetableModel> timetables, OnItemClickListener listener) {
        this.context = context;
        this.timetables = timetables;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_custom_timetable, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CustomTimetableModel item = timetables.get(position);
        // An empty phase2 shows the major alone; otherwise, for example, major Math with phase2
        // 2021 shows Math(2021).
        holder.majorText.setText(TextUtils.isEmpty(item.getPhase2()) ? item.getMajor()
                : item.getMajor() + "(" + item.getPhase2() + ")");
        holder.schoolText.setText(item.getSchool());
        holder.phaseText.setText(item.getPhase());
        // A price of 0 shows the free label; any other amount gets a yuan sign, so 5 shows as ¥5.
        holder.moneyText.setText(item.getMoney() == 0 ? "免费" : "¥" + item.getMoney());
        // A count of zero sets empty text so a recycled row doesn't keep another item's count; 3
        // shows as 已导入3次.
        holder.countText.setText(item.getBuyCount() == 0 ? "" : "已导入" + item.getBuyCount() + "次");
        if (!TextUtils.isEmpty(item.getImgs())) {
            Glide.with(context).load(item.getImgs()).centerCrop().into(holder.imageView);
        } else {
            // Clearing the drawable keeps a recycled row from showing an earlier item's preview.
            holder.imageView.setImageDrawable(null);
        }
        // A new handler is made on each bind and captures this position's item, so a tap reports
        // the item currently shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is called without a null check, so it must be set.
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return timetables.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView majorText, schoolText, phaseText, moneyText, countText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_custom_timetable_image);
            majorText = itemView.findViewById(R.id.item_custom_timetable_major);
            schoolText = itemView.findViewById(R.id.item_custom_timetable_school);
            phaseText = itemView.findViewById(R.id.item_custom_timetable_phase);
            moneyText = itemView.findViewById(R.id.item_custom_timetable_money);
            countText = itemView.findViewById(R.id.item_custom_timetable_count);
        }
    }
}
