/*
 * Timetable helpers, in four groups. First, rendering a week into an off-screen view and capturing
 * it as a bitmap. Second, parsing section times and week expressions. Third, date arithmetic built
 * on a Monday-start week. Fourth, dialogs for picking a time or the term start date. The
 * start-date dialog submits the choice through TimetableRepository, then saves it to the local
 * cache, then notifies listeners through EventBus and the widget updater. Weeks are treated as 1
 * to 25 in several places.
 */
package app.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import app.callback.BitmapCallback;
import app.callback.StringCallback;
import app.callback.StringIntCallback;
import app.course.CourseUtil;
import app.input.util.ScreenUtils;
import app.model.StartTimeChangedEvent;
import app.shell.util.GsonUtil;
import app.timetable.cache.DataCallback;
import app.timetable.cache.TimetableCache;
import app.timetable.cache.TimetableRepository;
import app.timetable.grid.WeekCellWidth;
import app.timetable.grid.WeekHeader;
import app.timetable.grid.ui.SectionRowView;
import app.timetable.view.ColumnViewBase;
import app.timetable.view.OnWeekChangedListener;
import app.timetable.view.ScrollViewBuilder;
import app.timetable.view.SectionViewBase;
import app.util.Toaster;

import com.google.gson.reflect.TypeToken;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.BaseResult;
import com.cynofen.hputimetable.api.model.SpaceConfigModel;
import com.cynofen.hputimetable.api.model.TimetableModel;
import com.cynofen.hputimetable.timetable_custom.CustomWeekView;
import com.cynofen.timetable.TimetableView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 课表工具类
 */
public class TimetableUtil {

    /**
     * Shared by all time-picker dialogs: it is reset when a dialog opens, updated as the user
     * turns the picker, and passed to the callback on save. Two dialogs open at once would
     * overwrite each other's value.
     */
    public static String pickedTime = "";

    /**
     * 导出课表为图片
     */
    public static void exportTimetableImage(final Activity activity, List<TimetableModel> tableModels, final int week, final BitmapCallback callback) {
        // A null course list is treated as empty here and again at the source call below, so
        // missing data gives an empty grid rather than an exception.
        final CustomWeekView customWeekView = new CustomWeekView(activity).setCourses(tableModels != null ? CourseUtil.toCourseItems(tableModels) : new ArrayList<>());
        customWeekView.setCurrentWeek(week);
        // 25 weeks matches the range used by parseWeeks and by the clamp in showStartDatePicker.
        customWeekView.setWeekCount(25);
        customWeekView.setAccentColor(Color.rgb(255, 145, 32));
        customWeekView.setLineColor(Color.rgb(221, 221, 221));
        customWeekView.setDefaultColor(Color.rgb(239, 239, 239));
        customWeekView.setLineWidth(ScreenUtils.dpToPx(activity, 4.0F));
        customWeekView.setDetailVisible(false);
        customWeekView.renderWeeks();

        // 创建课表视图
        final TimetableView timeTableView = new TimetableView(activity, null);
        timeTableView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        timeTableView.setCellWidthCalculator(new WeekCellWidth());
        timeTableView.maxSlideItem(12);

        List<String> startTimeList = new ArrayList<>();
        List<String> endTimeList = new ArrayList<>();
        SectionViewBase sectionRowView = new SectionRowView();
        sectionRowView.setBackground(0);
        sectionRowView.setValueTextSize(11);
        sectionRowView.setIndexTextSize(13);

        // The same course items are converted a second time for the grid view, which shows only
        // the given week.
        timeTableView.source(tableModels != null ? CourseUtil.toCourseItems(tableModels) : new ArrayList<>());
        timeTableView.curWeek(week);

        timeTableView.marTop(ScreenUtils.dpToPx(activity, 3.0F));
        timeTableView.marLeft(ScreenUtils.dpToPx(activity, 3.0F));
        timeTableView.itemHeight(ScreenUtils.dpToPx(activity, 55.0F));
        timeTableView.corner(ScreenUtils.dpToPx(activity, 6.0F));

        timeTableView.setOnWeekChangedListener(new OnWeekChangedListener() {
            @Override
            public void onWeekChanged(int curWeek) {
            }
        });
        timeTableView.setSectionBuilder(sectionRowView);
        timeTableView.setScrollViewBuilder(new ScrollViewBuilder() {
            @Override
            public View createScrollView(LayoutInflater layoutInflater) {
                return layoutInflater.inflate(R.layout.view_scrollview, null, false);
            }
        });

        final ColumnViewBase columnViewBase = new WeekHeader(activity);
        columnViewBase.setBackground(Color.WHITE);
        timeTableView.setHeaderBuilder(columnViewBase);

        timeTableView.showView();

        // 配置完成后再添加到视图
        View rootView = activity.getWindow().getDecorView().getRootView();

        // 将视图添加到活动中，但设置为不可见
        timeTableView.setVisibility(View.INVISIBLE);
        // The view is attached as INVISIBLE rather than GONE because invisible views are still
        // measured and laid out, which the capture needs. If the root is not a ViewGroup the view
        // is never attached.
        if (rootView instanceof ViewGroup) {
            ((ViewGroup) rootView).addView(timeTableView);
        }

        // 等视图完成布局后再截图
        timeTableView.post(new Runnable() {
            @Override
            public void run() {
                // 移除临时添加的视图
                View rootView = activity.getWindow().getDecorView().getRootView();
                if (rootView instanceof ViewGroup) {
                    ((ViewGroup) rootView).removeView(timeTableView);
                }

                // Posting defers this until after the layout pass that addView schedules, so the
                // view has a size by now. It is detached first and then captured, and the callback
                // receives whatever captureView returns.
                final Bitmap bitmap = StatusBarHelper.captureView(timeTableView);

                if (callback != null) {
                    callback.onBitmap(bitmap);
                }
            }
        });
    }

