package app.ui.resid;

/**
 * Raw resource ID of the click sound.
 */

public final class ClickSoundRes {
    /**
     * Compile-time constant copied into callers; it must match the ID of the packaged raw
     * resource.
     */
    public static final int ps_click_music = 2131755009;
}
