/*
 * Checks the import tab and the timetable market end to end. Tests put market entries, spaces and
 * courses straight into `server`, log in through `phone`, and then drive the school picker, market
 * list, publish flow, photo import and unpublish screen, asserting on both screen text and the
 * server's records. Market entries depend on insertion order, since `published` derives each
 * entry's id and update time from the current entry count. Collapsing the import tab's app bar is
 * how the tests bring the market list into view before reading it.
 */
package com.cynofen.hputimetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import com.cynofen.adapterlib.activity.AdapterTipActivity;
import com.cynofen.adapterlib.activity.NewSearchSchoolActivity;
import com.cynofen.hputimetable.activity.CameraImportActivity;
import com.cynofen.hputimetable.activity.CreateCustomtimetableActivity;
import com.cynofen.hputimetable.activity.CustomTimetableDetailActivity;
import com.cynofen.hputimetable.activity.PublishTimetableHistoryActivity;
import com.cynofen.hputimetable.activity.ImportFinishActivity;
import com.cynofen.hputimetable.activity.MenuActivity;
import com.cynofen.hputimetable.activity.SelectMajorActivity;
import com.cynofen.hputimetable.activity.VipActivity;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import android.os.Looper;
import java.time.Duration;
import org.robolectric.annotation.GraphicsMode;
import com.google.android.material.appbar.AppBarLayout;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import server.Market;
import server.Store;
import server.StubServer;
import server.Timetables;

/** The import tab, publishing to the timetable market, importing from it, photo import, pickers. */
public class ImportTest extends AppTest {


  private Store.User user(String name) {
    // Every user made here shares the password "secret".
    return server.store.addUser(name, "secret");
  }

  /**
   * Two periods per course over weeks 1-16, all with the same room and teacher.
   */
  private static Timetables.Course course(String name, int day, int start) {
    Timetables.Course c = new Timetables.Course();
    c.name = name;
    c.room = "A101";
    c.teacher = "王老师";
    c.weeks = "1-16周";
    c.day = day;
    c.start = start;
    c.step = 2;
    return c;
  }

  /** A timetable already in the market, published by {@code owner}. */
  private Market.Entry published(Store.User owner, String school, String major, float money) {
    // The courses are stored on the entry as JSON text, serialised through StubServer.GSON.
    String json = StubServer.GSON.toJson(List.of(course("高等数学", 1, 1), course("大学英语", 3, 3)));
    Market.Entry e = new Market.Entry();
    // Ids start at 100 and rise with each entry, so the first is 100 and the second 101.
    e.ctid = server.market.entries.size() + 100;
    e.school = school;
    e.major = major;
    e.phase = "专科/本科";
    e.phase2 = "大一";
    e.money = money;
    e.timetableCount = 2;
    e.timetable = json;
    // Update times are in seconds and are one second earlier for each entry already present. The
    // first entry published is therefore the most recent, so latest-update order lists entries in
    // insertion order.
    e.updateTime = System.currentTimeMillis() / 1000 - server.market.entries.size();
    server.market.entries.add(e);
    e.owner = owner.id;
    return e;
  }

  /** The import tab with its entries pushed up, as a finger scrolling to the market list does. */
  private void openMarket() {
    tap("导入");
    scrollEntries(false);
  }

  private void scrollEntries(boolean intoView) {
    // setExpanded(false) collapses the header so the list fills the screen, and true brings the
    // filters back. Animation is off, so a settle is enough.
    phone.top().<AppBarLayout>findViewById(R.id.import_appbar).setExpanded(intoView, false);
    phone.settle();
  }

  /** Filters the school list by all but the last character and taps the school. */
  private void pickSchool(String name) {
    // Typing all but the last character means the full name, for example "郑州大学" after typing
    // "郑州大", appears only in the result row and not also in the search box, so the tap hits the
    // row.
    phone.type("搜索学校", name.substring(0, name.length() - 1));
    tap(name);
  }

  @Test
  public void theImportTabFiltersTheMarketByTheChosenSchool() {
    Store.User other = user("other");
    published(other, "郑州大学", "软件工程", 0);
    published(other, "河南理工大学", "测绘工程", 0);
    logIn("ann");
    openMarket();
    assertTrue(phone.screen().contains("软件工程") && phone.screen().contains("测绘工程"));
    // The app bar is expanded again to reach the school filter, which sits above the list.
    scrollEntries(true);
    tap("#ll_timetable_school");
    pickSchool("郑州大学");
    scrollEntries(false);
    String screen = phone.screen();
    assertTrue(screen, screen.contains("软件工程"));
    assertFalse(screen.contains("测绘工程"));
    scrollEntries(true);
    // Reset clears the school filter, bringing the other school's entry back.
    tap("重置");
    scrollEntries(false);
    assertTrue(phone.screen().contains("测绘工程"));
  }

