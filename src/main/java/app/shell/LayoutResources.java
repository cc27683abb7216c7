/*
 * Holds the single layout resource id as a compile-time int constant.
 */
package app.shell;

public final class LayoutResources {
  public static final int adapter_menu = 0x7f0d0000;
}
