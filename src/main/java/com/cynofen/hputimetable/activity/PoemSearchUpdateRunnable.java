/*
 * Performs the deferred poem search by passing the text captured at scheduling time to the
 * activity's refreshResults, unless that text is empty.
 */
package com.cynofen.hputimetable.activity;

import android.text.TextUtils;

public class PoemSearchUpdateRunnable implements Runnable {
    public final PoemSearchTimerTask timerTask;

    public PoemSearchUpdateRunnable(PoemSearchTimerTask timerTask) {
        this.timerTask=timerTask;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(timerTask.text)) {
            timerTask.watcher.activity.refreshResults(timerTask.text);
        }
    }
}
