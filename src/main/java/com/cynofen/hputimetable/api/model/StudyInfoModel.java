/*
 * Holds study text, target duration, start time and end time, all kept as strings.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;

public class StudyInfoModel implements Serializable {
    public String text;
    public String targetDuring;
    public String startTime;
    public String endTime;
}
