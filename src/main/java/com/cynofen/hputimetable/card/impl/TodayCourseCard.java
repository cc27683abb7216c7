/*
 * Shows today's courses in a card. initListeners registers with EventBus, sets the title and calls
 * loadCourses. loadCourses reads the timetable models from TimetableRepository, converts them,
 * keeps the current week's courses for today's day index and arranges them. It then hands the list
 * to renderCourses, which rebuilds the content view as an error panel (null), an empty panel (no
 * courses today) or one row per course. Data updates, "personal" ConfigChangeEvents and every
 * UpdateScheduleEvent all rerun loadCourses, and the handlers run on the main thread.
 */
package com.cynofen.hputimetable.card.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.activity.SetTimeActivity;
import com.cynofen.hputimetable.activity.schedule.AddTimetableActivity;
import com.cynofen.hputimetable.activity.schedule.TimetableDetailActivity;
import com.cynofen.hputimetable.api.model.TimetableModel;

import app.ui.card.CourseCardView;
import app.timetable.cache.TimetableRepository;
import app.model.RefreshScheduleEvent;
import app.model.SlotInfo;
import app.main.EventTracker;
import app.main.AppHelper;
import app.main.TimetableUtil;
import app.model.UpdateScheduleEvent;
import app.model.ConfigChangeEvent;
import app.model2.DataModel;
import app.util.Navigator;
import app.course.ColorHelper;
import app.course.CourseItem;
import app.course.CourseUtil;
import app.input.util.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 今日课程卡片
 */
public class TodayCourseCard extends CourseCardView {

    /**
     * Content view that renderCourses clears and refills; it is assigned in initListeners, so
     * renderCourses needs that to have run first.
     */
    public ViewGroup courseContainer;
    /**
     * Rebuilt on every render with pattern "EEEE", which formats the full weekday name in the
     * default locale, such as "星期一" under a Chinese locale.
     */
    public SimpleDateFormat dateFormat = null;

