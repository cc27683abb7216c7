/*
 * A course entry stored through LitePal and exposed as a ScheduleProvider. It keeps name, room,
 * teacher, day, start and step, and holds its weeks either as a weeks string or as a parsed
 * weekList. setWeeks and getSchedule both run TimetableUtil.parseWeeks on the string, so weekList
 * follows weeks whenever weeks is non-empty. getSchedule turns the entry into a CourseItem of type
 * 2.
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

public class PureTimetableModel extends DataSupport implements ScheduleProvider, Serializable {
    public String name;
    public String room;
    public String teacher;
    /**
     * Starts as an empty list, so weekListToString and getSchedule have a list to use even when no
     * weeks were given.
     */
    public List<Integer> weekList=new ArrayList<>();
    public String weeks;
    public int day;
    public int start;
    public int step;

    public PureTimetableModel(){

    }

    public PureTimetableModel(String timetableId, String name, String room, String teacher, List<Integer> weekList, int start, int step, int day, int type) {
        this.name = name;
        this.room = room;
        this.teacher = teacher;
        this.weekList = weekList;
        this.start = start;
        this.step = step;
        this.day = day;
    }

    public int getDay() {
        return day;
    }

    public String getName() {
        return name;
    }

    public String getRoom() {
        return room;
    }

    /**
     * Copies the fields into a new CourseItem. A non-empty weeks string is reparsed first and
     * overwrites this object's own weekList. When weeks is null or empty, the current weekList is
     * passed on as it is.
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
        if(!TextUtils.isEmpty(getWeeks())){
            setWeekList(TimetableUtil.parseWeeks(getWeeks()));
        }
        courseItem.setWeekList(getWeekList());
        courseItem.setType(2);
        return courseItem;
    }

    public int getStart() {
        return start;
    }

    public int getStep() {
        return step;
    }

    public String getTeacher() {
        return teacher;
    }

    public List<Integer> getWeekList() {
        return weekList;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public void setWeekList(List<Integer> weekList) {
        this.weekList = weekList;
    }

    /**
     * Stores the text and at once replaces weekList with its parsed form, so the two start out in
     * step.
     */
    public void setWeeks(String weeks) {
        this.weeks = weeks;
        setWeekList(TimetableUtil.parseWeeks(weeks));
    }

    /**
     * Joins weekList with single spaces, so [1, 3, 5] gives "1 3 5"; trim removes the trailing
     * space. A null or empty list gives "".
     */
    public String weekListToString(){
        List<Integer> weeks=getWeekList();
        if(weeks==null){
            return "";
        }
        String text="";
        for(Integer week:getWeekList()){
            text=text+week+" ";
        }
        text = text.trim();
        return text;
    }
}
