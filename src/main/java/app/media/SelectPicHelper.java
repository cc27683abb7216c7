/*
 * Connects a grid of picked images to the PictureSelector library: setup builds the theme, the
 * grid and a MediaAdapter, and wires the add cell to open the gallery and the media cells to open
 * a preview. The gallery is started for result with CHOOSE_REQUEST; the host activity must pass
 * its onActivityResult calls here, and handleResult then fills in missing sizes, logs each item
 * and replaces the adapter's contents with the returned selection. Deletions made in the preview
 * come back through ItemRemoveListener, and CompressHelper runs Luban on the picked files before
 * they are returned. setup must run first, since it sets the context and adapter that the other
 * methods read.
 */
package app.media;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.publish.FullyGridLayoutManager;
import com.luck.picture.lib.animators.AnimationType;
import com.luck.picture.lib.basic.IBridgeViewLifecycle;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelectionPreviewModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.interfaces.OnGridItemSelectAnimListener;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnQueryFilterListener;
import com.luck.picture.lib.interfaces.OnSelectAnimListener;
import com.luck.picture.lib.language.LanguageConfig;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.utils.MediaUtils;
import com.luck.picture.lib.utils.PictureFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

public class SelectPicHelper {
    public Context context;
    public PictureSelectorStyle themeConfig;
    public MediaAdapter adapter;
    private final List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Its contents at setup time become the adapter's starting items; the adapter copies them, so
     * later changes to this list do not reach the grid.
     */
    public final List<LocalMedia> selectedResult = new ArrayList<>();

    public ArrayList<LocalMedia> getItems() {
        // Before setup there is no adapter, so a fresh empty list is returned and changes to it go
        // nowhere.
        return adapter != null ? adapter.getItems() : new ArrayList<>();
    }

