/*
 * Plain major record with getters and setters; getMajorReal is its only derived value.
 */
package com.cynofen.hputimetable.model;

/**
 * A major from the bundled lists. type: 1 undergraduate / junior college, 2 graduate, 0 the
 * "other" placeholder.
 */
public class MajorModel {
    public String major;
    public int type;

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The major as chosen: for the placeholder, its text without the bracketed hint.
     */
    public String getMajorReal() {
        // Cuts at the first ASCII "(", so "X(hint)" gives "X". Other types, or text without "(",
        // come back unchanged, and a full-width "（" is not matched.
        if (type == 0 && major != null && major.contains("(")) {
            return major.substring(0, major.indexOf("("));
        }
        return major;
    }
}
