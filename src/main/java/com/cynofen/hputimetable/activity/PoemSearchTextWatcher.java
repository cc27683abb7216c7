/*
 * Debounces typing in the poem search box. Each change cancels the pending timer. Empty text
 * brings back the tips scroll view at its top and asks for tips. Non-empty text hides that view
 * and schedules a PoemSearchTimerTask, which later calls SearchPoemActivity.refreshResults.
 */
package com.cynofen.hputimetable.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import java.util.Timer;

public class PoemSearchTextWatcher implements TextWatcher {
    public final SearchPoemActivity activity;

    public PoemSearchTextWatcher(SearchPoemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        try {
            if (activity.timer != null) {
                activity.timer.cancel();
                activity.timer = null;
            }
            if (TextUtils.isEmpty(text)) {
                activity.scrollView.setVisibility(View.VISIBLE);
                activity.scrollView.scrollTo(0,0);
                // loadPoemTips returns at once after tips have arrived, so clearing the box again
                // does not request them twice.
                activity.loadPoemTips();
                return;
            }
            activity.scrollView.setVisibility(View.GONE);
            // 停止输入200毫秒后再刷新结果
            activity.timer = new Timer();
            activity.timer.schedule(new PoemSearchTimerTask(this,text), 200);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
