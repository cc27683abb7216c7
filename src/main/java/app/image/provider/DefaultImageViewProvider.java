/*
 * Adds nothing to ImageViewProvider; it only passes the context through.
 */
package app.image.provider;

import android.content.Context;

public class DefaultImageViewProvider extends ImageViewProvider {

    public DefaultImageViewProvider(Context context) {
        super(context);
    }

}
