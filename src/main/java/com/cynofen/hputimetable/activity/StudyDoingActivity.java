/*
 * Shows one running study session and ends it, using the seat record passed in the launching
 * intent under "seatInfo"; without that record the screen closes at once. After initViews binds
 * the record, startTimer runs a one-second Timer that counts down to the target end or up from the
 * start, handing seconds to updateTimerText, which posts the text to the main thread. Pausing
 * cancels the timer and resuming restarts it unless a finished session cleared timerEnabled.
 * finishStudy asks the server to stop the record; on success it writes the result and share text,
 * posts a StudyUpdateEvent and switches the layouts from the studying pair to the idle and share
 * pair.
 */
package com.cynofen.hputimetable.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.RoomLocationPageModel;
import com.cynofen.toolkit.widget.view.CornerLinearLayout;

import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.core.timetable.event.StudyUpdateEvent;
import app.main.ActivityStyler;
import app.main.EventTracker;
import app.main.ImageSaver;
import app.main.MainThreadHandler;
import app.main.StatusBarHelper;
import app.main.StudyAlarm;
import app.util.Navigator;
import app.util.Toaster;
import app.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class StudyDoingActivity extends Activity {

    /**
     * Root view captured as a bitmap when the save-and-share button is tapped.
     */
    public FrameLayout screenshotLayout;

    /**
     * The studying and stop layouts are shown together, as are the idle and share layouts;
     * setStudyState swaps the two pairs.
     */
    public LinearLayout studyingLayout;
    public LinearLayout idleLayout;
    public LinearLayout stopLayout;
    public LinearLayout shareLayout;

    public LinearLayout todoLayout;
    public LinearLayout poemLayout;

    public TextView timerText;

    public TextView locationText;
    public TextView statusText;
    public ImageView avatarImage;
    public TextView quoteText;

    public TextView resultText;

    /**
     * Seat record read from the intent in initViews; startTime is in epoch seconds and
     * targetDuring in minutes, as startTimer compares them with the clock divided by 1000.
     */
    public RoomLocationPageModel.SeatInfoModel seatInfo;

    /**
     * Null whenever no timer runs; every path that cancels it also nulls it, so the null checks
     * stay accurate.
     */
    public Timer timer = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_doing);

        ActivityStyler.styleStatusBar(this);

        ActivityStyler.styleNavigationBar(this);

        initViews();

        EventTracker.trackCount(this, "studydoing.load");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Stops the one-second ticks while the screen is not visible; onResume rebuilds the timer from
     * the stored start time, so no elapsed time is lost.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Cleared once the server confirms the stop, so returning to the screen does not restart
     * counting for a finished session.
     */
    public boolean timerEnabled = true;

    /**
     * This also runs right after onCreate, so startTimer is called twice on launch; it cancels any
     * existing timer first, leaving only one.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (timerEnabled) {
            startTimer();
        }
    }

    /**
     * Called from the timer thread, so every view change is posted to the main thread. Example:
     * 3725 seconds gives minute 62 and hour 1, reduced to 02 and 05, which prints "01:02:05"; 125
     * seconds has hour 0 and prints "02:05".
     */
    public void updateTimerText(boolean down, long second) {
        if (second > 0) {
            long minute = (second) / 60;
            long hour = minute / 60;

            second = second % 60;
            minute = minute % 60;
            hour = hour % 24;

            String h = hour < 10 ? "0" + hour : String.valueOf(hour);
            String m = minute < 10 ? "0" + minute : String.valueOf(minute);
            String s = second < 10 ? "0" + second : String.valueOf(second);

            String t = String.format("%s:%s:%s", h, m, s);
            if (hour == 0) {
                t = String.format("%s:%s", m, s);
            }

            final String text = t;
            MainThreadHandler.handler.post(new Runnable() {
                @Override
                public void run() {
                    timerText.setText(text);
                }
            });
        } else if (down) {
            MainThreadHandler.handler.post(new Runnable() {
                @Override
                public void run() {
                    timerText.setText("00:00");
                    finishStudy();
                }
            });
        }
    }

    public final void startTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Example countdown: startTime 1000 and targetDuring 25 give endTime 1000 + 1500 = 2500
        // seconds.
        if (seatInfo.countdown) {
            //向下计时
            final long endTime = seatInfo.startTime + (seatInfo.targetDuring * 60L);
            // If the target is already past on entry, the session is stopped without ever starting
            // a timer.
            if (endTime > System.currentTimeMillis() / 1000) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        long left = endTime - System.currentTimeMillis() / 1000;
                        updateTimerText(true, left);
                        // the end is reached once: the session is stopped a single time
                        if (left <= 0) cancel();
                    }
                }, 0, 1000);
            } else {
                finishStudy();
            }
        } else {
            //向上计时
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Elapsed seconds since the recorded start, so the display stays correct after
                    // pauses and restarts.
                    long left = System.currentTimeMillis() / 1000 - seatInfo.startTime;
                    updateTimerText(false, left);
                }
            }, 0, 1000);
        }
    }

    /**
     * The loading dialog goes to the callback together with the context. The result is timed from
     * the server's endTime, not from the local clock.
     */
    public void finishStudy() {
        final LoadingDialog loadingDialog = LoadingDialog.create(this);
        loadingDialog.showStyled();

        TimetableApi.stopStudy(getActivityContext(), seatInfo.recordId, new ObjResultCallback<RoomLocationPageModel.SeatInfoModel>(getActivityContext(), loadingDialog) {

            @Override
            public void onError(boolean timeout, String msg) {
                super.onError(timeout, msg);
            }

            @Override
            public void onData(RoomLocationPageModel.SeatInfoModel seatInfoModel) {
                super.onData(seatInfoModel);
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                // Set before any layout change so a later onResume will not call startTimer for
                // this ended session.
                timerEnabled = false;

                // Example: endTime 4725 with startTime 1000 gives 3725 seconds, split into 1 hour,
                // 2 minutes, 5 seconds, so the hour form of both texts is used.
                long studySeconds = seatInfoModel.endTime - seatInfo.startTime;
                long studyMinute = (studySeconds) / 60;
                long studyHour = studyMinute / 60;

                studySeconds = studySeconds % 60;
                studyMinute = studyMinute % 60;
                studyHour = studyHour % 24;

                if (studyHour > 0) {
                    shareText = String.format("我在「怪兽课表」完成了%d时%d分%d秒的自习，快来一起加入吧～", studyHour, studyMinute, studySeconds);
                    resultText.setText(String.format("你本次完成了%d时%d分%d秒的专注，很棒！", studyHour, studyMinute, studySeconds));
                } else {
                    shareText = String.format("我在「怪兽课表」完成了%d分%d秒的自习，快来一起加入吧～", studyMinute, studySeconds);
                    resultText.setText(String.format("你本次完成了%d分%d秒的专注，很棒！", studyMinute, studySeconds));
                }

                // StudyRoomActivity subscribes to this event and reloads its seat list.
                EventBus.getDefault().post(new StudyUpdateEvent());
                stopStudy();

                Toaster.showToast(getActivityContext(), "专注已结束！");
            }
        });
    }

    /**
     * Cancels the scheduled study alarm, shows the idle and share layouts, and stops any timer
     * still running.
     */
    public void stopStudy() {
        StudyAlarm.cancelStudyAlarm(this);
        setStudyState(false);

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setStudyState(boolean studying) {
        if (studying) {
            studyingLayout.setVisibility(View.VISIBLE);
            idleLayout.setVisibility(View.GONE);

            stopLayout.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.GONE);
        } else {
            studyingLayout.setVisibility(View.GONE);
            idleLayout.setVisibility(View.VISIBLE);

            stopLayout.setVisibility(View.GONE);
            shareLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The avatar drawable depends on the record's boy flag; an empty status text falls back to a
     * default line.
     */
    public final void bindSeatInfo() {
        avatarImage.setImageDrawable(getResources().getDrawable(seatInfo.boy ?
                R.mipmap.qinglv_a_1 : R.mipmap.qinglv_a_2));
        statusText.setText(TextUtils.isEmpty(seatInfo.text) ? "正在学习中" : seatInfo.text);
        locationText.setText(seatInfo.locationDesc);

        startTimer();
    }

    public final void initViews() {
        // The intent extra is a serialized seat model, put there by
        // StudyRoomActivity.startStudyDoing.
        seatInfo = (RoomLocationPageModel.SeatInfoModel) getIntent().getSerializableExtra("seatInfo");
        if (seatInfo == null) {
            finish();
            return;
        }

        screenshotLayout = findViewById(R.id.screenshot_layout);

        resultText = findViewById(R.id.result_text);

        studyingLayout = findViewById(R.id.studying_layout);
        idleLayout = findViewById(R.id.idle_layout);

        stopLayout = findViewById(R.id.stop_layout);
        shareLayout = findViewById(R.id.share_layout);

        locationText = findViewById(R.id.location_text);
        statusText = findViewById(R.id.status_text);
        avatarImage = findViewById(R.id.avatar_image);
        quoteText = findViewById(R.id.quote_text);

        timerText = findViewById(R.id.timer_text);

        gradientLayout = findViewById(R.id.gradient_layout);
        // The colors must be set before applyColors draws the gradient.
        gradientLayout.setColors(new int[]{Color.parseColor("#7CDBB0"), Color.parseColor("#FFF7AD")});
        gradientLayout.applyColors();

        todoLayout = findViewById(R.id.todo_layout);
        poemLayout = findViewById(R.id.poem_layout);

        todoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startActivity(StudyDoingActivity.this, TodoListActivity.class);
            }
        });

        poemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startActivity(StudyDoingActivity.this, PoemActivity.class);
            }
        });

        findViewById(R.id.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        stopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishStudy();
            }
        });

        // shareText stays empty until finishStudy succeeds, and this button is only shown after
        // that.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 启动系统分享页
                Intent shareIntent = new Intent();
