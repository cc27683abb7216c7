/*
 * Names fixed int identifiers for the timetable's size values; as constant variables they are
 * inlined into each reading class at compile time, so a changed number needs those classes
 * rebuilt.
 */
package app.timetable.res;

public final class Dimens {
    public static final int activity_horizontal_margin = 2131165270;

    public static final int shadow_width = 2131165607;
    public static final int slidingmenu_offset = 2131165608;
    public static final int activity_vertical_margin = 2131165271;
    public static final int lineItemMar1 = 2131165355;
    public static final int lineItemMar2 = 2131165356;
    public static final int headHeight = 2131165338;
    public static final int weekItemHeight = 2131165655;
    public static final int weekItemMarLeft = 2131165656;
    public static final int weekItemMarTop = 2131165657;
}
