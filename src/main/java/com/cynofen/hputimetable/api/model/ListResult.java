/*
 * Generic reply; T is the element type, and data stays null unless set, so check code from
 * BaseResult before reading it.
 */
package com.cynofen.hputimetable.api.model;

import java.util.List;

/**
 * Reply with a JSON array under data.
 */
public class ListResult<T> extends BaseResult {
    public List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
