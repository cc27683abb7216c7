/*
 * Loads a reward video ad by first asking the ad/info endpoint which source to use, then building
 * a delegate for that source through the RewardVideoADManager factory and loading it. The request
 * callback and the listener set on the delegate are anonymous classes that read and write this
 * object's fields directly, so source, delegate and retried are state shared between the request
 * and the delegate events. Each delegate event is forwarded to the caller's listener when one is
 * set. The first delegate failure repeats the whole request once; later failures reach the
 * listener. showAD does nothing until a load has produced a delegate.
 */
package com.zh.pocket.ads.reward_video;

import android.app.Activity;

import com.zh.pocket.api.RequestCallback;
import com.zh.pocket.api.bean.AdInfoRequestBean;
import com.zh.pocket.api.bean.AdInfoResponseBean;
import com.zh.pocket.error.ADError;

import core.ApiClient;
import core.BaseRewardVideoAD;
import core.RewardVideoADDelegate;
import core.RewardVideoADManager;

public class RewardVideoAD extends BaseRewardVideoAD {
    /**
     * Stays null until a response gives a source the factory can build; destroy and showAD skip it
     * while it is null.
     */
    public RewardVideoADDelegate delegate;
    /**
     * -1 until the first successful response; afterwards it holds the server's last source and is
     * sent with each later request.
     */
    public int source = -1;
    /**
     * Set on the first delegate failure and not cleared anywhere in this class, so only one repeat
     * request is made per instance.
     */
    public boolean retried = false;

    public RewardVideoAD(Activity activity, String placementId) {
        super(activity, placementId);
    }

    /**
     * Only the current delegate is released; source and retried keep their values.
     */
    @Override
    public void destroy() {
        // 判断是否为空
        if (delegate != null) {
            // 回收资源
            delegate.destroy();
        }
    }

    @Override
    public void showAD() {
        if (delegate != null) {
            delegate.showAD();
        }
    }

    /**
     * Starts a request with the retry flag set to false.
     */
    public void loadAD() {
        loadAD(false);
    }

    /**
     * The retry flag is not sent to the server; the callback captures it and passes it to the
     * delegate's loadAD once a delegate exists.
     */
    @Override
    public void loadAD(Boolean retry) {
        AdInfoRequestBean adInfoRequestBean = new AdInfoRequestBean();
        adInfoRequestBean.setAdsense_id(adsenseId);
        adInfoRequestBean.setSource(source);
        ApiClient.getInstance()
                .request(
                        "ad/info",
                        adInfoRequestBean,
                        new RequestCallback<AdInfoResponseBean>() {
                            @Override
                            public void onSuccess(AdInfoResponseBean data) {
                                // A null body, or an activity reference that now returns null,
                                // ends the load with a request error and leaves any existing
                                // delegate in place.
                                if (data == null || activityRef.get() == null) {
                                    if (listener != null) {
                                        listener.onFailed(ADError.requestError);
                                    }
                                } else {
                                    // Stored before the factory call, so the next request carries
                                    // this source even when no delegate can be built from it.
                                    source = data.getSource();
                                    // a retry's response replaces the delegate that failed
                                    if (delegate != null) {
                                        delegate.destroy();
                                    }
                                    // The factory chooses the network by source and receives the
                                    // current activity; a null result is reported below as an
                                    // empty placement id error.
                                    delegate = RewardVideoADManager.getInstance().getFactory().create(
                                            adsenseId,
                                            data.getSource(),
                                            activityRef.get()
                                    );

                                    // The listener is attached before the delegate's loadAD runs,
                                    // so events raised during loading already have a receiver; the
                                    // listener field is read each time an event arrives rather
                                    // than captured here.
                                    if (delegate != null) {
                                        // 设置广告回调
                                        delegate.setRewardVideoADListener(new RewardVideoADListener() {
                                            @Override
                                            public void onADExposure() {
                                                if (listener != null) {
                                                    listener.onADExposure();
                                                }
                                            }

                                            @Override
                                            public void onADClicked() {
                                                if (listener != null) {
                                                    listener.onADClicked();
                                                }
                                            }

                                            @Override
                                            public void onADClosed() {
                                                if (listener != null) {
                                                    listener.onADClosed();
                                                }
                                            }

                                            @Override
                                            public void onADLoaded() {
                                                if (listener != null) {
                                                    listener.onADLoaded();
                                                }
                                            }

                                            @Override
                                            public void onADShow() {
                                                if (listener != null) {
                                                    listener.onADShow();
                                                }
                                            }

                                            @Override
                                            public void onFailed(ADError error) {
                                                // Example: the first delegate fails, retried becomes
                                                // true and a new ad/info request goes out; its
                                                // success destroys the failed delegate and builds a
                                                // new one. If that one fails too, the error reaches
                                                // the listener.
                                                if (!retried) {
                                                    retried = true;
                                                    // Calls the no-argument overload, so the repeat
                                                    // request passes false to the new delegate whatever
                                                    // the original retry value was.
                                                    loadAD();
                                                } else {
                                                    if (listener != null) {
                                                        listener.onFailed(error);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onReward() {
                                                if (listener != null) {
                                                    listener.onReward();
                                                }
                                            }

                                            @Override
                                            public void onVideoComplete() {
                                                if (listener != null) {
                                                    listener.onVideoComplete();
                                                }
                                            }

                                            @Override
                                            public void onVideoCached() {
                                                if (listener != null) {
                                                    listener.onVideoCached();
                                                }
                                            }

                                            @Override
                                            public void onSkippedVideo() {
                                                if (listener != null) {
                                                    listener.onSkippedVideo();
                                                }
                                            }

                                            @Override
                                            public void onSuccess() {
                                                if (listener != null) {
                                                    listener.onSuccess();
                                                }
                                            }
                                        });
                                        // 加载广告
                                        delegate.loadAD(retry);
                                    } else {
                                        if (listener != null) {
                                            listener.onFailed(ADError.placementIdEmptyError);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                // Any failure of the info request itself goes straight to the
                                // listener as a request error; it does not use the one-time
                                // repeat.
                                if (listener != null) {
                                    listener.onFailed(ADError.requestError);
                                }
                            }
                        }
                );
    }
}
