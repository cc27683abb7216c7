/*
 * Holds one space's configuration: start and schedule times as strings, and maxCount, which starts
 * at 12.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;

public class SpaceConfigModel implements Serializable {
    /**
     * These null initializers match the Java default, so callers must handle null start and
     * schedule times.
     */
    public String startTime=null;
    /**
     * maxCount stays 12 unless something overwrites it, and the setter accepts any int, including
     * 0 or negatives.
     */
    public int maxCount=12;
    public String scheduleTime=null;

    public int getMaxCount() {
        return maxCount;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
