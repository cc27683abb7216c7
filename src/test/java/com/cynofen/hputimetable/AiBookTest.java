/*
 * Drives the AI prompt and chat screens, the robot page, book search, detail and shelf, and backup
 * through a Phone, against the server that AppTest starts for each test. Each test first calls
 * register, which leaves a logged-in user, then launches a screen by class name, taps and types,
 * and asserts on screen text, toasts, view state and what the server recorded. The helpers hide
 * the waits: answer advances the main looper so a streamed reply finishes typing out, while
 * searchBooks, scrollToEnd and openBook poll through waitFor because book pages arrive off the
 * main thread. The user field is the server's own record, so a test can change coin or vipUntil
 * between steps and the next reply is computed from the new values.
 */
package com.cynofen.hputimetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.main.ImageSaver;
import com.cynofen.hputimetable.activity.AIChatActivity;
import com.cynofen.hputimetable.activity.BookDetailActivity;
import com.cynofen.hputimetable.activity.FullSiteSearchActivity;
import com.cynofen.hputimetable.activity.SearchBookActivity;
import com.cynofen.hputimetable.activity.VipActivity;
import com.cynofen.hputimetable.model.BackupConfigModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import app.shell.util.GsonUtil;
import host.Phone;
import io.noties.markwon.core.spans.StrongEmphasisSpan;
import java.util.function.BooleanSupplier;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import server.Store;

/** AI prompts and chat, the QQ robot page, book search, detail and shelf, backup. */
public class AiBookTest extends AppTest {
  /**
   * The server-side record returned by register; tests write coin and vipUntil on it directly
   * instead of going through the app.
   */
  private Store.User user;

  /**
   * Counts every prompt card loaded so far, across all pages, from the top activity's recycler
   * adapter.
   */
  private int prompts() {
    PullToRefreshRecyclerView list = phone.top().findViewById(R.id.recycler);
    return list.getRefreshableView().getAdapter().getItemCount();
  }

  /**
   * Only the plain text is kept; answer itself is used where the spans of the rendered reply
   * matter.
   */
  private String ask(String question) {
    return answer(question).getText().toString();
  }

  /** Sends a question and lets the answer stream in and type out. */
  private TextView answer(String question) {
    // Relies on the chat screen being on top with the prompt already chosen, since it types into
    // that screen's input.
    phone.type("#et_input", question);
    phone.tap("发送");
    // Runs every main-looper task due within 60 simulated seconds; at one character per 100 ms
    // that is room for about 600 typed-out characters, more than the 340-character essay in
    // aLongQuestionComesBackWholeInItsAnswer.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    phone.settle();
    RecyclerView chat = phone.top().findViewById(R.id.recycler);
    // findViewByPosition returns null for rows that are not attached, so the newest row is
    // scrolled into view and laid out before it is looked up.
    chat.scrollToPosition(chat.getAdapter().getItemCount() - 1);
    phone.settle();
    // The last adapter position is the reply to the question just sent.
    return chat.getLayoutManager().findViewByPosition(chat.getAdapter().getItemCount() - 1).findViewById(R.id.item_chat_answer_text);
  }

  /**
   * Counts result rows in the book list, not including any loading or empty view.
   */
  private int books() {
    return phone.top().<ListView>findViewById(R.id.list_view).getAdapter().getCount();
  }

  /** Waits (up to 20 s) for the catalogue's pages, which the app reads on plain threads. */
  private void waitFor(BooleanSupplier done) {
    // 40 polls of 500 ms give at most 20 s; on timeout it returns silently, so the caller's next
    // assertion is what reports the failure.
    for (int i = 0; i < 40 && !done.getAsBoolean(); i++) phone.wait(500);
  }

  /** Scrolls the results to their end, which loads the next page. */
  private void scrollToEnd() {
    ListView list = phone.top().findViewById(R.id.list_view);
    // Both counts are taken before scrolling, so the wait can tell a new page from a new error
    // toast.
    int before = list.getAdapter().getCount(), toasts = ShadowToast.shownToastCount();
    // Selecting the last row is what makes the list ask for the next page.
    list.setSelection(before - 1);
    // A failed load adds no rows but shows a toast, so the toast count is also a stopping
    // condition; without it a failing load would always wait the full 20 s.
    waitFor(() -> books() != before || ShadowToast.shownToastCount() > toasts);
  }

