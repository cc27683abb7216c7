/*
 * Exercises the app's start: the consent dialog, the login and registration form, the main screen
 * with its four tabs, a remembered login and a deep link. Most tests build a fresh Phone and
 * launch it with an empty target, then walk the same order a user would: agree, log in or
 * register, then land on MainActivity. registerAndLogIn bundles that order. selectedTab reads the
 * main pager's current index to check which tab a tap or link chose.
 */
package com.cynofen.hputimetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.cynofen.hputimetable.activity.AppLoginActivity;
import host.Phone;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The start: consent, login or registration, the main screen and its tabs, deep links. */
public class StartTest extends AppTest {

  /**
   * Agrees first, because only then does the login screen appear. The first register_toggle tap
   * switches the form to registration; the second, after the three fields are filled, submits it.
   */
  private void registerAndLogIn(String name, String password) {
    phone.tap("同意");
    phone.tap("#register_toggle");
    phone.type("#id_account", name);
    phone.type("#password_input", password);
    phone.type("#confirm_password_input", password);
    phone.tap("#register_toggle");
  }

  /**
   * A 0-based pager index: the fourth tab is 3 and the schedule tab is 1.
   */
  private int selectedTab() {
    ViewPager pager = phone.top().findViewById(R.id.main_viewpager);
    return pager.getCurrentItem();
  }

  @Test
  public void firstStartShowsTheConsentDialogWithThePrivacyText() {
    phone = new Phone().launch("");
    assertTrue(phone.screen().contains("用户协议与隐私政策"));
    assertTrue(phone.screen().contains("点击“同意”即表示你已阅读并同意上述条款"));
  }

  @Test
  public void agreeingWithoutALoginOpensTheLoginScreen() {
    phone = new Phone().launch("");
    phone.tap("同意");
    assertEquals(AppLoginActivity.class, phone.top().getClass());
  }

  @Test
  public void registeringThenLoggingInOpensTheMainScreenWithFourTabs() {
    phone = new Phone().launch("");
    registerAndLogIn("reader1", "secret1");
    assertEquals(MainActivity.class, phone.top().getClass());
    for (int id : new int[] {R.id.tab_title_1, R.id.tab_title_2, R.id.tab_title_3, R.id.tab_title_4}) {
      assertNotNull(phone.top().<TextView>findViewById(id));
    }
    phone.tap("我的");
    assertEquals(3, selectedTab());
    assertTrue(phone.screen().contains("reader1"));
  }

  @Test
  public void aWrongPasswordShowsTheServersMessageAndStays() {
    // The account exists on the server with another password, so the failure comes from the
    // password check and the toast shows the server's own message.
    server.store.addUser("reader2", "right-one");
    phone = new Phone().launch("");
    phone.tap("同意");
    phone.type("#id_account", "reader2");
    phone.type("#password_input", "wrong-one");
    phone.tap("#login_button");
    assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    assertEquals(AppLoginActivity.class, phone.top().getClass());
  }

  @Test
  public void aStoredLoginOpensTheMainScreenStraightAway() {
    phone = new Phone().launch("");
    registerAndLogIn("reader3", "secret3");
    // Back leaves the app; launching again on the same phone keeps the stored login, so the main
    // screen opens without the login form.
    phone.back();
    phone.launch("");
    assertEquals(MainActivity.class, phone.top().getClass());
  }

  @Test
  public void aDeepLinkSelectsItsTab() {
    // The link is given at launch, before consent and registration. Its selectTab value must still
    // pick pager index 1 once the main screen opens.
    phone = new Phone().launch("gstimetable://home/gotoHome?selectTab=schedule");
    registerAndLogIn("reader4", "secret4");
    assertEquals(1, selectedTab());
  }
}
