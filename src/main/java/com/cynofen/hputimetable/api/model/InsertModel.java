/*
 * Holds a sql string together with a timetableId and a spaceId; when not set, the two ints read 0
 * and sql reads null.
 */
package com.cynofen.hputimetable.api.model;

public class InsertModel {
    public String sql;
    public int timetableId;
    public int spaceId;

    public int getSpaceId() {
        return spaceId;
    }

    public String getSql() {
        return sql;
    }

    public int getTimetableId() {
        return timetableId;
    }

    public void setSpaceId(int spaceId) {
        this.spaceId = spaceId;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public void setTimetableId(int timetableId) {
        this.timetableId = timetableId;
    }
}
