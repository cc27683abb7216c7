/*
 * Covers the to-do list and the online study hall. To-dos are placed on the server first, and the
 * screens must then show, tick, delete and add them in line with it. Several tests change server
 * state behind the screen to check how the list recovers. Study tests open room 101 and take seats
 * through the row views of its table list. They then start a session and check the server's
 * Study.Session, the notification and the end alarm. They also fire that alarm by hand after
 * moving the session's start time back.
 */
package com.cynofen.hputimetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.main.StudyAlarm;
import com.cynofen.hputimetable.activity.StartStudyActivity;
import com.cynofen.hputimetable.activity.StudyActivity;
import com.cynofen.hputimetable.activity.StudyDoingActivity;
import com.cynofen.hputimetable.activity.StudyRoomActivity;
import com.cynofen.hputimetable.activity.TodoListActivity;
import com.cynofen.hputimetable.activity.VipActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import android.graphics.Rect;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.Store;
import server.Study;
import server.Todos;

/** To-dos (list, tick, delete, add, the VIP limit) and the online study hall (rooms, seats, sessions). */
public class TodoStudyTest extends AppTest {


  /**
   * Ids run from 1000 in insertion order (1000, 1001, and so on), based on the current list size,
   * so emptying the list would reuse them.
   */
  private Todos.Todo todo(Store.User u, String title, boolean finish) {
    Todos.Todo t = new Todos.Todo();
    t.todoId = 1000 + server.todos.todos(u).size();
    t.title = title;
    t.finish = finish;
    server.todos.todos(u).add(t);
    return t;
  }

  /** Taps the view with this id inside the list row that shows {@code text}. */
  private void tapInRow(String text, int id) {
    // Climbs from the text to the direct child of the RecyclerView, that is the row, so the click
    // reaches the button in that row and never the same id in another row.
    View v = phone.find(text);
    while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
    v.findViewById(id).performClick();
    phone.settle();
  }

  private void addTodo(String title, String content) {
    tap("添加");
    // The fields are found by their shown text rather than by id.
    phone.type("标题", title);
    phone.type("内容（选填）", content);
    tap("保存");
  }

  @Test
  public void theTodoListIsGroupedAndShowsTheVipBanner() {
    Store.User ann = logIn("ann");
    todo(ann, "交作业", true);
    todo(ann, "买书", false);
    tap("待办");
    assertEquals(TodoListActivity.class, phone.top().getClass());
    String screen = phone.screen();
    // Checks grouping by position in the screen text: unfinished header, unfinished item, finished
    // header, finished item.
    assertTrue(screen, screen.indexOf("未完成事项") < screen.indexOf("买书"));
    assertTrue(screen.indexOf("买书") < screen.indexOf("已完成事项"));
    assertTrue(screen.indexOf("已完成事项") < screen.indexOf("交作业"));
    assertTrue(screen.contains("开通会员，解锁完整待办事项功能 >"));
  }

  @Test
  public void addingTodosTickingOneAndDeletingTheOther() {
    Store.User ann = logIn("ann");
    tap("待办");
    addTodo("", "没有标题");
    // An empty title is refused with a toast and the add screen stays open, so goBack leaves it.
    assertEquals("标题不可以为空", ShadowToast.getTextOfLatestToast());
    tap("#goBack");
    addTodo("背单词", "每天50个");
    addTodo("跑步", "");
    assertEquals(TodoListActivity.class, phone.top().getClass());
    assertTrue(phone.screen().contains("每天50个"));
    tapInRow("背单词", R.id.toggle_layout);
    assertTrue(server.todos.todos(ann).get(0).finish);
    String screen = phone.screen();
    assertTrue(screen, screen.indexOf("跑步") < screen.indexOf("已完成事项") && screen.indexOf("已完成事项") < screen.indexOf("背单词"));
    tapInRow("跑步", R.id.custom_delete);
    assertEquals(1, server.todos.todos(ann).size());
    assertFalse(phone.screen().contains("跑步"));
  }

  @Test
  public void aTickTheStandInRefusesIsUndone() {
    Store.User ann = logIn("ann");
    todo(ann, "买书", false);
    tap("待办");
    server.todos.todos(ann).clear();
    tapInRow("买书", R.id.toggle_layout);
    View row = phone.find("买书");
    while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
    assertEquals(View.VISIBLE, row.findViewById(R.id.unchecked_box).getVisibility());
  }