  private void searchBooks(String word) {
    phone.type("#school_edit", word);
    phone.tap("搜索");
    // The ll_load view stays visible while a search runs; once it is no longer VISIBLE, the
    // results or the empty state are in place.
    waitFor(() -> phone.top().findViewById(R.id.ll_load).getVisibility() != android.view.View.VISIBLE);
  }

  /** Taps the result at {@code row}. */
  private void openBook(int row) {
    ListView list = phone.top().findViewById(R.id.list_view);
    // The row's view comes from the adapter, so rows scrolled off screen can be clicked too;
    // position and id are both the row index.
    list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    // The detail screen is opened from a background load, so the test waits until it is on top.
    waitFor(() -> phone.top() instanceof BookDetailActivity);
  }

  @Test
  public void promptsComeInTwoColumnsByTypeTwentyAPage() throws Exception {
    // Registering a fresh user gives every test its own account on the server.
    user = register("asker1");
    phone.launch(".activity.AIChatPromptsActivity");
    String s = phone.screen();
    assertTrue(s, s.contains("全部 | 学习 | 写作 | 生活 | 职场") && s.contains("英语作文批改"));
    PullToRefreshRecyclerView list = phone.top().findViewById(R.id.recycler);
    // The grid is checked through its span count, which is the two columns in the test name.
    assertEquals(2, ((GridLayoutManager) list.getRefreshableView().getLayoutManager()).getSpanCount());
    // The first page holds 20 prompts.
    assertEquals(20, prompts());
    // startRefreshing is not public, so it is reached by reflection; calling it with false starts
    // the list's load the way a pull would.
    Method pull = PullToRefreshBase.class.getDeclaredMethod("startRefreshing", boolean.class);
    pull.setAccessible(true);
    pull.invoke(list, false);
    phone.settle();
    // 20 becomes 22, so the pull appended the remaining 2 prompts rather than replacing the first
    // page.
    assertEquals(22, prompts());
    // Tapping a type tab narrows the list; 5 is the number of prompts of that type.
    phone.tap("职场");
    assertEquals(5, prompts());
    assertTrue(phone.screen().contains("简历优化"));
    // Tapping a prompt card opens the chat screen for it.
    phone.tap("模拟面试");
    assertEquals(AIChatActivity.class, phone.top().getClass());
  }

  @Test
  public void aFreePromptStreamsADifferentAnswerToEachQuestion() {
    user = register("asker2");
    phone.launch(".activity.AIChatPromptsActivity");
    phone.tap("英语作文批改");
    String s = phone.screen();
    assertTrue(s, s.contains("英语作文批改 | 完全免费") && s.contains("你好，我可以帮你批改英语作文。") && s.contains("怎样写好英语作文的开头？"));
    String first = ask("什么是虚拟语气？");
    // The reply echoes the question and counts it, so different questions get different answers
    // and the first is number 1.
    assertTrue(first, first.startsWith("关于「什么是虚拟语气？」，这是英语作文批改的回答") && first.contains("第 1 个问题"));
    Spanned shown = (Spanned) answer("定语从句怎么用？").getText();
    assertTrue(shown.toString(), shown.toString().contains("「定语从句怎么用？」") && shown.toString().contains("第 2 个问题"));
    // The second reply is rendered as Markdown: a bold span is present and no literal ** markers
    // are left in the text.
    assertTrue(shown.getSpans(0, shown.length(), StrongEmphasisSpan.class).length > 0);
    assertFalse(shown.toString().contains("**"));
    // rows bound again show their whole answer, the first one too
    RecyclerView chat = phone.top().findViewById(R.id.recycler);
    StringBuilder rows = new StringBuilder();
    // Every row is scrolled to in turn so the adapter binds it again; the text read is what a
    // rebind shows, not what the typing animation left.
    for (int i = 0; i < chat.getAdapter().getItemCount(); i++) {
      chat.scrollToPosition(i);
      phone.settle();
      rows.append(chat.getLayoutManager().findViewByPosition(i).<TextView>findViewById(R.id.item_chat_answer_text).getText()).append('\n');
    }
    // The first reply must still be whole after rebinding, and no row may fall back to the 正在加载中
    // placeholder.
    assertTrue(rows.toString(), rows.toString().contains(first) && !rows.toString().contains("正在加载中"));
  }

