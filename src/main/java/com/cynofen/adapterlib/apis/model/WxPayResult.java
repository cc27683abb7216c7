/*
 * Read-only reply: a success flag plus the order's app id, merchant id, prepay id, nonce, time
 * stamp and signature, exposed through plain getters.
 */
package com.cynofen.adapterlib.apis.model;

import java.io.Serializable;

/**
 * Reply of Vip&getWxPayOrder: the prepared WeChat Pay order, with WeChat's own field names.
 */
public class WxPayResult implements Serializable {
    public boolean success;
    public String appid;
    public String mch_id;
    public String prepay_id;
    public String nonce_str;
    public long timeStamp;
    public String sign;

    public boolean isSuccess() {
        return success;
    }

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
