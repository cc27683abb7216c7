/*
 * Shows tomorrow's courses in a collapsible card whose header is a CardExpandTitleView.
 * loadCourses uses AppHelper.getCurrentWeekAndNext on the repository's current week to get the
 * week number and the day index for tomorrow. It filters and arranges the converted courses for
 * that day and passes them, with the week and a Chinese weekday name, to renderCourses.
 * renderCourses shows "明日无课" and hides the content when nothing is found; otherwise it builds one
 * row per course and lets the header's toggle show or hide them. Data updates, "personal"
 * ConfigChangeEvents and UpdateScheduleEvents rerun loadCourses on the main thread.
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
import com.cynofen.hputimetable.activity.schedule.TimetableDetailActivity;
import com.cynofen.hputimetable.api.model.TimetableModel;
import com.cynofen.hputimetable.card.view.CardExpandTitleView;

import app.ui.card.CourseCardView;
import app.timetable.cache.TimetableRepository;
import app.main.TimetableUtil;
import app.main.AppHelper;
import app.model.ConfigChangeEvent;
import app.model.UpdateScheduleEvent;
import app.model2.DataModel;
import app.util.Navigator;
import app.course.ColorHelper;
import app.course.CourseItem;
import app.course.CourseUtil;
import app.input.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 明日课程卡片
 */
public class TomorrowCourseCard extends CourseCardView {

    /**
     * Content view holding the course rows; it is assigned in initListeners before the first load.
     */
    public ViewGroup courseContainer;
    /**
     * Header with title, subtitle, status text and expand toggle. renderCourses writes to it, so
     * it must be found before loadCourses runs.
     */
    public CardExpandTitleView expandTitleView;

