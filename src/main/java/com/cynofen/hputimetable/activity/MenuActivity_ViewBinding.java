/*
 * Connects MenuActivity to its settings layout. The constructor looks up each required view,
 * stores the typed ones in the activity's fields, and attaches listeners that call the matching
 * activity method. Five check boxes forward their new checked state, and the remaining rows
 * forward plain clicks through debouncing listeners. Every view that has a listener is also kept
 * in a field here, so unbind can detach all listeners after clearing the activity's fields. The
 * constructor runs once the layout is set, and unbind may run only once.
 */
package com.cynofen.hputimetable.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynofen.hputimetable.R;

public class MenuActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views and callbacks. It is null after unbind, which is how a
     * second unbind is detected.
     */
    public MenuActivity target;

    /**
     * Views that have listeners attached, kept so unbind can remove those listeners. Some are also
     * stored in the activity, and others exist only here.
     */
    public View hideNotCurSwitchView;
    public View hideWeekendsSwitchView;
    public View hideWeeksSwitchView;
    public View hideDateSwitchView;
    public View alpha1SwitchView;
    public View setMaxCountView;
    public View setStartTimeView;
    public View checkUpdateView;
    public View setThemeView;
    public View setTheme2View;
    public View exportCalendarView;
    public View clearCalendarView;
    public View setTimeView;
    public View setReminderView;
    public View feedView;
    public View aboutView;
    public View changeMultiView;
    public View curWeekView;

    /**
     * A missing id throws at once, so a layout that lacks one of these views fails when the
     * activity binds rather than on first use.
     */
    public MenuActivity_ViewBinding(MenuActivity target, View source) {
        this.target = target;

        // One local is reused throughout: each block looks up a view, stores it, and attaches its
        // listener before the next lookup overwrites it.
        View view;
        // The description names both the field and the method, and it only appears in the error
        // when the view is missing.
        view = Utils.findRequiredView(source, R.id.hide_other_curriculum, "field 'hideNotCurSwitch' and method 'onHideNotCurSwitchClicked'");
        // castView throws if the view is not an AppCompatCheckBox, so the cast to CompoundButton
        // below holds for all five switches.
        target.hideNotCurSwitch = Utils.castView(view, R.id.hide_other_curriculum, "field 'hideNotCurSwitch'", AppCompatCheckBox.class);
        hideNotCurSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This fires on every change of checked state, including one made by setChecked
                // from code, so the activity's handler also runs when the activity sets a switch
                // itself.
                target.onHideNotCurSwitchClicked(isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.hide_weekend_switch, "field 'hideWeekendsSwitch' and method 'onHideWeekendsSwitchClicked'");
        target.hideWeekendsSwitch = Utils.castView(view, R.id.hide_weekend_switch, "field 'hideWeekendsSwitch'", AppCompatCheckBox.class);
        hideWeekendsSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onHideWeekendsSwitchClicked(isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.hide_weeks, "field 'hideWeeksSwitch' and method 'onCheckedHideWeeksSwitchClicked'");
        target.hideWeeksSwitch = Utils.castView(view, R.id.hide_weeks, "field 'hideWeeksSwitch'", AppCompatCheckBox.class);
        hideWeeksSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedHideWeeksSwitchClicked(isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.hide_date, "field 'hideDateSwitch' and method 'onCheckedHideDateSwitchClicked'");
        target.hideDateSwitch = Utils.castView(view, R.id.hide_date, "field 'hideDateSwitch'", AppCompatCheckBox.class);
        hideDateSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedHideDateSwitchClicked(isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.alpha1, "field 'alpha1Switch' and method 'onAlpha1SwitchClicked'");
        target.alpha1Switch = Utils.castView(view, R.id.alpha1, "field 'alpha1Switch'", AppCompatCheckBox.class);
        alpha1SwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onAlpha1SwitchClicked(isChecked);
            }
        });
        // These views get fields but no listeners, so unbind only nulls them.
        target.startTimeText = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'startTimeText'", TextView.class);
        target.timeSetTipText = Utils.findRequiredViewAsType(source, R.id.week_tip, "field 'timeSetTipText'", TextView.class);
        target.maxCountText = Utils.findRequiredViewAsType(source, R.id.max_count, "field 'maxCountText'", TextView.class);
        // statusView is kept as a plain View, so no type check is made for it.
        target.statusView = Utils.findRequiredView(source, R.id.status, "field 'statusView'");
        target.backImage = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backImage'", ImageView.class);
        target.reminderTipTextView = Utils.findRequiredViewAsType(source, R.id.reminder_tip, "field 'reminderTipTextView'", TextView.class);
        target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
        target.tvCurWeek = Utils.findRequiredViewAsType(source, R.id.tv_cur_week, "field 'tvCurWeek'", TextView.class);

        // From here on, rows have click methods only, so each view is stored in this object but
        // not in the activity.
        view = Utils.findRequiredView(source, R.id.setMaxCount, "method 'onSetMaxCountClicked'");
        setMaxCountView = view;
        // DebouncingOnClickListener drops further clicks on debounced views until a re-enable step
        // posted by the first click has run on the main thread, so a fast double tap calls the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSetMaxCountClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.setStartTime, "method 'onSetStartTimeLayoutClicked'");
        setStartTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSetStartTimeLayoutClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.check_update, "method 'onUpdateLayoutClick'");
        checkUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUpdateLayoutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.set_theme, "method 'onSetThemeLayoutClicked'");
        setThemeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSetThemeLayoutClicked();
            }
        });
        // set_theme and set_theme2 are two separate rows with two handlers. Renaming either method
        // in the activity means changing the matching call here as well.
        view = Utils.findRequiredView(source, R.id.set_theme2, "method 'onSetThemeLayoutClicked2'");
        setTheme2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSetThemeLayoutClicked2();
            }
        });
        // The calendar export and clear rows call the activity directly. This binding adds no
        // confirmation or permission step of its own.
        view = Utils.findRequiredView(source, R.id.export_to_calendar, "method 'exportToSystemCalender'");
        exportCalendarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.exportToSystemCalender();
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_calendar, "method 'clearSystemCalender'");
        clearCalendarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearSystemCalender();
            }
        });
        view = Utils.findRequiredView(source, R.id.set_time_layout, "method 'setTimeLayoutClicked'");
        setTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setTimeLayoutClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.set_reminder, "method 'onSetReminderClicked'");
        setReminderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSetReminderClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.feed, "method 'onFeedClicked'");
        feedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFeedClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.about, "method 'onAboutClicked'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClicked();
            }
        });
        // onChangeMultiLayout is a view id, not a method. Its click goes to onChangeMultiClicked.
        view = Utils.findRequiredView(source, R.id.onChangeMultiLayout, "method 'onChangeMultiClicked'");
        changeMultiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangeMultiClicked();
            }
        });
        // This is the last binding, so all eighteen listened views are now stored, which unbind
        // relies on when it clears each one.
        view = Utils.findRequiredView(source, R.id.cur_week_layout, "method 'onCurWeekSettings'");
        curWeekView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCurWeekSettings();
            }
        });
    }

    /**
     * Must run at most once and only after the constructor completed, because the listener fields
     * are dereferenced without null checks.
     */
    @Override
    public void unbind() {
        MenuActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields are cleared, so a second call hits the check above
        // even if the first one threw partway.
        this.target = null;

        // Clears every view field set in the constructor, so the activity's code sees null for
        // them afterwards.
        target.hideNotCurSwitch = null;
        target.hideWeekendsSwitch = null;
        target.hideWeeksSwitch = null;
        target.hideDateSwitch = null;
        target.alpha1Switch = null;
        target.startTimeText = null;
        target.timeSetTipText = null;
        target.maxCountText = null;
        target.statusView = null;
        target.backImage = null;
        target.reminderTipTextView = null;
        target.tvSpace = null;
        target.tvCurWeek = null;

        ((CompoundButton) hideNotCurSwitchView).setOnCheckedChangeListener(null);
        // Each field is cleared only after its listener is removed on the line above. Every
        // listener captured target, and removing them stops the views from referencing the
        // activity.
        hideNotCurSwitchView = null;
        ((CompoundButton) hideWeekendsSwitchView).setOnCheckedChangeListener(null);
        hideWeekendsSwitchView = null;
        ((CompoundButton) hideWeeksSwitchView).setOnCheckedChangeListener(null);
        hideWeeksSwitchView = null;
        ((CompoundButton) hideDateSwitchView).setOnCheckedChangeListener(null);
        hideDateSwitchView = null;
        ((CompoundButton) alpha1SwitchView).setOnCheckedChangeListener(null);
        alpha1SwitchView = null;
        // Click rows are cleared with setOnClickListener(null) rather than the checked-change
        // form, matching how each one was bound.
        setMaxCountView.setOnClickListener(null);
        setMaxCountView = null;
        setStartTimeView.setOnClickListener(null);
        setStartTimeView = null;
        checkUpdateView.setOnClickListener(null);
        checkUpdateView = null;
        setThemeView.setOnClickListener(null);
        setThemeView = null;
        setTheme2View.setOnClickListener(null);
        setTheme2View = null;
        exportCalendarView.setOnClickListener(null);
        exportCalendarView = null;
        clearCalendarView.setOnClickListener(null);
        clearCalendarView = null;
        setTimeView.setOnClickListener(null);
        setTimeView = null;
        setReminderView.setOnClickListener(null);
        setReminderView = null;
        feedView.setOnClickListener(null);
        feedView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        changeMultiView.setOnClickListener(null);
        changeMultiView = null;
        curWeekView.setOnClickListener(null);
        curWeekView = null;
    }
}
