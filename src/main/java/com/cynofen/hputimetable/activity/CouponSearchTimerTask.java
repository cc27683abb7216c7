/*
 * Runs on the Timer's background thread when the delay ends and posts a CouponSearchUpdateRunnable
 * to MainThreadHandler.handler, so the search itself runs on that handler's thread.
 */
package com.cynofen.hputimetable.activity;

import app.main.MainThreadHandler;

import java.util.TimerTask;

public class CouponSearchTimerTask extends TimerTask {
    public final CouponSearchTextWatcher watcher;
    public final String text;

    public CouponSearchTimerTask(CouponSearchTextWatcher watcher, String text) {
        this.watcher=watcher;
        this.text=text;
    }

    @Override
    public void run() {
        MainThreadHandler.handler.post(new CouponSearchUpdateRunnable(this));
    }
}