    /**
     * 解析时间字符串（从 schedule_time 格式）
     */
    public static void parseScheduleTimes(Context mContext, List<String> startTimeList, List<String> endTimeList) {
        // schedule_time holds a JSON array of "start-end" strings. Results are appended to the
        // caller's lists, which are not cleared first.
        String timeValue = TimetableRepository.getSpaceConfig(mContext).getScheduleTime();
        try {
            if (!TextUtils.isEmpty(timeValue)) {
                List<String> times = GsonUtil.getGson().fromJson(timeValue, new TypeToken<List<String>>() {
                }.getType());
                if (times != null && !times.isEmpty()) {
                    for (String sectionTime : times) {
                        // Each entry is split on '-', so "08:00-08:45" gives start "08:00" and end
                        // "08:45". Bad JSON or an entry without '-' throws, and the catch below
                        // logs it and stops parsing.
                        startTimeList.add(sectionTime.split("-")[0]);
                        endTimeList.add(sectionTime.split("-")[1]);
                    }
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 解析时间字符串（从自定义 JSON 字符串）
     */
    public static void parseTimeRanges(Context mContext, List<String> startTimeList, List<String> endTimeList, String scheduleTimeValue) {
        // Same parsing as parseScheduleTimes but on the given string and with no catch, so
        // malformed JSON or an entry lacking '-' reaches the caller.
        if (!TextUtils.isEmpty(scheduleTimeValue)) {
            List<String> times = GsonUtil.getGson().fromJson(scheduleTimeValue, new TypeToken<List<String>>() {
            }.getType());
            if (times != null && !times.isEmpty()) {
                for (String sectionTime : times) {
                    startTimeList.add(sectionTime.split("-")[0]);
                    endTimeList.add(sectionTime.split("-")[1]);
                }
            }
        }
    }

    /**
     * 获得第1周的日期
     *
     * @param week 第几周
     * @return 第一周的日期
     */
    public static String getWeekStartString(int week) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Steps back (week - 1) whole weeks from this week's Monday to reach the Monday of week 1;
        // if today is in week 3, it subtracts 14 days. The final multiplication by 1000L is done
        // in long arithmetic.
        long time = getWeekStart(new Date()).getTime() - (week - 1) * 7 * 24 * 3600 * 1000L;
        Date weekDate = new Date(time);
        return format.format(weekDate) + " 00:00:00";
    }

    /**
     * 获取某一天是第几周的周几
     */
    public static Date getDateOfWeek(int currentWeek, int selectWeek, int todayDayOfWeek, int selectDayOfWeek) {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        // Example: current week 3, selected week 4, today Wednesday (3) and selected Monday (1)
        // give 7 + 1 - 3 = 5 days from now. The time of day is kept from now.
        int countDay = (selectWeek - currentWeek) * 7 + selectDayOfWeek - todayDayOfWeek;
        calendar.add(Calendar.DATE, countDay);
        return calendar.getTime();
    }

    /**
     * 获得当前日期是一周的第几天
     * 周一-周日  1-7
     *
     * @return 当前日期是一周的第几天
     */
    public static int getTodayWeekIndex() {
        Calendar cal = Calendar.getInstance();
        // Calendar numbers Sunday as 1 and Monday as 2, so subtracting 1 gives Monday 1 through
        // Saturday 6 and Sunday 0; the 0 is mapped to 7.
        int week = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return week == 0 ? 7 : week;
    }

    /**
     * 获取周开始的时间(周一时间)星期一为一周开始的第一天
     *
     * @param date 计算日期时间
     */
    public static Date getWeekStart(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Sunday is moved back to Saturday first because its DAY_OF_WEEK is 1. Without this, the
        // adjustment below would add a day and land on the following Monday.
        if (Calendar.SUNDAY == cal.get(Calendar.DAY_OF_WEEK)) {
            cal.add(Calendar.DATE, -1);
        }
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
        // firstDayOfWeek is MONDAY (2), so the offset is 2 minus the day: Wednesday (4) moves back
        // 2 days and Saturday (7) back 5. The time of day is unchanged.
        cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - day_of_week);
        return cal.getTime();
    }

    /**
     * 解析周信息
     */
    public static List<Integer> parseWeeks(String weeksStr) {
        List<Integer> weeks = new ArrayList<>();
        if (weeksStr == null || weeksStr.length() == 0) {
            return weeks;
        }
        // A value starting with "全周" means every week from 1 to 25.
        if (weeksStr.startsWith("全周")) {
            for (int i = 1; i <= 25; ++i) {
                weeks.add(i);
            }
            return weeks;
        }
        try {
            // Comma-separated parts are parsed in order and their weeks concatenated, so
            // overlapping parts produce repeated weeks. If a part fails, parsing stops and the
            // weeks from earlier parts are kept.
            if (weeksStr.indexOf(",") != -1) {
                String[] weekStrs = weeksStr.split(",");
                for (int j = 0; j < weekStrs.length; ++j) {
                    weeks.addAll(parseWeekNumbers(weekStrs[j], null));
                }
            } else {
                weeks.addAll(parseWeekNumbers(weeksStr, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weeks;
    }

    /**
     * 解析周数信息
     */
    public static List<Integer> parseWeekNumbers(String weekDes, String weekModel) {
        int start = 0;
        int end = 0;
        int type = 3;
        // Drops every character except digits, '-' and ',', so "1-16单" becomes "1-16". Text with
        // no digits leaves an empty string, and parseInt then throws NumberFormatException.
        String weekNums = weekDes.replaceAll("[^\\d\\-\\,]", "");
        List<Integer> weeks = new ArrayList<>();
        if (weekNums.indexOf("-") != -1) {
            // Only the first '-' separates start from end. When start exceeds end, the loop below
            // adds nothing.
            start = Integer.parseInt(weekNums.substring(0, weekNums.indexOf("-")));
            end = Integer.parseInt(weekNums.substring(weekNums.indexOf("-") + 1));
        } else {
            start = Integer.parseInt(weekNums);
            end = start;
        }
        // Type 1 keeps odd weeks, 2 keeps even weeks and 3 keeps all. The marker '单' selects 1 and
        // '双' selects 2.
        if (weekDes.indexOf("单") != -1) {
            type = 1;
        } else if (weekDes.indexOf("双") != -1) {
            type = 2;
        }
        // A non-null weekModel overrides the text markers: "0" means every week, "1" means odd,
        // and any other value means even.
        if (weekModel != null) {
            if (weekModel.equals("0")) {
                type = 3;
            } else if (weekModel.equals("1")) {
                type = 1;
            } else {
                type = 2;
            }
        }
        // For example, "1-6" with type 2 yields 2, 4 and 6. Weeks that do not match fall to the
        // last branch and are skipped unless the type is 3.
        for (int week = start; week <= end; ++week) {
            if (type == 1 && week % 2 == 1) {
                weeks.add(week);
            } else if (type == 2 && week % 2 == 0) {
                weeks.add(week);
            } else {
                if (type != 3) {
                    continue;
                }
                weeks.add(week);
            }
        }
        return weeks;
    }

    /**
     * 显示TimePicker
     */
    public static void showTimePicker(Context mContext, String title, String time, final StringCallback callback) {
        pickedTime = "";
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_DARK);

        View root = LayoutInflater.from(mContext).inflate(R.layout.view_select_time, null, false);
        TextView tv_title = root.findViewById(R.id.tv_title);
        TimePicker timePickedView = root.findViewById(R.id.timePicker);
        // time is expected as hours and minutes separated by ':'. A null, non-numeric or
        // colon-less value is caught, and the picker keeps the time it already shows.
        try {
            String[] times = time.split(":");

            int hour = Integer.parseInt(times[0]);
            int min = Integer.parseInt(times[1]);
            timePickedView.setCurrentHour(hour);
            timePickedView.setCurrentMinute(min);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int hour = timePickedView.getCurrentHour();
        int min = timePickedView.getCurrentMinute();
        // Seeding pickedTime from the picker means saving without touching it returns the shown
        // time. Hours and minutes are zero-padded, so 8 and 5 give "08:05".
        pickedTime = (hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min);
        tv_title.setText(title);
        timePickedView.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                pickedTime = (hourOfDay < 10 ? "0" + hourOfDay : hourOfDay) + ":" + (minute < 10 ? "0" + minute : minute);
            }
        });
        Button btnCancel = root.findViewById(R.id.btn_cancel);
        Button btnSave = root.findViewById(R.id.btn_save);
        builder.setView(root);
        final AlertDialog dialog = builder.create();
        // Touches outside the dialog do not close it. Cancel closes it without calling the
        // callback.
        dialog.setCanceledOnTouchOutside(false);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onResult(pickedTime);
                }
            }
        });
        dialog.show();
    }


    /**
     * 显示开学时间设置弹框
     */
    public static void showStartDatePicker(Context mContext, final StringIntCallback callback) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d 00:00:00");
        final SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // startTime stays null when there is no space config, and then the picker opens on today.
        String startTime = null;
        if (TimetableRepository.getSpaceConfig(mContext) != null) {
            startTime = TimetableRepository.getSpaceConfig(mContext).getStartTime();
        }

        int year = 2019;
        int month = 5;
        int day = 18;

        // Calendar months are zero-based, which is what DatePickerDialog expects. If parsing
        // fails, the fallback values above remain.
        if (startTime == null) {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            try {
                Date date = format.parse(startTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        final DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The picker reports a zero-based month, so 1 is added before building the date
                // text and the "year/month/day" label.
                final int selectedMonth = month + 1;
                try {
                    // The chosen date is rebuilt as text in the pattern used to read the stored
                    // start time, then reformatted with fullFormat, which pads the month and day
                    // to two digits.
                    Date date = format.parse(year + "-" + selectedMonth + "-" + day + " 00:00:00");
                    final String timeStr = fullFormat.format(date);
                    // The local cache is updated only after the submit reports success. On failure
                    // nothing is saved, no callback fires and no event is posted.
                    TimetableRepository.submitSetting(mContext, "startTime", timeStr, new DataCallback<BaseResult>() {
                        @Override
                        public void onResult(boolean success, boolean isCache, BaseResult cacheData) {
                            if (success) {
                                SpaceConfigModel spaceConfig = TimetableRepository.getSpaceConfig(mContext);
                                spaceConfig.setStartTime(timeStr);
                                TimetableCache.saveSpaceConfig(mContext, spaceConfig);
                                // The computed week is clamped to 1 to 25 before it is reported: 0
                                // becomes 1 and 30 becomes 25.
                                int curWeek = CourseUtil.calculateWeek(timeStr);
                                if (curWeek < 1) {
                                    curWeek = 1;
                                }
                                if (curWeek > 25) {
                                    curWeek = 25;
                                }
                                if (callback != null) {
                                    callback.onSelected(year + "/" + selectedMonth + "/" + day, curWeek);
                                }
                                // Which message appears depends on isTermStarted, not on the
                                // clamped week.
                                if (TimetableRepository.isTermStarted(mContext)) {
                                    Toaster.showToast(mContext, "设置成功，当前周:" + curWeek);
                                } else {
                                    Toaster.showToast(mContext, "设置成功，还未开学，默认展示第1周课程");
                                }
                                // 发送开学时间更新事件
                                EventBus.getDefault().post(new StartTimeChangedEvent());
                                // The event and the widget update follow the cache write, so
                                // anything that reads the space config in response sees the new
                                // start time.
                                WidgetUpdater.sendWidgetUpdate(mContext);
                            }
                        }
                    });
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, year, month, day);
        // With no cancel listener, dismissing the dialog leaves all settings unchanged.
        dialog.setOnCancelListener(null);
        dialog.show();
    }
}
