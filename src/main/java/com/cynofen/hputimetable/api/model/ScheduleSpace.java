/*
 * Holds a space's id, name and creation time. The Gson @SerializedName keys are fixed to the
 * current field names, so renaming a field keeps its JSON key.
 */
package com.cynofen.hputimetable.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ScheduleSpace implements Serializable {

    @SerializedName("spaceId")
    public int spaceId;
    @SerializedName("spaceName")
    public String spaceName;
    @SerializedName("createTime")
    public long createTime;
}
