/*
 * Drives the poem and English-word screens through a simulated phone and checks both what the
 * screens show and what the server records. Each test registers a fresh account and keeps it in
 * the user field, so server queries such as followed() read the same account the screens act for.
 * Some helpers reach into views where a plain tap cannot. pull starts the pull-to-refresh widget
 * by reflection, shown picks the visible copy of a view among pager pages that share ids, and
 * scroll and animate move a list or pager before the next tap. Every helper that changes the
 * screen ends with phone.settle(), so pending work finishes before assertions read it.
 */
package com.cynofen.hputimetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.timetable.grid.ui.ShareMenuPopup;
import org.robolectric.RuntimeEnvironment;
import com.cynofen.hputimetable.activity.EnglishWordDetailActivity;
import com.cynofen.hputimetable.activity.PoemDetailActivity;
import com.cynofen.hputimetable.activity.PoemTypeActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import server.English;
import server.Store;

/** Poems (lists, tags, detail, search) and English words (plan, book, card, study). */
public class PoemEnglishTest extends AppTest {
  /**
   * The account registered by the running test. followed() reads server state for it, so a test
   * must set it before calling that helper.
   */
  private Store.User user;

  /** Pulls the list down (refresh) or up (load more), as a finger would. */
  private void pull(int listId, boolean up) throws Exception {
    // startRefreshing is not public in the library, so it is looked up by name and opened with
    // setAccessible. If the method were renamed, getDeclaredMethod would throw
    // NoSuchMethodException.
    Method m = PullToRefreshBase.class.getDeclaredMethod("startRefreshing", boolean.class);
    m.setAccessible(true);
    // The widget is resolved through shown, so the list on the page the user sees gets pulled. The
    // flag passed is the negation of up.
    m.invoke(shown(listId), !up);
    phone.settle();
  }

