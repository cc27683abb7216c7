/*
 * Generic reply; T is the type of data, which stays null unless set, so check code first.
 */
package com.cynofen.hputimetable.api.model;

/**
 * Reply with one object under data.
 */
public class ObjResult<T> extends BaseResult {
    public T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