    public TomorrowCourseCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_card_custom3, this, true);
    }

    @Override
    public void initListeners() {
        EventBus.getDefault().register(this);

        courseContainer = getContentView();
        // Looked up in the view_card_custom3 layout that initViews inflated into this card.
        expandTitleView = findViewById(R.id.layout_card_eti);
        expandTitleView.setTitle("明日课表");

        loadCourses();
    }

    @Override
    public void onDataUpdated(Object data) {
        // FuncFragment hands each new home payload to both course cards; like the today card,
        // this one reloads from the repository.
        super.onDataUpdated(data);
        loadCourses();
    }

    /**
     * The week and weekDay values only feed the subtitle; which day's courses appear is already
     * decided by loadCourses.
     */
    public void renderCourses(List<CourseItem> courseList, int week, String weekDay) {

        if (getContext() == null) {
            return;
        }

        ColorHelper colorHelper = new ColorHelper(getContext());

        //获取根视图容器
        courseContainer.removeAllViews();
        // For example, week 5 and "星期二" give the subtitle "第5周 星期二".
        expandTitleView.setSubTitle("第" + week + "周 " + weekDay);
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Null and empty lists are treated alike here, unlike the today card, which shows separate
        // error and empty panels.
        if (courseList == null || courseList.size() == 0) {
            expandTitleView.setStatus("明日无课");
            courseContainer.setVisibility(View.GONE);
            // Clearing the listener keeps the header toggle from revealing the hidden, empty
            // content.
            expandTitleView.setExpandListener(null);
        } else {

            expandTitleView.setExpandListener(new CardExpandTitleView.ExpandListener() {
                @Override
                public void onToggle(boolean isExpand) {
                    // Drives the visibility of the whole content view from the header: expanded
                    // shows the rows, collapsed hides them.
                    getContentView().setVisibility(isExpand ? VISIBLE : GONE);
                }
            });
            List<String> starts = new ArrayList<>();
            List<String> ends = new ArrayList<>();
            // Index 0 of starts and ends is period 1; the lookups below rely on that offset.
            TimetableUtil.parseScheduleTimes(getContext(), starts, ends);
            for (int i = 0; i < courseList.size(); i++) {
                final CourseItem courseItem = courseList.get(i);
                if (courseItem != null) {
                    View view = inflater.inflate(R.layout.layout_course_item_custom, null, false);

                    TextView span = view.findViewById(R.id.item_custom_week_day);
                    View iconSetTime = view.findViewById(R.id.item_icon_set_time);
                    View container = view.findViewById(R.id.item_container);
                    LinearLayout fallbackContainer = view.findViewById(R.id.item_custom_fallback_container);
                    TextView time = view.findViewById(R.id.item_custom_time);
                    TextView name = view.findViewById(R.id.item_custom_name);
                    TextView position = view.findViewById(R.id.item_custom_position);
                    View viewMarker = view.findViewById(R.id.view_marker);
                    viewMarker.setVisibility(View.GONE);
                    viewMarker.setBackgroundColor(colorHelper.getColor(courseItem.getColorIndex()));


                    GradientDrawable bgShape = new GradientDrawable();
                    bgShape.setColor(colorHelper.getColor(courseItem.getColorIndex()));
                    bgShape.setCornerRadius(ScreenUtils.dpToPx(getContext(), 3));
                    container.setBackgroundDrawable(bgShape);

                    String courseName = courseItem.getName();
                    String courseRoom = courseItem.getRoom();
                    courseName = TextUtils.isEmpty(courseName) ? "课程名未知" : courseName;
                    courseRoom = TextUtils.isEmpty(courseRoom) ? "上课地点未知" : courseRoom;
                    String timeRange = "";
                    if (!starts.isEmpty() && !ends.isEmpty()) {
                        int startIndex = courseItem.getStart() - 1;
                        // As in the today card: start 3 and step 2 give starts[2] to ends[3]. A
                        // range past the end of either table leaves timeRange empty and shows the
                        // fallback container.
                        int endIndex = courseItem.getStart() + courseItem.getStep() - 1 - 1;
                        if (startIndex < starts.size() && endIndex < ends.size()) {
                            timeRange = starts.get(startIndex) + "-" + ends.get(endIndex);
                        }
                    }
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
                    // Inclusive 1-based label, for example "第3-4节" for start 3 and step 2.
                    span.setText("第" + (courseItem.getStart()) + "-" + (courseItem.getStart() + courseItem.getStep() - 1) + "节");

                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<CourseItem> timetable = new ArrayList<>();
                            timetable.add(courseItem);

                            DataModel model = new DataModel();
                            model.put("timetable", timetable);
                            // The detail screen opens on index 0 of the single-course list.
                            model.put("item", 0);

                            Navigator.launchActivityWithModel((Activity) getContext(), TimetableDetailActivity.class, model);
                        }
                    });

                    iconSetTime.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Navigator.launchActivity((Activity) getContext(), SetTimeActivity.class);
                        }
                    });
                    courseContainer.addView(view);
                }
            }
        }

    }


    /**
     * When the repository returns null, nothing is rendered and the card keeps whatever it showed
     * before.
     */
    public void loadCourses() {
        List<TimetableModel> timetableModels = TimetableRepository.getTimetableModels(getContext());
        if (timetableModels != null) {
            // Index 0 is Monday through index 6 Sunday; week[1] indexes this array, so it must
            // fall in 0..6.
            String[] weekDays = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
            // week[0] is used as the week to filter and display, and week[1] as tomorrow's day
            // index.
            int[] week = AppHelper.getCurrentWeekAndNext(TimetableRepository.getCurrentWeek(getContext()));
            List<CourseItem> items = CourseUtil.toCourseItems(timetableModels);
            if (items.size() != 0) {
                //获取明日课程
                List<CourseItem> courseItems = CourseUtil.filterByWeekAndDay(items, week[0], week[1]);
                // A null result from arrangeCourses is replaced with an empty list, which renders
                // as "明日无课".
                courseItems = CourseUtil.arrangeCourses(courseItems);
                if (courseItems == null) {
                    courseItems = new ArrayList<>();
                }
                renderCourses(courseItems, week[0], weekDays[week[1]]);
                return;
            }
            // No convertible courses also renders as "明日无课", with the subtitle still showing
            // tomorrow's week and day.
            renderCourses(null, week[0], weekDays[week[1]]);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigChangeEvent(ConfigChangeEvent event) {
        // Only a ConfigChangeEvent whose text is "personal" triggers a reload.
        if (event != null && "personal".equals(event.getText())) {
            // Any other ConfigChangeEvent text leaves the card as it is.
            loadCourses();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateScheduleEvent(UpdateScheduleEvent scheduleReloadEvent) {
        // Reloads on every schedule update, regardless of the event's contents.
        loadCourses();
    }


}
