/*
 * Shows the message as a short-duration toast for the given context.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

public class Toaster {

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

}
