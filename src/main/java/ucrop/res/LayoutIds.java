/*
 * Holds one layout identifier, assigned in a static initializer.
 */
package ucrop.res;

public final class LayoutIds {
  public static final int ucrop_menu_activity;

  static {
    ucrop_menu_activity = 2131558402;
  }
}
