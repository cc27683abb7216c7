/*
 * Connects an AddTodoActivity to its layout. It fills titleEdit and contentEdit from the root view
 * and sends taps on goBack and addTodoButton to the matching activity methods. unbind clears those
 * fields and listeners and can run only once.
 */
package com.cynofen.hputimetable.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynofen.hputimetable.R;

public class AddTodoActivity_ViewBinding implements Unbinder {
  public AddTodoActivity target;

  public View goBackView;

  public View addTodoButtonView;

  public AddTodoActivity_ViewBinding(final AddTodoActivity target, View source) {
    this.target = target;

    View view;
    target.titleEdit = Utils.findRequiredViewAsType(source, R.id.titleEdit, "field 'titleEdit'", EditText.class);
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.contentEdit, "field 'contentEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.goBack, "method 'goBack'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap sends at most one create request.
    view = Utils.findRequiredView(source, R.id.addTodoButton, "method 'onAddTodoButtonClicked'");
    addTodoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddTodoButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddTodoActivity target = this.target;
    // The target is read into a local and the field is cleared, so a repeated unbind throws
    // instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleEdit = null;
    target.contentEdit = null;

    // Removing the listeners breaks their hold on the activity, so the destroyed screen can be
    // freed.
    goBackView.setOnClickListener(null);
    goBackView = null;
    addTodoButtonView.setOnClickListener(null);
    addTodoButtonView = null;
  }
}