  @Test
  public void theMarketSortsByHeat() {
    Store.User other = user("other");
    published(other, "郑州大学", "软件工程", 0);
    // The second entry is older by update time but has five purchases, so heat order puts it
    // first.
    published(other, "郑州大学", "测绘工程", 0).buyCount = 5;
    logIn("ann");
    openMarket();
    String screen = phone.screen();
    assertTrue(screen, screen.indexOf("软件工程") < screen.indexOf("测绘工程"));
    scrollEntries(true);
    // The sort control is labelled with the current order; tapping it offers the heat order.
    tap("按最近更新排序");
    tap("按热度排序");
    scrollEntries(false);
    screen = phone.screen();
    assertTrue(screen, screen.indexOf("测绘工程") < screen.indexOf("软件工程"));
  }

  @Test
  public void theImportEntriesReachTheirScreens() {
    logIn("ann");
    tap("导入");
    tap("常用导入");
    assertEquals(phone.screen(), AdapterTipActivity.class, phone.top().getClass());
    phone.back();
    tap("申请适配");
    assertEquals(AdapterTipActivity.class, phone.top().getClass());
    phone.back();
    tap("问题反馈");
    // Feedback needs membership: a toast is shown and the membership screen opens instead.
    assertEquals("请先开通会员！", ShadowToast.getTextOfLatestToast());
    assertEquals(VipActivity.class, phone.top().getClass());
    phone.back();
    phone.screen();
    tap("导入指南");
    String screen = phone.screen();
    // The guide link leaves the app; the screen text records intents that go outside it.
    assertTrue(screen, screen.contains("leaves the app: Intent { dat=mqqopensdkapi:"));
  }

  @Test
  public void theSchoolSystemImportAsksForASchoolFirst() {
    logIn("ann");
    tap("导入");
    tap("教务导入");
    // Without a chosen school the school-system import redirects to the school search with a
    // toast.
    assertEquals("请先选择学校!", ShadowToast.getTextOfLatestToast());
    assertEquals(NewSearchSchoolActivity.class, phone.top().getClass());
    pickSchool("郑州大学");
    assertTrue(phone.screen().contains("郑州大学"));
  }

  @Test
  public void aFreeScheduleIsPublishedToTheMarket() {
    Store.User ann = user("ann");
    Timetables.Space sp = server.timetables.addSpace(ann, "大一课表", false);
    server.timetables.addCourse(sp, course("高等数学", 1, 1));
    server.timetables.addCourse(sp, course("大学物理", 2, 3));
    logIn(ann);
    tap("导入");
    tap("发布课表");
    // Publishing starts from a picker of the user's own spaces; choosing one previews its courses
    // before the next step.
    assertEquals(CreateCustomtimetableActivity.class, phone.top().getClass());
    tap("大一课表");
    assertTrue(phone.screen().contains("大学物理"));
    tap("下一步");
    tap("适用学校");
    pickSchool("郑州大学");
    tap("适用阶段");
    tap("专科/本科");
    tap("大二");
    tap("适用专业");
    phone.type("#et_input", "软件工程");
    tap("#id_simplealert_confirm");
    tap("课表金额");
    tap("免费");
    phone.wait(500);
    tap("#publish");
    assertTrue(phone.screen().contains("发布成功"));
    Market.Entry e = server.market.entries.get(0);
    assertEquals("郑州大学", e.school);
    assertEquals("大二", e.phase2);
    assertEquals(0f, e.money, 0);
    assertEquals(2, e.timetableCount);
    // The preview image is recorded under its file name, taken as the part of imgs after the last
    // '/'.
    assertTrue(e.imgs, server.uploads.files.containsKey(e.imgs.substring(e.imgs.lastIndexOf('/') + 1)));
    // the import tab's market has it at once
    tap("取消");
    scrollEntries(false);
    // Market rows read as major followed by phase2 in brackets.
    assertTrue(phone.screen(), phone.screen().contains("软件工程(大二)"));
  }

  @Test
  public void aFreeMarketTimetableImportsIntoANewCurrentSchedule() {
    published(user("other"), "郑州大学", "软件工程", 0);
    Store.User ann = user("ann");
    logIn(ann);
    openMarket();
    tap("软件工程(大一)");
    assertEquals(CustomTimetableDetailActivity.class, phone.top().getClass());
    tap("导入本课表（免费）");
    Timetables.Space current = server.timetables.current(ann);
    // A free import makes a new space the current one, named with the "课表市场导入-" prefix and holding
    // both courses.
    assertTrue(current.name, current.name.startsWith("课表市场导入-"));
    assertEquals(2, server.timetables.courses(current).size());
    phone.back();
    tap("课表");
    assertTrue(phone.screen().contains("高等数学"));
  }

