/*
 * Describes one English study plan: its id, book id and title, word totals, today's progress
 * counters and a comma-separated tags string. hasPlan starts true, so an instance built without
 * setting it reports that a plan exists. getTagList turns tags into a list and never returns an
 * empty one.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EnglishStudyPlanModel implements Serializable {
    public int planId;
    public String bookId;
    public String title;
    public int wordNum;
    public int todayReviseCount;
    public int todayFinishReviseCount;
    public int todayFinishCount;
    public int wordCount;
    public int finishCount;
    public String todayDate;
    public String tags;

    /**
     * Starts true, so only an explicit setHasPlan(false) or a direct write to the field marks the
     * absence of a plan.
     */
    public boolean hasPlan = true;
    public int getPlanId() {
        return planId;
    }

    public String getBookId() {
        return bookId;
    }

    public String getTitle() {
        return title;
    }

    public int getWordNum() {
        return wordNum;
    }

    public int getTodayReviseCount() {
        return todayReviseCount;
    }

    public int getTodayFinishReviseCount() {
        return todayFinishReviseCount;
    }

    public int getTodayFinishCount() {
        return todayFinishCount;
    }

    public int getWordCount() {
        return wordCount;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public String getTodayDate() {
        return todayDate;
    }

    public String getTags() {
        return tags;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWordNum(int wordNum) {
        this.wordNum = wordNum;
    }

    public void setTodayReviseCount(int todayReviseCount) {
        this.todayReviseCount = todayReviseCount;
    }

    public void setTodayFinishReviseCount(int todayFinishReviseCount) {
        this.todayFinishReviseCount = todayFinishReviseCount;
    }

    public void setTodayFinishCount(int todayFinishCount) {
        this.todayFinishCount = todayFinishCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public void setTodayDate(String todayDate) {
        this.todayDate = todayDate;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public boolean isHasPlan() {
        return hasPlan;
    }

    public void setHasPlan(boolean hasPlan) {
        this.hasPlan = hasPlan;
    }

    /**
     * Builds a fresh list on each call by splitting tags on commas, so "a,b" gives [a, b]. Entries
     * are not trimmed, so "a, b" keeps a leading space on the second entry.
     */
    public List<String> getTagList(){
        List<String>  tagList = new ArrayList<>();
        if(tags!=null){
            tagList.addAll(Arrays.asList(tags.split(",")));
        }
        // Falls back to one fixed default tag when tags is null or holds only commas, such as ",",
        // which split reduces to no elements. An empty string instead yields one empty tag.
        if(tagList.isEmpty()){
            tagList.add("怪兽");
        }
        return tagList;
    }
}
