/*
 * Connects a CameraImportActivity to its layout. The constructor looks up the history container
 * and the image view into the activity's fields. It also attaches debounced click listeners that
 * call jumpToCamera and onBackClicked, and keeps the clicked views so unbind can detach them.
 * unbind works once: it clears the activity's fields and the listeners, and a second call throws.
 */
package com.cynofen.hputimetable.activity;

import com.cynofen.hputimetable.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CameraImportActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  public CameraImportActivity target;

  public View backView;

  public View cameraView;

  public CameraImportActivity_ViewBinding(final CameraImportActivity target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.ll_history_container, "field 'container'", LinearLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivCameraImg, "field 'ivImage'", ImageView.class);
    // The quoted text names the method this view is bound for; it appears in the error raised when
    // the id is not found in source.
    view = Utils.findRequiredView(source, R.id.tv_open_camera, "method 'jumpToCamera'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToCamera();
      }
    });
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
    CameraImportActivity target = this.target;
    // Reading target into a local before the check lets a second unbind fail before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.ivImage = null;

    cameraView.setOnClickListener(null);
    cameraView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
