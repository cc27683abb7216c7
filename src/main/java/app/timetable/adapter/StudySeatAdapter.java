/*
 * Lays out study-room desks in a RecyclerView, one item_study_seat row per StudyUserModel, each
 * desk with a left and a right seat. A seat with no user shows its empty layout, and tapping that
 * layout opens StartStudyActivity for the seat's location. An occupied seat shows an avatar chosen
 * by gender, plus the user's name and text. Taps on either seat area go to the SeatActionListener
 * with the side, that seat's user and the row index.
 */
package app.timetable.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.activity.StartStudyActivity;
import com.cynofen.hputimetable.api.model.StudyUserModel;

import java.util.List;

public class StudySeatAdapter extends RecyclerView.Adapter<StudySeatAdapter.SeatViewHolder> {

    /**
     * May be null; seat-area taps are then ignored.
     */
    public SeatActionListener seatListener;
    public List<StudyUserModel> studyUsers;
    public LayoutInflater inflater;
    public Context context;

    public StudySeatAdapter(Context context, List<StudyUserModel> studyUsers, SeatActionListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.studyUsers = studyUsers;
        this.seatListener = listener;
    }

    @Override
    public void onBindViewHolder(SeatViewHolder holder, int position) {
        // user1 is the left seat and user2 the right seat throughout this method.
        final StudyUserModel seat = studyUsers.get(position);

        final StudyUserModel.StudyPerUser user1 = seat.user1;
        final StudyUserModel.StudyPerUser user2 = seat.user2;
        // The position is copied into a final local so the listeners can report it; it is the
        // position at bind time.
        final int index = position;

        // A null user means a free seat, so its empty layout is shown in place of the occupant
        // views.
        if (user1 == null) {
            holder.leftEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            holder.leftEmptyLayout.setVisibility(View.GONE);
            // The boy flag picks the boy or girl default avatar image; no per-user picture is
            // loaded here.
            holder.user1Avatar.setImageDrawable(context.getResources()
                    .getDrawable(user1.boy ? R.mipmap.head_boy_bg : R.mipmap.head_girl_bg));
            holder.user1Name.setText(user1.userName);
            holder.user1Text.setText(user1.text);
        }
        if (user2 == null) {
            holder.rightEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            holder.rightEmptyLayout.setVisibility(View.GONE);
            holder.user2Avatar.setImageDrawable(context.getResources()
                    .getDrawable(user2.boy ? R.mipmap.head_boy_bg : R.mipmap.head_girl_bg));
            holder.user2Name.setText(user2.userName);
            holder.user2Text.setText(user2.text);
        }
        holder.seatNumber.setText(seat.number + "号桌");

        // The empty-seat listeners are set on every row, occupied or not. Example: roomId 3 and
        // number 7 give seatDesc "教室3-7号桌-座位1" here and 座位2 for the right seat, with locationId1
        // or locationId2 as the location. %d needs roomId and number to be integer types, or
        // String.format throws.
        holder.leftEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, StartStudyActivity.class);
                intent.putExtra("locationId", seat.locationId1);
                intent.putExtra("seatDesc",
                        String.format("教室%d-%d号桌-座位%d", seat.roomId, seat.number, 1));
                context.startActivity(intent);
            }
        });
        holder.rightEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, StartStudyActivity.class);
                intent.putExtra("locationId", seat.locationId2);
                intent.putExtra("seatDesc",
                        String.format("教室%d-%d号桌-座位%d", seat.roomId, seat.number, 2));
                context.startActivity(intent);
            }
        });

        // The user passed is the one captured at bind time, which is null when that seat is empty.
        holder.leftSeatArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (seatListener != null) {
                    seatListener.onSeatAction(true, user1, index);
                }
            }
        });
        holder.rightSeatArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (seatListener != null) {
                    seatListener.onSeatAction(false, user2, index);
                }
            }
        });

    }

    @Override
    public SeatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeatViewHolder(inflater.inflate(R.layout.item_study_seat, parent, false));
    }

    @Override
    public int getItemCount() {
        return studyUsers.size();
    }

    /**
     * Holds both seats' views; the empty layouts come from the user1_area and user2_area ids.
     */
    public static class SeatViewHolder extends RecyclerView.ViewHolder {
        public TextView seatNumber;

        public TextView user1Name;
        public ImageView user1Avatar;
        public TextView user1Text;

        public TextView user2Name;
        public ImageView user2Avatar;
        public TextView user2Text;

        public RelativeLayout rightSeatArea, leftSeatArea;

        public LinearLayout leftEmptyLayout, rightEmptyLayout;

        public SeatViewHolder(View itemView) {
            super(itemView);
            seatNumber = itemView.findViewById(R.id.seat_number);
            user1Name = itemView.findViewById(R.id.user1_name);
            user1Avatar = itemView.findViewById(R.id.user1_avatar);
            user1Text = itemView.findViewById(R.id.user1_text);

            user2Name = itemView.findViewById(R.id.user2_name);
            user2Avatar = itemView.findViewById(R.id.user2_avatar);
            user2Text = itemView.findViewById(R.id.user2_text);

            leftEmptyLayout = itemView.findViewById(R.id.user1_area);
            rightEmptyLayout = itemView.findViewById(R.id.user2_area);

            rightSeatArea = itemView.findViewById(R.id.right_seat_area);
            leftSeatArea = itemView.findViewById(R.id.left_seat_area);
        }
    }

    /**
     * clickLeft is true for the left seat, user is null for an empty seat, and index is the
     * adapter position when the row was bound.
     */
    public interface SeatActionListener {
        void onSeatAction(boolean clickLeft, StudyUserModel.StudyPerUser user, int index);
    }
}
