/*
 * Holds a recognition result: a percent value that starts at 0, the origin text, and a list of
 * parsed TimetableModel entries.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;
import java.util.List;

public class TableRecognitionResultModel implements Serializable {
    public int percent = 0;
    public String origin;
    public List<TimetableModel> parseModels;

    public String getOrigin() {
        return origin;
    }

    /**
     * Returns the stored list as is, or null if none was set.
     */
    public List<TimetableModel> getParseModels() {
        return parseModels;
    }

    public int getPercent() {
        return percent;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setParseModels(List<TimetableModel> parseModels) {
        this.parseModels = parseModels;
    }

    /**
     * Stores any int, and nothing here keeps percent between 0 and 100.
     */
    public void setPercent(int percent) {
        this.percent = percent;
    }
}
