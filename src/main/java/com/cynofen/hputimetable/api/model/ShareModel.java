/*
 * Serializable payload for sharing one timetable space: callers fill the fields through the
 * setters and call sign() last, because sign reads every other field and any later change leaves
 * it stale; sign stays null until then.
 */
package com.cynofen.hputimetable.api.model;

import app.main.Md5Util;
import app.shell.util.GsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * A shared timetable space: its courses plus who shared it and with which app version. sign()
 * stores an MD5 over all other fields, so the receiver can tell the payload was not cut.
 */
public class ShareModel implements Serializable {
    public int type;
    public List<TimetableModel> data;
    public String userName;
    public String timestamp;
    public String versionName;
    public int versionNumber;
    public String sign;

    public void setType(int type) {
        this.type = type;
    }

    public void setData(List<TimetableModel> data) {
        this.data = data;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }

    public void sign() {
        // Concatenates type, timestamp, userName, versionName, versionNumber and the Gson JSON of
        // data in that order before hashing, so a receiver must build the same string in the same
        // order to compare.
        sign = Md5Util.getMd5(type + timestamp + userName + versionName + versionNumber
                + GsonUtil.getGson().toJson(data));
    }
}