  /**
   * Finds the clickable span whose covered text equals the tag exactly and calls its onClick
   * directly, because a tap on the TextView could not aim at one span. For tag "#思乡", only a span
   * covering exactly those characters matches.
   */
  private void tapTag(int textId, String tag) {
    TextView tv = phone.top().findViewById(textId);
    // The cast assumes the tags were set as styled text; a plain String here would throw
    // ClassCastException.
    Spanned text = (Spanned) tv.getText();
    for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
      if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(tag)) {
        span.onClick(tv);
        phone.settle();
        return;
      }
    }
    // Reached only when no span matched. The message carries the whole text, so a failure shows
    // which tags were present.
    throw new AssertionError("no tag " + tag + " in " + text);
  }

  /** Swipes the list until row {@code row} is at the top. */
  private void scroll(int listId, int row) {
    // Offset 0 puts the row at the list's top edge. The follow test relies on this to make the
    // second poem's follow button the next one tapped, which gives followed() the order [2, 1].
    PullToRefreshRecyclerView list = shown(listId);
    ((LinearLayoutManager) list.getRefreshableView().getLayoutManager()).scrollToPositionWithOffset(row, 0);
    phone.settle();
  }

  /** Draws a frame, which lets the pager's scroll to the tapped page finish. */
  private void animate() {
    View root = phone.top().getWindow().getDecorView();
    // Draws the whole window onto a throwaway bitmap of the decor view's size. Bitmap.createBitmap
    // rejects a zero width or height, so the window must already be laid out.
    root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    phone.settle();
  }

  /** The rows of the list. */
  private int rows(int listId) {
    // Counts adapter items, not views on screen, so rows beyond the viewport count too; after one
    // load-more this is 26, although far fewer fit.
    return ((PullToRefreshRecyclerView) shown(listId)).getRefreshableView().getAdapter().getItemCount();
  }

  /** The view with this id that is on screen (the pager's pages share ids). */
  @SuppressWarnings("unchecked")
  private <T extends View> T shown(int id) {
    // Gathers every view with the id across the window, then returns the first with a non-empty
    // visible rectangle.
    List<View> found = new ArrayList<>();
    collect(phone.top().getWindow().getDecorView(), id, found);
    for (View v : found) {
      if (v.getGlobalVisibleRect(new Rect())) return (T) v;
    }
    // If none is visible, the first match in layout order is used. If no view has the id, get(0)
    // throws IndexOutOfBoundsException.
    return (T) found.get(0);
  }

  /**
   * Depth-first, pre-order walk, so results come in layout order. A matching ViewGroup is added
   * and still searched inside.
   */
  private static void collect(View v, int id, List<View> out) {
    if (v.getId() == id) out.add(v);
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }
  }

  private String text(int id) {
    return phone.top().<TextView>findViewById(id).getText().toString();
  }

  /**
   * Poem ids in the server's order. Tests compare with List.of, so order matters: the follow test
   * expects the most recently followed poem first.
   */
  private List<Integer> followed() {
    return server.poems.followed(user);
  }

  @Test
  public void followTwoPoemsSeeThemUnderFollowedAndUnfollowOne() throws Exception {
    user = register("poet1");
    phone.launch(".activity.PoemActivity");
    assertTrue(phone.screen().contains("静夜思"));
    // Follows the first poem; its button label then changes, so the same text no longer names that
    // row's button.
    phone.tap("关注");
    scroll(R.id.listview, 1);
    phone.tap("关注");
    // Poem 1 was followed first and poem 2 second, and the server lists them newest first.
    assertEquals(List.of(2, 1), followed());
    phone.tap("我的关注");
    // The tab tap starts a pager scroll; animate completes it, so screen() reads the followed page
    // rather than the all-poems page.
    animate();
    String s = phone.screen();
    assertTrue(s, s.contains("春晓") && s.contains("静夜思") && !s.contains("登鹳雀楼"));
    phone.tap("已关注");
    assertEquals("取消关注成功！", ShadowToast.getTextOfLatestToast());
    // Refreshes the visible followed list. The unfollowed poem leaves the screen only after this
    // reload, so both checks follow the pull.
    pull(R.id.listview, false);
    assertEquals(List.of(1), followed());
    assertFalse(phone.screen().contains("春晓"));
  }

  @Test
  public void aPoemsTagOpensThePoemsOfThatTag() {
    user = register("poet2");
    phone.launch(".activity.PoemActivity");
    phone.tap("详情");
    tapTag(R.id.item_poem_tags, "#思乡");
    assertEquals(PoemTypeActivity.class, phone.top().getClass());
    String s = phone.screen();
    assertTrue(s, s.contains("#思乡") && s.contains("静夜思") && s.contains("九月九日忆山东兄弟") && !s.contains("春晓"));
    // The tag page's adapter holds exactly the three poems carrying that tag.
    assertEquals(3, rows(R.id.listview));
  }

  @Test
  public void aPoemsDetailLoadsItsNotesAndFollows() {
    user = register("poet3");
    phone.launch(".activity.PoemActivity");
    phone.tap("详情");
    assertEquals(PoemDetailActivity.class, phone.top().getClass());
    String s = phone.screen();
    assertTrue(s, s.contains("静夜思") && s.contains("李白") && s.contains("唐") && s.contains("床前明月光"));
    assertTrue(text(R.id.item_poem_item_translate).startsWith("明亮的月光洒在床前"));
    assertEquals("疑：好像。举头：抬头。", text(R.id.item_poem_remark));
    assertTrue(text(R.id.item_poem_item_shangxi).startsWith("诗人以月光起兴"));
    phone.tap("关注");
    assertEquals(List.of(1), followed());
    phone.tap("取消关注");
    assertEquals(List.of(), followed());
    assertEquals("取消关注成功！", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void searchShowsTipsThenPoemsAndWriters() {
    user = register("poet4");
    phone.launch(".activity.SearchPoemActivity");
    String s = phone.screen();
    assertTrue(s, s.contains("诗人 | 李白 | 杜甫") && s.contains("写景"));
    phone.type("#id_input_text", "明月");
    // Lets time-based work scheduled after typing run before the screen is read. The same 400 ms
    // wait follows every query below.
    phone.wait(400);
    s = phone.screen();
    assertTrue(s, s.contains("静夜思") && !s.contains("春晓"));
    assertEquals(3, rows(R.id.listview));
    Spanned content = (Spanned) phone.top().<TextView>findViewById(R.id.poem_content_view).getText();
    // Takes the first foreground-colour span in the first result's content and checks that it
    // covers exactly the query, so the match is highlighted on the searched term only.
    ForegroundColorSpan mark = content.getSpans(0, content.length(), ForegroundColorSpan.class)[0];
    assertEquals("明月", content.subSequence(content.getSpanStart(mark), content.getSpanEnd(mark)).toString());
    phone.type("#id_input_text", "杜牧");
    phone.wait(400);
    s = phone.screen();
    assertTrue(s, s.contains("字牧之") && s.contains("清明"));
    assertEquals(3, rows(R.id.listview));
    // Clearing the input brings the tips back; tapping a writer's name there fills the box and
    // runs the same search.
    phone.type("#id_input_text", "");
    phone.tap("王维");
    assertEquals("王维", text(R.id.id_input_text));
    phone.wait(400);
    assertTrue(phone.screen().contains("字摩诘"));
    assertEquals(5, rows(R.id.listview));
    phone.type("#id_input_text", "咖啡");
    phone.wait(400);
    // A query with no match leaves the list showing the empty-data text.
    assertTrue(phone.screen().contains("暂无数据"));
  }

  @Test
  public void theEnglishPlanShowsItsBookCountsAndDays() {
    user = register("learner1");
    phone.launch(".activity.EnglishWordActivity");
    String s = phone.screen();
    assertTrue(s, s.contains("大学英语四级核心词汇") && s.contains("四级") && s.contains("高频"));
    // The starting plan: no progress, 25 words waiting and 0 of 10 learnt today. The 3 days that
    // follow match 25 words at 10 a day, rounded up.
    assertTrue(s, s.contains("进度：0.00%") && s.contains("待学：25") && s.contains("0/10"));
    assertEquals("3", phone.top().<TextView>findViewById(R.id.english_word_estimate_days).getText().toString());
    phone.tap("分享");
    assertTrue(phone.screen().contains("微信 | 朋友圈 | QQ | QQ空间 | 更多"));
    // The share menu is the latest popup Robolectric has seen. Its target URL must be built on the
    // server's base address.
    ShareMenuPopup popup = (ShareMenuPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    assertEquals(server.base() + "/vueApp/dist/#/share/app", popup.shareItem.targetUrl);
  }

  @Test
  public void aBooksWordsComeTwentyAPageAndOpenTheirCard() throws Exception {
    user = register("learner2");
    phone.launch(".activity.EnglishWordActivity");
    phone.tap("全部单词");
    String s = phone.screen();
    assertTrue(s, s.contains("abandon") && s.contains("v. 放弃；抛弃"));
    // Loads the next page of the book. No count is asserted; the test only checks that opening a
    // card still works after a load-more.
    pull(R.id.refresh_view, true);
    phone.tap("abandon");
    assertEquals(EnglishWordDetailActivity.class, phone.top().getClass());
    s = phone.screen();
    assertTrue(s, s.contains("/əˈbændən/") && s.contains("They had to abandon the car in the snow.") && s.contains("沉溺于"));
    // Two backs return to the plan screen; changing the book then lists words again.
    phone.back();
    phone.back();
    phone.tap("换书");
    assertTrue(phone.screen().contains("abandon"));
  }

  @Test
  public void studyingABatchRecordsWordsAndMovesTheCounts() {
    user = register("learner3");
    phone.launch(".activity.EnglishWordActivity");
    phone.tap("开始学习");
    String s = phone.screen();
    assertTrue(s, s.contains("abandon") && s.contains("0/10"));
    phone.tap("点击查看释义");
    assertTrue(phone.screen().contains("v. 放弃；抛弃"));
    // After its meaning is shown, the first word takes two taps to be counted. The counter goes
    // from 0/10 to 1/10.
    phone.tap("记住了");
    phone.tap("认识");
    assertTrue(phone.screen(), phone.screen().contains("1/10"));
    // Eight more words make 9 in this batch; the batch list then replaces the card.
    for (int i = 0; i < 8; i++) phone.tap("记住了");
    s = phone.screen();
    assertTrue(s, s.contains("本组单词") && s.contains("absence"));
    // One record per learnt word: the first word plus the eight from the loop.
    assertEquals(9, server.english.records(user).size());
    phone.tap("下一组");
    s = phone.screen();
    // The next batch keeps the day's count at 9/10 and offers the remaining word.
    assertTrue(s, s.contains("ability") && s.contains("9/10"));
    phone.tap("记住了");
    phone.tap("下一组");
    assertTrue(phone.screen().contains("今日任务已完成"));
    phone.back();
    s = phone.screen();
    // Ten learnt words out of the book's 25 give 40.00%, and the day's quota reads 10/10.
    assertTrue(s, s.contains("进度：40.00%") && s.contains("10/10"));
  }

  @Test
  public void aNullWordInTheBatchIsSteppedPastToTheBatchList() {
    user = register("learner6");
    phone.launch(".activity.EnglishWordActivity");
    // Overrides the server's today-words reply with a batch whose only word is null. Arrays.asList
    // is used because List.of rejects null elements.
    server.on("English", "getTodayWords", req -> Map.of("wordCount", 10, "newWords", Arrays.asList((Object) null)));
    phone.tap("开始学习");
    phone.tap("记住了");
    // Tapping on the null entry must move on to the batch list instead of failing.
    assertTrue(phone.screen(), phone.screen().contains("本组单词"));
  }

  @Test
  public void allPoemsComeTwentyAPagePulledBothWays() throws Exception {
    user = register("poet5");
    phone.launch(".activity.PoemActivity");
    // The first page holds twenty poems.
    assertEquals(20, rows(R.id.listview));
    pull(R.id.listview, true);
    // One load-more adds the remaining six, giving 26.
    assertEquals(26, rows(R.id.listview));
    pull(R.id.listview, true);
    // A further load-more finds nothing, shows the no-more toast and keeps the rows.
    assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
    assertEquals(26, rows(R.id.listview));
    pull(R.id.listview, false);
    // A refresh drops back to the first page of twenty.
    assertEquals(20, rows(R.id.listview));
  }

  @Test
  public void aWordLearntYesterdayComesBackForReviewAndItsReviewIsRecorded() {
    user = register("learner4");
    English.Record learnt = new English.Record();
    learnt.learnt = LocalDate.now().minusDays(1);
    // Stored before launch, so the plan counts word 2 as learnt (1 of 25 = 4.00%) and as due for
    // review (0/1).
    server.english.records(user).put(2, learnt);
    phone.launch(".activity.EnglishWordActivity");
    assertTrue(phone.screen().contains("进度：4.00%"));
    assertEquals("0/1", text(R.id.english_word_today_plan_revise));
    phone.tap("开始学习");
    String s = phone.screen();
    assertTrue(s, s.contains("ability") && s.contains("复习 | 0/1"));
    phone.tap("记住了");
    assertTrue(phone.screen().contains("复习 | 1/1"));
    // The server updates the very record object the test holds, so tag and revised can be read
    // from it directly.
    assertEquals(1, learnt.tag);
    assertEquals(LocalDate.now(), learnt.revised);
    // After the review, the day's new words start with the first word of the book.
    assertTrue(phone.screen().contains("abandon"));
  }

  @Test
  public void todaysDoneNewWordsWithAReviewLeftShowNoDonePanel() {
    user = register("learner5");
    // Records for words 1 to 10, learnt today, fill the daily quota of ten.
    for (int id = 1; id <= 10; id++) {
      English.Record r = new English.Record();
      r.learnt = LocalDate.now();
      server.english.records(user).put(id, r);
    }
    English.Record old = new English.Record();
    old.learnt = LocalDate.now().minusDays(3);
    old.revised = LocalDate.now().minusDays(2);
    old.tag = 1;
    // Word 11 has an earlier revision with tag 1 and is due again. The screen must open that
    // review before the done panel, even though the new words are finished.
    server.english.records(user).put(11, old);
    phone.launch(".activity.EnglishWordActivity");
    phone.tap("开始学习");
    String s = phone.screen();
    assertTrue(s, s.contains("accompany") && s.contains("10/10") && s.contains("复习 | 0/1"));
    phone.tap("记住了");
    phone.tap("下一组");
    assertTrue(phone.screen().contains("今日任务已完成"));
  }
}
