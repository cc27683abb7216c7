/*
 * Serializable record of one market timetable, sent field by field by MarketApi.publish. The
 * editable fields have setters; ctid, imgs, buyCount, updateTime and guanfang have getters only.
 */
package com.cynofen.adapterlib.apis.model;

import java.io.Serializable;

/**
 * A timetable on the timetable market. timetable is the courses as a JSON array string; money is
 * the price (0 free); updateTime is in epoch seconds; guanfang marks an official one.
 */
public class CustomTimetableModel implements Serializable {
    /**
     * Market id; MarketApi.unpublishTimetable sends it as "ctid".
     */
    public int ctid;
    public String school;
    public String major;
    public String phase;
    public String phase2;
    public String memo;
    /**
     * Sent as String.valueOf(float), so 0 goes out as "0.0".
     */
    public float money;
    /**
     * Sent as "timetableCount" on publish.
     */
    public int timetableCount;
    public String timetable;
    /**
     * publish sends the uploaded preview URL under this same key, "imgs".
     */
    public String imgs;
    public int buyCount;
    /**
     * Epoch seconds, so multiply by 1000 before handing it to Date or Calendar, which take
     * milliseconds.
     */
    public long updateTime;
    public boolean guanfang;

    public int getCtid() {
        return ctid;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public String getPhase2() {
        return phase2;
    }

    public void setPhase2(String phase2) {
        this.phase2 = phase2;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public int getTimetableCount() {
        return timetableCount;
    }

    public void setTimetableCount(int timetableCount) {
        this.timetableCount = timetableCount;
    }

    public String getTimetable() {
        return timetable;
    }

    public void setTimetable(String timetable) {
        this.timetable = timetable;
    }

    public String getImgs() {
        return imgs;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isGuanfang() {
        return guanfang;
    }
}
