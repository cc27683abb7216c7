/*
 * Tests the schedule tab end to end: the course grid, adding, editing and deleting courses,
 * several schedules, settings, class times, image sharing and the home-screen widget. openGrid
 * prepares the server (user and courses) before launch, so the grid loads that state on first
 * open. It then logs in and opens the tab; every test starts there. Helpers read the grid through
 * TimetableView's day panels. Others drive the add screen's time dialog by finding its
 * NumberPickers in tree order. Assertions compare what the grid draws with what server.timetables
 * stores for the current schedule.
 */
package com.cynofen.hputimetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.cynofen.hputimetable.activity.schedule.AddTimetableActivity;
import com.cynofen.timetable.TimetableView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import host.Phone;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.Store;
import server.Timetables;

/** The schedule tab: the grid, courses, schedules, settings, class times, export and widgets. */
public class TimetableTest extends AppTest {
  /**
   * The server account for the running test. openGrid creates it only when unset, so a test can
   * create it first to seed server config before launch.
   */
  private Store.User user;

  /** Logs in as a user the stand-in knows and opens the schedule tab. */
  private void openGrid(Timetables.Course... courses) {
    if (user == null) user = server.store.addUser("reader", "secret");
    // Courses go into the user's current schedule on the server before the app starts.
    for (Timetables.Course c : courses) server.timetables.addCourse(server.timetables.current(user), c);
    phone = new Phone().launch("");
    phone.tap("同意");
    phone.type("#id_account", "reader");
    phone.type("#password_input", "secret");
    phone.tap("#login_button");
    // Gives login and the first data load time to finish before the tab is tapped.
    phone.wait(1000);
    phone.tap("课表");
  }

  /** Taps a view that may lie below the screen's fold (a person scrolls to it first). */
  private void click(int id) {
    // performClick skips hit-testing, so a view outside the visible area still receives the click.
    phone.top().findViewById(id).performClick();
    phone.wait(300);
  }

  /**
   * Every course built here is in room A101. start is the first section and step the number of
   * sections: start 1 with step 2 covers sections 1 and 2, shown as "第1-2节" in the detail popup.
   */
  private static Timetables.Course course(String name, String weeks, int day, int start, int step) {
    Timetables.Course c = new Timetables.Course();
    c.name = name;
    c.room = "A101";
    c.weeks = weeks;
    c.day = day;
    c.start = start;
    c.step = step;
    return c;
  }

  private List<Timetables.Course> stored() {
    return server.timetables.courses(server.timetables.current(user));
  }

  private TimetableView grid() {
    return phone.top().findViewById(R.id.id_timetableView);
  }

  /** Texts of the course cells drawn in a day's column (1 = Monday). */
  private List<String> cells(int day) {
    List<String> out = new ArrayList<>();
    ViewGroup panel = grid().dayPanels[day];
    for (int i = 0; i < panel.getChildCount(); i++) {
      out.add(((TextView) panel.getChildAt(i).findViewById(R.id.id_course_item_course)).getText().toString());
    }
    return out;
  }

  /** Picks weekday and sections in the add screen's time dialog. */
  private void pickTime(int day, int start, int end) {
    phone.tap("#tv_time");
    Dialog d = ShadowDialog.getLatestDialog();
    List<NumberPicker> pickers = new ArrayList<>();
    collect(d.getWindow().getDecorView(), pickers);
    pickers.get(0).setValue(day);
    pickers.get(1).setValue(start);
    pickers.get(2).setValue(end);
    ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    phone.settle();
  }

