/*
 * Plain serializable holder of four app settings with matching getters and setters; it has no
 * logic, so the code that reads or writes it decides what each value means and when it is saved.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;

/**
 * App-wide settings: default tab, hidden weekends / non-current weeks and the linked timetable.
 */
public class AppConfigModel implements Serializable {
    /**
     * An int index with no range check here, so whoever reads it must keep it within the tabs that
     * exist.
     */
    public int defaultTabIndex;
    public boolean hideweekends;
    public boolean hideNotCur;
    public int connTimetableId;

    public int getDefaultTabIndex() {
        return defaultTabIndex;
    }

    public void setDefaultTabIndex(int defaultTabIndex) {
        this.defaultTabIndex = defaultTabIndex;
    }

    public boolean isHideweekends() {
        return hideweekends;
    }

    public void setHideweekends(boolean hideweekends) {
        this.hideweekends = hideweekends;
    }

    public boolean isHideNotCur() {
        return hideNotCur;
    }

    public void setHideNotCur(boolean hideNotCur) {
        this.hideNotCur = hideNotCur;
    }

    public int getConnTimetableId() {
        return connTimetableId;
    }

    public void setConnTimetableId(int connTimetableId) {
        this.connTimetableId = connTimetableId;
    }
}
