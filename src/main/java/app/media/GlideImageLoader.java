/*
 * Supplies the picture selector's ImageEngine by forwarding each load, pause and resume call to
 * Glide, bound to the given context. Every method first checks the context with
 * ActivityCompatHelper and returns early when the check fails. One shared instance is reached
 * through getInstance, which reads a static field of the nested holder class, so that instance is
 * created the first time the holder class is used.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cynofen.hputimetable.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

import app.input.util.ScreenUtils;

/**
 * 使用Glide库加载图片
 */
public class GlideImageLoader implements ImageEngine {

    public GlideImageLoader() {
    }

    public static GlideImageLoader getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void loadImage(Context context, String imagePath, ImageView imageView) {
        // Each loader method does nothing when assertValidRequest(context) is false.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(imagePath).into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).resumeRequests();
    }

    @Override
    public void loadAlbumCover(Context context, String imagePath, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // The 180 by 180 override is scaled by the 0.5 multiplier, so Glide decodes about 90 by 90
        // pixels; the placeholder shows until the bitmap arrives.
        Glide.with(context).load(imagePath).asBitmap()
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .placeholder(R.drawable.ps_image_placeholder)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void setResource(Bitmap resource) {
                        // super.setResource first puts the plain bitmap on the view; the lines
                        // after replace it with a rounded drawable built from the same bitmap, so
                        // the rounded version is what stays shown.
                        super.setResource(resource);
                        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        bitmapDrawable.setCircular(true);
                        // This radius, 8 dp converted to pixels by ScreenUtils, is set after
                        // setCircular, so it is the last radius applied.
                        bitmapDrawable.setCornerRadius(ScreenUtils.dpToPx(imageView.getContext(), 8.0F));
                        imageView.setImageDrawable(bitmapDrawable);
                    }
                });
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String imagePath, int width, int height) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(imagePath).override(width, height).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String imagePath, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid cells are requested at 200 by 200 pixels and center-cropped to fill the cell.
        Glide.with(context).load(imagePath).override(200, 200).centerCrop()
                .placeholder(R.drawable.ps_image_placeholder).into(imageView);
    }

    /**
     * 单例模式
     */
    public static final class SingletonHolder {
        public static final GlideImageLoader instance = new GlideImageLoader();
    }
}
