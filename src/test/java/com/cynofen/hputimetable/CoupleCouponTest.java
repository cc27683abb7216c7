/*
 * Tests the couple space and the coupon screens. Users are added straight into the server's store,
 * then logIn opens the home tab and 情侣 opens the couple space, where binding, the anniversary,
 * posts and unbinding are checked against server.couples, which holds each user's invite code and
 * shared space. server.on swaps in a fixed response for one call. Image picking is cut short:
 * picked builds the result intent the picker would return and hands it to onActivityResult with
 * request code 188. CouponFragment has no host screen, so CouponHost places it in one.
 */
package com.cynofen.hputimetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import com.cynofen.hputimetable.activity.QinglvHomeActivity;
import com.cynofen.hputimetable.activity.VipActivity;
import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.poem.ui.CouponFragment;
import app.shell.account.TokenStore;
import com.cynofen.hputimetable.activity.CommonWebViewActivity;
import com.cynofen.hputimetable.activity.QinglvPublishTrendsActivity;
import com.cynofen.hputimetable.activity.QinglvTrendsDetailActivity;
import com.cynofen.hputimetable.activity.SearchCouponActivity;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.imageio.ImageIO;
import java.time.LocalDate;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.Store;

/** The couple space (invite code, bind, anniversary, posts, unbind) and the coupons. */
public class CoupleCouponTest extends AppTest {

  /**
   * Users come straight from the server's store with the password secret; vip sets vipUntil
   * 86400000 ms, one day, ahead.
   */
  private Store.User user(String name, boolean vip) {
    Store.User u = server.store.addUser(name, "secret");
    if (vip) u.vipUntil = System.currentTimeMillis() + 86400000L;
    return u;
  }

  /** Logs in through the login screen and opens the couple space from the home tab. */
  private void openCoupleSpaceAs(String name) {
    // The user must already exist, made by user, since it is fetched by name.
    logIn(server.store.users.get(name));
    phone.tap("情侣");
    assertEquals(QinglvHomeActivity.class, phone.top().getClass());
  }

  private void logOut() {
    // Clears the stored user info and token, so the next logIn starts logged out.
    TokenStore.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(null);
    TokenStore.getInstance(RuntimeEnvironment.getApplication()).setToken(null);
  }

  /** Ann (VIP) and Bob bound as a couple, Bob logged in on his couple space. */
  private Store.User annAndBobBoundAsBob() {
    // Only Ann is a member, which is enough for the bind to succeed;
    // withoutVipBindingOpensTheVipScreen shows that with no member it does not.
    Store.User ann = user("ann", true);
    user("bob", false);
    openCoupleSpaceAs("bob");
    bind(server.couples.codeOf(ann));
    return ann;
  }

  /** What the picker hands back for these files (its own screen needs a media store: see the note). */
  private static Intent picked(File... files) {
    // Each file becomes an image entry whose compressed path is the file itself, so nothing is
    // compressed.
    ArrayList<LocalMedia> list = new ArrayList<>();
    for (File f : files) {
      LocalMedia m = LocalMedia.create();
      m.setPath(f.getAbsolutePath());
      m.setRealPath(f.getAbsolutePath());
      m.setMimeType("image/png");
      m.setChooseModel(SelectMimeType.ofImage());
      // Luban's ignoreBy(100) leaves images under 100 KB as they are
      m.setCompressed(true);
      m.setCompressPath(f.getAbsolutePath());
      list.add(m);
    }
    return PictureSelector.putIntentResult(list);
  }

  private static File png(String name) throws Exception {
    File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    // A 40 by 30 black PNG, far under the 100 KB limit.
    ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
    return f;
  }

  /**
   * The id is always 1, createTime is in seconds and held as a string, imgs is a comma-separated
   * list of URLs, and sendId is the author.
   */
  private static Map<String, Object> trend(Store.User by, String content, String imgs) {
    Map<String, Object> t = new LinkedHashMap<>();
    t.put("id", 1);
    t.put("content", content);
    t.put("createTime", String.valueOf(System.currentTimeMillis() / 1000));
    t.put("imgs", imgs);
    t.put("sendId", by.id);
    return t;
  }

