/*
 * Finishes the graduate branch of the phase picker. phaseOne gets the level label from the parent
 * listener at the stored index, phaseTwo gets the chosen year, and both are shown separated by two
 * spaces.
 */
package com.cynofen.hputimetable.activity;

import android.content.DialogInterface;

public class GraduateYearListener implements DialogInterface.OnClickListener {
    public final EducationLevelListener educationListener;
    public final int index;
    public final String[] years;

    public GraduateYearListener(EducationLevelListener educationListener, int index, String[] years) {
        this.educationListener = educationListener;
        this.index = index;
        this.years = years;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // index is the level chosen in the first dialog, so phaseOne always matches that first
        // pick.
        educationListener.activity.phaseOne = educationListener.options[index];
        educationListener.activity.phaseTwo = years[which];
        educationListener.activity.phaseInput.setText(educationListener.activity.phaseOne
                +"  "+educationListener.activity.phaseTwo);
    }
}
