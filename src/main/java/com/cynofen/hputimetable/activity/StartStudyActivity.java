/*
 * Collects the settings for one study session (a seat or automatic seating, a short declaration,
 * an avatar, and countdown or free timing) and sends them to the server. initViews reads the seat
 * passed in by the launching intent, wires every button and builds tappable hashtag suggestions
 * that fill the declaration box. The mode dialog and the duration picker both end in setCountdown,
 * which sets countdownMode and durationMinutes, while updateAvatar sets avatar. submitStudy checks
 * these shared fields in order, then on success shows an ongoing notification, schedules an alarm
 * for countdown sessions, posts StudyUpdateEvent and opens StudyDoingActivity.
 */
package com.cynofen.hputimetable.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.RoomLocationPageModel;
import com.cynofen.toolkit.widget.view.CornerLinearLayout;

import com.bigkoo.pickerview.TimePickerView;
import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.dialog.LoadingDialog;
import app.main.ActivityStyler;
import app.main.EventTracker;
import app.main.NotificationHelper;
import app.main.StudyAlarm;
import app.core.timetable.event.StudyUpdateEvent;
import app.util.Navigator;
import app.util.Toaster;
import app.input.util.ScreenUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.Date;

public class StartStudyActivity extends Activity {

    public TextView seatText;
    public TextView timerText;

    //是否自动分配座位
    public boolean autoMode = false;

    public EditText declarationInput;

    public TextView sloganView;

    public LinearLayout locationLayout;

    public CheckBox autoCheckBox;

    public LinearLayout seatLayout;

    public CornerLinearLayout manAvatarView, womanAvatarView;

    //计时方式
    public boolean countdownMode = true;

    /**
     * Stays null until an avatar is tapped, then holds "man_simple" or "woman_simple"; submitStudy
     * refuses to start while it is empty.
     */
    public String avatar;

    /**
     * 0 means no seat has been chosen; the seat row click handler, the visibility logic and
     * submitStudy all read 0 this way.
     */
    public int locationId = 0;

    //时长，单位：分钟
    public long durationMinutes = 30;

    public final void initViews() {
        //获取数据
        locationId = getIntent().getIntExtra("locationId", 0);
        autoMode = getIntent().getBooleanExtra("auto", false);
        String seatDes = getIntent().getStringExtra("seatDesc");

        seatText = findViewById(R.id.seatText);
        seatText.setText(seatDes);

        autoCheckBox = findViewById(R.id.autoCheckbox);
        seatLayout = findViewById(R.id.seatLayout);

        timerText = findViewById(R.id.timerText);
        locationLayout = findViewById(R.id.locationLayout);

        manAvatarView = findViewById(R.id.manAvatar);
        womanAvatarView = findViewById(R.id.womanAvatar);

        sloganView = findViewById(R.id.slogan_pannel);
        declarationInput = findViewById(R.id.declarationInput);

        final String tags[] = {
                "考试加油", "下一站:上岸", "找到好工作",
                "成为更好的自己", "期末复习中", "图书馆看书中",
                "发个呆", "努力工作中", "敲代码中", "刷个剧", "运动中"
        };

        // Joins the tags as "#tag" separated by two spaces with nothing after the last one, e.g.
        // "#考试加油  #下一站:上岸  ...  #运动中"; buildClickableTags depends on this shape, since a space
        // closes a tag and the final tag has to be closed after its loop.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < tags.length; i++) {
            if (i != tags.length - 1) {
                builder.append("#").append(tags[i]).append("  ");
            } else {
                builder.append("#").append(tags[i]);
            }
        }

        SpannableString ss = buildClickableTags(getActivityContext(), builder.toString());
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; the
        // transparent highlight stops a tinted box appearing on press.
        sloganView.setMovementMethod(LinkMovementMethod.getInstance());
        sloganView.setHighlightColor(Color.TRANSPARENT);
        sloganView.setText(ss);

