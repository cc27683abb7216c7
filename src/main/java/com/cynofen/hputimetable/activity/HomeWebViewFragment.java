/*
 * Shows a community web page inside a fragment. Nothing loads until lazyLoad runs, which styles
 * the window, sets the start URL, tints the progress bar and sets up the WebView. The url field is
 * shared state: initWebView loads it, pull-to-refresh reloads it, and the link handler compares
 * each clicked link's authority with it to decide whether the link stays in the WebView or goes to
 * another app. A progress callback drives the loading bar, and onDestroyView tears the WebView
 * down.
 */
package com.cynofen.hputimetable.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.adapter.MySwipeRefreshLayout;

import app.api.BookApi;
import app.shell.TbsHelper;
import app.core.toolkit.shell.BaseFragment;
import app.shell.account.TokenStore;
import jsbridge.JsBridge;
import app.main.ActivityStyler;
import app.main.ThemeHelper;
import app.main.AppConfig;

public class HomeWebViewFragment extends BaseFragment {
    /**
     * Start page of the WebView. It stays null until resetUrl runs from initViews, so initWebView
     * and the link handler depend on that call coming first.
     */
    public String url;
    /**
     * When true, every link the page navigates to is handed to another app instead of going
     * through the rules below. resetUrl sets it back to false.
     */
    public boolean openExternally = false;

    public View rootView;

    @BindView(R.id.webView)
    public WebView webView;

    @BindView(R.id.loading_progress_bar)
    public ContentLoadingProgressBar loadingProgressBar;

    @BindView(R.id.swipeRefreshLayout)
    public MySwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void lazyLoad() {
        loaded = true;
        initViews();
    }

    public final void resetUrl() {
        // The address returned here, not the literal, becomes both the start page and the
        // authority that link handling keeps inside the WebView.
        url = BookApi.overrideHost("timetable.site.base", "https://www.site.example/vueApp/dist/#/community");
        openExternally = false;
    }

    
    public final void initProgressTint() {
        // setProgressTintList exists only from API 21, so older devices keep the bar's default
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            loadingProgressBar.setProgressTintList(ColorStateList.valueOf(ThemeHelper.getThemeColor(getContext())));
        }
    }


    public final void initViews() {
        ActivityStyler.styleWindow(getActivity());
        ActivityStyler.styleStatusBar(getActivity());

        // Must come before initWebView, which loads url straight away.
        resetUrl();

        initProgressTint();

        // 初始化webView
        initWebView();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the start page rather than the page currently shown, then stops the
                // spinner at once. The loading bar driven by onProgressChanged shows the real
                // progress.
                webView.loadUrl(url);
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
            }
        });
    }

    
    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        webView.loadUrl(url);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("gb2312");
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        // Appends the app version, the stored token and the channel to the user agent, so every
        // request from the page carries them. If the WebView reports no user agent, null is
        // written back unchanged.
        String ua = webView.getSettings().getUserAgentString();
        if(ua!=null){
            ua = ua + " gsVersion/"+ AppConfig.getVersionCode()+" token/"+TokenStore.getInstance(getContext()).getToken()
                    +" appkey/"+TbsHelper.getChannel()+" gstimetable_android/"+ AppConfig.getVersionCode() +" gs_fragment/1.0";
        }
        webView.getSettings().setUserAgentString(ua);
        // Exposes a JsBridge to page scripts as the global object GsBridge. This relies on
        // JavaScript being enabled above.
        webView.addJavascriptInterface(new JsBridge(webView),"GsBridge");

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url,
                                        String userAgent,
                                        String contentDisposition,
                                        String mimetype,
                                        long contentLength) {
                // Downloads are not saved here. The URL goes to whichever app handles ACTION_VIEW,
                // and if there is none the exception is only logged.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView webView,  SslErrorHandler handler,  SslError sslError) {
                super.onReceivedSslError(webView, handler, sslError);
            }

            // The url parameter is the clicked link and hides the field, which is why the field is
            // reached through HomeWebViewFragment.this. Every branch opens the link itself, so the
            // method always returns true.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,  String url) {
                Log.d("WebViewActivity","shouldOverrideUrlLoading: " + url);
                Uri uri = Uri.parse(url);

                try {
                    if(openExternally){
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);

                    }else {
                        // 如果是京东协议
                        if(url != null && url.startsWith("openapp.jdmobile://")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        }
                        // 如果是微信协议
                        else if(uri != null && uri.getScheme() != null && uri.getScheme().equals("weixin")) {
                            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
                        }
                        // only the community site's own pages load here, where the bridge and the token are
                        else if(uri != null && TextUtils.equals(uri.getAuthority(), Uri.parse(HomeWebViewFragment.this.url).getAuthority())){
                            webView.loadUrl(url);
                        }
                        else{
                            // Every other host, and links without an authority, leave through
                            // ACTION_VIEW. A missing handler app is caught below.
                            startActivity(new Intent(Intent.ACTION_VIEW,uri));
                        }
                    }
                } catch (ActivityNotFoundException e) {
                    // no app on the device opens this link
                    e.printStackTrace();
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView,  int newProgress) {
                super.onProgressChanged(webView, newProgress);
                loadingProgressBar.setProgress(newProgress);
                // The bar hides from 90 percent, before the page has fully finished: 95 hides it
                // and 40 shows it again, so a new load brings it back.
                if(newProgress>=90){
                    loadingProgressBar.hide();
                }else{
                    loadingProgressBar.show();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, then ButterKnife fills the three view fields that lazyLoad
        // needs.
        rootView = inflater.inflate(R.layout.fragment_webviewer, container, false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if(webView!=null){
            // Blanks the page and history, then detaches the WebView from its parent before
            // destroy so the destroyed view is no longer in the layout. Setting the field to null
            // makes a repeat call skip this block.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
