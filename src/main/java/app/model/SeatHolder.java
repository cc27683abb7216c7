/*
 * Wraps one seat from a room-location page model in a public field, with a Lombok-generated
 * getSeat getter.
 */
package app.model;

import com.cynofen.hputimetable.api.model.RoomLocationPageModel;

import lombok.Getter;

public class SeatHolder {
    @Getter
    public RoomLocationPageModel.SeatInfoModel seat;

    public SeatHolder(RoomLocationPageModel.SeatInfoModel seat){
        this.seat = seat;
    }
}
