package host;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import server.StubServer;

/**
 * Starts the backend stand-in, then the app under Robolectric as a phone would (MyApplication, then
 * the launcher, or the deep link / activity given with --open), then plays the actions in order,
 * printing what the screen shows after each:
 * <pre>
 *   tap:&lt;text or #id&gt;   type:&lt;#id or hint&gt;=&lt;text&gt;   back   wait:&lt;ms&gt;   shot:&lt;name&gt;   restart
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {
  private static final String SEP = "\u0001";

  public static void main(String[] args) throws Exception {
    List<String> actions = new ArrayList<>(Arrays.asList(args));
    String open = "";
    int i = actions.indexOf("--open");
    if (i >= 0 && i + 1 < actions.size()) {
      open = actions.get(i + 1);
      actions.remove(i + 1);
      actions.remove(i);
    }
    StubServer server = StubServer.start(0);
    server.pointAppHere();
    System.setProperty("host.open", open);
    System.setProperty("host.actions", String.join(SEP, actions));
    Result r = new JUnitCore().run(Launch.class);
    r.getFailures().forEach(f -> System.err.println(f.getTrace()));
    server.stop();
    System.exit(r.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void play() throws Exception {
    String open = System.getProperty("host.open", "");
    Phone phone = new Phone().launch(open);
    System.out.print("> start " + open + "\n" + phone.screen());
    String all = System.getProperty("host.actions", "");
    for (String action : all.isEmpty() ? new String[0] : all.split(SEP)) {
      String verb = action.contains(":") ? action.substring(0, action.indexOf(':')) : action;
      String arg = action.contains(":") ? action.substring(action.indexOf(':') + 1) : "";
      String extra = "";
      switch (verb) {
        case "tap":
          phone.tap(arg);
          break;
        case "type":
          phone.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
          break;
        case "back":
          phone.back();
          break;
        case "wait":
          phone.wait(Integer.parseInt(arg));
          break;
        case "shot":
          extra = "  saved " + phone.screenshot(new File("target/screenshots", arg + ".png")).getAbsolutePath() + "\n";
          break;
        case "restart":
          phone.launch(arg);
          break;
        default:
          throw new IllegalArgumentException("unknown action: " + action);
      }
      System.out.print("> " + action + "\n" + phone.screen() + extra);
    }
  }
}
