/*
 * Holds a level and its list of rooms; each room has a name, an id and two counts, and the level,
 * id and counts start at 0.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;
import java.util.List;

public class StudyRoom implements Serializable {
    public int level = 0;

    public List<RoomItem> perRooms;

    public static class RoomItem implements Serializable {
        public String name;
        public int roomId = 0;
        public int allCount = 0;
        public int otherCount = 0;
    }
}
