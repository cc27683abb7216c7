/*
 * Serializable data holder for one course, with plain getters and setters; its extras map carries
 * values that have no field of their own.
 */
package app.course;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One course as the grid shows it. day runs 1 (Monday) to 7 (Sunday); start is the first section
 * (from 1) and step the number of sections. extras holds "id" (Integer, the server course id) and
 * "weekTextDesc" (String) when the source has them.
 */
public class CourseItem implements Serializable {
    public String name;
    public String room;
    public String teacher;
    /**
     * Week numbers the course runs in, checked by CourseUtil.isCurrentWeek; e.g. [1, 3, 5] for odd
     * weeks up to 5.
     */
    public List<Integer> weekList = new ArrayList<>();
    public int day;
    public int start;
    public int step;
    public int type;
    /**
     * Set by CourseUtil.toCourseItems so that courses with the same name share an index.
     */
    public int colorIndex;
    /**
     * Its values must serialize for the item itself to serialize.
     */
    public Map<String, Object> extras = new HashMap<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public List<Integer> getWeekList() {
        return weekList;
    }

    public void setWeekList(List<Integer> weekList) {
        // A null list is accepted; isCurrentWeek then treats the course as held in no week.
        this.weekList = weekList;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        // Replaces the map instead of merging into it, so earlier entries are dropped.
        this.extras = extras;
    }
}
