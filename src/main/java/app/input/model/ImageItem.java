/*
 * Image input item that holds a fixed text string and the ImageView showing it, and reports
 * ItemType.TYPE_IMAGE.
 */
package app.input.model;

import android.widget.ImageView;

/**
 * 内部是imageview，图片item
 */

public class ImageItem extends InputItem {

    public String text;
    public ImageView imageView;

    public ImageItem(String text, ImageView imageView) {
        this.text = text;
        this.imageView = imageView;
    }

    @Override
    public String getText() {
        // Returns the string given to the constructor unchanged, so it can be null, unlike
        // EditTextItem's empty fallback.
        return text;
    }

    @Override
    public int getType() {
        return ItemType.TYPE_IMAGE;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
