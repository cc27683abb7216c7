/*
 * Sends content to WeChat, QQ, Qzone or the system share sheet. Each instance creates a WeChat API
 * handle and a Tencent instance from the AppConfig app IDs. Its methods build the payload each
 * channel expects: a Bundle of keyed fields for QQ, a SendMessageToWX.Req with a 150x150 PNG
 * thumbnail for WeChat, or an ACTION_SEND chooser. showSharePopup is static and opens a bottom
 * popup listing the channels with the ShareContent. The QQ methods cast the stored context to
 * Activity, so the manager must be built from an Activity to use them.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cynofen.hputimetable.R;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.main.AppConfig;
import app.timetable.grid.ui.ShareMenuPopup;

import java.util.ArrayList;
import java.util.Arrays;

public class ShareManager {

    public Context context;

    public IWXAPI wxApi;
    public Tencent qqApi;

    /**
     * WeChat scene used by shareBitmapWeChat, defaulting to a chat session; set it before sharing
     * to target another scene. shareWebpageWeChat takes its scene as a parameter instead.
     */
    public int shareScene = SendMessageToWX.Req.WXSceneSession;

    /**
     * Data passed to ShareMenuPopup. channel and tag start non-null, while the other fields stay
     * null unless set.
     */
    public static class ShareContent {
        public String channel = "default";
        public String title;
        public String summary;
        public String targetUrl;
        public Bitmap thumbnail;
        public String tag = "";
    }

    public static void showSharePopup(Activity context, ShareContent content) {
        new ShareMenuPopup(
                context,
                Arrays.asList("wechat", "wechat_friends", "qq", "qq_zone", "system"),
                content)
                .showAtLocation(
                        context.getWindow().getDecorView(),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        0,
                        0
                );
    }
    
    public ShareManager(Context context) {
        this.context = context;
        wxApi = WXAPIFactory.createWXAPI(context, AppConfig.WECHAT_APP_ID, false);
        qqApi = Tencent.createInstance(AppConfig.QQ_APP_ID, context);
    }

    public final String buildTransaction(final String type) {
        // Builds the type prefix followed by the millisecond clock, such as "img" plus the current
        // millis. Two calls within the same millisecond produce the same id.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void shareLinkQQ(String title, String url, String summary) {
        Bundle bundle = new Bundle();
        //分享类型
        bundle.putInt("req_type", 1);
        //标题
        bundle.putString("title", title);
        //消息摘要
        bundle.putString("summary", summary);
        //这条分享消息跳转URL
        bundle.putString("targetUrl", url);
        //应用名称
        bundle.putString("appName", "怪兽课表");
        // The listener ignores completion, error and cancel, so the caller never learns the
        // outcome.
        qqApi.shareToQQ((Activity) context, bundle, new IUiListener() {
            @Override
            public void onComplete(Object o) {
            }

            @Override
            public void onError(UiError uiError) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Sends to Qzone rather than to a QQ chat, with one fixed remote image URL as the picture.
     */
    public void shareLinkQQWithImage(String title, String url, String summary) {
        Bundle bundle = new Bundle();
        //分享类型
        bundle.putInt("req_type", 1);
        //标题
        bundle.putString("title", title);
        //消息摘要
        bundle.putString("summary", summary);
        //这条分享消息跳转URL
        bundle.putString("targetUrl", url);
        //分享图片的URL
        ArrayList<String> imgList = new ArrayList<>();
        imgList.add("https://www.timetable.example/apis/area/public/imgv2/ic_launch.png");
        bundle.putStringArrayList("imageUrl", imgList);
        qqApi.shareToQzone((Activity) context, bundle, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                System.out.println("dd");
            }

            @Override
            public void onError(UiError uiError) {
                System.out.println("dd");
            }

            @Override
            public void onCancel() {
                System.out.println("dd");
            }
        });
    }

    /*
	 * 分享title,url,description到微信
	 */
    public void shareWebpageWeChat(int shareTo, String title, String url, String
            description) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // The launcher artwork is decoded and scaled to 150x150 for the thumbnail. The original is
        // recycled here, and the scaled copy is recycled inside toPngBytes.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launch_bg);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();
        msg.thumbData = BitmapUtil.toPngBytes(thumbBmp,true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // shareTo selects the WeChat scene, for example SendMessageToWX.Req.WXSceneSession.
        req.scene = shareTo;
        wxApi.sendReq(req);
    }

    /**
     * path is a local file path handed to QQ as "imageLocalUrl"; the outcomes are only logged.
     */
    public void shareLocalImageQQ(String path) {
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", path);
        params.putString("appName", "怪兽课表");
        qqApi.shareToQQ((Activity) context, params, new IUiListener() {
            @Override
            public void onComplete(Object response) {
                Log.d("Share", "onComplete");
            }

            @Override
            public void onError(UiError e) {
                Log.d("Share", "err");
            }

            @Override
            public void onCancel() {
                Log.d("Share", "onCancel");
            }
        });
    }

    /**
     * title serves as both the subject extra and the chooser heading.
     */
    public void shareText(String title, String data) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, data);
        // Wrapping the intent in a chooser makes the system list every app that accepts
        // text/plain, instead of reusing a default app.
        shareIntent = Intent.createChooser(shareIntent, title);
        context.startActivity(shareIntent);
    }

    public void shareBitmapWeChat(Bitmap bmp) {
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is scaled from bmp after the image object is built, and then bmp is
        // recycled, so the caller must not reuse the bitmap it passed in.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = BitmapUtil.toPngBytes(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = shareScene;
        wxApi.sendReq(req);
    }
}
