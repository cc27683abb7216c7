/*
 * Drives the app the way a person on a device would, inside Robolectric. launch builds an intent
 * the way a shell start command would, and startActivity resolves it to one of the app's own
 * activities and pushes an ActivityController onto a back stack. settle pumps the main looper
 * while followActivities takes up new starts and drops finished activities. stack, requestCodes
 * and intents are parallel lists sharing one index, so every push and removal touches all three
 * together. tap, type and back act on views found through roots and find, then always settle, so
 * the next screen() shows the outcome; screen() also consumes the toast count and the outside
 * list.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's fingers: starts activities the way the system would (following every startActivity,
 * finish and result), waits for the app's background work, taps, types, presses back and saves
 * screenshots. It knows nothing of the app's screens. Runs inside Robolectric's sandbox.
 */
public class Phone {
  static {
    // libraries (Retrofit's main-thread callbacks, OkHttp) pick their Android behaviour by this name
    System.setProperty("java.vm.name", "Dalvik");
  }

  /**
   * The sandbox's application; its package name decides which intents count as the app's own and
   * which are recorded as leaving it.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Back stack, bottom first, so the last entry is the top activity; entry i of requestCodes and
   * intents belongs to entry i here, so the three lists must always grow and shrink together.
   */
  private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
  /**
   * -1 marks an activity started without asking for a result, so nothing is delivered back when it
   * finishes.
   */
  private final List<Integer> requestCodes = new ArrayList<>();
  /**
   * The intent each activity was started with, handed to the activity below as the request when
   * this one finishes with a result.
   */
  private final List<Intent> intents = new ArrayList<>();
  /**
   * Intents that matched none of the app's activities or named another package; screen() prints
   * and then clears them.
   */
  private final List<String> outside = new ArrayList<>();
  /**
   * Toast count at the last screen() call, so each toast is reported once.
   */
  private int toastsSeen;

