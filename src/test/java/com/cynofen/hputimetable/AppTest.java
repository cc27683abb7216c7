package com.cynofen.hputimetable;

import com.bumptech.glide.request.target.ViewTarget;
import host.Phone;
import java.lang.reflect.Field;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
    server = StubServer.start(0);
    server.pointAppHere();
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
