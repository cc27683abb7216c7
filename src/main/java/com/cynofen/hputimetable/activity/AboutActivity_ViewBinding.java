/*
 * Connects an AboutActivity to its layout and undoes that connection on unbind. The constructor
 * looks up five required views by id under the given root, stores them on the target, and attaches
 * click handlers to the views with ids goBack and shareLayout. It keeps those two views in its own
 * fields so unbind can detach their listeners later. unbind works once: it clears the target field
 * first, so a second call throws.
 */
package com.cynofen.hputimetable.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynofen.hputimetable.R;

public class AboutActivity_ViewBinding implements Unbinder {
  public AboutActivity target;

  public View goBackView;

  public View shareLayoutView;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type makes the lookup throw, and the quoted text names
    // the field in that error.
    target.versionText = Utils.findRequiredViewAsType(source, R.id.versionText, "field 'versionText'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.xieyiLayout = Utils.findRequiredViewAsType(source, R.id.xieyiLayout, "field 'xieyiLayout'", LinearLayout.class);
    target.xieyiLayout2 = Utils.findRequiredViewAsType(source, R.id.xieyiLayout2, "field 'xieyiLayout2'", LinearLayout.class);
    target.addQunLayout = Utils.findRequiredViewAsType(source, R.id.addQunLayout, "field 'addQunLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.goBack, "method 'goBack'");
    goBackView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap calls goBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareLayout, "method 'onShareLayoutClick'");
    shareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Copying target to a local and then nulling the field makes any later call fail here instead
    // of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionText = null;
    target.contentLayout = null;
    target.xieyiLayout = null;
    target.xieyiLayout2 = null;
    target.addQunLayout = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity, so the views no
    // longer reach it after unbind.
    goBackView.setOnClickListener(null);
    goBackView = null;
    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
  }
}
