/*
 * Builds a payment request from the server-supplied WxPayResult fields and sends it through a
 * WeChat SDK API object. That object is created lazily and kept in a static field.
 */
package app.main;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cynofen.adapterlib.apis.model.WxPayResult;

/**
 * 微信支付工具类
 * 封装微信支付相关的API调用
 */
public class WxPayHelper {
    
    public static IWXAPI wxApi;
    
    /**
     * 初始化微信API，并在支付参数有效时发起支付
     * 
     * @param context 上下文
     * @param wxPayResult 微信支付参数
     */
    public static void initWxApi(Context context, WxPayResult wxPayResult) {
        // Created once with the first context passed in and reused on every later call.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, AppConfig.WECHAT_APP_ID);
        }
        // Nothing is sent when the result is null or not marked successful, though the API object
        // is still initialised.
        if (wxPayResult != null && wxPayResult.isSuccess()) {
            wxApi.sendReq(buildPayRequest(wxPayResult, context));
        }
    }
    
    /**
     * 构建微信支付请求参数
     * 
     * @param wxPayResult 微信支付参数
     * @return PayReq 微信支付请求参数
     */
    public static PayReq buildPayRequest(WxPayResult wxPayResult, Context context) {
        PayReq req = new PayReq();
        req.appId = wxPayResult.getAppid();
        req.partnerId = wxPayResult.getMch_id();
        req.prepayId = wxPayResult.getPrepay_id();
        req.nonceStr = wxPayResult.getNonce_str();
        // PayReq holds the timestamp as a string, so the value is converted. packageValue is a
        // constant, while every other field comes from the server result.
        req.timeStamp = String.valueOf(wxPayResult.getTimeStamp());
        req.packageValue = "Sign=WXPay";
        req.sign = wxPayResult.getSign();

        return req;
    }
}
