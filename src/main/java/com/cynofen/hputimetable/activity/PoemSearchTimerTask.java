/*
 * Runs on the Timer's background thread after the delay and hands the captured text on by posting
 * a PoemSearchUpdateRunnable to MainThreadHandler.handler.
 */
package com.cynofen.hputimetable.activity;

import app.main.MainThreadHandler;

import java.util.TimerTask;

public class PoemSearchTimerTask extends TimerTask {
    public final PoemSearchTextWatcher watcher;
    public final String text;

    public PoemSearchTimerTask(PoemSearchTextWatcher watcher, String text) {
        this.watcher=watcher;
        this.text=text;
    }

    @Override
    public void run() {
        MainThreadHandler.handler.post(new PoemSearchUpdateRunnable(this));
    }
}
