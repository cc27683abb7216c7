/*
 * Holds one page of seat locations along with a separate mySeatInfo entry, and both use
 * SeatInfoModel for per-seat details.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;
import java.util.List;

public class RoomLocationPageModel implements Serializable {
    public List<RoomLocationModel> allLocations;
    public SeatInfoModel mySeatInfo;

    public static class RoomLocationModel implements Serializable {

        /**
         * number and seatNumber start at 0 if they are never set.
         */
        public int number = 0;
        public int locationId;
        public int seatNumber = 0;
        public SeatInfoModel seatInfo;
    }

    /**
     * RoomPageModel also uses this type for its mySeatInfo, so any change here affects both pages.
     */
    public static class SeatInfoModel implements Serializable {
        public String locationDesc;
        public boolean countdown;
        public boolean mine;
        public String text;
        /**
         * startTime and endTime are longs while targetDuring is an int, and nothing in this class
         * relates them or sets their units.
         */
        public long startTime;
        public int targetDuring;
        public long endTime;
        public boolean boy;
        public String userName;
        public int recordId = 0;
        public int number = 0;
        public int seatNumber = 0;
        public int roomId = 0;
    }
}
