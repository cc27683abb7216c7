/*
 * Subclass of ChooseSchoolActivity that copies the chosen school's name into a new School, saves
 * it with SchoolStore, and then hands the choice to the parent.
 */
package com.cynofen.adapterlib.activity;

import com.cynofen.adapterlib.apis.model.School;
import com.cynofen.hputimetable.activity.ChooseSchoolActivity;
import com.cynofen.hputimetable.model.GreenFruitSchool;

import app.shell.main.util.SchoolStore;

/**
 * The school picker of the import tab: the picked school is also kept in SchoolStore, where the
 * import entries read it.
 */
public class NewSearchSchoolActivity extends ChooseSchoolActivity {

    @Override
    public void onSchoolChosen(GreenFruitSchool school) {
        School picked = new School();
        picked.setSchoolName(school.getXxmc());
        // Saved before the parent's handling, so the store already holds the pick when that
        // handling runs.
        SchoolStore.saveSchool(this, picked);
        super.onSchoolChosen(school);
    }
}