  @Test
  public void aCoinPromptTakesCoinsOrEndsInTheCodesOwnMessage() {
    user = register("asker3");
    phone.launch(".activity.AIChatPromptsActivity");
    phone.tap("高数答疑");
    assertTrue(phone.screen().contains("2币/次 | 会员免费"));
    // A new account has no coins, so the 2-coin prompt is refused with the server's own message.
    assertEquals("金币不足，本次提问需要2金币，请先充值", ask("什么是极限？"));
    user.coin = 5;
    // With 5 coins, one question costs 2 and leaves 3.
    assertTrue(ask("什么是导数？").contains("本次花费 2 金币，剩余 3 金币"));
    user.vipUntil = System.currentTimeMillis() + 86400000L;
    // With vipUntil a day ahead the same prompt costs 0, so the balance stays at 3.
    assertTrue(ask("什么是积分？").contains("本次花费 0 金币，剩余 3 金币"));
    assertEquals(3, user.coin);
  }

  @Test
  public void aLongQuestionComesBackWholeInItsAnswer() {
    user = register("asker4");
    phone.launch(".activity.AIChatPromptsActivity");
    phone.tap("英语作文批改");
    // 4 characters plus 28 repeats of a 12-character sentence give a 340-character question, which
    // must come back untruncated at the start of the reply.
    String essay = "请批改：" + "我的学校很大，有很多树。".repeat(28);
    String shown = ask(essay);
    assertTrue(shown, shown.startsWith("关于「" + essay + "」"));
  }

  @Test
  public void anAnswerTypesOutOneCharacterATenthOfASecond() {
    user = register("asker5");
    phone.launch(".activity.AIChatPromptsActivity");
    phone.tap("英语作文批改");
    phone.type("#et_input", "什么是虚拟语气？");
    phone.tap("发送");
    RecyclerView chat = phone.top().findViewById(R.id.recycler);
    // Read straight after sending, before the looper is advanced, so typed is the length shown so
    // far.
    TextView shown = chat.getLayoutManager().findViewByPosition(chat.getAdapter().getItemCount() - 1).findViewById(R.id.item_chat_answer_text);
    int typed = shown.length();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    // 100 simulated milliseconds may add at most one character, and no fallback text may take the
    // reply's place.
    assertTrue(shown.getText().toString(), !shown.getText().toString().contains("没有真正的模型") && shown.length() - typed <= 1);
  }

  @Test
  public void aReplyCutOffMidwayEndsAndTheUserMayAskAgain() throws Exception {
    user = register("asker6");
    phone.launch(".activity.AIChatPromptsActivity");
    phone.tap("英语作文批改");
    phone.type("#et_input", "什么是虚拟语气？");
    // Clicks the send view directly, so nothing settles the looper before the server is stopped.
    phone.top().findViewById(R.id.layout_send).performClick();
    while (server.chat.asked.isEmpty()) Thread.sleep(20);
    Thread.sleep(200);
    server.stop();
    phone.settle();
    // After the cut, the send button must be visible again so the user can ask once more.
    assertEquals(android.view.View.VISIBLE, phone.top().findViewById(R.id.layout_send).getVisibility());
  }

  @Test
  public void aChatOpenedWithoutAPromptSaysThereIsNone() {
    user = register("asker7");
    // Launched with no prompt chosen, the chat answers every question with the same fixed refusal.
    phone.launch(".activity.AIChatActivity");
    assertEquals("没有这个助手", ask("你好"));
  }

