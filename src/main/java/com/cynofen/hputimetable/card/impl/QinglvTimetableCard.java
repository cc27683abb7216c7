/*
 * Decides from the partner payload whether the card appears, then fills it with one day's courses
 * or with the VIP prompt. initViews inflates the layout, and initListeners sets the default title
 * and hides the card, so it stays hidden until bindQinglvInfo sees a connected partner.
 * bindQinglvInfo retitles the card and hands off to showTodayCourses. That method either installs
 * the VIP click or works out the week and passes the filtered, arranged courses to fillCourses.
 */
package com.cynofen.hputimetable.card.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.activity.VipActivity;
import com.cynofen.hputimetable.api.model.QinglvTimetableInfoModel;
import com.cynofen.hputimetable.api.model.SpaceConfigModel;
import com.cynofen.hputimetable.api.model.TimetableModel;

import app.course.CourseItem;
import app.course.CourseUtil;
import app.main.AppHelper;
import app.ui.card.CourseCardView;
import app.util.Navigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 情侣课表卡片
 * Today's courses of the bound partner's timetable, shown only while a partner is bound. Without
 * the permission the card shows the VIP prompt, which opens VipActivity.
 */
public class QinglvTimetableCard extends CourseCardView {

    public QinglvTimetableCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_card_qinglv, this, true);
    }

    @Override
    public void initListeners() {
        getCardTitle().setTitle("Ta的课表");
        getCardTitle().setIvImgVisibile(false);
        setVisibility(View.GONE);
    }

    /**
     * The partner's courses cannot be edited from here.
     */
    @Override
    public boolean isModifyEnabled() {
        return false;
    }

    public void bindQinglvInfo(QinglvTimetableInfoModel info) {
        // A missing payload or an unconnected partner hides the card; every other path through
        // this method ends with the card visible.
        if (info == null || !info.connRemote) {
            setVisibility(View.GONE);
            return;
        }
        // Without a user name the title stays at the default set in initListeners.
        if (info.remoteUser != null && !TextUtils.isEmpty(info.remoteUser.userName)) {
            getCardTitle().setTitle(info.remoteUser.userName + "的课表");
        }
        showTodayCourses(info.hasPermission, info.remoteTimetables, info.remoteConfigModel);
    }

    /**
     * Shows the card with today's courses for the week counted from the timetable's own start
     * time (week 1 when it has none).
     */
    public final void showTodayCourses(boolean hasPermission, List<TimetableModel> timetables, SpaceConfigModel config) {
        setVisibility(View.VISIBLE);
        // The card is already visible at this point, so without permission it stays on screen and
        // only the retry listener is set. That click casts the context to Activity, so the card
        // must sit in an Activity.
        if (!hasPermission) {
            setRetryListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.startActivity((Activity) getContext(), VipActivity.class);
                }
            });
            return;
        }
        showContent();

        int week = 1;
        // A missing start time keeps week 1, and a calculated week of 0 or -2 is raised to 1 by
        // the max.
        if (config != null && !TextUtils.isEmpty(config.getStartTime())) {
            week = Math.max(1, CourseUtil.calculateWeek(config.getStartTime()));
        }
        // With null timetables the list stays empty but fillCourses is still called, so the
        // content is refilled with no courses.
        List<CourseItem> today = new ArrayList<>();
        if (timetables != null) {
            today = CourseUtil.arrangeCourses(CourseUtil.filterByWeekAndDay(
                    CourseUtil.toCourseItems(timetables), week, AppHelper.getTodayIndex()));
        }
        fillCourses(getContentView(), today, week, config);
    }
}
