/*
 * LitePal entity for a timetable space that also acts as owner of its courses: getModels asks
 * ScheduleDao for the TimetableModel rows tied to this id, and pureScheduleName copies the plain
 * fields into a PureScheduleName. id is only set once the row has been saved, so getModels on an
 * unsaved instance queries with 0.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

import com.cynofen.hputimetable.model.ScheduleDao;

/**
 * A timetable space. Stored locally by LitePal (id is the row id) and sent by the server (spaceId).
 * fromType tells where it came from, e.g. 1 created by hand, 4 photo import (not named "from",
 * which SQLite would not take as a column name).
 */
public class ScheduleName extends DataSupport implements Serializable {
    public int id;
    public int spaceId;
    public String name;
    public long time;
    public int fromType;
    public boolean apply;

    public ScheduleName() {
    }

    public ScheduleName(int from) {
        this.fromType = from;
    }

    public int getId() {
        return id;
    }

    public int getSpaceId() {
        return spaceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Writes fromType; only the setter uses the shorter name, while the field and column keep
     * fromType.
     */
    public void setFrom(int from) {
        this.fromType = from;
    }

    public boolean isApply() {
        return apply;
    }

    /**
     * The locally stored courses of this space (TimetableModel rows pointing at it).
     */
    public List<TimetableModel> getModels() {
        return ScheduleDao.getAllWithScheduleId(id);
    }

    /**
     * A copy without the database state, for handing to web pages.
     */
    public PureScheduleName pureScheduleName() {
        // fromType is not copied, so the copy carries only id, spaceId, name, time and apply.
        PureScheduleName pure = new PureScheduleName();
        pure.id = id;
        pure.spaceId = spaceId;
        pure.name = name;
        pure.time = time;
        pure.apply = apply;
        return pure;
    }
}
