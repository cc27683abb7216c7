/*
 * Maps BaseResultCallback's two handler methods to onSuccess and onError, which callers override;
 * both do nothing unless overridden.
 */
package app.core.adapter.api;

import android.content.Context;

import com.cynofen.hputimetable.api.model.BaseResult;

import app.api.BaseResultCallback;
import app.dialog.LoadingDialog;

/**
 * BaseResultCallback for market calls: reuses the caller's dialog and reports through onSuccess /
 * onError.
 */
public class MarketResultCallback extends BaseResultCallback {

    public MarketResultCallback(Context context, LoadingDialog loading) {
        super(context);
        // loading is a field of BaseResultCallback, set here to the caller's dialog instead of a
        // new one.
        this.loading = loading;
    }

    @Override
    public void handleSuccess(BaseResult result) {
        onSuccess(result);
    }

    @Override
    public void handleFailure(boolean isRequestError, String msg) {
        // isRequestError is passed on as netError.
        onError(isRequestError, msg);
    }

    public void onSuccess(BaseResult result) {

    }

    public void onError(boolean netError, String errorMsg) {

    }
}
