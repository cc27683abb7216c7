/*
 * Common head of every reply; ListResult and ObjResult extend it with a data payload, so callers
 * check code before reading data.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;

/**
 * Reply envelope of every backend call: code 200 is success, 367 means the login expired.
 */
public class BaseResult implements Serializable {
    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