  /**
   * Depth-first search that returns the first TextView whose whole text equals the given string,
   * or null.
   */
  private static View byText(View v, String text) {
    if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      View found = byText(((ViewGroup) v).getChildAt(i), text);
      if (found != null) return found;
    }
    return null;
  }

  /**
   * Stops at a NumberPicker, so pickers nested inside another picker are not collected.
   */
  private static void collect(View v, List<NumberPicker> out) {
    if (v instanceof NumberPicker) out.add((NumberPicker) v);
    else if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
  }

  private void addCourse(String name, String room, int day, int start, int end) {
    phone.tap("#add_schedule");
    phone.type("#atimetable_et_name", name);
    phone.type("#atimetable_et_teacher", "王老师");
    phone.type("#et_room", room);
    pickTime(day, start, end);
    phone.tap("#user_tb2_save");
    phone.wait(300);
  }

  @Test
  public void twoCoursesAddedOnTheAddScreenAppearInTheirCells() {
    openGrid();
    addCourse("高等数学", "A101", 1, 1, 2);
    addCourse("大学英语", "B202", 3, 3, 4);
    assertEquals(MainActivity.class, phone.top().getClass());
    assertEquals(2, stored().size());
    // The add screen did not set weeks, and the stored course still carries 16 weeks.
    assertEquals(16, stored().get(0).weekList.size());
    assertEquals(List.of("高等数学@A101"), cells(1));
    assertEquals(List.of("大学英语@B202"), cells(3));
    View cell = grid().dayPanels[3].getChildAt(0);
    // The course spans sections 3 to 4, so its cell is two item heights tall plus the top margin.
    assertEquals(2 * grid().itemHeight + grid().marTop, cell.getLayoutParams().height);
    assertTrue(phone.screen().contains("第1周"));
  }

  @Test
  public void aCourseOutsideThePickedWeekIsGreyOrHiddenAsTheSettingSays() {
    openGrid(course("高等数学", "1-2", 1, 1, 2));
    phone.tap("#id_curweektext");
    phone.tap("第5周");
    // The course runs in weeks 1-2. Shown in week 5, it is drawn with the not-this-week prefix
    // instead of being hidden.
    assertEquals(List.of("[非本周]高等数学@A101"), cells(1));
    assertTrue(phone.screen().contains("第5周(非本周)"));
    phone.tap("#settings_img");
    click(R.id.hide_other_curriculum);
    // The setting is saved on the server in the global config, keyed by user id, as the string
    // "1".
    assertEquals("1", server.timetables.globalConfig.get(user.id).get("hide_notcur"));
    phone.back();
    // Week 5 is picked again after returning, so the grid redraws with the new setting and the
    // cell disappears.
    phone.tap("第5周");
    assertEquals(List.of(), cells(1));
  }

  @Test
  public void theDetailPopupEditsOneCourseAndDeletesAnother() {
    openGrid(course("高等数学", "1-16", 1, 1, 2), course("大学英语", "1-16", 2, 3, 2));
    phone.tap("高等数学@A101");
    assertTrue(phone.screen().contains("第1-2节"));
    phone.tap("#tv_edit");
    assertEquals(AddTimetableActivity.class, phone.top().getClass());
    phone.type("#atimetable_et_name", "线性代数");
    phone.tap("#user_tb2_save");
    phone.wait(300);
    assertEquals("线性代数", stored().get(0).name);
    assertEquals(List.of("线性代数@A101"), cells(1));

    // The course helper gives every course room A101, so the second course's cell reads this way.
    phone.tap("大学英语@A101");
    phone.tap("#tv_delete");
    phone.tap("确认删除");
    assertEquals(1, stored().size());
    assertEquals(List.of(), cells(2));
  }

  @Test
  public void aSecondScheduleBecomesCurrentAndTheDefaultOneIsProtected() {
    openGrid();
    phone.tap("#settings_img");
    phone.tap("多课表管理");
    phone.tap("#multi_add");
    phone.type("#et_input", "实习课表");
    phone.tap("设置为当前课表");
    phone.tap("确定");
    // Ticking set-as-current while adding makes the new schedule current on the server straight
    // away.
    assertEquals("实习课表", server.timetables.current(user).name);
    phone.tap("默认课表");
    phone.tap("#layout_edit");
    // The default schedule refuses both renaming and deletion, each with its own toast.
    assertEquals("默认课表不允许修改名称!", ShadowToast.getTextOfLatestToast());
    phone.tap("#layout_delete");
    assertEquals("默认课表，不允许删除", ShadowToast.getTextOfLatestToast());
    phone.back();
    phone.tap("实习课表");
    phone.tap("#layout_edit");
    phone.type("#et_input", "暑期课表");
    phone.tap("确定");
    // Renaming the current schedule changes the name the server reports for it.
    assertEquals("暑期课表", server.timetables.current(user).name);
    phone.back();
    phone.back();
    assertTrue(phone.screen().contains("暑期课表"));
  }

  @Test
  public void hidingWeekendsDropsTheirColumns() {
    openGrid();
    assertEquals(View.VISIBLE, grid().dayPanels[7].getVisibility());
    phone.tap("#settings_img");
    click(R.id.hide_weekend_switch);
    phone.back();
    // Columns 6 and 7 (Saturday and Sunday, counting Monday as 1) are gone, not just emptied.
    assertEquals(View.GONE, grid().dayPanels[6].getVisibility());
    assertEquals(View.GONE, grid().dayPanels[7].getVisibility());
  }

  @Test
  public void aSettingChangedBeforeTheFirstRefreshAfterARestartIsKept() {
    openGrid();
    app.timetable.cache.TimetableCache.timetableInfo = null; // a restarted app has no copy in memory yet
    phone.tap("#settings_img");
    click(R.id.hide_weekend_switch);
    // Reads through TimetableRepository with the activity, not the in-memory field, to see whether
    // the switch reached stored config.
    assertTrue(app.timetable.cache.TimetableRepository.getAppConfig(phone.top()).isHideweekends());
  }

  @Test
  public void aTermStartThreeWeeksBackMakesThisWeekTheFourth() {
    openGrid(course("高等数学", "1-16", 1, 1, 2));
    phone.tap("#settings_img");
    phone.tap("#setStartTime");
    Calendar c = Calendar.getInstance();
    // A start 21 days before today puts today three weeks past week 1, and the test expects week
    // 4.
    c.add(Calendar.DATE, -21);
    DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // Calendar.MONTH and DatePickerDialog.updateDate both count months from 0, so the value passes
    // straight through.
    d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    d.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
    phone.settle();
    assertTrue(phone.screen().contains("第4周"));
    // The chosen start date is stored on the server as part of the schedule's spaceConfigModel.
    assertTrue(String.valueOf(server.timetables.info(user).get("spaceConfigModel")).contains("startTime="));
    phone.back();
    assertEquals(4, grid().getCurWeek());
  }

  @Test
  public void classTimesSavedOnTheTimesScreenLabelTheGridsSections() {
    user = server.store.addUser("reader", "secret");
    // Limits the schedule to two sections, so the times screen shows rows for sections 1 and 2
    // only.
    server.timetables.current(user).config.put("maxCount", 2);
    openGrid();
    phone.tap("#settings_img");
    click(R.id.set_time_layout);
    // Start and end for section 1, then for section 2; i walks these four pairs in the loop's
    // order.
    String[][] times = {{"08", "00"}, {"08", "45"}, {"08", "55"}, {"09", "40"}};
    int i = 0;
    for (String label : new String[] {"第1节", "第2节"}) {
      for (int id : new int[] {R.id.tv_section_start, R.id.tv_section_end}) {
        // The row is found again from its label on every pass, then its start or end field opens
        // the time dialog.
        View row = (View) phone.find(label).getParent();
        row.findViewById(id).performClick();
        phone.settle();
        Dialog d = ShadowDialog.getLatestDialog();
        android.widget.TimePicker picker = d.findViewById(R.id.timePicker);
        picker.setHour(Integer.parseInt(times[i][0]));
        picker.setMinute(Integer.parseInt(times[i][1]));
        d.findViewById(R.id.btn_save).performClick();
        phone.settle();
        i++;
      }
    }
    phone.tap("#set_time_save");
    // Saved as a JSON array holding one "start-end" string per section.
    assertEquals("[\"08:00-08:45\",\"08:55-09:40\"]", server.timetables.current(user).config.get("scheduleTime"));
    phone.back();
    assertTrue(phone.screen().contains("08:55"));
  }

  @Test
  public void theSharedGridIsSavedAsAnImageAndOffersTheShareSheet() {
    openGrid(course("高等数学", "1-16", 1, 1, 2));
    phone.tap("#share_img");
    // The shared grid is written as a PNG in the app's files folder; a non-empty file shows the
    // image was drawn.
    java.io.File image = new java.io.File(phone.top().getFilesDir(), "share_timetable.png");
    assertTrue(image.length() > 0);
    assertTrue(phone.screen().contains("朋友圈"));
    phone.tap("更多");
    // Tapping more starts a chooser intent, whose action then shows in phone.screen().
    assertTrue(phone.screen().contains("android.intent.action.CHOOSER"));
  }

  @Test
  public void theTodayWidgetListsACourseAddedForToday() {
    openGrid();
    android.appwidget.AppWidgetManager manager = android.appwidget.AppWidgetManager.getInstance(phone.top());
    // Robolectric creates a widget instance, and getViewFor gives its rendered view.
    int id = shadowOf(manager).createWidget(com.cynofen.hputimetable.appwidget.ScheduleAppWidget.class, R.layout.layout_appwidget_schedule);
    TextView courses = shadowOf(manager).getViewFor(id).findViewById(R.id.tv_widget_courses);
    assertEquals("今日无课", courses.getText().toString());
    // Adds 1 to turn getTodayIndex into the 1-based weekday used by the add dialog and Course.day.
    addCourse("高等数学", "A101", app.main.AppHelper.getTodayIndex() + 1, 3, 4);
    // Looked up again after the add, because the widget's views are rebuilt when it updates.
    courses = shadowOf(manager).getViewFor(id).findViewById(R.id.tv_widget_courses);
    assertEquals("第3-4节  高等数学 @A101", courses.getText().toString());
  }

  @Test
  public void todaysCourseOnTheHomeCardOpensItsDetail() {
    openGrid(course("高等数学", "1-25", app.main.AppHelper.getTodayIndex() + 1, 1, 2));
    phone.tap("首页");
    // the card lies below the fold: a person scrolls to it, then taps the course
    View row = byText(phone.top().findViewById(R.id.todayCourseCard), "高等数学");
    while (!row.isClickable()) row = (View) row.getParent();
    row.performClick();
    phone.settle();
    String screen = phone.screen();
    assertTrue(screen, screen.contains("TimetableDetailActivity") && screen.contains("A101") && screen.contains("第1-25周"));
    phone.tap("#tv_edit");
    assertEquals(AddTimetableActivity.class, phone.top().getClass());
  }

  @Test
  public void theAddScreenRefusesAnEmptyNameAndStaysWhenTheStandInRefusesAnEdit() {
    openGrid(course("高等数学", "1-16", 1, 1, 2));
    phone.tap("#add_schedule");
    phone.tap("#user_tb2_save");
    // An empty name is refused before anything is sent; the server still holds its one course.
    assertEquals("课程名称不能为空", ShadowToast.getTextOfLatestToast());
    assertEquals(1, stored().size());
    phone.back();
    // Empties the server list while the grid still shows the course, so saving the edit finds
    // nothing.
    stored().clear();
    phone.tap("高等数学@A101");
    phone.tap("#tv_edit");
    phone.tap("#user_tb2_save");
    // The server's refusal is shown with a Fail: prefix. The add screen stays open and its save
    // button works again, so the user can retry.
    assertEquals("Fail: 课程不存在", ShadowToast.getTextOfLatestToast());
    assertEquals(AddTimetableActivity.class, phone.top().getClass());
    assertTrue(phone.top().findViewById(R.id.user_tb2_save).isEnabled());
  }

  @Test
  public void theCurrentScheduleCanBeNeitherDeletedNorReappliedAndOnlyItIsShared() {
    openGrid();
    // Two more schedules that are not current.
    server.timetables.addSpace(user, "实习课表", false);
    server.timetables.addSpace(user, "旧课表", false);
    phone.tap("#settings_img");
    phone.tap("多课表管理");
    phone.tap("默认课表");
    phone.tap("#layout_apply_space");
    // Applying the schedule that is already current is refused with a toast.
    assertEquals("已是当前课表！", ShadowToast.getTextOfLatestToast());
    phone.back();
    phone.tap("实习课表");
    phone.tap("#layout_share");
    // Only the current schedule may be shared.
    assertEquals("仅允许分享当前课表，请先切换课表！", ShadowToast.getTextOfLatestToast());
    phone.tap("#layout_apply_space");
    assertEquals("实习课表", server.timetables.current(user).name);
    phone.tap("旧课表");
    phone.tap("#layout_delete");
    phone.tap("确认删除");
    // Three schedules minus the deleted one leave 2 on the server, and the deleted one's row
    // leaves the list.
    assertEquals(2, server.timetables.spaces(user).size());
    assertFalse(phone.screen().contains("旧课表"));
  }
}
