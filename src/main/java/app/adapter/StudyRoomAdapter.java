/*
 * Lists study-room availability with one row per floor, each row showing up to four rooms and
 * their free-seat counts. onBindViewHolder reads a StudyRoom's level and perRooms, fills four
 * fixed name and seat slots, and wires four click areas. Each click area uses openRoom to start
 * StudyRoomActivity for the room at the same index. The rooms list is kept by reference, so
 * changes to it need the usual adapter notifications.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.activity.StudyRoomActivity;
import com.cynofen.hputimetable.api.model.StudyRoom;

import java.util.List;

public class StudyRoomAdapter extends RecyclerView.Adapter<StudyRoomAdapter.RoomViewHolder> {
    public LayoutInflater inflater;
    public Context context;
    /**
     * One entry per row; each entry's perRooms must be non-null, since binding calls size() on it.
     */
    public List<StudyRoom> rooms;

    public StudyRoomAdapter(Context context, List<StudyRoom> rooms) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.rooms = rooms;
    }

    @NonNull
    @Override
    public StudyRoomAdapter.RoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View view = inflater.inflate(R.layout.room_item, parent, false);
        return new RoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RoomViewHolder holder, int position) {
        StudyRoom room = rooms.get(position);
        // Final so the click listeners below can capture it; each listener keeps this floor's list
        // until the next bind replaces the listeners.
        final List<StudyRoom.RoomItem> roomItems = room.perRooms;
        // The floor label is the level followed by the floor suffix; for example, level 3 shows
        // "3楼".
        holder.floorView.setText(room.level + "楼");
        // A slot past the floor's rooms is emptied, since a reused row may still show another
        // floor's room there. Rooms past the fourth are never shown.
        holder.roomName1View.setText(roomItems.size() > 0 ? roomItems.get(0).name : "");
        // Seat text is the "空位:" prefix plus otherCount; for example, a count of 5 shows "空位:5".
        holder.seatInfo1View.setText(roomItems.size() > 0 ? "空位:" + roomItems.get(0).otherCount : "");

        holder.roomName2View.setText(roomItems.size() > 1 ? roomItems.get(1).name : "");
        holder.seatInfo2View.setText(roomItems.size() > 1 ? "空位:" + roomItems.get(1).otherCount : "");

        holder.roomName3View.setText(roomItems.size() > 2 ? roomItems.get(2).name : "");
        holder.seatInfo3View.setText(roomItems.size() > 2 ? "空位:" + roomItems.get(2).otherCount : "");

        holder.roomName4View.setText(roomItems.size() > 3 ? roomItems.get(3).name : "");
        holder.seatInfo4View.setText(roomItems.size() > 3 ? "空位:" + roomItems.get(3).otherCount : "");
        // Each of the four room layouts opens the room at the same index in perRooms; a slot past
        // the floor's rooms passes null, which openRoom ignores.
        holder.roomLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRoom(roomItems.size() > 0 ? roomItems.get(0) : null);
            }
        });
        holder.roomLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRoom(roomItems.size() > 1 ? roomItems.get(1) : null);
            }
        });
        holder.roomLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRoom(roomItems.size() > 2 ? roomItems.get(2) : null);
            }
        });
        holder.roomLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRoom(roomItems.size() > 3 ? roomItems.get(3) : null);
            }
        });
    }

    /**
     * Does nothing for null, which is what a click on an empty slot passes; otherwise it starts
     * StudyRoomActivity with the room's roomId as the roomId extra.
     */
    public void openRoom(StudyRoom.RoomItem studyRoom){
        if(studyRoom!=null){
            Intent intent=new Intent(context, StudyRoomActivity.class);
            intent.putExtra("roomId", studyRoom.roomId);
            context.startActivity(intent);
        }
    }

    public static class RoomViewHolder extends RecyclerView.ViewHolder {
        public TextView floorView;
        public TextView roomName1View;
        public TextView roomName2View;
        public TextView roomName3View;
        public TextView roomName4View;
        public TextView seatInfo1View;
        public TextView seatInfo2View;
        public TextView seatInfo3View;
        public TextView seatInfo4View;
        public LinearLayout roomLayout1;
        public LinearLayout roomLayout2;
        public LinearLayout roomLayout3;
        public LinearLayout roomLayout4;

        /**
         * Binds the fixed set of four slots. The layout must define all thirteen ids, or the
         * setters in onBindViewHolder throw on a null view.
         */
        public RoomViewHolder(@NonNull View itemView) {
            super(itemView);
            floorView = itemView.findViewById(R.id.floor_view);
            roomName1View = itemView.findViewById(R.id.room_name_view_1);
            roomName2View = itemView.findViewById(R.id.room_name_view_2);
            roomName3View = itemView.findViewById(R.id.room_name_view_3);
            roomName4View = itemView.findViewById(R.id.room_name_view_4);
            seatInfo1View = itemView.findViewById(R.id.seat_info_view_1);
            seatInfo2View = itemView.findViewById(R.id.seat_info_view_2);
            seatInfo3View = itemView.findViewById(R.id.seat_info_view_3);
            seatInfo4View = itemView.findViewById(R.id.seat_info_view_4);
            roomLayout1 = itemView.findViewById(R.id.room_layout_1);
            roomLayout2 = itemView.findViewById(R.id.room_layout_2);
            roomLayout3 = itemView.findViewById(R.id.room_layout_3);
            roomLayout4 = itemView.findViewById(R.id.room_layout_4);
        }
    }

    @Override
    public int getItemCount() {
        // One row per floor entry, not per room.
        return rooms.size();
    }
}
