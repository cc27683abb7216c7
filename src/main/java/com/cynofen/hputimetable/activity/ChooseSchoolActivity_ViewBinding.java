/*
 * Injects the school list view into ChooseSchoolActivity and wires the ic_back view's debounced
 * click to goBack. unbind nulls listView and removes the click listener, and it throws if called a
 * second time.
 */
package com.cynofen.hputimetable.activity;

import com.cynofen.hputimetable.R;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChooseSchoolActivity_ViewBinding implements Unbinder {
  public ChooseSchoolActivity target;

  public View backView;

  public ChooseSchoolActivity_ViewBinding(final ChooseSchoolActivity target, View source) {
    this.target = target;

    View view;
    // The lookup is typed, so a view with this id that is not a ListView fails here rather than at
    // its first use.
    target.listView = Utils.findRequiredViewAsType(source, R.id.id_choose_school_list, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'goBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseSchoolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the exception above.
    this.target = null;

    target.listView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
