package com.cynofen.hputimetable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.main.StudyAlarm;
import app.model.SeatHolder;

import org.greenrobot.eventbus.EventBus;

public class StudyReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    // The intent's contents are ignored; only StudyAlarm.mSeat is read, and nothing is
    // posted when it is null.
    if (StudyAlarm.mSeat != null) {
      EventBus.getDefault().post(new SeatHolder(StudyAlarm.mSeat));
    }
  }
}