  @Test
  public void twoDeletesTappedBeforeEitherAnswerRemoveTheirOwnRows() {
    Store.User ann = logIn("ann");
    todo(ann, "买书", false);
    todo(ann, "跑步", false);
    todo(ann, "洗衣", false);
    tap("待办");
    for (String title : new String[] {"买书", "跑步"}) {
      View row = phone.find(title);
      while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
      // No settle between the two clicks, so both delete requests are pending at once; each reply
      // must remove its own row.
      row.findViewById(R.id.custom_delete).performClick();
    }
    phone.settle();
    String screen = phone.screen();
    assertTrue(screen, screen.contains("洗衣") && !screen.contains("买书") && !screen.contains("跑步"));
  }

  @Test
  public void aPullAfterTheLastTodoWentElsewhereEmptiesTheList() {
    Store.User ann = logIn("ann");
    todo(ann, "买书", false);
    tap("待办");
    server.todos.todos(ann).clear();
    // Starts the list's refresh in code, as a pull would.
    phone.top().<com.handmark.pulltorefresh.library.PullToRefreshRecyclerView>findViewById(R.id.pullRefreshList2).setRefreshing();
    phone.settle();
    assertFalse(phone.screen().contains("买书"));
  }

  @Test
  public void pastTheFreeLimitAddingOpensVip() {
    Store.User ann = logIn("ann");
    // Fills the list up to the free limit before the screen opens.
    for (int i = 0; i < Todos.FREE_LIMIT; i++) todo(ann, "事项" + i, false);
    tap("待办");
    addTodo("再来一个", "");
    assertTrue(ShadowToast.getTextOfLatestToast().contains(Todos.FREE_LIMIT + "条"));
    assertEquals(VipActivity.class, phone.top().getClass());
    assertEquals(Todos.FREE_LIMIT, server.todos.todos(ann).size());
  }

  /** The row of a table in the open room, scrolled into view. */
  private View table(int number) {
    // Table numbers start at 1 and adapter positions at 0, so table 3 is position 2.
    RecyclerView list = phone.top().findViewById(R.id.recyclerview);
    View row = list.getLayoutManager().findViewByPosition(number - 1);
    // Scrolls the row fully into view at once, so clicks and screen text cover it.
    row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
    phone.settle();
    return row;
  }

  /** Opens the study hall from the home tab and room 101 in it. */
  private void openRoom101() {
    tap("自习");
    assertEquals(StudyActivity.class, phone.top().getClass());
    tap("101");
    assertEquals(StudyRoomActivity.class, phone.top().getClass());
  }

  private Study.Session mySession(Store.User u) {
    // The user's first session on the server, or null if there is none.
    for (Study.Session s : server.study.sessions) if (s.userId == u.id) return s;
    return null;
  }

  private void startCountdownOfOneMinute() {
    tap("#modeBtn");
    tap("倒计时模式");
    Dialog picker = ShadowDialog.getLatestDialog();
    List<NumberPicker> wheels = new ArrayList<>();
    collect(picker.getWindow().getDecorView(), wheels);
    // Sets the first two wheels, in tree order, to 0 and 1, which the test then expects to read as
    // a one-minute countdown.
    wheels.get(0).setValue(0);
    wheels.get(1).setValue(1);
    ((android.app.AlertDialog) picker).getButton(Dialog.BUTTON_POSITIVE).performClick();
    phone.settle();
  }

  /**
   * Also searches inside a NumberPicker's children, so a picker nested in another would be
   * collected too.
   */
  private static void collect(View v, List<NumberPicker> out) {
    if (v instanceof NumberPicker) out.add((NumberPicker) v);
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
  }

  @Test
  public void theStudyHallListsRoomsByFloorWithFreeSeats() {
    logIn("ann");
    tap("自习");
    String screen = phone.screen();
    assertTrue(screen, screen.contains("1楼") && screen.contains("3楼"));
    // The hall reports four users online and ten free seats.
    assertTrue(screen.contains("当前共有4人在线自习"));
    assertTrue(screen.contains("空位:10"));
  }

