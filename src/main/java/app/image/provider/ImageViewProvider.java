/*
 * Supplies the layout for one image item. inflateView inflates ViewLayouts.layout_imageview
 * without attaching it to a parent, and findImageView then finds the ImageView inside that view by
 * ViewIds.id_expand_imageview.
 */
package app.image.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.view.ids.ViewIds;
import app.view.ids.ViewLayouts;

public class ImageViewProvider extends ViewProvider {

    public ImageViewProvider(Context context) {
        super(context);
    }

    @Override
    public ImageView findImageView(View root) {
        return root.findViewById(ViewIds.id_expand_imageview);
    }

    @Override
    public View inflateView(LayoutInflater inflater) {
        // 获取图片布局
        return inflater.inflate(ViewLayouts.layout_imageview, null, false);
    }
}
