/*
 * Holds two education fields, phase and school, as plain strings with pass-through accessors.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;

public class UserUpdateInfoModel implements Serializable {
    public String eduPhase;
    public String eduSchool;

    public String getEduPhase() {
        return eduPhase;
    }

    public String getEduSchool() {
        return eduSchool;
    }

    public void setEduPhase(String eduPhase) {
        this.eduPhase = eduPhase;
    }

    public void setEduSchool(String eduSchool) {
        this.eduSchool = eduSchool;
    }
}
