/*
 * Binds four views of CommonWebViewActivity: the Tencent SDK WebView, the title text, the loading
 * progress bar and the title bar. It also routes debounced clicks on iv_web_back to
 * onWebIvClicked. unbind clears those four fields and the listener, and throws on a second call
 * because target is nulled first.
 */
package com.cynofen.hputimetable.activity;

import com.cynofen.hputimetable.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

public class CommonWebViewActivity_ViewBinding implements Unbinder {
  public CommonWebViewActivity target;

  public View webIvView;

  public CommonWebViewActivity_ViewBinding(final CommonWebViewActivity target, View source) {
    this.target = target;

    View view;
    // The field type is com.tencent.smtt.sdk.WebView, so id_webview in the layout must be that
    // class or this typed lookup fails.
    target.webView = Utils.findRequiredViewAsType(source, R.id.id_webview, "field 'webView'", WebView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.id_web_title, "field 'titleTextView'", TextView.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.id_loading_progress, "field 'loadingProgressBar'", ContentLoadingProgressBar.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_web_back, "method 'onWebIvClicked'");
    webIvView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a fast double tap runs onWebIvClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWebIvClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CommonWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a later unbind throw instead of clearing fields twice.
    this.target = null;

    target.webView = null;
    target.titleTextView = null;
    target.loadingProgressBar = null;
    target.llTitle = null;

    webIvView.setOnClickListener(null);
    webIvView = null;
  }
}
