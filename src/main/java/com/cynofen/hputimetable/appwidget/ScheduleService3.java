/*
 * Supplies the rows of a collection widget: onGetViewFactory hands out a CourseFactory, whose
 * onDataSetChanged reloads the course list and whose getCount and getViewAt read it. That list is
 * the only shared state; it is replaced on each reload and cleared on destroy, so getViewAt is
 * valid only for positions below the last getCount.
 */
package com.cynofen.hputimetable.appwidget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.HomePageDataModel;
import com.cynofen.hputimetable.api.model.QinglvTimetableInfoModel;

import app.course.CourseItem;
import app.course.CourseUtil;
import app.main.AppHelper;
import app.timetable.cache.TimetableCache;
import app.timetable.cache.TimetableRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of ScheduleAppWidget3: the bound partner's courses of today, read from the cached home
 * page data, in the week the title shows.
 */
public class ScheduleService3 extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new CourseFactory(getApplicationContext());
    }

    public static class CourseFactory implements RemoteViewsFactory {
        public Context context;
        public List<CourseItem> items = new ArrayList<>();

        public CourseFactory(Context context) {
            this.context = context;
        }

        @Override
        public void onCreate() {
        }

        @Override
        public void onDataSetChanged() {
            // Reset first, so any early return below leaves the widget empty instead of showing
            // stale courses.
            items = new ArrayList<>();
            HomePageDataModel pageData = TimetableCache.getHomePageData(context);
            if (pageData == null || pageData.qinglvTimetableInfo == null) return;
            QinglvTimetableInfoModel info = pageData.qinglvTimetableInfo;
            // Both checks must pass before toCourseItems, which would otherwise receive a null
            // list.
            if (!info.connRemote || info.remoteTimetables == null) return;
            int week = TimetableRepository.getCurrentWeek(context);
            items = CourseUtil.arrangeCourses(CourseUtil.filterByWeekAndDay(
                    CourseUtil.toCourseItems(info.remoteTimetables), week, AppHelper.getTodayIndex()));
        }

        @Override
        public void onDestroy() {
            items.clear();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            CourseItem item = items.get(position);
            RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.item_appwidget_course);
            row.setTextViewText(R.id.tv_widget_course_name, item.getName());
            // The end section is start + step - 1; start 1 with step 2 gives "第1-2节".
            row.setTextViewText(R.id.tv_widget_course_time, "第" + item.getStart() + "-" + (item.getStart() + item.getStep() - 1) + "节");
            // A null room is shown as empty text.
            row.setTextViewText(R.id.tv_widget_course_room, item.getRoom() == null ? "" : item.getRoom());
            // Filled into the widget's click template.
            row.setOnClickFillInIntent(R.id.tv_widget_course_name, new Intent());
            return row;
        }

        @Override
        public RemoteViews getLoadingView() {
            // Returning null lets the widget host use its default loading view.
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // Ids are simply positions, and hasStableIds is false, since rows carry no lasting
            // key.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }
    }
}
