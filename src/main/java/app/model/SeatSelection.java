/*
 * Pairs a seat from a room-location page model with a free-text label. The constructor sets both
 * once, and both can be read as public fields.
 */
package app.model;

import com.cynofen.hputimetable.api.model.RoomLocationPageModel;

import lombok.Getter;

/**
 * Lombok generates a getter for seat only.
 */
public class SeatSelection {
    public SeatSelection(RoomLocationPageModel.SeatInfoModel seat,String label){
        this.seat = seat;
        this.label = label;
    }

    @Getter
    public RoomLocationPageModel.SeatInfoModel seat;
    public String label;
}
