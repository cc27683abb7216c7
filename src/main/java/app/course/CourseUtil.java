/*
 * Turns dates into week numbers and weekday dates, and prepares course lists for a day column:
 * toCourseItems gives colour indices, filterByWeekAndDay picks one day of one week, and
 * arrangeCourses orders them. All date math goes through mondayOf, so every count is anchored at
 * local midnight on a Monday in the default time zone.
 */
package app.course;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Week and course helpers for the grid and the course cards. Weeks are counted from 1; a week
 * runs Monday to Sunday.
 */
public class CourseUtil {

    /**
     * Week number of today for a term starting at startTime ("yyyy-MM-dd HH:mm:ss"). The week that
     * holds the start day is week 1, so a start in the future gives 0 or less. An unparsable value
     * gives 1.
     */
    public static int calculateWeek(String startTime) {
        Date start;
        try {
            // parse(null) throws NullPointerException, which is caught with parse errors, so a
            // missing start also counts as week 1.
            start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startTime);
        } catch (ParseException | NullPointerException e) {
            return 1;
        }
        long startMonday = mondayOf(start).getTimeInMillis();
        long thisMonday = mondayOf(new Date()).getTimeInMillis();
        // Rounded to whole days so a daylight-saving hour does not shift the count.
        long days = Math.round((thisMonday - startMonday) / (24 * 3600 * 1000.0));
        // Monday to Monday is whole weeks, and floorDiv rounds weeks before the start downwards:
        // 14 days gives 2 and week 3, 0 gives week 1, and -7 gives -1 and week 0.
        return (int) Math.floorDiv(days, 7L) + 1;
    }

    /**
     * Dates of the week targetWeek when today lies in week curWeek. Item 0 is the month of that
     * week's Monday, items 1 to 7 the day of month of Monday to Sunday, all as plain numbers.
     */
    public static List<String> getWeekDates(int curWeek, int targetWeek) {
        Calendar cal = mondayOf(new Date());
        // Moves whole weeks from this Monday; e.g. curWeek 3 and targetWeek 5 move 14 days ahead.
        cal.add(Calendar.DATE, (targetWeek - curWeek) * 7);
        List<String> dates = new ArrayList<>();
        // Calendar months start at 0, hence +1; day numbers wrap at a month end, e.g. 29, 30, 31,
        // 1, 2, 3, 4, while item 0 stays the Monday's month.
        dates.add(String.valueOf(cal.get(Calendar.MONTH) + 1));
        for (int i = 0; i < 7; i++) {
            dates.add(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
            cal.add(Calendar.DATE, 1);
        }
        return dates;
    }

    public static boolean isCurrentWeek(CourseItem item, int week) {
        // A null item or null week list counts as not held that week.
        return item != null && item.getWeekList() != null && item.getWeekList().contains(week);
    }

    /**
     * Converts every provider to a CourseItem. Courses with the same name share a colour index;
     * new names take the next index in order of appearance.
     */
    public static List<CourseItem> toCourseItems(List<? extends ScheduleProvider> providers) {
        List<CourseItem> items = new ArrayList<>();
        if (providers == null) {
            return items;
        }
        Map<String, Integer> colors = new HashMap<>();
        for (ScheduleProvider provider : providers) {
            if (provider == null) continue;
            CourseItem item = provider.getSchedule();
            if (item == null) continue;
            // A null name shares its colour with an empty name.
            String key = item.getName() == null ? "" : item.getName();
            if (!colors.containsKey(key)) {
                // The map's size before the insert is the next free index, so Math, English, Math,
                // Art get 0, 1, 0, 2.
                colors.put(key, colors.size());
            }
            item.setColorIndex(colors.get(key));
            items.add(item);
        }
        return items;
    }

    /**
     * Courses held on dayIndex (0 = Monday .. 6 = Sunday) in the given week.
     */
    public static List<CourseItem> filterByWeekAndDay(List<CourseItem> items, int week, int dayIndex) {
        List<CourseItem> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (CourseItem item : items) {
            // day is counted from 1 and dayIndex from 0, so dayIndex 0 matches day 1.
            if (item != null && item.getDay() == dayIndex + 1 && isCurrentWeek(item, week)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Returns the courses ordered by first section, then by length. A null list gives null.
     */
    public static List<CourseItem> arrangeCourses(List<CourseItem> items) {
        if (items == null) {
            return null;
        }
        // Sorts a copy, so the caller's list keeps its order.
        List<CourseItem> result = new ArrayList<>(items);
        Collections.sort(result, new Comparator<CourseItem>() {
            @Override
            public int compare(CourseItem a, CourseItem b) {
                if (a.getStart() != b.getStart()) {
                    return a.getStart() - b.getStart();
                }
                // Equal starts put the shorter course first, e.g. start 3 with step 1 before start
                // 3 with step 2.
                return a.getStep() - b.getStep();
            }
        });
        return result;
    }

    /**
     * The number formed by the digits in text, so "第12周" gives 12. Text without digits, or with
     * more digits than an int holds, gives 0.
     */
    public static int parseNumber(String text) {
        if (text == null) {
            return 0;
        }
        // Digits from separate groups are joined, so "1-2节" gives 12.
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.length() == 0) {
            return 0;
        }
        try {
            // Only digits remain here, so parsing can fail only on overflow, e.g. "9999999999".
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Midnight of the Monday of the week holding date.
     */
    private static Calendar mondayOf(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The time is cleared to midnight before stepping back.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // DAY_OF_WEEK runs Sunday=1 to Saturday=7; Monday is 0 days back, Sunday 6.
        int back = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // For example Wednesday (4) gives (4 + 5) % 7 = 2 days back; add also carries across month
        // and year ends.
        cal.add(Calendar.DATE, -back);
        return cal;
    }
}
