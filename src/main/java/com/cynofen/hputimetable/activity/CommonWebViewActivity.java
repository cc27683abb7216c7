/*
 * Reads its options from intent extras in onCreate, configures the web view once in initWebView,
 * and then loads the given URL. initWebView enables JavaScript for the bridge object and appends
 * app and login details to the user agent. It keeps same-site navigation inside the view, sends
 * everything else to other apps, and drives the progress bar and title from page callbacks.
 * EventBus registration lasts from onCreate to onDestroy, where the web view is also destroyed.
 */
package com.cynofen.hputimetable.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.cynofen.hputimetable.R;

import app.main.AppConfig;
import app.model.LabelHolder;
import app.shell.TbsHelper;
import app.shell.account.TokenStore;
import jsbridge.JsBridge;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * In-app web page on the X5 web view, with the same JS bridge as HomeWebViewFragment. Extras:
 * "title", "url", "showTitlebar" (default true), "fullScreen" (default false) and
 * "useScaleWebView" (fit wide pages to the screen). A page's "closePage" event closes it.
 */
public class CommonWebViewActivity extends AppCompatActivity {

    public WebView webView;
    public TextView titleTextView;
    public ContentLoadingProgressBar loadingProgressBar;
    public LinearLayout llTitle;

    public String title;
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so the window is full screen from the first layout pass.
        if (getIntent().getBooleanExtra("fullScreen", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_common_webview);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        // A null title leaves the text empty until the page reports its own title.
        titleTextView.setText(title);
        llTitle.setVisibility(getIntent().getBooleanExtra("showTitlebar", true) ? View.VISIBLE : View.GONE);

        initWebView(getIntent().getBooleanExtra("useScaleWebView", false));
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView(boolean useScale) {
        WebSettings settings = webView.getSettings();
        // Needed for the page scripts and for the GsBridge object added below.
        settings.setJavaScriptEnabled(true);
        if (useScale) {
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
        }

        String ua = settings.getUserAgentString();
        if (ua != null) {
            // The appended part reads " gsVersion/<code> token/<token> appkey/<channel>
            // gstimetable_android/<code>", with the same version code twice, so every page loaded
            // here sees the app version, login token and channel in the user agent.
            ua = ua + " gsVersion/" + AppConfig.getVersionCode() + " token/" + TokenStore.getInstance(this).getToken()
                    + " appkey/" + TbsHelper.getChannel() + " gstimetable_android/" + AppConfig.getVersionCode();
        }
        settings.setUserAgentString(ua);
        // Scripts reach the bridge as window.GsBridge.
        webView.addJavascriptInterface(new JsBridge(webView), "GsBridge");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Pages of the opened page's own site load here, with the bridge and the token; other
                // sites and other schemes (app links) go to the app that handles them.
                if ((url.startsWith("http://") || url.startsWith("https://"))
                        && TextUtils.equals(Uri.parse(url).getAuthority(), Uri.parse(CommonWebViewActivity.this.url).getAuthority())) {
                    // Only the authority (host and port) is compared, so http and https on the
                    // same host both stay in the view, while another port counts as another site.
                    view.loadUrl(url);
                    return true;
                }
                try {
                    // Covers other sites and schemes such as mailto: or tel:; if no app can handle
                    // the link, the exception is printed and nothing opens.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true in both branches means the web view never follows a link on its
                // own.
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                loadingProgressBar.setProgress(newProgress);
                // The bar hides from 90 on, e.g. 95 hides it and 40 shows it again, so it
                // disappears slightly before loading ends.
                if (newProgress >= 90) {
                    loadingProgressBar.hide();
                } else {
                    loadingProgressBar.show();
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String pageTitle) {
                super.onReceivedTitle(webView, pageTitle);
                // Without a given title the page's own title is shown.
                if (TextUtils.isEmpty(title)) {
                    // A title from the extras always wins; the page's title fills only an empty
                    // one.
                    titleTextView.setText(pageTitle);
                }
            }
        });
    }

    public void onWebIvClicked() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLabelEvent(LabelHolder holder) {
        // Every open instance registered on the bus receives the event, so one "closePage" closes
        // all of them.
        if ("closePage".equals(holder.getLabel())) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered first, so no bus event reaches the activity while its web view is being
        // torn down.
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            // Skipped when the view was never set.
            webView.destroy();
        }
        super.onDestroy();
    }
}
