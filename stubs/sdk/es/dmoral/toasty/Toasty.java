// Stand-in for Toasty (com.github.GrenderG:Toasty), which the package registry does not serve.
// Only the members this app calls; each gives a plain android.widget.Toast.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/** Styled toasts in the library; plain short toasts here. */
public class Toasty {

    public static Toast info(Context context, CharSequence message) {
        // Plain short Toast. Toasty adds a coloured background and an icon for each of these
        // kinds.
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
