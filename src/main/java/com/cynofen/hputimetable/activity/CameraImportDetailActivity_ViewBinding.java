/*
 * Wires the detail activity's back view to a debounced click listener that calls onBackClicked.
 * unbind removes that listener, and a second call throws because target has already been cleared.
 */
package com.cynofen.hputimetable.activity;

import com.cynofen.hputimetable.R;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CameraImportDetailActivity_ViewBinding implements Unbinder {
  public CameraImportDetailActivity target;

  public View backView;

  public CameraImportDetailActivity_ViewBinding(final CameraImportDetailActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_back, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target first lets a repeated unbind fail before the listener is touched.
    CameraImportDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
