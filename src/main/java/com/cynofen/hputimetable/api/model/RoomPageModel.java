/*
 * Holds a list of rooms with counts, a preformatted total text, and a mySeatInfo entry that reuses
 * RoomLocationPageModel.SeatInfoModel.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;
import java.util.List;

public class RoomPageModel implements Serializable {
    public String allCountText;
    public List<RoomModel> rooms;
    public RoomLocationPageModel.SeatInfoModel mySeatInfo;

    public static class RoomModel implements Serializable {
        /**
         * level and both counts start at 0 when they are absent.
         */
        public int level = 0;
        public int roomId;
        public int allCount = 0;
        public int userCount = 0;
    }

}
