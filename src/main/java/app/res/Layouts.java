/*
 * Holds layout resource ids as constants under their resource names; each copies the matching
 * R.layout value.
 */
package app.res;

import com.cynofen.hputimetable.R;

/**
 * Layouts inflated by the dialogs in app.dialog.
 */
public final class Layouts {

	public static final int alert_inputalert_layout = R.layout.alert_inputalert_layout;
	public static final int alert_load_layout = R.layout.alert_load_layout;
	public static final int alert_simplemassage_layout = R.layout.alert_simplemassage_layout;
}
