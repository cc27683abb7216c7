/*
 * Describes the result of one timetable change with a type string, a deleteId, a single updated
 * timetable and a list of inserted ones. Nothing here ties which fields are filled to the type
 * value, so readers must check the object and the list for null themselves.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;
import java.util.List;

public class UpdateTimetableResultModel implements Serializable {
    public String type;
    /**
     * deleteId reads 0 when it is never set, so within this class an unset id cannot be told apart
     * from an id of 0.
     */
    public int deleteId;
    public TimetableModel updateTimetable;
    public List<TimetableModel> insertTimetables;

    public int getDeleteId() {
        return deleteId;
    }

    public List<TimetableModel> getInsertTimetables() {
        return insertTimetables;
    }

    public String getType() {
        return type;
    }

    public TimetableModel getUpdateTimetable() {
        return updateTimetable;
    }

    public void setDeleteId(int deleteId) {
        this.deleteId = deleteId;
    }

    public void setInsertTimetables(List<TimetableModel> insertTimetables) {
        this.insertTimetables = insertTimetables;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTimetable(TimetableModel updateTimetable) {
        this.updateTimetable = updateTimetable;
    }
}
