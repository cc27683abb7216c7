/*
 * Debounces typing in the coupon search box. Each text change cancels the activity's pending
 * timer. Non-empty text then schedules a CouponSearchTimerTask, which later leads to
 * SearchCouponActivity.refreshResults through CouponSearchUpdateRunnable. Empty text shows the
 * empty view and schedules nothing.
 */
package com.cynofen.hputimetable.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import java.util.Timer;

public class CouponSearchTextWatcher implements TextWatcher {
    public final SearchCouponActivity activity;

    public CouponSearchTextWatcher(SearchCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        try {
            // Dropping the previous timer means only the last text within the delay is searched;
            // typing "a" then "ab" within 200 ms searches only "ab".
            if (activity.timer != null) {
                activity.timer.cancel();
                activity.timer = null;
            }
            if (TextUtils.isEmpty(text)) {
                activity.emptyView.setVisibility(View.VISIBLE);
                return;
            }
            activity.emptyView.setVisibility(View.GONE);
            // 停止输入200毫秒后再刷新结果
            activity.timer = new Timer();
            activity.timer.schedule(new CouponSearchTimerTask(this,text), 200);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
