/*
 * Loads a native ad in two stages: it asks the ad/info endpoint which source to use, then has the
 * NativeADManager factory build a delegate for that source inside the given container and load it.
 * InfoCallback receives the server response, builds the delegate and wraps the caller's listener
 * in a ListenerAdapter so delegate events reach the caller. The source the server reports is
 * stored on the ad and sent with the next request. The first delegate failure repeats the whole
 * request once; later failures go to the listener, and a load that succeeds after that repeat
 * shows the ad at once.
 */
package com.zh.pocket.ads.nativ;

import android.app.Activity;
import android.view.ViewGroup;

import com.zh.pocket.api.RequestCallback;
import com.zh.pocket.api.bean.AdInfoRequestBean;
import com.zh.pocket.api.bean.AdInfoResponseBean;
import com.zh.pocket.error.ADError;

import core.ApiClient;
import core.BaseNativeAD;
import core.NativeADDelegate;
import core.NativeADManager;

public class NativeAD extends BaseNativeAD {
    /**
     * Null until a response gives a source the factory can build; show and destroy do nothing
     * while it is null.
     */
    public NativeADDelegate delegate;
    /**
     * Starts at -1 before any response; each successful response overwrites it with the server's
     * source, which then goes into the next request.
     */
    public int source = -1;
    /**
     * Set once on the first delegate failure and not reset anywhere in this class, so the request
     * is repeated at most once per instance.
     */
    public boolean retried = false;


    @Override
    public void destroy() {
        if (delegate != null) {
            delegate.destroy();
        }
    }

    public NativeAD(Activity activity, String placementId, ViewGroup viewGroup) {
        super(activity, placementId, viewGroup);
    }

    @Override
    public void loadAD() {
        loadAD(false);
    }

    /**
     * The request body holds only the placement id and the last known source; the retry flag is
     * just carried in InfoCallback and handed back on a repeat request.
     */
    public void loadAD(Boolean retry) {
        AdInfoRequestBean adInfoRequestBean = new AdInfoRequestBean();
        adInfoRequestBean.setAdsense_id(adsenseId);
        adInfoRequestBean.setSource(source);
        ApiClient.getInstance()
                .request(
                        "ad/info",
                        adInfoRequestBean,
                        new InfoCallback(this, retry)
                );
    }

    @Override
    public void show() {
        if (delegate != null) {
            delegate.show();
        }
    }

    /**
     * Holds the outer ad and the retry flag, so a later retry can reuse the same flag.
     */
    private static class InfoCallback implements RequestCallback<AdInfoResponseBean> {

        private final NativeAD ad;
        private final Boolean retry;

        InfoCallback(NativeAD ad, Boolean retry) {
            this.ad = ad;
            this.retry = retry;
        }

        @Override
        public void onSuccess(AdInfoResponseBean data) {
            // A null body, or an activity reference that now returns null, is reported as a
            // request error and no delegate is built.
            if (data == null || ad.activityRef.get() == null) {
                if (ad.listener != null) {
                    ad.listener.onFailed(ADError.requestError);
                }
            } else {
                ad.source = data.getSource();
                // a retry's response replaces the delegate that failed
                if (ad.delegate != null) {
                    ad.delegate.destroy();
                }
                // The factory picks the ad network by the server's source; a null result means
                // that source cannot be served and is reported as an empty placement id error.
                ad.delegate = NativeADManager.getInstance().getFactory().create(
                        ad.adsenseId,
                        data.getSource(),
                        ad.activityRef.get(),
                        ad.container
                );

                if (ad.delegate != null) {
                    ad.delegate.setNativeADListener(new ListenerAdapter(this));
                    ad.delegate.loadAD();
                } else {
                    if (ad.listener != null) {
                        ad.listener.onFailed(ADError.placementIdEmptyError);
                    }
                }
            }
        }

        @Override
        public void onFailure(Throwable e) {
            if (ad.listener != null) {
                ad.listener.onFailed(ADError.requestError);
            }
        }

        private static class ListenerAdapter implements NativeADListener {

            private final InfoCallback callback;

            public ListenerAdapter(InfoCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onADExposure() {
                if (callback.ad.listener != null) {
                    callback.ad.listener.onADExposure();
                }
            }

            @Override
            public void onADClicked() {
                if (callback.ad.listener != null) {
                    callback.ad.listener.onADClicked();
                }
            }

            @Override
            public void onADClosed() {
                if (callback.ad.listener != null) {
                    callback.ad.listener.onADClosed();
                }
            }

            @Override
            public void onADLoaded() {
                if (callback.ad.listener != null) {
                    callback.ad.listener.onADLoaded();
                }

                // Only a load that follows a repeat request shows the ad by itself; on a first
                // load the caller decides when to call show.
                if (callback.ad.retried) {
                    callback.ad.show();
                }
            }

            @Override
            public void onFailed(ADError error) {
                // On the first failure, mark the ad as retried and ask for ad info again with the
                // last source; the new response destroys this failed delegate before building
                // another. Later failures reach the listener.
                if (!callback.ad.retried) {
                    callback.ad.retried = true;
                    callback.ad.loadAD(callback.retry);
                } else {
                    if (callback.ad.listener != null) {
                        callback.ad.listener.onFailed(error);
                    }
                }
            }
        }
    }
}
