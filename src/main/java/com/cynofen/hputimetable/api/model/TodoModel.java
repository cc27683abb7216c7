/*
 * Two LitePal-backed fields with plain accessors; the class adds no logic, so rows are read
 * through DataSupport's queries.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Local to-do row of the old app version, read once for migration (finish = 0 are open ones).
 */
public class TodoModel extends DataSupport implements Serializable {
    public String title;
    public boolean finish;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
