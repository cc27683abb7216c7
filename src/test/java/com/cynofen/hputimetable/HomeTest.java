/*
 * Drives the app end to end under Robolectric: each test seeds users, schedule spaces and courses
 * on `server`, logs in through `phone`, then taps, scrolls and reads the screen text to check the
 * home tab's cards, quick entries, deep links, gscmd commands and the in-app web page. `logIn`
 * replaces the shared `phone` with a freshly launched one, so it must run before the other helpers
 * touch the screen. `startTermThisWeek` and `today` both derive from AppHelper.getTodayIndex, so
 * the seeded courses land on today's or tomorrow's card whatever weekday the test runs on. The
 * bridge tests read each answer back from the last JavaScript the shadow WebView evaluated.
 */
package com.cynofen.hputimetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import app.main.AppHelper;
import app.shell.account.TokenStore;
import com.cynofen.hputimetable.activity.CommonWebViewActivity;
import com.cynofen.hputimetable.activity.HomeWebViewFragment;
import com.cynofen.hputimetable.activity.MenuActivity;
import com.cynofen.hputimetable.activity.SearchPoemActivity;
import com.cynofen.hputimetable.activity.UpdatePersonInfoActivity;
import com.cynofen.hputimetable.activity.schedule.TimetableDetailActivity;
import com.cynofen.toolkit.widget.view.CornerLinearLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import host.Phone;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import jsbridge.JsBridge;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import server.Store;
import server.Timetables;

/** The home tab, its cards, deep links and commands, the in-app web page and its JS bridge. */
public class HomeTest extends AppTest {

