/*
 * Gives each test a new StubServer on a free port with the app pointed at it, plus helpers that
 * create the Phone through the app's first-start flow. Subclasses must call register or logIn
 * before using phone, since those are what create it. tap adds scrolling to phone.tap for #id
 * targets that are off screen. After each test the server is stopped and static fields of Glide
 * and EventBus are reset, because every test runs in the same process.
 */
package com.cynofen.hputimetable;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;
import com.bumptech.glide.request.target.ViewTarget;
import host.Phone;
import java.lang.reflect.Field;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.Store;
import server.StubServer;

/**
 * Base of the app's tests: a fresh backend stand-in for each test, the app pointed at it, and a
 * phone to drive the app with. Robolectric starts the Application again for every test in one
 * process, so the process-wide state a real start begins without is cleared after each.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
  protected StubServer server;
  protected Phone phone;

  @Before
  public void startServer() throws Exception {
    // Port 0 lets the operating system choose a free port, so tests never clash over one.
    server = StubServer.start(0);
    server.pointAppHere();
  }

  /** Taps like a finger; a view below the fold (by #id) is scrolled to first. */
  protected void tap(String target) {
    // Only #id targets can be scrolled to, since their id name resolves to a view even when that
    // view is off screen; text targets must already be visible.
    if (phone.find(target) == null && target.startsWith("#")) {
      int id = phone.top().getResources().getIdentifier(target.substring(1), "id", phone.top().getPackageName());
      View v = phone.top().findViewById(id);
      // requestRectangleOnScreen with immediate true asks the scrolling parents to bring the whole
      // view into view; the settle then lets the layout catch up.
      if (v != null) v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
      phone.settle();
    }
    // Fails with the current screen text, so the message shows what could have been tapped.
    if (phone.find(target) == null) throw new AssertionError("nothing to tap: " + target + "\n" + phone.screen());
    phone.tap(target);
  }

  /** Registers {@code name} (password secret1) from a first start, which logs it in. */
  protected Store.User register(String name) {
    // launch("") starts the app's launcher screen, so registration goes through the same first
    // start a new install sees.
    phone = new Phone().launch("");
    phone.tap("同意");
    // The toggle is tapped once to show the registration form and again after the fields are
    // filled.
    phone.tap("#register_toggle");
    phone.type("#id_account", name);
    phone.type("#password_input", "secret1");
    phone.type("#confirm_password_input", "secret1");
    phone.tap("#register_toggle");
    // The user is looked up in the server's store by name.
    return server.store.users.get(name);
  }

  /** A new user of the stand-in (password secret), logged in. */
  protected Store.User logIn(String name) {
    // Adds the user to the server's store with the password secret, then logs in through the app's
    // screens.
    return logIn(server.store.addUser(name, "secret"));
  }

  /** Logs the stand-in's user in from a first start, through the login screen to the main screen. */
  protected Store.User logIn(Store.User u) {
    phone = new Phone().launch("");
    // The agreement only appears on a first start, so it is tapped only if it is shown.
    if (phone.find("同意") != null) tap("同意");
    phone.type("#id_account", u.name);
    phone.type("#password_input", u.password);
    tap("#login_button");
    // Login must end on MainActivity, or the test stops here.
    assertEquals(MainActivity.class, phone.top().getClass());
    return u;
  }

  @After
  public void stopServer() throws Exception {
    server.stop();
    // Glide allows its view tag id to be set once per process; MyApplication sets it on start
    for (String name : new String[] {"tagId", "isTagUsedAtLeastOnce"}) {
      Field f = ViewTarget.class.getDeclaredField(name);
      f.setAccessible(true);
      f.set(null, name.equals("tagId") ? null : Boolean.FALSE);
    }
    // the event bus is process-wide: this test's screens must not hear the next test's events
    Field bus = EventBus.class.getDeclaredField("defaultInstance");
    bus.setAccessible(true);
    bus.set(null, null);
  }
}
