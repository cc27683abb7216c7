/*
 * Connects an AddTimetableActivity to the views under a source view. The constructor looks up each
 * view by id and stores it in the activity's fields. It also attaches click listeners that call
 * the activity's addItemView, save and goBack. The three clickable views are kept in this object
 * so that unbind can later remove their listeners and clear the activity's fields. unbind works
 * once; a second call throws.
 */
package com.cynofen.hputimetable.activity.schedule;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.cynofen.hputimetable.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddTimetableActivity_ViewBinding implements Unbinder {

    /**
     * Stays set until unbind runs; null afterwards means the bindings are already cleared.
     */
    public AddTimetableActivity target;

    /**
     * This view and the next two are kept only so unbind can reach them and remove their click
     * listeners.
     */
    public View addDuringView;

    public View saveView;

    public View goBackView;

    public AddTimetableActivity_ViewBinding(final AddTimetableActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is absent or the view has a different type, and
        // the quoted text names the field in that error.
        target.nameEditText = Utils.findRequiredViewAsType(source, R.id.atimetable_et_name, "field 'nameEditText'", EditText.class);
        target.teacherEditText = Utils.findRequiredViewAsType(source, R.id.atimetable_et_teacher, "field 'teacherEditText'", EditText.class);
        target.containerLayout = Utils.findRequiredViewAsType(source, R.id.atimetable_add_Layout, "field 'containerLayout'", LinearLayout.class);
        View view;
        // This view is both a field and a click target, so it is found once, then cast for the
        // field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.user_tb2_add_during, "field 'addDuringCardView' and method 'addItemView'");
        target.addDuringCardView = Utils.castView(view, R.id.user_tb2_add_during, "field 'addDuringCardView'", CardView.class);
        addDuringView = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addItemView();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_tb2_save, "field 'saveBtn' and method 'save'");
        target.saveBtn = Utils.castView(view, R.id.user_tb2_save, "field 'saveBtn'", TextView.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.save();
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.atimetable_tv_title, "field 'titleText'", TextView.class);
        target.cvText = Utils.findRequiredViewAsType(source, R.id.atimetable_tv_action, "field 'cvText'", TextView.class);
        target.statusView = Utils.findRequiredView(source, R.id.atimetable_view_status, "field 'statusView'");
        // goBack only needs a listener and fills no activity field, so only goBackView holds this
        // view.
        view = Utils.findRequiredView(source, R.id.atimetable_tv_goback, "method 'goBack'");
        goBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBack();
            }
        });
    }

    @Override
    public void unbind() {
        AddTimetableActivity target = this.target;
        // Because target is nulled below, a second unbind call ends up here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.nameEditText = null;
        target.teacherEditText = null;
        target.containerLayout = null;
        target.addDuringCardView = null;
        target.saveBtn = null;
        target.titleText = null;
        target.cvText = null;
        target.statusView = null;
        // Removing the listeners drops the anonymous classes' references to target, so these views
        // no longer keep the activity reachable.
        addDuringView.setOnClickListener(null);
        addDuringView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        goBackView.setOnClickListener(null);
        goBackView = null;
    }
}