  @Test
  public void aPricedMarketTimetableStopsAtPayment() {
    published(user("other"), "郑州大学", "软件工程", 4);
    Store.User ann = user("ann");
    logIn(ann);
    openMarket();
    tap("软件工程(大一)");
    // The button shows the price with one decimal, so a money value of 4 reads "¥4.0".
    tap("导入本课表（¥4.0）");
    // Stopping at payment means no space is created, so ann still has only the one she started
    // with.
    assertEquals(1, server.timetables.spaces(ann).size());
    assertEquals(CustomTimetableDetailActivity.class, phone.top().getClass());
  }

  @Test
  public void myPublishedTimetableIsUnpublishedAfterConfirming() {
    Store.User ann = user("ann");
    published(ann, "郑州大学", "软件工程", 0);
    published(user("other"), "郑州大学", "测绘工程", 0);
    logIn(ann);
    tap("我的");
    tap("#publish_history_tv");
    assertEquals(PublishTimetableHistoryActivity.class, phone.top().getClass());
    String screen = phone.screen();
    // Only the user's own entries are listed, not the other user's.
    assertTrue(screen.contains("软件工程") && !screen.contains("测绘工程"));
    tap("软件工程(大一)");
    tap("确认下线");
    // Confirming removes only ann's entry; the other user's stays in the market.
    assertEquals(1, server.market.entries.size());
    assertTrue(phone.screen().contains("暂无数据"));
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE) // the taken photo is decoded for the preview
  public void aPhotoIsReadIntoANewScheduleThatOpens() throws Exception {
    // The upload base property points the photo upload at the test server.
    System.setProperty("timetable.upload.base", server.base());
    // The queued course is what the recognition will report for the next photo.
    server.uploads.nextCourses.add(course("线性代数", 2, 1));
    Store.User ann = user("ann");
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.VIBRATE);
    logIn(ann);
    tap("导入");
    tap("教务导入");
    pickSchool("郑州大学");
    tap("扫一扫导入");
    CameraImportActivity camera = (CameraImportActivity) phone.top();
    tap("拍照识别课表");
    assertTrue(phone.screen().contains("leaves the app: Intent { act=android.media.action.IMAGE_CAPTURE"));
    // A small PNG is written where the activity expects the camera's photo, since no real camera
    // runs.
    try (FileOutputStream out = new FileOutputStream(camera.photoFile)) {
      Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    // Delivering the capture result starts the upload and the recognition polling.
    shadowOf(camera).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
    for (int second = 0; second < 6; second++) { // the recognition is polled once a second
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      phone.settle();
    }
    Timetables.Space current = server.timetables.current(ann);
    // The recognised courses go into a new current space named with the "拍照导入-" prefix, and the
    // app returns to the main screen showing them.
    assertTrue(current.name, current.name.startsWith("拍照导入-"));
    assertEquals("线性代数", server.timetables.courses(current).get(0).name);
    assertEquals(MainActivity.class, phone.top().getClass());
    assertTrue(phone.screen().contains("线性代数"));
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void aRecognitionPollTheServerFailsTakesTheSpinnerDown() throws Exception {
    // Every recognition poll throws on the server side.
    server.on("AdapterV2", "getTableRecognitionResult", req -> {
      throw new IllegalStateException("recognition service down"); // answered as HTTP 500
    });
    logIn("ann");
    phone.launch(".activity.CameraImportActivity");
    CameraImportActivity camera = (CameraImportActivity) phone.top();
    // the camera app returns a photo (its FileProvider root stays that of the process's first test)
    camera.photoFile = new java.io.File(camera.getCacheDir(), "camera_import.png");
    try (FileOutputStream out = new FileOutputStream(camera.photoFile)) {
      Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    // The result is delivered straight to onActivityResult under the activity's camera request
    // code.
    camera.onActivityResult(CameraImportActivity.cameraRequestCode, Activity.RESULT_OK, null);
    phone.wait(1000);
    String screen = phone.screen();
    // After the failing poll the "识别中.." spinner text must be gone instead of staying up.
    assertFalse(screen, screen.contains("识别中.."));
  }

  @Test
  public void aMajorFilterThatMatchesNothingOffersTheOtherRow() {
    logIn("ann");
    phone.launch(".activity.SelectMajorActivity");
    assertEquals(SelectMajorActivity.class, phone.top().getClass());
    phone.type("#id_school_edit", "没有这个专业");
    // A major filter with no match still offers the catch-all "other major" row.
    assertTrue(phone.screen(), phone.screen().contains("其他专业(搜不到专业的选找个)"));
  }

  @Test
  public void importFinishedLeadsToTheSettings() {
    logIn("ann");
    phone.launch(".activity.ImportFinishActivity");
    assertEquals(ImportFinishActivity.class, phone.top().getClass());
    // The finish screen's button leads to the settings menu.
    tap("去设置");
    assertEquals(MenuActivity.class, phone.top().getClass());
  }
}
