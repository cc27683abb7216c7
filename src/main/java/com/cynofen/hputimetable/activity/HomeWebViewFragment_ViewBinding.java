/*
 * Fills the fragment's three view fields from the inflated layout and clears them again on unbind.
 */
package com.cynofen.hputimetable.activity;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.adapter.MySwipeRefreshLayout;

public class HomeWebViewFragment_ViewBinding implements Unbinder {
    public HomeWebViewFragment target;

    public HomeWebViewFragment_ViewBinding(HomeWebViewFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // text names the field in that error message.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'loadingProgressBar'", ContentLoadingProgressBar.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        HomeWebViewFragment target = this.target;
        // A second unbind throws, because the first one nulls target before it clears the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.loadingProgressBar = null;
        target.swipeRefreshLayout = null;
    }
}