  /**
   * Checks the condition at most 150 times, calling phone.wait(100) between checks. It returns
   * without failing if the condition never holds, so the caller's later assertions are what catch
   * a timeout.
   */
  private void until(BooleanSupplier condition) {
    for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) phone.wait(100);
  }

  /** Logs the stand-in's user in from a first start (the launcher, or a deep link). */
  private void logIn(Store.User u, String link) {
    phone = new Phone().launch(link);
    // The agreement on first start is accepted before the login fields are typed into.
    phone.tap("同意");
    phone.type("#id_account", u.name);
    phone.type("#password_input", u.password);
    phone.tap("#login_button");
    // Login counts as finished once the top activity is no longer AppLoginActivity. The null check
    // covers the moment between activities when nothing is on top.
    until(() -> phone.top() != null && !phone.top().getClass().getSimpleName().equals("AppLoginActivity"));
  }

  /** A course on day 1..7 (Monday 1), weeks 1-20. */
  private static Timetables.Course course(String name, String room, int day, int start) {
    // With step 2 each course spans two periods: start 1 covers periods 1-2 and start 3 covers
    // 3-4. Those are the "第3-4节" and 08:00-09:40 / 10:00-11:40 ranges the today card is expected
    // to show.
    Timetables.Course c = new Timetables.Course();
    c.name = name;
    c.room = room;
    c.weeks = "1-20周";
    c.day = day;
    c.start = start;
    c.step = 2;
    return c;
  }

  /** The term of the space started this Monday, with four class times. */
  @SuppressWarnings("unchecked")
  private static void startTermThisWeek(Timetables.Space sp) throws Exception {
    Calendar monday = Calendar.getInstance();
    // Going back by today's zero-based weekday index lands on this week's Monday. For example, on
    // a Wednesday the index is 2, so the date moves back two days.
    monday.add(Calendar.DAY_OF_MONTH, -AppHelper.getTodayIndex());
    // The space's config map is private, so reflection reaches it. The map is changed in place
    // rather than replaced.
    Field f = Timetables.Space.class.getDeclaredField("config");
    f.setAccessible(true);
    Map<String, Object> config = (Map<String, Object>) f.get(sp);
    // A term starting at midnight this Monday makes the current week week 1, which the "1-20周"
    // courses cover.
    config.put("startTime", new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(monday.getTime()));
    // Four slots for four periods: a two-step course starting at 1 runs from the start of the
    // first slot to the end of the second, giving 08:00-09:40.
    config.put("scheduleTime", "[\"08:00-08:45\",\"08:55-09:40\",\"10:00-10:45\",\"10:55-11:40\"]");
  }

  private static int today() {
    // Turns the zero-based index into the 1..7 day numbering the courses use, where Monday is 1.
    return AppHelper.getTodayIndex() + 1;
  }

  /** Scrolls the home tab until the card is on the screen, as a finger would. */
  private void scrollTo(int id) {
    // Settling first gives the card its laid-out size. requestRectangleOnScreen with
    // immediate=true then asks the scrolling parent to bring the whole card into view, and the
    // second settle lets the scroll finish before the screen is read.
    phone.settle();
    View v = phone.top().findViewById(id);
    v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
    phone.settle();
  }

  private void backToMain() {
    // Presses back at most four times and stops as soon as MainActivity is on top. This returns
    // from screens a few levels deep without backing out of the app.
    for (int i = 0; i < 4 && !(phone.top() instanceof MainActivity); i++) phone.back();
  }

  private int selectedTab() {
    // The pager's current item is the selected bottom tab; the tests expect 1 after "分享", 2 after
    // "导入" and 3 for "mine".
    return phone.top().<ViewPager>findViewById(R.id.main_viewpager).getCurrentItem();
  }

  @Test
  public void theTodayCardShowsTodaysCoursesWithTimesAndTomorrowsCardItsOwn() throws Exception {
    Store.User u = server.store.addUser("reader1", "pw1");
    Timetables.Space sp = server.timetables.current(u);
    startTermThisWeek(sp);
    server.timetables.addCourse(sp, course("高等数学", "A101", today(), 1));
    server.timetables.addCourse(sp, course("大学英语", "B202", today(), 3));
    // today() % 7 + 1 is tomorrow's day number, wrapping Sunday (7) round to Monday (1).
    server.timetables.addCourse(sp, course("线性代数", "C303", today() % 7 + 1, 1));
    logIn(u, "");
    scrollTo(R.id.todayCourseCard);
    String s = phone.screen();
    assertTrue(s, s.contains("高等数学") && s.contains("08:00-09:40") && s.contains("A101"));
    assertTrue(s, s.contains("大学英语") && s.contains("10:00-11:40") && s.contains("第3-4节"));
    scrollTo(R.id.tomorrowCourseCard);
    String t = phone.screen();
    // The tomorrow card may start collapsed; it is expanded before its course names are looked
    // for.
    if (t.contains("点击展开")) phone.tap("点击展开");
    scrollTo(R.id.tomorrowCourseCard);
    // When today is Sunday the seeded course falls on Monday, and the check is waived for that
    // day.
    assertTrue(t, phone.screen().contains("线性代数") || today() == 7);
    scrollTo(R.id.todayCourseCard);
    phone.tap("高等数学");
    // Tapping a course on the today card opens its detail screen.
    assertEquals(TimetableDetailActivity.class, phone.top().getClass());
  }

  @Test
  public void withoutCoursesTheTodayCardOffersImportAndAdding() {
    Store.User u = server.store.addUser("reader2", "pw2");
    logIn(u, "");
    scrollTo(R.id.todayCourseCard);
    phone.tap("刷新课表");
    // The refresh offer leaves MainActivity on top, so the home tab is selected again before the
    // next card is reached.
    assertEquals(MainActivity.class, phone.top().getClass());
    phone.tap("首页");
    scrollTo(R.id.todayCourseCard);
    phone.tap("手动添加");
    assertEquals("AddTimetableActivity", phone.top().getClass().getSimpleName());
  }

  @Test
  public void pullingDownReloadsTheHomeCachesItAndRenewsTheToken() throws Exception {
    Store.User u = server.store.addUser("reader3", "pw3");
    logIn(u, "");
    // The course is added after login, so only the reload can bring it onto the card.
    Timetables.Space sp = server.timetables.current(u);
    startTermThisWeek(sp);
    server.timetables.addCourse(sp, course("操作系统", "D404", today(), 1));
    String before = TokenStore.getInstance(phone.top()).getToken();
    PullToRefreshBase<?> pull = phone.top().findViewById(R.id.refreshscrollview);
    // setRefreshing starts the same reload a pull-down gesture does.
    pull.setRefreshing();
    phone.settle();
    scrollTo(R.id.todayCourseCard);
    assertTrue(phone.screen().contains("操作系统"));
    // The reloaded home data is persisted in the "cache_store" preferences; its whole dump is
    // searched for the new course.
    String cached = phone.top().getSharedPreferences("cache_store", 0).getAll().toString();
    assertTrue(cached, cached.contains("操作系统"));
    String after = TokenStore.getInstance(phone.top()).getToken();
    // The reload also renews the stored token, and the new token carries the user's JWT.
    assertNotEquals(before, after);
    assertTrue(after.contains(u.jwtToken));
  }

  @Test
  public void aMainScreenRecreatedWhileTheHomeReloadsLetsGoOfTheOldCards() {
    logIn(server.store.addUser("reader14", "pw14"), "");
    // References to the first activity's cards are kept so their EventBus registration can be
    // checked after the screen is recreated.
    View today = phone.top().findViewById(R.id.todayCourseCard);
    View tomorrow = phone.top().findViewById(R.id.tomorrowCourseCard);
    // the stand-in answers while it holds its store, so the replies come after the recreation
    synchronized (server.store) {
      phone.top().<PullToRefreshBase<?>>findViewById(R.id.refreshscrollview).setRefreshing();
      phone.top().recreate();
      // Idling the main looper inside the lock runs the recreation before the server can answer
      // the reload.
      shadowOf(Looper.getMainLooper()).idle();
    }
    phone.settle();
    assertEquals(MainActivity.class, phone.top().getClass());
    // Neither old card may stay registered on the default EventBus once its activity has been
    // replaced.
    assertFalse(EventBus.getDefault().isRegistered(today) || EventBus.getDefault().isRegistered(tomorrow));
  }

  @Test
  public void theSearchBoxAndSchoolLabelOpenTheirScreens() {
    Store.User u = server.store.addUser("reader4", "pw4");
    logIn(u, "");
    assertTrue(phone.screen().contains("今日推荐："));
    phone.tap("#ll_search");
    assertEquals(SearchPoemActivity.class, phone.top().getClass());
    backToMain();
    phone.tap("#tv_search_btn");
    Intent started = phone.top().getIntent();
    assertEquals(SearchPoemActivity.class, phone.top().getClass());
    // The search button passes a non-empty "key" extra to the search screen.
    assertFalse(started.getStringExtra("key").isEmpty());
    backToMain();
    phone.tap("神秘学校");
    // The school label on the home header opens the personal info screen.
    assertEquals(UpdatePersonInfoActivity.class, phone.top().getClass());
  }

  @Test
  public void theDefaultHeaderCanBeRead() {
    // With no atmosphere set on the page, the app falls back to its default header colours.
    server.page.atmosphere = null;
    Store.User u = server.store.addUser("reader11", "pw11");
    logIn(u, "");
    CornerLinearLayout box = phone.top().findViewById(R.id.ll_search);
    TextView button = phone.top().findViewById(R.id.tv_search_btn);
    // The button text must differ from the search box fill, or the label would vanish into it.
    assertNotEquals(((GradientDrawable) box.getBackground()).getColor().getDefaultColor(), button.getCurrentTextColor());
    View page = (View) phone.top().findViewById(R.id.refreshscrollview).getParent();
    TextView school = phone.top().findViewById(R.id.tv_school);
    // Likewise, the school name must differ in colour from the page background behind the header.
    assertNotEquals(((ColorDrawable) page.getBackground()).getColor(), school.getCurrentTextColor());
  }

  @Test
  public void theBannerShowsAndRunsItsCommand() {
    Store.User u = server.store.addUser("reader12", "pw12");
    logIn(u, "");
    // The banner is visible on the home tab, and tapping it runs its command, which opens the menu
    // screen.
    assertTrue(phone.top().findViewById(R.id.iv_magnetic).isShown());
    phone.tap("#iv_magnetic");
    assertEquals(MenuActivity.class, phone.top().getClass());
  }

  @Test
  public void eachQuickEntryReachesItsScreenOrTab() {
    Store.User u = server.store.addUser("reader5", "pw5");
    logIn(u, "");
    // Each pair is a label and the simple name of the activity it should open. The label doubles
    // as the assertion message, so a failure names the entry.
    String[][] entries = {
      {"情侣", "QinglvHomeActivity"}, {"日历", "MenuActivity"}, {"设置", "MenuActivity"},
      {"自习", "StudyActivity"}, {"AI", "AIChatPromptsActivity"}, {"诗词", "PoemActivity"},
      {"机器人", "RobotActivity"}, {"开通会员，解锁更多功能", "VipActivity"}, {"待办", "TodoListActivity"}
    };
    for (String[] e : entries) {
      phone.tap(e[0]);
      assertEquals(e[0], e[1], phone.top().getClass().getSimpleName());
      backToMain();
    }
    phone.tap("导入");
    // "导入" does not open a screen; it switches the main pager to tab 2.
    assertEquals(2, selectedTab());
    // The home tab is selected again because "分享" sits on it, and tapping it switches to tab 1.
    phone.tap("首页");
    phone.tap("分享");
    assertEquals(1, selectedTab());
  }

  @Test
  public void theMessageStudyAndRedPacketCardsShowTheirPartAndOpenIt() {
    Store.User u = server.store.addUser("reader6", "pw6");
    logIn(u, "");
    scrollTo(R.id.funcfragment_card_message);
    assertTrue(phone.screen().contains("情侣课表上线啦"));
    phone.tap("情侣课表上线啦");
    assertEquals(CommonWebViewActivity.class, phone.top().getClass());
    // The SDK WebView wraps an android.webkit.WebView returned by getView(), and Robolectric's
    // shadow of that view reports the last loaded URL.
    String url = shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) phone.top().findViewById(R.id.id_webview)).getView()).getLastLoadedUrl();
    assertTrue(url, url.startsWith(server.base() + "/page/message?id="));
    phone.back();
    scrollTo(R.id.card_redpacket);
    phone.tap("美团红包");
    assertEquals(CommonWebViewActivity.class, phone.top().getClass());
    phone.back();
    scrollTo(R.id.studycard);
    assertTrue(phone.screen().contains("人在线自习"));
    phone.tap("在线自习室");
    assertEquals("StartStudyActivity", phone.top().getClass().getSimpleName());
  }

  @Test
  public void aLinkedTimetableShowsOnItsCardForAMember() throws Exception {
    Store.User u = server.store.addUser("reader7", "pw7");
    // Membership runs one day (86400000 ms) past now, which lets the linked-timetable card show.
    u.vipUntil = System.currentTimeMillis() + 86400000L;
    Timetables.Space other = server.timetables.addSpace(u, "女友课表", false);
    startTermThisWeek(other);
    server.timetables.addCourse(other, course("古代文学", "E505", today(), 1));
    // The link is a per-user global setting, "config_conn_space", holding the other space's id as
    // a string.
    server.timetables.globalConfig.computeIfAbsent(u.id, k -> new LinkedHashMap<>())
        .put("config_conn_space", String.valueOf(other.spaceId));
    logIn(u, "");
    scrollTo(R.id.localQinglvTimetableCard);
    String s = phone.screen();
    assertTrue(s, s.contains("古代文学") && s.contains("女友课表"));
  }

  @Test
  public void deepLinksLandFromAColdStartAndCommandsWhileRunning() {
    Store.User u = server.store.addUser("reader8", "pw8");
    // The gotoWeb link is given at first start, so it must survive the login before landing on the
    // web page.
    logIn(u, "gstimetable://home/gotoWeb?title=活动&url=" + server.base() + "/page/message?id=1");
    assertEquals(CommonWebViewActivity.class, phone.top().getClass());
    assertTrue(phone.screen().contains("活动"));
    phone.back();
    assertEquals(MainActivity.class, phone.top().getClass());
    phone.launch("gstimetable://home/gotoHome?selectTab=mine");
    // selectTab=mine selects tab 3 of the main pager.
    assertEquals(3, selectedTab());
    scrollTo(R.id.ll_share_app);
    phone.tap("领会员活动");
    assertEquals(CommonWebViewActivity.class, phone.top().getClass());
    assertTrue(phone.screen().contains("领会员活动"));
    phone.back();
    Intent shortcut = new Intent("gstimetable_settings");
    // The settings shortcut's action, delivered to WelcomeActivity, ends on the menu screen.
    phone.top().startActivity(shortcut.setClass(phone.top(), WelcomeActivity.class));
    phone.settle();
    assertEquals(MenuActivity.class, phone.top().getClass());
  }

  @Test
  public void theWebPageHidesItsTitleBarOnRequestAndItsButtonClosesIt() {
    Store.User u = server.store.addUser("reader9", "pw9");
    logIn(u, "");
    // gscmd parameters are separated by '^' rather than '&', and showTitlebar=0 hides the title
    // bar.
    app.main.SchemeRouter.handleGsCommand(phone.top(), "gscmd://web?title=帮助^url=" + server.base() + "/page/message^showTitlebar=0");
    phone.settle();
    assertEquals(CommonWebViewActivity.class, phone.top().getClass());
    assertFalse(phone.top().findViewById(R.id.ll_title).isShown());
    phone.back();
    app.main.SchemeRouter.handleGsCommand(phone.top(), "gscmd://web?title=帮助^url=" + server.base() + "/page/message");
    phone.settle();
    // Without showTitlebar the bar stays, and its back button closes the page.
    phone.tap("#iv_web_back");
    assertEquals(MainActivity.class, phone.top().getClass());
  }

  @Test
  public void aCommandWithAnEmptyTitleOpensItsWholeUrl() {
    logIn(server.store.addUser("reader13", "pw13"), "");
    // The title is empty, and the url keeps its own "?id=1" query; the page must receive the whole
    // URL, query included.
    app.main.SchemeRouter.handleGsCommand(phone.top(), "gscmd://web?title=^url=" + server.base() + "/page/message?id=1");
    phone.settle();
    assertEquals(server.base() + "/page/message?id=1", phone.top().getIntent().getStringExtra("url"));
  }

  @Test
  public void theCommunityTabKeepsOtherSitesAndMissingAppsOutOfItsPage() {
    logIn(server.store.addUser("reader15", "pw15"), "");
    HomeWebViewFragment community = new HomeWebViewFragment();
    ((FragmentActivity) phone.top()).getSupportFragmentManager().beginTransaction().add(android.R.id.content, community).commitNow();
    phone.settle();
    android.webkit.WebView page = (android.webkit.WebView) community.webView.getView();
    ShadowWebView web = shadowOf(page);
    // A page on the app's own site loads, while a foreign site is not loaded into the page, so the
    // last loaded URL stays the own-site one.
    web.getWebViewClient().shouldOverrideUrlLoading(page, server.base() + "/vueApp/dist/#/post");
    web.getWebViewClient().shouldOverrideUrlLoading(page, "https://elsewhere.example/");
    assertEquals(server.base() + "/vueApp/dist/#/post", web.getLastLoadedUrl());
    // as on a phone without WeChat: nothing takes the link
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    // The test passes as long as handling this unresolvable scheme does not let the start-activity
    // failure escape.
    web.getWebViewClient().shouldOverrideUrlLoading(page, "weixin://dl/business/?t=abc");
  }

  /** Calls the bridge as the page's script does and reads the answer handed to the page. */
  private JSONObject call(ShadowWebView web, JsBridge bridge, int id, String action, String json) throws Exception {
    // settle lets the asynchronous answer reach the page before the last evaluated script is read.
    bridge.callNative(id, action, json);
    phone.settle();
    String js = web.getLastEvaluatedJavascript();
    assertTrue(js, js.startsWith("try{_receiveFromBridge_(" + id + ",\""));
    // The answer has the form try{_receiveFromBridge_(id,"<url-encoded JSON>")…; the text between
    // the first quote and the closing quote, parenthesis and semicolon is cut out and URL-decoded.
    String encoded = js.substring(js.indexOf('"') + 1, js.indexOf("\");"));
    return new JSONObject(URLDecoder.decode(encoded, "UTF-8"));
  }

  @Test
  public void theCommunityPageReachesEachBridgeActionAndAnUnknownOneIsRefused() throws Exception {
    Store.User u = server.store.addUser("reader10", "pw10");
    server.timetables.addCourse(server.timetables.current(u), course("高等数学", "A101", 1, 1));
    server.timetables.addCourse(server.timetables.current(u), course("大学英语", "B202", 2, 3));
    // "%23" keeps the '#' fragment inside the url parameter instead of ending the deep link there.
    logIn(u, "gstimetable://home/gotoWeb?title=社区&url=" + server.base() + "/vueApp/dist/%23/community");
    com.tencent.smtt.sdk.WebView x5 = phone.top().findViewById(R.id.id_webview);
    ShadowWebView web = shadowOf((android.webkit.WebView) x5.getView());
    assertTrue(web.getLastLoadedUrl().startsWith(server.base() + "/vueApp/dist/"));
    // The page's script reaches the bridge through the interface registered as "GsBridge".
    JsBridge bridge = (JsBridge) web.getJavascriptInterface("GsBridge");
    assertEquals("android", call(web, bridge, 0, "getAppInfo", "{}").getString("platform"));
    JSONObject user = call(web, bridge, 1, "getUserInfo", "{}");
    assertTrue(user.getBoolean("login"));
    assertEquals("reader10", user.getString("name"));
    String courses = call(web, bridge, 2, "getCourseInfo", "{}").getJSONArray("timetables").toString();
    assertTrue(courses, courses.contains("高等数学") && courses.contains("大学英语"));
    assertTrue(call(web, bridge, 3, "findCourseInfo", "{\"type\":\"findAllSpace\"}").has("spaces"));
    JSONObject config = call(web, bridge, 4, "getConfigInfo", "{}");
    assertTrue(config.getBoolean("success"));
    assertEquals(12, config.getInt("maxCount"));
    // A put followed by a get with a default of "no" shows the stored value is the one returned.
    call(web, bridge, 5, "storeData", "{\"type\":\"put\",\"key\":\"seen\",\"value\":\"yes\"}");
    assertEquals("yes", call(web, bridge, 6, "storeData", "{\"type\":\"get\",\"key\":\"seen\",\"defValue\":\"no\"}").getString("value"));
    // The md5 type returns the hex digest of the key in "data".
    assertEquals("5d41402abc4b2a76b9719d911017c592", call(web, bridge, 7, "encrypt", "{\"type\":\"md5\",\"key\":\"hello\"}").getString("data"));
    JSONObject px = call(web, bridge, 8, "tools", "{\"type\":\"dp2px\",\"params\":{\"dp\":10}}");
    // dp2px multiplies by the screen density and rounds; for example, 10 dp at density 2 gives 20
    // px.
    assertEquals(Math.round(10 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density), px.getInt("px"));
    assertTrue(call(web, bridge, 9, "sendEvent", "{\"type\":\"updateTimetable\"}").getBoolean("success"));
    // An action the bridge does not know is answered with success false and a message rather than
    // ignored.
    JSONObject refused = call(web, bridge, 10, "noSuchAction", "{}");
    assertFalse(refused.getBoolean("success"));
    assertEquals("该功能不支持！", refused.getString("msg"));
    // A foreign navigation from the bridge page is likewise kept out; the page stays on the app's
    // own site.
    web.getWebViewClient().shouldOverrideUrlLoading((android.webkit.WebView) x5.getView(), "https://elsewhere.example/");
    assertTrue(web.getLastLoadedUrl().startsWith(server.base() + "/vueApp/dist/"));
    // jumpPage with type settings and index 0 opens the menu screen.
    assertTrue(call(web, bridge, 11, "jumpPage", "{\"type\":\"settings\",\"params\":{\"index\":\"0\"}}").getBoolean("success"));
    assertEquals(MenuActivity.class, phone.top().getClass());
  }
}
