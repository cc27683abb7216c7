package com.cynofen.hputimetable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.main.StudyAlarm;
import app.model.SeatHolder;

import p.c.a.c;

public class StudyReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    // The intent's contents are ignored; only StudyAlarm.pendingSeat is read, and nothing is
    // posted when it is null.
    if (StudyAlarm.pendingSeat != null) {
      c.c().l(new SeatHolder(StudyAlarm.pendingSeat));
    }
  }
}
