/*
 * Handles the first tap of the phase picker. "其他" is stored directly, with phaseOne set to the
 * option and phaseTwo cleared. The other two options open a second dialog of year choices, whose
 * listener fills both phase fields later.
 */
package com.cynofen.hputimetable.activity;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class EducationLevelListener implements DialogInterface.OnClickListener {

    public final CreateCustomtimetableActivity activity;
    public final String[] options;

    public EducationLevelListener(CreateCustomtimetableActivity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The index passed on as which lets the year listener look up this option's label in
        // options.
        if (which == 0) {
            String[] dialogItem = {"大一", "大二", "大三", "大四", "大五", "其他"};
            AlertDialog.Builder undergraduateDialog = new AlertDialog.Builder(activity.getActivity());
            undergraduateDialog.setTitle("本科/专科-选择年级");
            undergraduateDialog.setItems(dialogItem, new UndergradYearListener(this, which, dialogItem));
            undergraduateDialog.create().show();
        } else if (which == 1) {
            String[] dialogItem = {"研一", "研二", "研三", "其他"};
            AlertDialog.Builder graduateDialog = new AlertDialog.Builder(activity.getActivity());
            graduateDialog.setTitle("研究生-选择年级");
            graduateDialog.setItems(dialogItem, new GraduateYearListener(this, which, dialogItem));
            graduateDialog.create().show();
        } else if (which == 2) {
            // For "其他" there is no year choice, so phaseTwo becomes empty and the label shows only
            // phaseOne.
            activity.phaseOne = options[which];
            activity.phaseTwo="";
            activity.phaseInput.setText(activity.phaseOne);
        }
    }
}
