package app.image.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

public abstract class ViewProvider {

    /**
     * The context is not kept here, so subclasses that need it must store it themselves.
     */
    public ViewProvider(Context context) {

    }

    /**
     * 获取布局中的imageview，用于加载图片
     *
     * @param root 图片item布局
     * @return 图片
     */
    public abstract ImageView findImageView(View root);

    /**
     * 获取图片item布局
     *
     * @param inflater 布局加载器
     * @return 图片item布局
     */
    public abstract View inflateView(LayoutInflater inflater);
}