// 指定分享操作
                shareIntent.setAction(Intent.ACTION_SEND);
// 设置分享内容
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                shareIntent = Intent.createChooser(shareIntent, "分享");
                startActivity(shareIntent);
            }
        });

        findViewById(R.id.study_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startActivity(StudyDoingActivity.this, StudyActivity.class);
            }
        });

        findViewById(R.id.qinglv_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startActivity(StudyDoingActivity.this, QinglvHomeActivity.class);
            }
        });

        findViewById(R.id.save_qr_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is saved under the current millisecond timestamp; the share intent
                // sent next carries only fixed text.
                ImageSaver.saveBitmap(StatusBarHelper.captureView(screenshotLayout), System.currentTimeMillis() + ".png");
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "我正在「怪兽课表」自习中,快来一起加入吧～");
                shareIntent = Intent.createChooser(shareIntent, "分享");
                startActivity(shareIntent);
            }
        });

        String[] quoteList = new String[]{
                "学习是一场马拉松，不是短跑。持之以恒的努力，才能到达成功的彼岸。你每一步的努力，都是未来的基石。",
                "学无止境，勇攀高峰，人生方能更上一层楼。",
                "学习路漫漫，但勇者无畏，强者不息，我们在奋斗中前行！",
                "奋斗是一种态度，它是你学习的催化剂。用心去追求你的梦想，用勤奋去耕耘你的未来。你的努力，会被世界看见。",
                "追梦路上，唯有奋斗不止，才能实现梦想。",
                "努力者在汗水汇集的江河里，将事业之舟驶到了梦想的彼岸。",
                "不要害怕失败，每一次失败都是成功的垫脚石。只有勇敢地追求梦想，才能不断进步，走向成功。",
                "学习如逆水行舟，不进则退，只有不断前进，才能抵达知识的彼岸。",
                "志存高远，脚踏实地，用努力铺就成功之路。",
                "不要害怕失败，因为失败是成功的垫脚石。每一次的尝试，都是你成长的步伐。勇往直前，用你的才华和智慧，创造属于你的辉煌。"
        };

        // Math.random() is in [0, 1), so the cast gives 0 to 9, one index per entry of the
        // ten-quote list.
        int index = (int) (Math.random() * 10);

        if (index >= 0 && index < 10) {
            quoteText.setText(quoteList[index]);
        }

        // Must come last: it reads the seat record and views found above, then starts the timer.
        bindSeatInfo();
    }

    public CornerLinearLayout gradientLayout;

    public String shareText = "";

    public Context getActivityContext() {
        return this;
    }
}
