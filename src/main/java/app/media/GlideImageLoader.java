package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import app.shell.util.DisplayUtil;
import g.e.b.a.g0.c;

/**
 * 使用Glide库加载图片
 */
public class GlideImageLoader implements g.e.b.a.u.f_2 {

    public GlideImageLoader() {
    }

    /**
     * The holder class creates the shared instance the first time it is accessed.
     */
    public static GlideImageLoader getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void a(Context context, String imagePath, ImageView imageView) {
        // Each loader method does nothing when c.a(context) is false.
        if (!c.a(context)) {
            return;
        }
        Glide.with(context).load(imagePath).into(imageView);
    }

    @Override
    public void b(Context context) {
        if (!c.a(context)) {
            return;
        }
        Glide.with(context).pauseRequests();
    }

    @Override
    public void c(Context context) {
        if (!c.a(context)) {
            return;
        }
        Glide.with(context).resumeRequests();
    }

    @Override
    public void d(Context context, String imagePath, ImageView imageView) {
        if (!c.a(context)) {
            return;
        }
        // Decoded at 180x180 and then scaled by 0.5, so about 90x90 pixels.
        Glide.with(context).load(imagePath).asBitmap()
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .placeholder(2131231200)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void setResource(Bitmap resource) {
                        // The plain bitmap is set first, then replaced by a drawable built from it
                        // with 8dp converted to pixels.
                        super.setResource(resource);
                        e.j.g.o.c bitmapDrawable = e.j.g.o.d_2.a(context.getResources(), resource);
                        bitmapDrawable.e(true);
                        bitmapDrawable.f(DisplayUtil.dpToPx(imageView.getContext(), 8.0F));
                        imageView.setImageDrawable(bitmapDrawable);
                    }
                });
    }

    @Override
    public void e(Context context, ImageView imageView, String imagePath, int width, int height) {
        if (!c.a(context)) {
            return;
        }
        // Width and height are passed straight to override without checks.
        Glide.with(context).load(imagePath).override(width, height).into(imageView);
    }

    @Override
    public void f(Context context, String imagePath, ImageView imageView) {
        if (!c.a(context)) {
            return;
        }
        // Loaded at 200x200 and center-cropped to fill the view.
        Glide.with(context).load(imagePath).override(200, 200).centerCrop()
                .placeholder(2131231200).into(imageView);
    }

    /**
     * 单例模式
     */
    public static final class SingletonHolder {
        public static final GlideImageLoader instance = new GlideImageLoader();
    }
}