    public void setup(Context context, Activity activity, int spanCount, int maxImagesCount) {
        // Set before initThemeConfig, which reads colors and sizes through getContext.
        this.context = context;

        initThemeConfig();

        // The activity must already have a RecyclerView with id id_choice_recyclerview in its
        // content view; the grid uses spanCount columns laid out vertically.
        RecyclerView mRecyclerView = activity.findViewById(R.id.id_choice_recyclerview);
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(getContext(), spanCount, RecyclerView.VERTICAL,
                false);
        mRecyclerView.setLayoutManager(fullyGridLayoutManager);

        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // Turning off change animations keeps the rebinds from notifyItemRangeChanged and
        // notifyDataSetChanged from cross-fading cells; the cast assumes the animator is a
        // SimpleItemAnimator, as the default one is.
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        // 8 dp gaps between cells; false leaves the outer edges without spacing.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, DensityUtil.dip2px(getContext(), 8.0F), false));

        adapter = new MediaAdapter(getContext(), selectedResult);
        // The same maxImagesCount caps both the adapter's add cell and the gallery's selection
        // count, so the add cell disappears exactly when a full selection is returned.
        adapter.setMaxCount(maxImagesCount);
        mRecyclerView.setAdapter(adapter);

        adapter.setItemListener(new MediaAdapter.ItemListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Opens a full-screen preview of the adapter's current items starting at the
                // tapped position, with videos handed to the system player rather than played
                // inline.
                PictureSelectionPreviewModel fragmentBuilder = PictureSelector.create(getContext()).openPreview();

                fragmentBuilder.setImageEngine(GlideImageLoader.getInstance());
                fragmentBuilder.setSelectorUIStyle(themeConfig);
                fragmentBuilder.setLanguage(LanguageConfig.SYSTEM_LANGUAGE);
                fragmentBuilder.isAutoVideoPlay(false);
                fragmentBuilder.isLoopAutoVideoPlay(false);
                fragmentBuilder.isPreviewFullScreenMode(true);
                fragmentBuilder.isVideoPauseResumePlay(false);
                fragmentBuilder.isUseSystemVideoPlayer(true);
                fragmentBuilder.setCustomLoadingListener(null);
                fragmentBuilder.setAttachViewLifecycle(new IBridgeViewLifecycle() {
                    @Override
                    public void onViewCreated(Fragment fragment, View view, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onDestroy(Fragment fragment) {
                    }
                });
                // Deletes made inside the preview are reported to ItemRemoveListener, which
                // removes the same index from the adapter.
                fragmentBuilder.setExternalPreviewEventListener(new ItemRemoveListener());

                // adapter.getItems() is the same list the grid shows, and true shows the delete
                // control in the preview.
                fragmentBuilder.startActivityPreview(position, true, adapter.getItems());
            }

            @Override
            public void onAddClick() {
                // Opens the gallery for images with multiple selection, using the shared Glide
                // loader, this class's theme and CompressHelper for compression.
                final PictureSelectionModel activityBuilder = PictureSelector.create(getContext()).openGallery(SelectMimeType.ofImage());

                activityBuilder.setSelectorUIStyle(themeConfig);
                activityBuilder.setImageEngine(GlideImageLoader.getInstance());
                activityBuilder.setCompressEngine(new CompressHelper());
                activityBuilder.isPageSyncAlbumCount(true);
                activityBuilder.setQueryFilterListener(new OnQueryFilterListener() {
                    @Override
                    public boolean onFilter(LocalMedia mediaItem) {
                        return false;
                    }
                });
                activityBuilder.setSelectionMode(SelectModeConfig.MULTIPLE);
                activityBuilder.setLanguage(LanguageConfig.SYSTEM_LANGUAGE);
                activityBuilder.isWithSelectVideoImage(true);
                activityBuilder.isPreviewFullScreenMode(true);

                activityBuilder.setGridItemSelectAnimListener(new OnGridItemSelectAnimListener() {
                    @Override
                    public void onSelectItemAnim(View view, boolean isSelected) {
                        // 放大缩小效果
                        AnimatorSet animatorSet = new AnimatorSet();
                        // On selection the cell scales from 1 to 1.12, on deselection from 1.12
                        // back to 1, in both axes together over 350 ms.
                        ObjectAnimator sx = ObjectAnimator.ofFloat(view, "scaleX", isSelected ? 1f : 1.12f,
                                isSelected ? 1.12f : 1f);
                        ObjectAnimator sy = ObjectAnimator.ofFloat(view, "scaleY", isSelected ? 1f : 1.12f,
                                isSelected ? 1.12f : 1f);
                        animatorSet.playTogether(sx, sy);
                        animatorSet.setDuration(350L);
                        animatorSet.start();
                    }
                });

                activityBuilder.setSelectAnimListener(new OnSelectAnimListener() {
                    @Override
                    public long onSelectAnim(View view) {
                        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), 2130772022);
                        view.startAnimation(fadeIn);
                        // Returns the duration of the animation just started on the view.
                        return fadeIn.getDuration();
                    }
                });

                activityBuilder.isMaxSelectEnabledMask(false);
                activityBuilder.setMaxSelectNum(maxImagesCount);
                activityBuilder.setRecyclerAnimationMode(AnimationType.DEFAULT_ANIMATION);
                // Passing the current items preselects them, so the gallery's result is the whole
                // new selection and handleResult can replace the list instead of adding to it.
                activityBuilder.setSelectedData(adapter.getItems());

                startForResult(activityBuilder);
            }
        });
    }

    /**
     * Only a successful result for CHOOSE_REQUEST or REQUEST_CAMERA is handled; a cancel or any
     * other request leaves the current items as they are.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) {
                ArrayList<LocalMedia> list = PictureSelector.obtainSelectorList(data);
                handleResult(list);
            }
        }
    }

    /**
     * Compression engine given to the gallery: it runs Luban over the picked Uris and reports, per
     * source, the compressed file path or null.
     */
    public static class CompressHelper implements CompressFileEngine {

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> list, OnKeyValueResultCallbackListener callback) {
            Luban.Builder build = Luban.with(context);
            build.load(list);
            // Luban skips files smaller than 100 KB and leaves them uncompressed.
            build.ignoreBy(100);
            build.setRenameListener(new OnRenameListener() {
                @Override
                public String rename(String filePath) {
                    // The output name is a CMP_ prefixed name from DateUtils plus the source's
                    // extension, taken from the last dot; for example a source ending in photo.png
                    // keeps .png, and a path with no dot falls back to .jpg.
                    String suffix = ".jpg";
                    int lastIndex = filePath.lastIndexOf(".");
                    if (lastIndex != -1) {
                        suffix = filePath.substring(lastIndex);
                    }
                    return DateUtils.getCreateFileName("CMP_") + suffix;
                }
            });
            build.filter(new CompressionPredicate() {
                @Override
                public boolean apply(String path) {
                    // A path is compressed when it is a non-http image URL or when it is not a
                    // GIF.
                    return (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)) || !PictureMimeType.isUrlHasGif(path);
                }
            });
            build.setCompressListener(new OnNewCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String source, File file) {
                    if (callback != null) {
                        // The callback pairs the source key with the absolute path of the
                        // compressed file.
                        callback.onCallback(source, file.getAbsolutePath());
                    }
                }

                @Override
                public void onError(String source, Throwable e) {
                    if (callback != null) {
                        // On failure the source is still reported, paired with a null path.
                        callback.onCallback(source, null);
                    }
                }
            });
            // Starts compression; results arrive later through the listener above.
            build.launch();
        }
    }

    public final Context getContext() {
        return context;
    }

    public final void startForResult(PictureSelectionModel builder) {
        // CHOOSE_REQUEST is the code onActivityResult waits for.
        builder.forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Builds the selector style shared by the gallery and the preview: the main list and its
     * select buttons, the title bar and the bottom bar, each filled from app resources and
     * attached at the end. Needs the context from setup for colors and dp conversions.
     */
    public final void initThemeConfig() {
        themeConfig = new PictureSelectorStyle();

        SelectMainStyle mainStyle = new SelectMainStyle();
        mainStyle.setSelectNumberStyle(true);
        mainStyle.setPreviewSelectNumberStyle(false);
        mainStyle.setPreviewDisplaySelectGallery(true);
        mainStyle.setSelectBackground(R.drawable.ps_default_num_selector);
        mainStyle.setPreviewSelectBackground(R.drawable.ps_preview_checkbox_selector);
        mainStyle.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg);
        mainStyle.setSelectNormalTextColor(ContextCompat.getColor(getContext(), R.color.ps_color_53575e));
        mainStyle.setSelectNormalText(R.string.ps_send);
        mainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg);
        mainStyle.setAdapterPreviewGalleryItemSize(DensityUtil.dip2px(getContext(), 52.0F));
        mainStyle.setPreviewSelectText(R.string.ps_select);
        mainStyle.setPreviewSelectTextSize(14);
        mainStyle.setPreviewSelectTextColor(ContextCompat.getColor(getContext(), R.color.ps_color_white));
        mainStyle.setPreviewSelectMarginRight(DensityUtil.dip2px(getContext(), 6.0F));
        mainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg);
        mainStyle.setSelectText(R.string.ps_send_num);
        mainStyle.setSelectTextColor(ContextCompat.getColor(getContext(), R.color.ps_color_white));
        mainStyle.setMainListBackgroundColor(ContextCompat.getColor(getContext(), R.color.ps_color_black));
        mainStyle.setCompleteSelectRelativeTop(true);
        mainStyle.setPreviewSelectRelativeBottom(true);
        mainStyle.setAdapterItemIncludeEdge(false);

        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setHideCancelButton(true);
        titleBarStyle.setAlbumTitleRelativeLeft(true);
        titleBarStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg);
        titleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow);
        titleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_normal_back);

        BottomNavBarStyle bottomBarStyle = new BottomNavBarStyle();
        bottomBarStyle.setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(getContext(), R.color.ps_color_half_grey));
        bottomBarStyle.setBottomPreviewNormalText(R.string.ps_preview);
        bottomBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(getContext(), R.color.ps_color_9b));
        bottomBarStyle.setBottomPreviewNormalTextSize(16);
        bottomBarStyle.setCompleteCountTips(false);
        bottomBarStyle.setBottomPreviewSelectText(R.string.ps_preview_num);
        bottomBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(getContext(), R.color.ps_color_white));

        themeConfig.setTitleBarStyle(titleBarStyle);
        themeConfig.setBottomBarStyle(bottomBarStyle);
        themeConfig.setSelectMainStyle(mainStyle);
    }

    public final void handleResult(ArrayList<LocalMedia> list) {
        // A null list becomes empty, so the loop does nothing and the grid is cleared.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list == null) {
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
            return;
        }
        for (LocalMedia media : list) {
            // 原始宽高为0时重新读取宽高
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                // Sizes are read from the file at getPath, as an image or a video according to the
                // mime type; other types keep their zero size.
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageSize = MediaUtils.getImageSize(getContext(), media.getPath());
                    media.setWidth(imageSize.getWidth());
                    media.setHeight(imageSize.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoSize = MediaUtils.getVideoSize(getContext(), media.getPath());
                    media.setWidth(videoSize.getWidth());
                    media.setHeight(videoSize.getHeight());
                }
            }

            // Logs each item's paths, flags, sizes and duration under the SelectPicHelper tag.
            Log.i("SelectPicHelper", "文件名: " + media.getFileName());
            Log.i("SelectPicHelper", "是否压缩:" + media.isCompressed());
            Log.i("SelectPicHelper", "压缩:" + media.getCompressPath());
            Log.i("SelectPicHelper", "初始路径:" + media.getPath());
            Log.i("SelectPicHelper", "绝对路径:" + media.getRealPath());
            Log.i("SelectPicHelper", "是否裁剪:" + media.isCut());
            Log.i("SelectPicHelper", "裁剪路径:" + media.getCutPath());
            Log.i("SelectPicHelper", "是否开启原图:" + media.isOriginal());
            Log.i("SelectPicHelper", "原图路径:" + media.getOriginalPath());
            Log.i("SelectPicHelper", "沙盒路径:" + media.getSandboxPath());
            Log.i("SelectPicHelper", "水印路径:" + media.getWatermarkPath());
            Log.i("SelectPicHelper", "视频缩略图:" + media.getVideoThumbnailPath());
            Log.i("SelectPicHelper", "原始宽高: " + media.getWidth() + "x" + media.getHeight());
            Log.i("SelectPicHelper", "裁剪宽高: " + media.getCropImageWidth() + "x" + media.getCropImageHeight());
            Log.i("SelectPicHelper", "文件大小: " + PictureFileUtils.formatAccurateUnitFileSize(media.getSize()));
            Log.i("SelectPicHelper", "文件时长: " + media.getDuration());

            // File.length() gives 0 for a missing file, so these sizes can log 0; an item left
            // uncompressed has no compressed path and logs 0 too.
            Log.i("SelectPicHelper", "压缩后文件大小: " + (media.getCompressPath() == null ? 0 : new File(media.getCompressPath()).length()));
            Log.i("SelectPicHelper", "压缩前文件大小: " + new File(media.getRealPath()).length());
        }
        // The returned list replaces the adapter's contents, and notifyDataSetChanged rebinds
        // every cell, including whether the add cell is shown.
        adapter.getItems().clear();
        adapter.getItems().addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives events from the preview opened in onItemClick; it reads the adapter field, so it
     * works only after setup.
     */
    public class ItemRemoveListener implements OnExternalPreviewEventListener {
        @Override
        public boolean onLongPressDownload(Context context, LocalMedia item) {
            return false;
        }

        @Override
        public void onPreviewDelete(int index) {
            // 删除
            adapter.removeItem(index);
            // removeItem changes only the list, so the grid is told of the removal here.
            adapter.notifyItemRemoved(index);
        }
    }
}
