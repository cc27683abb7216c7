package app.model;

import com.cynofen.hputimetable.api.model.RoomLocationPageModel;

import lombok.Getter;

/**
 * roomName is stored in label; Lombok generates a getter for seat only.
 */
public class SeatSelection {
    public SeatSelection(RoomLocationPageModel.SeatInfoModel seat,String roomName){
        this.seat = seat;
        this.label = roomName;
    }

    @Getter
    public RoomLocationPageModel.SeatInfoModel seat;
    public String label;
}
