/*
 * Robolectric tests that drive the app through a Phone object: tapping by visible text or by
 * "#id", typing, waiting, and reading the screen text. The server objects hold the accounts,
 * messages, orders, timetables and to-dos. Each test logs a user in or creates one on the server,
 * acts on screen, and then checks both what is shown and what the server now holds. Toasts are
 * read with ShadowToast, and until is used wherever the app answers asynchronously.
 */
package com.cynofen.hputimetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.cynofen.hputimetable.activity.AppLoginActivity;
import com.cynofen.hputimetable.activity.MessageActivity;
import com.cynofen.hputimetable.activity.UpdatePersonInfoActivity;
import com.cynofen.hputimetable.activity.VipActivity;
import com.cynofen.hputimetable.api.model.ScheduleName;
import com.cynofen.hputimetable.api.model.TimetableModel;
import com.cynofen.hputimetable.api.model.TodoModel;
import com.cynofen.hputimetable.migrate.MigrateActivity;
import host.Phone;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import server.Messages;
import server.Store;
import server.Timetables;

/** The account: login, the mine tab, about, messages, education and school, VIP, migration. */
public class AccountTest extends AppTest {

  /** Waits (running the app) until the condition holds or 15 s have passed. */
  private void until(BooleanSupplier condition) {
    // A timeout is not a failure here; the assertions that follow decide the test.
    for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) phone.wait(100);
  }

  /** Scrolls the screen until the view is on it, as a finger would. */
  private void show(int id) {
    View v = phone.top().findViewById(id);
    // The rectangle is the view's own bounds, and immediate is true so no scroll animation is left
    // running; settle then lets the layout catch up.
    v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
    phone.settle();
  }

  private void openMineTab() {
    phone.tap("我的");
    // Either unread text appears only once the mine tab has loaded the user's data.
    until(() -> phone.screen().contains("条未读") || phone.screen().contains("暂无未读"));
  }

  @Test
  public void anEmptyNameOrAMismatchedConfirmationIsRefusedOnTheDevice() {
    // Fresh launch; tapping the agree button dismisses the prompt shown at first start.
    phone = new Phone().launch("");
    phone.tap("同意");
    // Only a password is filled in, so the login attempt with an empty account is refused by
    // toast.
    phone.type("#password_input", "secret");
    phone.tap("#login_button");
    assertEquals("请输入账号或密码以登录", ShadowToast.getTextOfLatestToast());
    // Registration with a confirmation that differs from the password must also be refused by
    // toast.
    phone.tap("#register_toggle");
    phone.type("#id_account", "reader9");
    phone.type("#confirm_password_input", "other");
    phone.tap("#register_toggle");
    assertEquals("两次密码不一致，请检查！", ShadowToast.getTextOfLatestToast());
    // Neither attempt may create an account on the server.
    assertTrue(server.store.users.isEmpty());
  }

  @Test
  public void qqAndWeChatLoginWithoutTheirAppsEndInTheFailurePath() {
    phone = new Phone().launch("");
    phone.tap("同意");
    phone.tap("#id_more_layout");
    assertTrue(phone.top().findViewById(R.id.id_popup_layout).isShown());
    // With no QQ or WeChat app on the device, QQ reports failure by toast and WeChat leaves the
    // login screen in front.
    phone.tap("#id_qq_login_layout");
    assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
    phone.tap("#id_wechat_login_layout");
    assertEquals(AppLoginActivity.class, phone.top().getClass());
    assertTrue(server.store.users.isEmpty());
  }

  @Test
  public void theMineTabShowsTheUserNotVipNoCoinsAndTheUnreadCount() {
    logIn("reader1");
    openMineTab();
    String s = phone.screen();
    assertTrue(s, s.contains("reader1") && s.contains("暂未获得会员服务") && s.contains("¥1元开通"));
    // A fresh account starts with no coins and four unread messages, a count the message tests
    // below rely on.
    assertTrue(s, s.contains("0枚") && s.contains("4条未读"));
  }

  @Test
  public void aMemberSetByTheServerSeesRenewalExpiryAndCoins() {
    Store.User u = logIn("rich");
    // The server record is changed after login, so opening the tab must read the new values:
    // membership ending 30 days ahead and 12 coins.
    u.vipUntil = System.currentTimeMillis() + 86400000L * 30;
    u.coin = 12;
    openMineTab();
    String s = phone.screen();
    assertTrue(s, s.contains("续费会员") && s.contains("有效期至: ") && s.contains("12枚"));
  }

  @Test
  public void aMainScreenRecreatedWhileTheMineTabLoadsShowsItAgain() {
    logIn("reader2");
    // the stand-in answers while it holds its store, so the reply comes after the recreation
    synchronized (server.store) {
      phone.top().findViewById(R.id.ll_tab_4).performClick();
      phone.top().recreate();
      // Runs the recreation on the main looper while the reply is still blocked by the lock.
      shadowOf(Looper.getMainLooper()).idle();
    }
    // The reply is delivered only now, into the recreated screen.
    phone.settle();
    assertEquals(MainActivity.class, phone.top().getClass());
  }

  @Test
  public void aboutShowsTheVersionOpensLinksAndCopiesTheAddress() {
    logIn("reader2");
    openMineTab();
    // Rows lower down the tab must be scrolled onto the screen before they can be tapped.
    show(R.id.first);
    phone.tap("关于");
    assertTrue(phone.screen().contains("版本号:"));
    show(R.id.xieyiLayout);
    phone.tap("隐私政策");
    // A link opening outside the app is checked through the text the phone shows for an intent
    // leaving the app.
    assertTrue(phone.screen().contains("leaves the app: Intent { act=android.intent.action.VIEW dat=https://www.appsite.example/"));
    show(R.id.layout_copy_email);
    phone.tap("联系邮箱");
    // Copying is checked by reading the system clipboard directly.
    ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("contact@appsite.example", cm.getPrimaryClip().getItemAt(0).getText().toString());
    show(R.id.shareLayout);
    phone.tap("分享给好友");
    assertTrue(phone.screen().contains("android.intent.action.CHOOSER"));
  }

  @Test
  public void markingOneMessageReadThenAllClearsTheCount() {
    Store.User u = logIn("reader3");
    openMineTab();
    phone.tap("消息");
    until(() -> phone.screen().contains("标记已读"));
    assertEquals(MessageActivity.class, phone.top().getClass());
    assertTrue(phone.screen().contains("情侣课表上线啦"));
    // Marking one of the four unread messages as read brings the server's count to three.
    phone.tap("标记已读");
    until(() -> server.messages.unread(u) == 3);
    assertEquals("标记已读成功！", ShadowToast.getTextOfLatestToast());
    RecyclerView list = ((PullToRefreshRecyclerView) phone.top().findViewById(R.id.listview)).getRefreshableView();
    list.getAdapter().notifyDataSetChanged(); // the rows are bound again, as after scrolling away and back
    phone.settle();
    // Counts the bound rows where item_message_read is visible; the total must match the three
    // messages still unread.
    int marks = 0;
    for (int i = 0; i < list.getChildCount(); i++) {
      if (list.getChildAt(i).findViewById(R.id.item_message_read).getVisibility() == View.VISIBLE) marks++;
    }
    assertEquals(3, marks);
    phone.back();
    // Returning to the mine tab reloads the count.
    until(() -> phone.screen().contains("3条未读"));
    phone.tap("消息");
    phone.tap("全部已读");
    // Marking all as read clears the server count, and the tab then shows the no-unread text
    // again.
    until(() -> server.messages.unread(u) == 0);
    phone.back();
    until(() -> phone.screen().contains("暂无未读"));
    assertTrue(phone.screen().contains("暂无未读"));
  }

  /** A finger pulling the list up from its end (the pull-up of PullToRefresh). */
  private void pullUp(View v) {
    // One gesture: a press 10 px above the bottom edge, then ten moves of 60 px upward each 10 ms
    // apart, then a release 600 px above the start after 200 ms.
    long t = SystemClock.uptimeMillis();
    float x = v.getWidth() / 2f, y = v.getHeight() - 10;
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 600, 0));
    phone.settle();
  }

  @Test
  public void messagesComeTwentyAPageAndPullingUpAddsTheNext() {
    Store.User u = logIn("reader7");
    // Twenty-one added messages plus the four a new account already has make 25: the first page
    // shows 20, and the pull-up loads the last 5.
    for (int i = 0; i < 21; i++) {
      Messages.Message m = new Messages.Message();
      m.id = 100 + i;
      m.content = "{\"content\":\"通知" + i + "\"}";
      m.time = String.valueOf(System.currentTimeMillis() / 1000);
      server.messages.messages(u).add(m);
    }
    openMineTab();
    phone.tap("消息");
    RecyclerView list = ((PullToRefreshRecyclerView) phone.top().findViewById(R.id.listview)).getRefreshableView();
    until(() -> list.getAdapter().getItemCount() > 0);
    assertEquals(20, list.getAdapter().getItemCount());
    // The list is scrolled to its last row first, so the pull-up happens at the end of the list.
    list.scrollToPosition(19);
    phone.settle();
    pullUp(phone.top().findViewById(R.id.listview));
    until(() -> list.getAdapter().getItemCount() == 25);
    assertEquals(25, list.getAdapter().getItemCount());
  }

  @Test
  public void aRedeemCodeTheServerDidNotIssueIsRefused() {
    Store.User u = logIn("reader8");
    openMineTab();
    phone.tap("兑换码");
    phone.type("#code_input", "ABCD-1234");
    phone.tap("立即兑换");
    assertEquals("Fail: 兑换码无效或已被使用", ShadowToast.getTextOfLatestToast());
    // A refused code must leave the account without membership.
    assertFalse(u.isVip());
  }

  @Test
  public void phaseAndSchoolAreSavedAndShownAgain() {
    Store.User u = logIn("reader4");
    openMineTab();
    phone.tap("#top_user_info_layout");
    phone.tap("#edit_info_layout");
    phone.tap("#phase_layout");
    // Choosing this phase without a school makes the save fail with a toast asking for the school.
    phone.tap("大学生");
    phone.tap("保存");
    assertEquals("教育阶段为已毕业、大学生、研究生时，需要选择学校，请补充！", ShadowToast.getTextOfLatestToast());
    phone.tap("#school_layout");
    phone.type("#id_search_edit", "河南理工");
    phone.tap("河南理工大学");
    phone.tap("保存");
    // A successful save closes the edit screen. The server must then hold both values, and
    // reopening the editor shows them.
    until(() -> !(phone.top() instanceof UpdatePersonInfoActivity));
    assertEquals("大学生", u.eduPhase);
    assertEquals("河南理工大学", u.eduSchool);
    phone.tap("#edit_info_layout");
    String s = phone.screen();
    assertTrue(s, s.contains("大学生") && s.contains("河南理工大学"));
  }

  @Test
  public void payingForAPlanMakesAnOrderButNoMember() {
    Store.User u = logIn("reader5");
    openMineTab();
    phone.tap("会员中心");
    phone.tap("一个月");
    phone.tap("#pay_button");
    // The pay button makes the server record an order for the chosen plan. 300 ms later the app is
    // still on the VIP screen and the account is still not a member.
    until(() -> !server.vip.orders.isEmpty());
    assertEquals("one_month", server.vip.orders.get(0).goodName);
    phone.wait(300);
    assertEquals(VipActivity.class, phone.top().getClass());
    assertFalse(u.isVip());
  }

  @Test
  public void oldLocalDataIsPreviewedAndMigratedToTheAccount() {
    // Local data is saved before launch (one schedule with one course, plus one to-do), so
    // start-up lands on the migration screen.
    ScheduleName old = new ScheduleName();
    old.setName("大一下");
    old.setTime(System.currentTimeMillis());
    old.save();
    TimetableModel course = new TimetableModel();
    course.setName("高等数学");
    course.setWeeks("1-16周");
    course.setDay(1);
    course.setStart(1);
    course.setStep(2);
    course.setScheduleName(old);
    course.save();
    TodoModel todo = new TodoModel();
    todo.setTitle("交作业");
    todo.save();
    // The account exists on the server but is not logged in yet.
    Store.User u = server.store.addUser("reader6", "pw-reader6");
    phone = new Phone().launch("");
    phone.tap("同意");
    assertEquals(MigrateActivity.class, phone.top().getClass());
    phone.tap("预览本地数据");
    String s = phone.screen();
    assertTrue(s, s.contains("大一下") && s.contains("1门课"));
    // The to-do preview lists each title followed by a newline.
    assertEquals("交作业\n", phone.top().<TextView>findViewById(R.id.txt_todo).getText().toString());
    phone.back();
    phone.tap("检测并迁移");
    // Migrating needs a logged-in account; after logging in from the migration screen, the app
    // returns to it.
    assertEquals("请先登录账号！", ShadowToast.getTextOfLatestToast());
    phone.tap("尚未登录，点击登录账号");
    phone.type("#id_account", "reader6");
    phone.type("#password_input", "pw-reader6");
    phone.tap("#login_button");
    until(() -> phone.top() instanceof MigrateActivity);
    phone.tap("检测并迁移");
    // A completed migration opens the main screen and copies the schedule, its course and the
    // to-do to the account.
    until(() -> phone.top() instanceof MainActivity);
    Timetables.Space space = server.timetables.spaces(u).get(0);
    assertEquals("大一下", space.name);
    assertEquals("高等数学", server.timetables.courses(space).get(0).name);
    assertEquals("交作业", server.todos.todos(u).get(0).title);
  }

  @Test
  public void toDosAloneArePreviewedAndSkippingTheMigrationOpensTheLoginOnce() {
    // Only a to-do is stored locally, and it is still previewed.
    TodoModel todo = new TodoModel();
    todo.setTitle("交作业");
    todo.save();
    phone = new Phone().launch("");
    phone.tap("同意");
    phone.tap("预览本地数据");
    assertEquals("交作业\n", phone.top().<TextView>findViewById(R.id.txt_todo).getText().toString());
    phone.back();
    // Skip is tapped twice, yet exactly one login screen must open: going back from it must not
    // reach the main screen.
    phone.tap("跳过迁移");
    phone.tap("跳过迁移");
    assertEquals(AppLoginActivity.class, phone.top().getClass());
    phone.back();
    assertTrue(phone.top() == null || !(phone.top() instanceof MainActivity));
  }
}