  /** Starts what `adb shell am start` would: the launcher, a deep link or a named activity. */
  public Phone launch(String linkOrActivity) {
    Intent intent;
    // Null or empty opens the launcher activity, as tapping the app icon would.
    if (linkOrActivity == null || linkOrActivity.isEmpty()) {
      intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    } else if (linkOrActivity.contains("://")) {
      intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(linkOrActivity));
    } else {
      // A leading dot is relative to the app package, so ".ui.Login" in package "a.b" becomes
      // "a.b.ui.Login".
      String name = linkOrActivity.startsWith(".") ? app.getPackageName() + linkOrActivity : linkOrActivity;
      intent = new Intent().setComponent(new ComponentName(app, name));
    }
    // Limiting the package keeps implicit resolution inside the app; -1 means the launch expects
    // no result.
    intent.setPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent, -1);
    // Returns only once start-up work, including first network replies, has gone quiet.
    settle();
    return this;
  }

  /** The activity on top, or null when the app has closed. */
  public Activity top() {
    return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
  }

  /** Runs the main looper until the app has been quiet for a while (network replies included). */
  public void settle() {
    // An 8 s cap keeps an app that never goes quiet from hanging the run; the method then returns
    // without an error.
    long end = System.currentTimeMillis() + 8000;
    long quietSince = System.currentTimeMillis();
    while (System.currentTimeMillis() < end) {
      // Sampled before tick so work queued since the last pass counts, and a running network call
      // keeps the loop waiting even while the looper is idle.
      boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || networkBusy();
      tick();
      // Activity starts and finishes also count as activity and reset the quiet timer.
      busy |= followActivities();
      if (busy) {
        quietSince = System.currentTimeMillis();
      } else if (System.currentTimeMillis() - quietSince > 400) {
        return;
      }
      // The real sleep gives background threads time to finish and post their replies to the
      // looper.
      sleep(20);
    }
  }

  /** Lets the app's clock follow the real one: due work, animations and delayed posts run. */
  private static void tick() {
    // Advances the paused main looper's clock by 20 ms, matching the 20 ms real sleep in the
    // callers, so app time roughly tracks wall time.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
  }

  /** True while OkHttp runs a call: it names its worker thread after the request's URL. */
  private static boolean networkBusy() {
    // Scans every live thread; the name prefix is the only signal, so work on threads named
    // otherwise is not waited for.
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      if (t.getName().startsWith("OkHttp http")) return true;
    }
    return false;
  }

  /**
   * Object.wait(long) is final, so this is an overload that an int argument selects; ms of real
   * time pass while app time advances and activity changes are followed, then settle steadies the
   * screen.
   */
  public void wait(int ms) {
    long end = System.currentTimeMillis() + ms;
    while (System.currentTimeMillis() < end) {
      tick();
      followActivities();
      sleep(20);
    }
    settle();
  }

  /** Taps the view whose text (or content description) is {@code target}, or {@code #idName}. */
  public void tap(String target) {
    View v = find(target);
    // A target that no visible view matches is an error, not a no-op, so a script stops at the
    // first missing control.
    if (v == null) throw new IllegalStateException("nothing to tap: " + target);
    View parent = v.getParent() instanceof View ? (View) v.getParent() : null;
    // Climbs from the matched view, often a plain label, to the nearest clickable ancestor,
    // stopping below an AdapterView because list rows are clicked through the list.
    while (!v.isClickable() && parent != null && !(parent instanceof AdapterView)) {
      v = parent;
      parent = v.getParent() instanceof View ? (View) v.getParent() : null;
    }
    // A non-clickable row directly inside an AdapterView is clicked as an item, so the list's item
    // listener receives its position and id.
    if (parent instanceof AdapterView && !v.isClickable()) {
      AdapterView<?> list = (AdapterView<?>) parent;
      int pos = list.getPositionForView(v);
      list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
    } else {
      v.performClick();
    }
    settle();
  }

  /** Types into the field found by its id ({@code #idName}), hint or current text. */
  public void type(String target, String text) {
    View v = find(target);
    // A hint or text found on a view that is not an EditText fails here rather than typing
    // nowhere.
    if (!(v instanceof EditText)) throw new IllegalStateException("no field: " + target);
    // Focus moves to the field first, as a tap on it would, then the whole text is replaced rather
    // than appended.
    v.requestFocus();
    ((EditText) v).setText(text);
    settle();
  }

  public void back() {
    // Same order as a device: a showing dialog takes back first, then the latest popup, then the
    // top activity; with none of these, only settle runs.
    Dialog d = ShadowDialog.getLatestDialog();
    PopupWindow p = shadowOf(app).getLatestPopupWindow();
    if (d != null && d.isShowing()) {
      d.onBackPressed();
    } else if (p != null && p.isShowing()) {
      p.dismiss();
    } else if (top() != null) {
      // When this finishes the activity, followActivities inside settle pops it and resumes the
      // one below.
      top().onBackPressed();
    }
    settle();
  }

  /** What a person sees now: the screen's name, then each visible text, then new toasts. */
  public String screen() {
    StringBuilder sb = new StringBuilder();
    Activity a = top();
    sb.append("screen: ").append(a == null ? "(app closed)" : a.getClass().getSimpleName()).append('\n');
    for (View root : roots()) {
      List<String> texts = new ArrayList<>();
      collectTexts(root, texts);
      // The activity's own window prints plainly and each dialog or popup window is marked as
      // drawn over it, one line per window in roots order.
      sb.append(root == (a == null ? null : a.getWindow().getDecorView()) ? "  " : "  [over it] ");
      sb.append(String.join(" | ", texts)).append('\n');
    }
    int toasts = ShadowToast.shownToastCount();
    // Only the latest toast is named, so two toasts since the last call show just the newer one.
    if (toasts > toastsSeen) sb.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
    toastsSeen = toasts;
    for (String o : outside) sb.append("  leaves the app: ").append(o).append('\n');
    // Cleared so each departure from the app is reported once.
    outside.clear();
    return sb.toString();
  }

  /** Saves the screen, with any dialog or popup drawn over it, as a PNG. */
  public File screenshot(File file) throws Exception {
    List<View> roots = roots();
    // Needs at least one showing window; the activity's decor view comes first when there is one
    // and sets the picture size.
    View base = roots.get(0);
    // Math.max(1, ...) keeps a window that has not been laid out, with zero size, from failing
    // bitmap creation.
    Bitmap bmp = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bmp);
    canvas.drawColor(Color.WHITE);
    for (View root : roots) {
      int[] at = new int[2];
      root.getLocationOnScreen(at);
      if (root != base) {
        // Each window above the base first dims everything drawn so far with translucent black,
        // like a dialog scrim.
        canvas.drawColor(0x66000000);
        // A window whose reported position lies left of or above centre is moved to the centre;
        // e.g. a 300 px dialog on a 720 px screen reported at x 0 is drawn at x 210.
        at[0] = Math.max(at[0], (base.getWidth() - root.getWidth()) / 2);
        at[1] = Math.max(at[1], (base.getHeight() - root.getHeight()) / 2);
      }
      // save and restore keep each window's translation from adding to the next one's.
      canvas.save();
      canvas.translate(at[0], at[1]);
      root.draw(canvas);
      canvas.restore();
    }
    // A bare file name has no parent folder, so nothing is created then.
    if (file.getParentFile() != null) file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file;
  }

  /** The view for a target: {@code #idName}, else a visible text or hint, exact before partial. */
  public View find(String target) {
    // The topmost window (last in roots) is searched first, so a dialog's text beats the same text
    // on the screen under it.
    List<View> roots = roots();
    for (int i = roots.size() - 1; i >= 0; i--) {
      View v = target.startsWith("#") ? byId(roots.get(i), target.substring(1)) : byText(roots.get(i), target, true);
      // A whole window is searched for an exact match before any partial one, so "Save" picks a
      // "Save" button over an earlier "Save draft" label.
      if (v == null && !target.startsWith("#")) v = byText(roots.get(i), target, false);
      if (v != null) return v;
    }
    return null;
  }

  private List<View> roots() {
    List<View> roots = new ArrayList<>();
    Activity a = top();
    if (a != null) roots.add(a.getWindow().getDecorView());
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing() && d.getWindow() != null) roots.add(d.getWindow().getDecorView());
    }
    PopupWindow p = shadowOf(app).getLatestPopupWindow();
    if (p != null && p.isShowing() && p.getContentView() != null) roots.add(p.getContentView().getRootView());
    return roots;
  }

  private View byId(View root, String name) {
    // getIdentifier gives 0 for an unknown name, which is treated as no match rather than looked
    // up.
    int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
    View v = id == 0 ? null : root.findViewById(id);
    return v != null && onScreen(v) ? v : null;
  }

  private View byText(View v, String text, boolean exact) {
    // A view that is not shown hides its whole subtree, so the search stops here.
    if (!onScreen(v)) return null;
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      // Children are checked before the view itself, so the deepest matching view wins, in layout
      // order.
      for (int i = 0; i < g.getChildCount(); i++) {
        View found = byText(g.getChildAt(i), text, exact);
        if (found != null) return found;
      }
    }
    String s = v instanceof TextView ? ((TextView) v).getText().toString() : "";
    String hint = v instanceof TextView && ((TextView) v).getHint() != null ? ((TextView) v).getHint().toString() : "";
    String desc = v.getContentDescription() == null ? "" : v.getContentDescription().toString();
    for (String c : new String[] {s, hint, desc}) {
      // Exact compares the trimmed text, hint or description with target; partial needs target
      // inside a non-empty value.
      if (exact ? c.trim().equals(text) : !c.isEmpty() && c.contains(text)) return v;
    }
    return null;
  }

  private static boolean onScreen(View v) {
    // isShown needs this view and every ancestor visible and attached; the rect check also drops
    // views clipped wholly out of view, such as rows scrolled away.
    return v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect());
  }

  private void collectTexts(View v, List<String> out) {
    if (!onScreen(v)) return;
    if (v instanceof EditText) {
      EditText e = (EditText) v;
      // Fields print in brackets, with their hint when empty, so an empty field hinted "Email"
      // shows as [Email] and stands apart from labels.
      out.add("[" + (e.getText().length() > 0 ? e.getText() : e.getHint() == null ? "" : e.getHint()) + "]");
    } else if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
      // Blank texts are skipped and line breaks flattened, so each window stays on one output
      // line.
      out.add(((TextView) v).getText().toString().trim().replace('\n', ' '));
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) collectTexts(g.getChildAt(i), out);
    }
  }

  /** Starts the activities the app asked for and drops the finished ones; true if anything changed. */
  private boolean followActivities() {
    boolean changed = false;
    // Robolectric records each start in one list, and an activity's starts also, with their
    // request codes, in a second: take each start once, with its request code where it has one
    Intent next;
    while ((next = shadowOf(app).getNextStartedActivity()) != null) {
      int request = -1;
      // The for-result record is taken from whichever activity is on top at this point;
      // filterEquals ignores extras when pairing it with the start.
      ShadowActivity s = stack.isEmpty() ? null : shadowOf(stack.get(stack.size() - 1).get());
      ShadowActivity.IntentForResult forResult = s == null ? null : s.peekNextStartedActivityForResult();
      if (forResult != null && forResult.intent.filterEquals(next)) {
        // Taking the record consumes it, so a later plain start cannot pick up this request code.
        request = s.getNextStartedActivityForResult().requestCode;
      }
      startActivity(next, request);
      changed = true;
    }
    // Walks from the top down so removing an entry does not shift indices still to be visited.
    for (int i = stack.size() - 1; i >= 0; i--) {
      Activity a = stack.get(i).get();
      if (a.isFinishing() || a.isDestroyed()) {
        ActivityController<? extends Activity> c = stack.remove(i);
        int request = requestCodes.remove(i);
        Intent started = intents.remove(i);
        // After removal, i equals the new size only when the removed entry was the top.
        boolean wasTop = i == stack.size();
        // An activity that called finish is taken through pause, stop and destroy as the system
        // would; one already destroyed is only dropped.
        if (!a.isDestroyed()) c.pause().stop().destroy();
        // The result goes to the activity directly below, with the intent that started this one;
        // the bottom activity has nowhere to send it.
        if (request >= 0 && i > 0) {
          shadowOf(stack.get(i - 1).get()).receiveResult(started, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        }
        // restart and resume bring the newly exposed activity back to the foreground.
        if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
        changed = true;
      }
    }
    return changed;
  }

  @SuppressWarnings("unchecked")
  private void startActivity(Intent intent, int requestCode) {
    ComponentName target = intent.getComponent();
    if (target == null) {
      // Implicit intents are resolved against the app's own activities only; the first match wins,
      // and no match means the intent would leave the app, so it is recorded instead of started.
      Intent local = new Intent(intent).setPackage(app.getPackageName());
      List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(local, 0);
      if (found.isEmpty()) {
        outside.add(intent.toString());
        return;
      }
      target = new ComponentName(app.getPackageName(), found.get(0).activityInfo.name);
      intent = new Intent(intent).setComponent(target);
    }
    // Explicit intents for another package are recorded rather than started.
    if (!target.getPackageName().equals(app.getPackageName())) {
      outside.add(intent.toString());
      return;
    }
    Class<? extends Activity> cls;
    int launchMode;
    try {
      cls = (Class<? extends Activity>) Class.forName(target.getClassName());
      // An unknown class or an activity missing from the manifest is a set-up error and stops the
      // run.
      launchMode = app.getPackageManager().getActivityInfo(target, 0).launchMode;
    } catch (Exception e) {
      throw new IllegalStateException("no such activity: " + target.getClassName(), e);
    }
    // singleTask brings a running instance forward (closing those above it), singleTop reuses the top
    for (int i = stack.size() - 1; i >= 0; i--) {
      // singleTask reuses any running instance, searching from the top, and singleTop only the top
      // one; other launch modes always create a new instance.
      boolean reuse = launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
          || (launchMode == ActivityInfo.LAUNCH_SINGLE_TOP && i == stack.size() - 1);
      if (reuse && stack.get(i).get().getClass() == cls && !stack.get(i).get().isFinishing()) {
        // Activities above the reused one are only asked to finish; followActivities removes them
        // on its next pass.
        for (int j = i + 1; j < stack.size(); j++) stack.get(j).get().finish();
        // The reused activity receives the intent through onNewIntent; its stored request code and
        // intent stay unchanged.
        stack.get(i).newIntent(intent);
        return;
      }
    }
    // The old top is paused and stopped before the new one is created, as when a new screen covers
    // it.
    if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
    ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
    stack.add(c);
    requestCodes.add(requestCode);
    intents.add(intent);
    c.setup();
  }

  /**
   * An interrupt cuts the sleep short and restores the thread's interrupt flag for the caller.
   */
  private static void sleep(int ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
