/*
 * Binds SearchBookActivity's view fields and the OK button's click to search, and undoes both in
 * unbind. The constructor looks up each required view in source by id and assigns it to the
 * target's fields. unbind clears those fields and the click listener.
 */
package com.cynofen.hputimetable.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.adapter.MySwipeRefreshLayout;

public class SearchBookActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SearchBookActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View searchButton;

  public SearchBookActivity_ViewBinding(final SearchBookActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, naming the
    // quoted field in the message.
    target.schoolEdit = Utils.findRequiredViewAsType(source, R.id.school_edit, "field 'schoolEdit'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'loadLayout'", LinearLayout.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'search'");
    searchButton = view;
    // ButterKnife's debouncing listener drops a click that comes right after another, so a double
    // tap starts only one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    SearchBookActivity target = this.target;
    // A second unbind throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.schoolEdit = null;
    target.listView = null;
    target.llEmpty = null;
    target.loadLayout = null;
    target.tvLoading = null;
    target.swipeRefreshLayout = null;

    searchButton.setOnClickListener(null);
    searchButton = null;
  }
}
