/*
 * Wires MainActivity's tab bar to its views. The constructor looks up four tab title TextViews,
 * four LinearLayout tabs and the unread counter inside the given source view, and stores them on
 * the activity. Each tab gets a click listener that calls the matching onSelectedTab method.
 * unbind reverses all of this and must follow the constructor; a second unbind throws.
 */
package com.cynofen.hputimetable;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  /**
   * Keeps the raw tab view so unbind can still reach it to detach the click listener after the
   * activity's fields are nulled; the three fields below do the same for tabs 2 to 4.
   */
  public View llTab1View;

  public View llTab2View;

  public View llTab3View;

  public View llTab4View;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails at once with an exception whose message
    // contains the quoted description.
    target.tabTitle1 = Utils.findRequiredViewAsType(source, R.id.tab_title_1, "field 'tabTitle1'", TextView.class);
    target.tabTitle2 = Utils.findRequiredViewAsType(source, R.id.tab_title_2, "field 'tabTitle2'", TextView.class);
    target.tabTitle3 = Utils.findRequiredViewAsType(source, R.id.tab_title_3, "field 'tabTitle3'", TextView.class);
    target.tabTitle4 = Utils.findRequiredViewAsType(source, R.id.tab_title_4, "field 'tabTitle4'", TextView.class);
    // One lookup serves both the field and the click handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.ll_tab_1, "field 'llTab1' and method 'onSelectedTab1'");
    target.llTab1 = Utils.castView(view, R.id.ll_tab_1, "field 'llTab1'", LinearLayout.class);
    llTab1View = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap switches the tab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectedTab1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_2, "field 'llTab2' and method 'onSelectedTab2'");
    target.llTab2 = Utils.castView(view, R.id.ll_tab_2, "field 'llTab2'", LinearLayout.class);
    llTab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectedTab2();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_3, "field 'llTab3' and method 'onSelectedTab3'");
    target.llTab3 = Utils.castView(view, R.id.ll_tab_3, "field 'llTab3'", LinearLayout.class);
    llTab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectedTab3();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_4, "field 'llTab4' and method 'onSelectedTab4'");
    target.llTab4 = Utils.castView(view, R.id.ll_tab_4, "field 'llTab4'", LinearLayout.class);
    llTab4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectedTab4();
      }
    });
    target.tv_unread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tv_unread'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared. After this, target is null, so any further
    // unbind reaches the throw.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabTitle1 = null;
    target.tabTitle2 = null;
    target.tabTitle3 = null;
    target.tabTitle4 = null;
    target.llTab1 = null;
    target.llTab2 = null;
    target.llTab3 = null;
    target.llTab4 = null;
    target.tv_unread = null;

    // The anonymous listeners capture the final target, so they are removed here; otherwise the
    // views would keep the activity reachable after unbinding.
    llTab1View.setOnClickListener(null);
    llTab1View = null;
    llTab2View.setOnClickListener(null);
    llTab2View = null;
    llTab3View.setOnClickListener(null);
    llTab3View = null;
    llTab4View.setOnClickListener(null);
    llTab4View = null;
  }
}
