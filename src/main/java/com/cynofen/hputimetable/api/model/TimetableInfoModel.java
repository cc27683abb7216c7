/*
 * Bundles one space's name model, its timetables, the app config and the space config into one
 * serializable object.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;
import java.util.List;

public class TimetableInfoModel implements Serializable {

    public ScheduleName spaceModel;

    public List<TimetableModel> timetableModels;

    public AppConfigModel appConfigModel;

    public SpaceConfigModel spaceConfigModel;

}
