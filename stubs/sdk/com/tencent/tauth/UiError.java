// Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which the package registry does not
// serve. Only the members this app calls.
package com.tencent.tauth;

/** Error given to {@link IUiListener#onError(UiError)}. */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString() {
        return "code: " + errorCode + ", msg: " + errorMessage + ", detail: " + errorDetail;
    }
}