  @Test
  public void aFloorWithThreeRoomsShowsAndOpensOnlyThose() {
    logIn("ann");
    tap("自习");
    // Removes room 304 from the server, so after refresh its floor has three rooms.
    server.study.roomIds.remove(Integer.valueOf(304));
    tap("#study_refresh");
    assertFalse(phone.screen(), phone.screen().contains("304"));
    ((View) phone.find("303").getParent().getParent()).findViewById(R.id.room_layout_4).performClick();
    phone.settle();
    assertEquals(StudyActivity.class, phone.top().getClass());
  }

  @Test
  public void aRoomShowsItsTablesAndAFreeSeatOpensTheStartScreen() {
    logIn("ann");
    openRoom101();
    String screen = phone.screen();
    assertTrue(screen, screen.contains("小林") && screen.contains("考研数学一轮复习") && screen.contains("空位，点击入座"));
    View table3 = table(3);
    // Tapping the table's left area does not open anything; only the seat area does.
    table3.findViewById(R.id.left_seat_area).performClick();
    phone.settle();
    assertEquals(StudyRoomActivity.class, phone.top().getClass());
    table3.findViewById(R.id.user1_area).performClick();
    phone.settle();
    assertEquals(StartStudyActivity.class, phone.top().getClass());
    // The start screen names the room, the table and the seat taken.
    assertTrue(phone.screen().contains("教室101-3号桌-座位1"));
  }

  @Test
  public void aOneMinuteCountdownTakesTheSeatAndTheAlarmEndsIt() throws Exception {
    Store.User ann = logIn("ann");
    openRoom101();
    View table3 = table(3);
    table3.findViewById(R.id.user1_area).performClick();
    phone.settle();
    phone.type("#declarationInput", "看完第三章");
    tap("#manAvatar");
    startCountdownOfOneMinute();
    assertEquals("倒计时-1分钟", phone.top().<TextView>findViewById(R.id.timerText).getText().toString());
    tap("#confirmBtn");
    assertEquals(StudyDoingActivity.class, phone.top().getClass());
    Study.Session s = mySession(ann);
    assertEquals(3, s.location.number);
    // A one-minute target is stored as 1.
    assertEquals(1, s.targetDuring);
    NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    assertEquals("channel_study", shadowOf(nm).getAllNotifications().get(0).getChannelId());
    AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
    ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
    // startTime is in seconds and the trigger time in milliseconds: the alarm fires 60 s after the
    // start, so a start of 1000 gives 1060000.
    assertEquals((s.startTime + 60) * 1000, alarm.triggerAtTime);
    phone.back();
    assertEquals("你的座位：3号桌-座位1", phone.top().<TextView>findViewById(R.id.my_seat_text).getText().toString());
    // a minute passes: the session began a minute ago
    s.startTime -= 60;
    StudyAlarm.mSeat.startTime -= 60;
    phone.back();
    phone.back();
    // Fires the alarm's PendingIntent directly instead of waiting for its time.
    alarm.operation.send();
    phone.settle();
    assertEquals(StudyDoingActivity.class, phone.top().getClass());
    assertTrue(phone.screen().contains("你本次完成了1分0秒的专注，很棒！"));
    // The finished session frees its seat on the server.
    assertNull(server.study.taker(s.location));
  }

  @Test
  public void aCountUpSessionStopsAndFreesTheSeat() {
    Store.User ann = logIn("ann");
    openRoom101();
    // The hint tap picks a seat automatically and opens the start screen.
    tap("你还没有座位，点击自动分配");
    assertEquals(StartStudyActivity.class, phone.top().getClass());
    phone.type("#declarationInput", "背单词");
    tap("#womanAvatar");
    tap("#modeBtn");
    tap("正计时(自由时长模式)");
    tap("#confirmBtn");
    Study.Session s = mySession(ann);
    assertNotNull(server.study.taker(s.location));
    // The count-up mode marks the session as not a countdown.
    assertFalse(s.countdown);
    tap("#stop_layout");
    assertTrue(phone.screen().contains("你本次完成了0分"));
    assertNull(server.study.taker(s.location));
    // Stopping records an end time and frees the seat.
    assertTrue(s.endTime > 0);
  }
}