  @Test
  public void theRobotPageSendsANonMemberToTheVipScreenAndAMemberToTheSharePopup() {
    user = register("robot1");
    phone.launch(".activity.RobotActivity");
    phone.tap("#image_banner");
    // A non-member tapping the banner gets a toast and is sent to the VIP screen.
    assertEquals("会员功能，请先开通！", ShadowToast.getTextOfLatestToast());
    assertEquals(VipActivity.class, phone.top().getClass());
    // Setting vipUntil a day ahead makes the same user a member when the page is launched again.
    user.vipUntil = System.currentTimeMillis() + 86400000L;
    phone.launch(".activity.RobotActivity");
    phone.tap("#image_banner");
    assertTrue(phone.screen().contains("微信 | 朋友圈 | QQ | QQ空间 | 更多"));
    // Choosing QQ closes the popup, so the banner is tapped again to reach 更多.
    phone.tap("QQ");
    phone.tap("#image_banner");
    phone.tap("更多");
    // Phone writes an intent that no screen of the app handles into the screen text; 更多 opens the
    // system chooser.
    assertTrue(phone.screen().contains("leaves the app: Intent { act=android.intent.action.CHOOSER"));
  }

  @Test
  public void searchingBooksLoadsASecondPageAndOpensABook() {
    user = register("reader1");
    phone.launch(".activity.SearchBookActivity");
    searchBooks("人民文学");
    // The first page of results is 20 books.
    assertEquals(20, books());
    assertTrue(phone.screen().contains("红楼梦"));
    scrollToEnd();
    // Scrolling to the end loads page two, which holds a single book, so 20 becomes 21.
    assertEquals(21, books());
    // Row 20 is that 21st book, the only one on page two.
    openBook(20);
    assertEquals(BookDetailActivity.class, phone.top().getClass());
    String s = phone.screen();
    assertTrue(s, s.contains("城南旧事") && s.contains("林海音 / 人民文学出版社 / 2010"));
    // The server's registered map is keyed by the book's bid; opening this book records it under
    // key 1.
    assertEquals("城南旧事", server.books.registered.get(1).get("title"));
  }

  @Test
  public void aKeywordWithPlusSignsFindsItsBook() {
    // A copy of the first catalogue entry, so only the title and ISBN differ.
    Map<String, String> book = new LinkedHashMap<>(server.books.catalogue.get(0));
    book.put("title", "C++ Primer");
    book.put("isbn", "9787020009991");
    server.books.catalogue.add(book);
    user = register("reader5");
    phone.launch(".activity.SearchBookActivity");
    searchBooks("C++ Primer");
    // Exactly one result shows the plus signs reached the server as plus signs.
    assertEquals(1, books());
  }

  @Test
  public void aBookWithoutAThemeColourOpens() {
    user = register("reader6");
    Map<String, Object> book = new LinkedHashMap<>(server.books.catalogue.get(1));
    // The book is registered under bid 9 with no themeColor key at all, so the detail screen must
    // open without it.
    book.put("bid", 9);
    book.remove("themeColor");
    server.books.registered.put(9, book);
    phone.launch(".activity.SearchBookActivity");
    searchBooks("西游记");
    openBook(0);
    // The detail screen still shows the author and year line.
    assertTrue(phone.screen(), phone.screen().contains("吴承恩 / 2010"));
  }

  @Test
  public void aBookGoesOnTheShelfStaysThereWhenReopenedAndComesOff() {
    user = register("reader2");
    phone.launch(".activity.SearchBookActivity");
    searchBooks("围城");
    openBook(0);
    phone.tap("加入书架");
    assertEquals("添加书架成功", ShadowToast.getTextOfLatestToast());
    // The server records the shelf by bid, and this book is bid 1.
    assertTrue(server.books.shelf(user).contains(1));
    phone.tap("#book_back_image");
    openBook(0);
    // After going back and opening the book again, the button reads 从书架移除, so the shelf state was
    // loaded from the server.
    assertTrue(phone.screen().contains("从书架移除"));
    // Expanding the intro opens the 图书简介 view, which back then closes.
    phone.top().findViewById(R.id.book_intro_expand).performClick();
    phone.settle();
    assertTrue(phone.screen().contains("图书简介"));
    phone.back();
    phone.tap("去购买");
    // 去购买 starts a VIEW intent for a web search, which Phone reports in the screen text.
    assertTrue(phone.screen().contains("act=android.intent.action.VIEW dat=https://search.jd.com/"));
    phone.tap("从书架移除");
    assertEquals("移除书架成功", ShadowToast.getTextOfLatestToast());
    assertTrue(server.books.shelf(user).isEmpty());
  }