  private void bind(String code) {
    phone.type("#code_input", code);
    phone.tap("绑定");
  }

  @Test
  public void unboundShowsMyInviteCodeToCopyAndShare() {
    Store.User me = user("ann", false);
    openCoupleSpaceAs("ann");
    // The code comes from the server, so the screen must show what the server issued.
    String code = server.couples.codeOf(me);
    assertTrue(phone.screen().contains(code));
    phone.tap("复制");
    ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
    // The view is clicked directly, so the started chooser intent can be read from the shadow
    // application instead of being reported by Phone.
    phone.find("分享").performClick();
    Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser wraps the SEND intent, whose text carries the code.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("我的邀请码：" + code));
  }

  @Test
  public void bindingWithThePartnersCodeOpensTheSharedSpace() {
    Store.User ann = user("ann", true);
    user("bob", false);
    openCoupleSpaceAs("bob");
    bind(server.couples.codeOf(ann));
    String screen = phone.screen();
    // A space bound just now shows 0 days.
    assertTrue(screen, screen.contains("我们相恋了0天"));
    assertTrue(screen.contains("绑定成功！"));
    // Both users now point to the same space on the server.
    assertEquals(server.couples.spaceOf(ann), server.couples.spaceOf(server.store.users.get("bob")));
  }

  @Test
  public void aBoundSpaceWhoseFirstPageHasNoTrendsListShowsItsHeader() {
    user("ann", true);
    openCoupleSpaceAs("ann");
    // Replaces the getTrends reply with a bound header and no trends key at all; the header must
    // still show, with day 3.
    server.on("Qinglv", "getTrends", req -> Map.of("bind", true, "spaceId", 1,
        "header", Map.of("user1", Map.of("userId", 1), "user2", Map.of("userId", 2), "day", 3)));
    phone.launch(".activity.QinglvHomeActivity");
    assertTrue(phone.screen(), phone.screen().contains("我们相恋了3天"));
  }

  @Test
  public void settingTheAnniversaryShowsTheDaysSinceIt() {
    Store.User ann = annAndBobBoundAsBob();
    phone.tap("#left_area");
    // left_area opens a date picker; its months count from 0, hence the minus 1.
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    LocalDate day = LocalDate.now().minusDays(100);
    picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    phone.settle();
    String screen = phone.screen();
    // A date 100 days back must show 100 days.
    assertTrue(screen, screen.contains("我们相恋了100天"));
    assertTrue(screen.contains("更新纪念日成功！"));
  }

  @Test
  public void aFutureAnniversaryIsRefusedBeforeAnyRequest() {
    Store.User ann = annAndBobBoundAsBob();
    // The space's memoryTime is saved so the test can show the refused date never reached the
    // server.
    long before = server.couples.spaceOf(ann).memoryTime;
    phone.tap("#left_area");
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    LocalDate day = LocalDate.now().plusDays(1);
    picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    phone.settle();
    // A date after today is refused with a toast on the phone.
    assertEquals("恋爱纪念日的日期不可晚于今日，请重新设置", ShadowToast.getTextOfLatestToast());
    assertEquals(before, server.couples.spaceOf(ann).memoryTime);
  }

  @Test
  public void unbindingAfterConfirmingShowsTheInviteFormAgain() {
    Store.User ann = annAndBobBoundAsBob();
    // right_area opens the unbind confirmation.
    phone.tap("#right_area");
    phone.tap("确认解绑");
    String screen = phone.screen();
    assertTrue(screen, screen.contains("解绑成功！"));
    assertTrue(screen.contains("输入对方的邀请码"));
    // After unbinding, Ann has no space on the server.
    assertEquals(null, server.couples.spaceOf(ann));
  }

  @Test
  public void aWrongCodeOrAnEmptyOneIsRefused() {
    user("ann", true);
    openCoupleSpaceAs("ann");
    // Tapping bind with an empty field is refused before any request.
    phone.tap("绑定");
    assertEquals("先填写下邀请码吧", ShadowToast.getTextOfLatestToast());
    // Uses 000000, or 111111 if that happens to be Ann's own code, so the code is never her own.
    bind("000000".equals(server.couples.codeOf(server.store.users.get("ann"))) ? "111111" : "000000");
    // An unknown code comes back from the server as a Fail: toast.
    assertEquals("Fail: 邀请码不存在，请确认后重试", ShadowToast.getTextOfLatestToast());
    assertEquals(null, server.couples.spaceOf(server.store.users.get("ann")));
  }

  @Test
  public void bindingMyOwnCodeAsksFirstAndCancelBindsNothing() {
    Store.User ann = user("ann", true);
    openCoupleSpaceAs("ann");
    bind(server.couples.codeOf(ann));
    // Entering one's own code asks for confirmation first.
    assertTrue(phone.screen().contains("你正在绑定自己的情侣码"));
    phone.tap("取消");
    assertEquals(null, server.couples.spaceOf(ann));
    phone.tap("绑定");
    // Tapping bind again and then 继续绑定 binds the user to themselves, which shows 0 days.
    phone.tap("继续绑定");
    assertTrue(phone.screen().contains("我们相恋了0天"));
  }

  @Test
  public void withoutVipBindingOpensTheVipScreen() {
    Store.User ann = user("ann", false);
    user("bob", false);
    openCoupleSpaceAs("bob");
    bind(server.couples.codeOf(ann));
    // With neither user a member, binding opens the VIP screen and creates no space.
    assertEquals(VipActivity.class, phone.top().getClass());
    assertEquals(null, server.couples.spaceOf(ann));
  }

  @Test
  public void aLapsedVipSpaceOpensTheVipScreen() {
    Store.User ann = annAndBobBoundAsBob();
    // A vipUntil one second in the past counts as lapsed, so relaunching the space sends the user
    // to the VIP screen.
    ann.vipUntil = System.currentTimeMillis() - 1000;
    phone.launch(".activity.QinglvHomeActivity");
    assertEquals(VipActivity.class, phone.top().getClass());
  }

  @Test
  public void aPostWithTwoImagesIsUploadedAndShowsInBothFeeds() throws Exception {
    Store.User ann = annAndBobBoundAsBob();
    phone.tap("发布动态");
    QinglvPublishTrendsActivity publish = (QinglvPublishTrendsActivity) phone.top();
    phone.type("#content_edit", "周末一起去看海");
    // the add cell opens PictureSelector's own screen; with no media store here its album is
    // empty, so what it would hand back for two chosen images is handed in below
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    phone.tap("#image_view");
    // Tapping the add cell must open the picker's screen; it is then left by its back button or
    // finished.
    assertEquals("PictureSelectorSupporterActivity", phone.top().getClass().getSimpleName());
    if (phone.find("#ps_iv_left_back") != null) phone.tap("#ps_iv_left_back");
    if (phone.top() != publish) {
      phone.top().finish();
      phone.settle();
    }
    // 188 is the request code the publish screen handles for the picker's result.
    publish.onActivityResult(188, Activity.RESULT_OK, picked(png("sea1.png"), png("sea2.png")));
    phone.settle();
    RecyclerView grid = publish.findViewById(R.id.id_choice_recyclerview);
    // Two images plus the add cell give 3 cells.
    assertEquals(3, grid.getAdapter().getItemCount());
    phone.tap("发布");
    String screen = phone.screen();
    assertEquals(QinglvHomeActivity.class, phone.top().getClass());
    // Bob's own post is labelled 本人 in his feed.
    assertTrue(screen, screen.contains("周末一起去看海") && screen.contains("bob | 本人"));
    String imgs = (String) server.couples.spaceOf(ann).trends.get(0).get("imgs");
    // Both images were uploaded and their URLs joined with commas into the post's imgs.
    assertEquals(2, imgs.split(",").length);
    assertEquals(2, server.uploads.files.size());
    // After logging out, Ann logs in on a new start and sees the same post labelled 对方.
    logOut();
    openCoupleSpaceAs("ann");
    screen = phone.screen();
    assertTrue(screen, screen.contains("周末一起去看海") && screen.contains("bob | 对方"));
  }

  @Test
  public void anImageThePickerLeftUncompressedStillShows() throws Exception {
    annAndBobBoundAsBob();
    phone.tap("发布动态");
    QinglvPublishTrendsActivity publish = (QinglvPublishTrendsActivity) phone.top();
    ArrayList<LocalMedia> list = PictureSelector.obtainSelectorList(picked(png("sea3.png")));
    // Marks the image as not compressed and with no compress path, so the grid must fall back to
    // the image's own path.
    list.get(0).setCompressed(false);
    list.get(0).setCompressPath(null);
    publish.onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(list));
    phone.settle();
    RecyclerView grid = publish.findViewById(R.id.id_choice_recyclerview);
    // One image plus the add cell give 2 cells.
    assertEquals(2, grid.getAdapter().getItemCount());
  }

  @Test
  public void anEmptyPostIsRefusedAndNothingIsSent() {
    Store.User ann = annAndBobBoundAsBob();
    phone.tap("发布动态");
    phone.tap("发布");
    // Empty content is refused on the phone: the screen stays open and the server has no post.
    assertEquals("内容不允许为空！", ShadowToast.getTextOfLatestToast());
    assertEquals(QinglvPublishTrendsActivity.class, phone.top().getClass());
    assertEquals(0, server.couples.spaceOf(ann).trends.size());
  }

  @Test
  public void postingWithoutVipOpensTheVipScreen() {
    Store.User ann = annAndBobBoundAsBob();
    phone.tap("发布动态");
    // Membership lapses after the publish screen is open, so the check happens when posting.
    ann.vipUntil = 0;
    phone.type("#content_edit", "早安");
    phone.tap("发布");
    assertEquals(VipActivity.class, phone.top().getClass());
    assertEquals(0, server.couples.spaceOf(ann).trends.size());
  }

  @Test
  public void aPostOpensItsDetailWithTextImagesAuthorAndTime() {
    Store.User ann = annAndBobBoundAsBob();
    // Four image URLs on the server's upload path; with four images the second row of images must
    // be shown.
    String u = server.base() + "/upload/";
    server.couples.spaceOf(ann).trends.add(trend(ann, "今天的晚霞", u + "a.png," + u + "b.png," + u + "c.png," + u + "d.png"));
    phone.launch(".activity.QinglvHomeActivity");
    phone.tap("今天的晚霞");
    assertEquals(QinglvTrendsDetailActivity.class, phone.top().getClass());
    String screen = phone.screen();
    assertTrue(screen, screen.contains("ann | 对方") && screen.contains("今天的晚霞"));
    // The time is shown with hours and minutes.
    assertTrue(screen, screen.matches("(?s).*\\d{2}:\\d{2}.*"));
    assertTrue(phone.top().findViewById(R.id.layout_images_row_two).isShown());
  }

  @Test
  public void theFeedShowsTwentyPostsAPage() {
    Store.User ann = annAndBobBoundAsBob();
    // 25 posts are added; the newest, 第25条, must be on the first page.
    for (int i = 1; i <= 25; i++) server.couples.spaceOf(ann).trends.add(trend(ann, "第" + i + "条", ""));
    phone.launch(".activity.QinglvHomeActivity");
    RecyclerView list = ((PullToRefreshRecyclerView) phone.top().findViewById(R.id.refresh_list)).getRefreshableView();
    // The first page is 20 posts plus one other adapter item, 21 in all.
    assertEquals(21, list.getAdapter().getItemCount());
    assertTrue(phone.screen().contains("第25条"));
  }

  /** Stands where a host screen would: nothing in the program hosts CouponFragment. */
  public static class CouponHost extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle state) {
      // The theme is set before super.onCreate, so the fragment's views can use its attributes.
      setTheme(R.style.AppTheme_NoActionBar);
      super.onCreate(state);
      FrameLayout box = new FrameLayout(this);
      // The container gets its own id, one past android.R.id.content, so it is never taken for the
      // activity's content frame.
      box.setId(android.R.id.content + 1);
      setContentView(box);
      // commitNow adds the fragment at once, so its views exist when setup returns.
      getSupportFragmentManager().beginTransaction().add(box.getId(), new CouponFragment()).commitNow();
    }
  }

  private Activity openCoupons() {
    // Ann is logged in first so the fragment's requests carry her token; the host is built outside
    // Phone, which is why host views are read directly.
    user("ann", false);
    openCoupleSpaceAs("ann");
    Activity host = org.robolectric.Robolectric.buildActivity(CouponHost.class).setup().get();
    phone.settle();
    return host;
  }

  @Test
  public void couponsShowTheRedPacketAndTwentyGoodsAPage() {
    Activity host = openCoupons();
    RecyclerView list = ((PullToRefreshRecyclerView) host.findViewById(R.id.refresh_view)).getRefreshableView();
    // Position 0 is the red packet row and 1 to 20 are the first page of goods.
    assertEquals(21, list.getAdapter().getItemCount());
    assertEquals("笔记本", ((android.widget.TextView) host.findViewById(R.id.search_key_label)).getText().toString());
    RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(1);
    assertTrue(((android.widget.TextView) first.itemView.findViewById(R.id.item_coupon_coupon_label)).getText().toString().equals("领3元券"));
    // The Meituan red packet opens the in-app web view on the server's red packet URL.
    list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.group_red_packet_meituan).performClick();
    phone.settle();
    assertEquals(CommonWebViewActivity.class, phone.top().getClass());
    assertTrue(phone.top().getIntent().getStringExtra("url").startsWith(server.base() + "/coupon/redpacket"));
    phone.top().finish();
    phone.settle();
    list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.group_red_packet_eleme).performClick();
    phone.settle();
    // The Eleme red packet leaves the app with a VIEW intent.
    assertTrue(phone.screen().contains("leaves the app: Intent { act=android.intent.action.VIEW"));
  }

  @Test
  public void searchingFindsMatchesOpensOneAndShowsTheEmptyView() {
    openCoupons().findViewById(R.id.btn_query).performClick();
    phone.settle();
    assertEquals(SearchCouponActivity.class, phone.top().getClass());
    phone.type("#id_input_text", "零食");
    // Waits 600 ms after typing before reading the results.
    phone.wait(600);
    String screen = phone.screen();
    assertTrue(screen, screen.contains("良品铺子 肉脯 休闲零食 200g") && screen.contains("百草味 零食大礼包"));
    // Only goods matching the keyword are listed.
    assertTrue(!screen.contains("小米"));
    phone.tap("百草味 零食大礼包");
    assertEquals(CommonWebViewActivity.class, phone.top().getClass());
    // Tapping a result opens the web view on the take URL carrying that coupon's id, 11.
    assertTrue(phone.top().getIntent().getStringExtra("url").endsWith("/coupon/take?id=11"));
    phone.top().finish();
    phone.settle();
    phone.type("#id_input_text", "火箭");
    phone.wait(600);
    assertTrue(phone.screen().contains("未查找到相关优惠券"));
    // Clearing the input shows the empty view instead of results.
    phone.type("#id_input_text", "");
    assertTrue(phone.top().findViewById(R.id.id_empty_view).isShown());
  }
}
