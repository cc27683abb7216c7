/*
 * Places a local view and a remote view of timetable data side by side, each with its own config
 * and timetable list, plus three flags that start false.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;
import java.util.List;

public class QinglvTimetableInfoModel implements Serializable {
    /**
     * All three flags start false, so any flag a caller does not set reads as false.
     */
    public boolean connLocal = false;
    public boolean connRemote = false;
    public boolean hasPermission = false;

    public ScheduleName localSpaceModel;
    public SpaceConfigModel localConfigModel;
    public List<TimetableModel> localTimetables;

    public UserInfoModel remoteUser;
    public SpaceConfigModel remoteConfigModel;
    public List<TimetableModel> remoteTimetables;
}