  @Test
  public void aRefusedShelfChangeClosesItsDialog() {
    user = register("reader7");
    phone.launch(".activity.SearchBookActivity");
    searchBooks("骆驼祥子");
    openBook(0);
    // With nothing registered, the server refuses the shelf change.
    server.books.registered.clear();
    phone.tap("#book_to_bookshelf_btn");
    // The server's refusal is shown as a toast prefixed with Fail:.
    assertEquals("Fail: 图书不存在", ShadowToast.getTextOfLatestToast());
    // The 处理中 progress dialog must be closed after the refusal, not left open.
    assertFalse(phone.screen(), phone.screen().contains("处理中"));
  }

  @Test
  public void aWordWithNoBooksShowsTheEmptyState() {
    user = register("reader3");
    phone.launch(".activity.SearchBookActivity");
    searchBooks("量子");
    // A keyword with no matches leaves no rows, and the empty-state text is shown instead.
    assertEquals(0, books());
    assertTrue(phone.screen().contains("没有找到相关图书"));
  }

  @Test
  public void aFailedLoadMoreStopsAndTheSamePageLoadsNextTime() throws Exception {
    user = register("reader4");
    phone.launch(".activity.SearchBookActivity");
    searchBooks("人民文学");
    // The timetable.book.base property redirects book requests to port 1 on the local host, where
    // nothing listens, so the next page fails.
    System.setProperty("timetable.book.base", "http://127.0.0.1:1");
    scrollToEnd();
    assertEquals("异常，查询失败[code=4]", ShadowToast.getTextOfLatestToast());
    // loading is a public field on the refresh layout's own class; it must be false again, or no
    // later scroll could start a load.
    Field loading = phone.top().findViewById(R.id.swipeRefreshLayout).getClass().getField("loading");
    assertFalse((boolean) loading.get(phone.top().findViewById(R.id.swipeRefreshLayout)));
    // Points the app back at the server, which also resets the book base.
    server.pointAppHere();
    scrollToEnd();
    // 21 rows shows the page that failed is the one loaded on the next scroll.
    assertEquals(21, books());
  }

  @Test
  public void backupAsksForStorageThenAppendsToConfigJson() {
    user = register("keeper1");
    phone.launch(".activity.AppBackupActivity");
    phone.tap("立即备份");
    Activity a = phone.top();
    // The first tap only asks for storage permission; WRITE_EXTERNAL_STORAGE must come first in
    // the request.
    String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
    assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
    // The grant is recorded in the shadow first, then delivered to the activity as a permission
    // result with request code 10.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
    a.onRequestPermissionsResult(10, asked, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    // The second tap, with permission held, runs the backup.
    phone.tap("立即备份");
    ImageSaver.init(a);
    // ImageSaver is initialised on the activity so it can read back config.json; after one backup
    // it holds 2 items.
    BackupConfigModel config = GsonUtil.getGson().fromJson(ImageSaver.readFile("config.json"), BackupConfigModel.class);
    assertEquals(2, config.items.size());
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("备份完成，耗时："));
  }

  @Test
  public void theFullSiteSearchScreenOpensWithItsLayout() {
    // No account is registered; a new Phone only launches the screen, checking that it opens with
    // its layout.
    phone = new Phone().launch(".activity.FullSiteSearchActivity");
    assertEquals(FullSiteSearchActivity.class, phone.top().getClass());
  }
}
