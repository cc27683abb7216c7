/*
 * Binds ScheduleFragment's views from a layout root into the fragment's fields, and routes clicks
 * on eight of those views to its handler methods. The constructor looks up every view, casts each
 * view that has a typed field, and attaches debounced click listeners. Each clickable view is also
 * kept in a field of this object so that unbind can detach its listener later. Calling unbind
 * clears the fragment's view fields and these listeners; a second call is rejected.
 */
package com.cynofen.hputimetable.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.timetable_custom.CustomWeekView;
import com.cynofen.timetable.TimetableView;

public class ScheduleFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  public ScheduleFragment target;

  /**
   * Each of these view fields exists only so that unbind can remove the listener set in the
   * constructor; no other code here reads them.
   */
  public View curScheduleView;

  public View curWeekView;

  public View addScheduleView;

  public View downPointerView;

  public View noStartSchoolView;

  public View settingsView;

  public View shareView;

  public View importView;

  /**
   * Throws IllegalStateException if any id is absent from source or has the wrong view type; the
   * quoted description goes into that message.
   */
  public ScheduleFragment_ViewBinding(final ScheduleFragment target, View source) {
    this.target = target;

    View view;
    target.mTimetableView = Utils.findRequiredViewAsType(source, R.id.id_timetableView, "field 'mTimetableView'", TimetableView.class);
    target.mWeekView = Utils.findRequiredViewAsType(source, R.id.id_weekview, "field 'mWeekView'", CustomWeekView.class);
    // The same view fills a typed fragment field and gets a click listener, so one required lookup
    // serves both, and castView checks the type.
    view = Utils.findRequiredView(source, R.id.id_curweektext, "field 'mTitleTextView' and method 'onCurWeekTextClicked'");
    target.mTitleTextView = Utils.castView(view, R.id.id_curweektext, "field 'mTitleTextView'", TextView.class);
    curWeekView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCurWeekTextClicked();
      }
    });
    // The current-term text, the week title and the down arrow all call onCurWeekTextClicked, so
    // tapping any of the three does the same thing.
    view = Utils.findRequiredView(source, R.id.id_curXqView, "field 'mCurScheduleTextView' and method 'onCurWeekTextClicked'");
    target.mCurScheduleTextView = Utils.castView(view, R.id.id_curXqView, "field 'mCurScheduleTextView'", TextView.class);
    curScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCurWeekTextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_schedule, "field 'addImageView' and method 'gotoTimetableActivity'");
    target.addImageView = Utils.castView(view, R.id.add_schedule, "field 'addImageView'", ImageView.class);
    addScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoTimetableActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_down_pointer_imgv, "field 'downPointerImageView' and method 'onCurWeekTextClicked'");
    target.downPointerImageView = Utils.castView(view, R.id.id_down_pointer_imgv, "field 'downPointerImageView'", ImageView.class);
    downPointerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCurWeekTextClicked();
      }
    });
    // The status view gets only a field and no listener, so unbind has no listener of its own to
    // remove for it.
    target.statusView = Utils.findRequiredView(source, R.id.id_status_view, "field 'statusView'");
    view = Utils.findRequiredView(source, R.id.id_no_start_school_ll, "field 'llNoStartSchool' and method 'onChangeStartTimeClicked'");
    target.llNoStartSchool = Utils.castView(view, R.id.id_no_start_school_ll, "field 'llNoStartSchool'", LinearLayout.class);
    noStartSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeStartTimeClicked();
      }
    });
    // Settings, share and import have no field in the fragment; only the click handler is bound,
    // and the view is kept here so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.settings_img, "method 'gotoSettings'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_img, "method 'onShareClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.import_img, "method 'onImportClicked'");
    importView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImportClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Takes a local copy before clearing this.target, so that the fragment's fields can still be
    // nulled below.
    ScheduleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view references so they are not used after the views are gone.
    target.mTimetableView = null;
    target.mWeekView = null;
    target.mTitleTextView = null;
    target.mCurScheduleTextView = null;
    target.addImageView = null;
    target.downPointerImageView = null;
    target.statusView = null;
    target.llNoStartSchool = null;

    // Each listener captures the fragment, so any view still holding its listener would keep the
    // fragment reachable. Removing the listeners breaks that link.
    curWeekView.setOnClickListener(null);
    curWeekView = null;
    curScheduleView.setOnClickListener(null);
    curScheduleView = null;
    addScheduleView.setOnClickListener(null);
    addScheduleView = null;
    downPointerView.setOnClickListener(null);
    downPointerView = null;
    noStartSchoolView.setOnClickListener(null);
    noStartSchoolView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    importView.setOnClickListener(null);
    importView = null;
  }
}
