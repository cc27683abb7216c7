/*
 * Groups one timetable space with its courses and its space config, plus two flags, for a
 * MigrateModel. The preview marks the space flagged apply as current and names the space flagged
 * conn as linked.
 */
package com.cynofen.hputimetable.migrate;

import com.cynofen.hputimetable.api.model.ScheduleName;
import com.cynofen.hputimetable.api.model.SpaceConfigModel;
import com.cynofen.hputimetable.api.model.TimetableModel;

import java.io.Serializable;
import java.util.List;

public class MigrateSpaceModel implements Serializable {
    //课表名称
    public ScheduleName spaceModel;

    //是否是应用中的课程
    public boolean apply = false;
    //是否是关联的课程
    public boolean conn = false;

    /**
     * The preview counts these for each row, and a null list is shown the same as an empty one.
     */
    public List<TimetableModel> timetableModels;
    /**
     * Only the first space's config is shown in the preview summary.
     */
    public SpaceConfigModel spaceConfigModel;

    public ScheduleName getSpaceModel() {
        return spaceModel;
    }

    public void setSpaceModel(ScheduleName spaceModel) {
        this.spaceModel = spaceModel;
    }

    public boolean isApply() {
        return apply;
    }

    public void setApply(boolean apply) {
        this.apply = apply;
    }

    public boolean isConn() {
        return conn;
    }

    public void setConn(boolean conn) {
        this.conn = conn;
    }

    public List<TimetableModel> getTimetableModels() {
        return timetableModels;
    }

    public void setTimetableModels(List<TimetableModel> timetableModels) {
        this.timetableModels = timetableModels;
    }

    public SpaceConfigModel getSpaceConfigModel() {
        return spaceConfigModel;
    }

    public void setSpaceConfigModel(SpaceConfigModel spaceConfigModel) {
        this.spaceConfigModel = spaceConfigModel;
    }
}
