package app.input.listener;

import android.view.View;

import app.input.model.ImageItem;

/**
 * Receives an image item's layout together with the item it shows.
 */
public interface ItemBindListener {

    /**
     * 绑定item监听
     *
     * @param view      图片item布局
     * @param imageItem 输入图片item
     */
    void bindItem(View view, final ImageItem imageItem);

}
