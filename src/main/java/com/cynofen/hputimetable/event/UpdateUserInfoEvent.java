/*
 * Event object carrying the updated SchoolPersonModel to subscribers; the getter returns the same
 * reference passed to the constructor.
 */
package com.cynofen.hputimetable.event;

import com.cynofen.hputimetable.api.model.SchoolPersonModel;

/**
 * Posted after the user's info was updated, carrying the new model.
 */
public class UpdateUserInfoEvent {
    public SchoolPersonModel schoolPersonModel;

    public UpdateUserInfoEvent(SchoolPersonModel schoolPersonModel) {
        this.schoolPersonModel = schoolPersonModel;
    }

    public SchoolPersonModel getSchoolPersonModel() {
        return schoolPersonModel;
    }
}
