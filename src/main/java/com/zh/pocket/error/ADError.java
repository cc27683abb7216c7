/*
 * Pairs a numeric code with a message for ad failures, and offers shared static instances for the
 * request, video, render and empty placement id cases that the ad classes pass to their listeners.
 */
package com.zh.pocket.error;

public class ADError {
    public final int code;
    public final String message;

    public static ADError requestError = new ADError(40000, "请求错误");
    public static ADError videoLoadError = new ADError(40001, "视频加载错误");
    public static ADError videoCacheError = new ADError(40002, "视频加载错误");
    public static ADError renderError = new ADError(40003, "渲染失败");
    public static ADError placementIdEmptyError = new ADError(40004, "平台广告位id为空");

    public ADError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ADError{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