        findViewById(R.id.addList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startActivity(StartStudyActivity.this, TodoListActivity.class);
            }
        });

        findViewById(R.id.confirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitStudy();
            }
        });

        manAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAvatar(0);
            }
        });

        womanAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAvatar(1);
            }
        });

        findViewById(R.id.modeHelper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showModeHelp();
            }
        });

        findViewById(R.id.modeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showModeDialog();
            }
        });

        seatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //未选择座位时返回选座页面
                if (locationId == 0) {
                    Navigator.startActivity(StartStudyActivity.this, StudyActivity.class);
                    Toaster.showToast(getActivityContext(), "请选择座位!");
                    finish();
                }
            }
        });

        //展示布局 自动和选择
        autoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The seat row is hidden in auto mode, while the choice between seatText and
                // locationLayout depends only on locationId, not on the checkbox.
                autoMode = isChecked;

                seatLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);

                if (locationId == 0) {
                    seatText.setVisibility(View.GONE);
                    locationLayout.setVisibility(View.VISIBLE);
                } else {
                    seatText.setVisibility(View.VISIBLE);
                    locationLayout.setVisibility(View.GONE);
                }
            }
        });

        // The change listener fires only when the checked state actually changes, so when autoMode
        // is false it does not run; the visibility below is therefore set explicitly as well.
        autoCheckBox.setChecked(autoMode);

        if (locationId == 0) {
            seatText.setVisibility(View.GONE);
            locationLayout.setVisibility(View.VISIBLE);
        } else {
            seatText.setVisibility(View.VISIBLE);
            locationLayout.setVisibility(View.GONE);
        }
    }


    //构建点击的标签
    public SpannableString buildClickableTags(Context context, final String txt) {
        // index remembers the position of the latest '#', and each space closes a clickable,
        // colored span from that '#' up to the space. The last tag has no trailing space, so it is
        // covered by a separate span after the loop.
        SpannableString ss = new SpannableString(txt);

        final int COLOR_TXT;
        // The same color is used both as the link color and as an explicit foreground color, so
        // tags keep it whether or not the link styling applies.
        COLOR_TXT = context.getResources().getColor(R.color.slogan_txt);

        int index = 0;
        for (int i = 0; i < txt.length(); i++) {
            if (txt.charAt(i) == ' ') {
                final String tag = txt.substring(index, i);

                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // substring(1) drops the '#', e.g. "#刷个剧" becomes "刷个剧"; the cursor is
                        // then moved to the end of the new text.
                        declarationInput.setText(tag.substring(1));
                        declarationInput.setSelection(declarationInput.getText().length());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Removing the underline makes the tags look like plain colored text
                        // rather than links.
                        ds.setUnderlineText(false);
                        ds.linkColor = COLOR_TXT;
                    }
                }, index, i, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                ss.setSpan(new ForegroundColorSpan(COLOR_TXT), index, i, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else if (txt.charAt(i) == '#') {
                index = i;
            }
        }

        // After the loop index points at the last '#', which no space ever closed; it is copied
        // into a final variable so the inner class can capture it. If txt held no '#', index stays
        // 0 and the whole text becomes one span.
        final int index2 = index;

        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Takes the text from the last '#' to the end, e.g. "#运动中" gives "运动中" after the
                // '#' is dropped below.
                String tag = txt.substring(index2, txt.length());
                declarationInput.setText(tag.substring(1));
                declarationInput.setSelection(declarationInput.getText().length());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.linkColor = COLOR_TXT;
            }
        }, index, txt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ForegroundColorSpan(COLOR_TXT), index, txt.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ss;
    }

    public void submitStudy() {
        // The checks run in a fixed order, and only the first failing one shows a toast before the
        // method returns.
        String text = declarationInput.getText().toString();

        //判断座位
        if (!autoMode && locationId == 0) {
            Toaster.showToast(this, "请选择座位！");
            return;
        }
        //判断学习宣言
        if (TextUtils.isEmpty(text)) {
            Toaster.showToast(this, "请输入学习宣言，你可以输入内容，也可以点击输入框下蓝色字体自动输入！");
            return;
        }
        //判断字数
        if (text.length() > 25) {
            Toaster.showToast(this, "学习宣言最多只允许25个字，只写大的目标，具体内容可以写到待办事项里！");
            return;
        }
        //判断头像
        if (TextUtils.isEmpty(avatar)) {
            Toaster.showToast(this, "请选择你的虚拟形象，点击虚拟形象即可选定");
            return;
        }
        //判断计时状态，选择了倒计时，但是时长为0
        if (countdownMode && durationMinutes == 0) {
            Toaster.showToast(this, "当前计时模式为倒计时，但学习时长为0，请重新选择！");
            return;
        }

        // The loading dialog is handed to the callback together with this activity.
        LoadingDialog loading = LoadingDialog.create(this);
        loading.showStyled();

        TimetableApi.startStudyRoom(StartStudyActivity.this, locationId, text,
                durationMinutes,
                countdownMode, avatar, autoMode,
                new ObjResultCallback<RoomLocationPageModel.SeatInfoModel>(this, loading) {
                    @Override
                    public void onError(boolean isCache, String errmsg) {
                        super.onError(isCache, errmsg);
                    }

                    @Override
                    public void onData(RoomLocationPageModel.SeatInfoModel data) {
                        super.onData(data);
                        Intent intent = new Intent(StartStudyActivity.this, StudyDoingActivity.class);
                        intent.putExtra("seatInfo", data);

                        //取消通知
                        NotificationHelper.cancelNotification(StartStudyActivity.this);

                        // With request code 0 and FLAG_UPDATE_CURRENT, an existing matching
                        // PendingIntent has its extras replaced, so the notification always opens
                        // the newest seatInfo.
                        PendingIntent resultIntent = PendingIntent.getActivity(StartStudyActivity.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                        //显示通知
                        NotificationHelper.showNotification(StartStudyActivity.this, "channel_study",
                                "你正在怪兽课表自习中！",
                                "学习宣言：" + data.text,
                                resultIntent);

                        //设置闹钟
                        if (data.countdown) {
                            // startTime is taken as seconds and targetDuring as minutes, and the
                            // sum is turned into milliseconds; e.g. startTime 1000 and
                            // targetDuring 30 give (1000 + 1800) * 1000 = 2,800,000. The 60L keeps
                            // the arithmetic in long.
                            long time = (data.startTime + data.targetDuring * 60L) * 1000;
                            StudyAlarm.scheduleStudyAlarm(StartStudyActivity.this, time, data);
                        }

                        // Lets other subscribers refresh their study state.
                        EventBus.getDefault().post(new StudyUpdateEvent());

                        Intent doingIntent = new Intent(StartStudyActivity.this, StudyDoingActivity.class);
                        doingIntent.putExtra("seatInfo", data);
                        startActivity(doingIntent);
                        // Finishing here means going back from StudyDoingActivity does not return
                        // to this form.
                        finish();
                    }
                });
    }

    public final void updateAvatar(int pos) {
        // Both avatars are first reset to no border and gray, then only the chosen one gets a 2dp
        // border in the slogan color. A pos other than 0 or 1 leaves both unselected and avatar
        // unchanged.
        manAvatarView.setWidth(0);
        manAvatarView.setBorderColor(Color.GRAY);
        manAvatarView.refresh();

        womanAvatarView.setWidth(0);
        womanAvatarView.setBorderColor(Color.GRAY);
        womanAvatarView.refresh();

        if (pos == 0) {
            avatar = "man_simple";
            manAvatarView.setWidth(ScreenUtils.dpToPx(this, 2f));
            manAvatarView.setBorderColor(getResources().getColor(R.color.slogan_txt));
            manAvatarView.refresh();
        } else if (pos == 1) {
            avatar = "woman_simple";
            womanAvatarView.setWidth(ScreenUtils.dpToPx(this, 2f));
            womanAvatarView.setBorderColor(getResources().getColor(R.color.slogan_txt));
            womanAvatarView.refresh();
        }
    }

    public final void setCountdown(boolean flag, int hour, int min) {
        countdownMode = flag;
        // e.g. hour 1 and min 30 give 90 minutes.
        durationMinutes = hour * 60L + min;

        if (flag) {
            // The hour == 0 test comes first, so 0 hours 45 minutes reads "倒计时-45分钟", and 0 hours
            // 0 minutes reads "倒计时-0分钟".
            if (hour == 0) {
                timerText.setText("倒计时-" + min + "分钟");
            } else if (min == 0) {
                timerText.setText("倒计时-" + hour + "小时");
            } else {
                timerText.setText("倒计时-" + hour + "小时" + min + "分钟");
            }
        } else {
            timerText.setText("正计时");
        }
    }

    public final void showModeHelp() {
        new AlertDialog.Builder(this)
                .setTitle("计时模式")
                .setMessage("正计时：自由模式，适用于学习时长不确定的场景\n" +
                        "倒计时：适用于有计划学习时长的场景，时间到达后会自动结束")
                .setPositiveButton("知道了", null)
                .create()
                .show();
    }

    public final void showModeDialog() {
        final String[] modes = new String[]{"倒计时模式", "正计时(自由时长模式)"};
        androidx.appcompat.app.AlertDialog.Builder build = new androidx.appcompat.app.AlertDialog.Builder(getActivityContext());
        build.setTitle("选择计时模式");
        build.setItems(modes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index in modes, so 0 is countdown and 1 is free timing.
                if (which == 1) {//正计时
                    setCountdown(false, 0, 0);
                } else if (which == 0) {//显示倒计时选择框
                    showDurationPicker();
                }
            }
        });

        androidx.appcompat.app.AlertDialog customDialog = build.create();
        customDialog.show();
    }

    public final void showDurationPicker() {
        Calendar calendar = Calendar.getInstance();

        // The picker only shows hour and minute, so the duration is stored as a time of day
        // counted from midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        // The default lenient Calendar carries minutes above 59 into hours, e.g. 90 becomes 01:30;
        // a duration of 0 from free timing is shown as 30 minutes.
        calendar.set(Calendar.MINUTE, durationMinutes == 0 ? 30 : ((int) durationMinutes));
        calendar.set(Calendar.SECOND, 0);

        TimePickerView.Builder build = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // The picked hour and minute are read back as the duration, not as a clock time.
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int min = cal.get(Calendar.MINUTE);
                setCountdown(true, hour, min);
            }
        });
        // The flags follow the order year, month, day, hour, minute, second, so only the hour and
        // minute columns are shown, matching the labels below.
        build.setType(new boolean[]{false, false, false, true, true, false});
        build.setLabel("", "", "", "小时", "分钟", "");
        build.setContentSize(18);
        build.setTitleText("选择学习时长");
        build.isCyclic(true);
        build.setDate(calendar);
        build.isCenterLabel(false);
        TimePickerView pvTime = build.build();
        pvTime.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_dummy_m1);

        ActivityStyler.applyStyle(this);
        ActivityStyler.applyFullScreen(this);

        // Runs after setContentView, because every findViewById in initViews needs the inflated
        // layout.
        initViews();
        EventTracker.trackCount(this, "studystart.load");
    }

    public Context getActivityContext() {
        return this;
    }
}