    public TodayCourseCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_card_custom2, this, true);
    }

    @Override
    public void initListeners() {
        // Registering here enables the @Subscribe handlers below, so config and schedule events
        // can trigger reloads from this point on.
        EventBus.getDefault().register(this);

        // Must be set before the loadCourses call below, because renderCourses removes and adds
        // children on this container.
        courseContainer = getContentView();

        getCardTitle().setTitle("今日课表");
        getCardTitle().setIvImgVisibile(false);
        loadCourses();
    }

    @Override
    public void onDataUpdated(Object data) {
        // The payload itself is not read here; the card always reloads from the repository
        // instead.
        super.onDataUpdated(data);
        loadCourses();
    }

    public void renderCourses(List<CourseItem> courseList) {

        // A detached card with no context renders nothing and leaves the existing rows in place.
        if (getContext() == null) {
            return;
        }

        // Maps each course's color index to a color for its marker and background. The container
        // is cleared just below so repeated loads replace the rows instead of stacking them.
        ColorHelper colorHelper = new ColorHelper(getContext());

        //获取根视图容器
        courseContainer.removeAllViews();
        dateFormat = new SimpleDateFormat("EEEE");
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Null means loadCourses found no timetable data or converted it to zero items. The
        // subtitle then shows only the weekday, because there is no meaningful week number.
        if (courseList == null) {
            getCardTitle().setSubTitle(dateFormat.format(new Date()));
            View view = inflater.inflate(R.layout.layout_card_today_error_course_custom, null, false);
            TextView refresh = view.findViewById(R.id.layout_button_1);
            TextView add = view.findViewById(R.id.layout_button_2);

            refresh.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.trackCount(getContext(), "today.brkb.jwdr");
                    // Asks for the timetable to be fetched again; whatever listens for
                    // RefreshScheduleEvent does the work, and any later UpdateScheduleEvent
                    // reloads this card.
                    postRefreshEvent();
                }
            });

            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.launchActivity((Activity) getContext(), AddTimetableActivity.class);
                }
            });
            courseContainer.addView(view);

        } else if (courseList.size() == 0) {
            // An empty list means a timetable exists but nothing falls on today, so the week
            // number is shown alongside the weekday.
            getCardTitle().setSubTitle("第" + TimetableRepository.getCurrentWeek(getContext()) +
                    "周  " + dateFormat.format(new Date()));

            View view = inflater.inflate(R.layout.layout_card_today_empty_tt_custom, null, false);

            TextView refresh = view.findViewById(R.id.layout_button_1);
            TextView add = view.findViewById(R.id.layout_button_2);

            refresh.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.trackCount(getContext(), "today.brkb.empty");

                    // On this panel the first button posts a SlotInfo carrying 1 rather than the
                    // RefreshScheduleEvent that the error panel's button sends.
                    EventBus.getDefault().post(new SlotInfo(1));
                }
            });

            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.launchActivity((Activity) getContext(), AddTimetableActivity.class);
                }
            });
            courseContainer.addView(view);
        } else {
            getCardTitle().setSubTitle("第" + TimetableRepository.getCurrentWeek(getContext()) +
                    "周  " + dateFormat.format(new Date()));

            //加载今日所有课程
            List<String> starts = new ArrayList<>();
            List<String> ends = new ArrayList<>();
            // Fills starts and ends with one clock string per period. Index 0 holds period 1,
            // which is why the lookups below subtract 1.
            TimetableUtil.parseScheduleTimes(getContext(), starts, ends);
            for (int i = 0; i < courseList.size(); i++) {
                final CourseItem courseItem = courseList.get(i);
                // Null entries in the arranged list are skipped and get no row.
                if (courseItem != null) {
                    View view = inflater.inflate(R.layout.layout_course_item_custom, null, false);


                    TextView span = view.findViewById(R.id.item_custom_week_day);
                    View iconSetTime = view.findViewById(R.id.item_icon_set_time);
                    View container = view.findViewById(R.id.item_container);
                    LinearLayout fallbackContainer = view.findViewById(R.id.item_custom_fallback_container);
                    TextView time = view.findViewById(R.id.item_custom_time);
                    TextView name = view.findViewById(R.id.item_custom_name);
                    TextView position = view.findViewById(R.id.item_custom_position);

                    View view_marker = view.findViewById(R.id.view_marker);

                    // The marker is hidden but still colored, so showing it later only needs a
                    // visibility change.
                    view_marker.setVisibility(View.GONE);
                    view_marker.setBackgroundColor(colorHelper.getColor(courseItem.getColorIndex()));


                    GradientDrawable bgShape = new GradientDrawable();
                    bgShape.setColor(colorHelper.getColor(courseItem.getColorIndex()));
                    // A 3dp corner radius is converted to pixels for the current screen density.
                    bgShape.setCornerRadius(ScreenUtils.dpToPx(getContext(), 3));
                    container.setBackgroundDrawable(bgShape);

                    String courseName = courseItem.getName();
                    String courseRoom = courseItem.getRoom();
                    courseName = TextUtils.isEmpty(courseName) ? "课程名未知" : courseName;
                    courseRoom = TextUtils.isEmpty(courseRoom) ? "上课地点未知" : courseRoom;
                    String timeRange = "";
                    // Both period tables must be non-empty before a clock range is attempted;
                    // otherwise the row falls back to the layout's fallback container.
                    if (!starts.isEmpty() && !ends.isEmpty()) {
                        int startIndex = courseItem.getStart() - 1;
                        // Last period index is start+step-2. For example, start 3 and step 2 give
                        // startIndex 2 and endIndex 3, so the text reads starts[2] + "-" +
                        // ends[3], meaning period 3's start to period 4's end.
                        int endIndex = courseItem.getStart() + courseItem.getStep() - 1 - 1;
                        // If the period table is shorter than the course, say 3 entries for that
                        // course, endIndex 3 fails this check and timeRange stays empty.
                        if (startIndex < starts.size() && endIndex < ends.size()) {
                            timeRange = starts.get(startIndex) + "-" + ends.get(endIndex);
                        }
                    }

                    // Exactly one of the clock text and the fallback container is visible,
                    // depending on whether a range was resolved.
                    if (!TextUtils.isEmpty(timeRange)) {
                        time.setVisibility(View.VISIBLE);
                        time.setText(timeRange);
                        fallbackContainer.setVisibility(View.GONE);
                    } else {
                        time.setVisibility(View.GONE);
                        time.setText("");
                        fallbackContainer.setVisibility(View.VISIBLE);
                    }

                    name.setText(courseName);
                    position.setText(courseRoom);
                    // Inclusive 1-based period label: start 3 and step 2 give "第3-4节".
                    span.setText("第" + (courseItem.getStart()) + "-" + (courseItem.getStart() + courseItem.getStep() - 1) + "节");

                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The detail screen receives a one-element list and item index 0, so
                            // it opens on this course alone.
                            List<CourseItem> timetable = new ArrayList<>();
                            timetable.add(courseItem);

                            DataModel model = new DataModel();
                            model.put("timetable", timetable);
                            model.put("item", 0);

                            Navigator.launchActivityWithModel((Activity) getContext(), TimetableDetailActivity.class, model);
                        }
                    });

                    iconSetTime.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The set-time icon opens SetTimeActivity, where the period times that
                            // parseScheduleTimes reads are presumably configured.
                            Navigator.launchActivity((Activity) getContext(), SetTimeActivity.class);
                        }
                    });
                    courseContainer.addView(view);
                }
            }
        }

    }

    public void loadCourses() {

        // Counts every load, including those triggered by events and data updates.
        EventTracker.trackCount(getContext(), "today.brkb.load");

        List<TimetableModel> timetableModels = TimetableRepository.getTimetableModels(getContext());
        if (timetableModels != null) {
            List<CourseItem> items = CourseUtil.toCourseItems(timetableModels);
            // An empty conversion falls through to renderCourses(null), the same error panel as
            // missing data.
            if (items.size() != 0) {

                //获取今日课程
                int currWeek = TimetableRepository.getCurrentWeek(getContext());
                // Filters to the repository's current week and AppHelper's index for today.
                List<CourseItem> courseItems = CourseUtil.filterByWeekAndDay(items, currWeek, AppHelper.getTodayIndex());
                courseItems = CourseUtil.arrangeCourses(courseItems);
                // A null result from arrangeCourses becomes an empty list, so the user sees the
                // empty panel instead of the error panel.
                if (courseItems == null) {
                    courseItems = new ArrayList<>();
                }
                renderCourses(courseItems);

                return;
            }
        }

        renderCourses(null);
    }

    //发射刷新课表通知
    public void postRefreshEvent() {
        // Only posts the event; this card reloads later, when an UpdateScheduleEvent arrives.
        EventBus.getDefault().post(new RefreshScheduleEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigChangeEvent(ConfigChangeEvent event) {
        // Only a ConfigChangeEvent whose text is "personal" triggers a reload. Other texts are ignored.
        if (event != null && "personal".equals(event.getText())) {
            loadCourses();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateScheduleEvent(UpdateScheduleEvent scheduleReloadEvent) {
        // Every schedule update reloads unconditionally; the event's contents are not read.
        loadCourses();
    }
}
