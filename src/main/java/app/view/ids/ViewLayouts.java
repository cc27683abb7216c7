/*
 * Exposes the app's layout resource id as a plain constant for library views that inflate it.
 */
package app.view.ids;

import com.cynofen.hputimetable.R;

/**
 * 布局常量，用于库中View的布局加载
 */

public final class ViewLayouts {

    public static final int layout_imageview = R.layout.layout_imageview;
}
