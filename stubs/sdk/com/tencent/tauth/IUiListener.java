// Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which the package registry does not
// serve. Only the members this app calls.
package com.tencent.tauth;

/** Result of a QQ SDK call. */
public interface IUiListener {
    /** Success; usually a JSONObject. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
