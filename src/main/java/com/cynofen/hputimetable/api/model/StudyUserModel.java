/*
 * Holds two users side by side, each with a location id, plus a room id and a number. Each user
 * carries a name, a target duration, a start time, text and two flags.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;

public class StudyUserModel implements Serializable {
    public StudyPerUser user1;
    public StudyPerUser user2;
    /**
     * number starts at 0, while roomId and both location ids take the int default, also 0.
     */
    public int number = 0;
    public int roomId;
    public int locationId1;
    public int locationId2;

    public static class StudyPerUser implements Serializable {
        public String userName;
        public int targetDuring;
        public String startTime;
        public String text;
        public boolean boy;
        public boolean mine;
    }

}
