/*
 * Course entity used three ways: LitePal stores it under a ScheduleName, getSchedule turns it into
 * a CourseItem for the grid, and pureTimetableModel copies out the content fields. Weeks come in
 * two forms, the weeks text and weekList; a non-empty text always wins, in getSchedule and in
 * getWeekSimpleDesc alike, so the list is only a fallback.
 */
package com.cynofen.hputimetable.api.model;

import android.text.TextUtils;

import app.main.TimetableUtil;
import app.course.CourseItem;
import app.course.ScheduleProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * One course. The server sends it with its id; locally LitePal stores it under its ScheduleName.
 * weeks is the text form ("1-16周(单)"), weekList the week numbers.
 */
public class TimetableModel extends DataSupport implements ScheduleProvider, Serializable {
    public int id;
    public String name;
    public String room;
    public String teacher;
    public String weeks;
    /**
     * Starts as an empty list, but setWeekList can still store null; getWeekSimpleDesc treats null
     * as empty.
     */
    public List<Integer> weekList = new ArrayList<>();
    public int day;
    /**
     * start is the first section and step the number of sections, so start 3 with step 2 covers
     * sections 3-4, as the widgets print it.
     */
    public int start;
    public int step;
    public String major;
    public String term;
    public ScheduleName scheduleName;

    public int getId() {
        return id;
    }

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

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public List<Integer> getWeekList() {
        return weekList;
    }

    public void setWeekList(List<Integer> weekList) {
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

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setScheduleName(ScheduleName scheduleName) {
        this.scheduleName = scheduleName;
    }

    /**
     * The weeks text when there is one, else the week numbers with runs joined, e.g. [1,2,3,5]
     * gives "1-3,5" (the form TimetableUtil.parseWeeks reads).
     */
    public String getWeekSimpleDesc() {
        if (!TextUtils.isEmpty(weeks)) {
            return weeks;
        }
        StringBuilder builder = new StringBuilder();
        List<Integer> list = weekList == null ? new ArrayList<Integer>() : weekList;
        int i = 0;
        // Walks runs of consecutive numbers: j moves on while the next value is exactly one
        // higher, then i..j is written as one number or a range. For [1,2,3,5], i=0 runs to j=2
        // and writes "1-3", then i=3 writes ",5". An empty list gives "", and an unsorted or
        // repeated list breaks the runs, e.g. [3,3] gives "3,3".
        while (i < list.size()) {
            int j = i;
            // The right side is an int, so the Integer on the left is unboxed and compared by
            // value, not by reference.
            while (j + 1 < list.size() && list.get(j + 1) == list.get(j) + 1) {
                j++;
            }
            if (builder.length() > 0) builder.append(",");
            builder.append(list.get(i));
            if (j > i) builder.append("-").append(list.get(j));
            i = j + 1;
        }
        return builder.toString();
    }

    /**
     * The course for the grid; extras carry the server id ("id") and the weeks text
     * ("weekTextDesc").
     */
    @Override
    public CourseItem getSchedule() {
        CourseItem courseItem = new CourseItem();
        courseItem.setDay(getDay());
        courseItem.setName(getName());
        courseItem.setRoom(getRoom());
        courseItem.setStart(getStart());
        courseItem.setStep(getStep());
        courseItem.setTeacher(getTeacher());
        // A non-empty weeks text is parsed into the list, so the grid follows the text; otherwise
        // the stored weekList is used as is.
        if (!TextUtils.isEmpty(getWeeks())) {
            courseItem.setWeekList(TimetableUtil.parseWeeks(getWeeks()));
        } else {
            courseItem.setWeekList(getWeekList());
        }
        courseItem.setType(2);
        courseItem.getExtras().put("id", getId());
        // getWeekSimpleDesc returns weeks itself when it is set, so this extra matches that text;
        // only a course without text gets the run form, e.g. "1-3,5".
        courseItem.getExtras().put("weekTextDesc", getWeekSimpleDesc());
        return courseItem;
    }

    /**
     * The fields the server stores for a course, without id or database state.
     */
    public PureTimetableModel pureTimetableModel() {
        PureTimetableModel pure = new PureTimetableModel();
        pure.setName(getName());
        pure.setRoom(getRoom());
        pure.setTeacher(getTeacher());
        // id, major, term and scheduleName are left out, so the copy holds only the course's
        // content.
        pure.weeks = getWeeks();
        pure.setWeekList(getWeekList());
        pure.setDay(getDay());
        pure.setStart(getStart());
        pure.setStep(getStep());
        return pure;
    }
}
