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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.publish.FullyGridLayoutManager;

import e.t.e.p_2;

import g.e.b.a.g0.g_2;
import g.e.b.a.g0.m_2;
import g.e.b.a.g0.n_2;
import g.e.b.a.q.j_2;
import g.e.b.a.q.k_2;
import g.e.b.a.q.l_2;
import g.e.b.a.v.a;
import g.e.b.a.x.c0;
import g.e.b.a.x.h_2;
import g.e.b.a.x.v;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import r.a.a.i_2;

/**
 * Links a grid of chosen media to the picker, to preview with deletion, and to compression.
 */
public class SelectPicHelper {
    public Context context;
    public g.e.b.a.e0.c themeConfig;
    public MediaAdapter adapter;
    private final List<a> selectedMedia = new ArrayList<>();
    /**
     * The adapter copies this list once, so later selections live only in the adapter's items.
     */
    public final List<a> selectedResult = new ArrayList<>();

    public ArrayList<a> getItems() {
        return adapter != null ? adapter.getItems() : new ArrayList<>();
    }

    /**
     * Call this before anything else. It sets context, themeConfig and adapter, and the activity
     * must contain id_choice_recyclerview.
     */
    public void setup(Context context, Activity activity, int spanCount, int maxImagesCount) {
        this.context = context;

        // This needs context, so context must already be assigned.
        initThemeConfig();

        RecyclerView mRecyclerView = activity.findViewById(R.id.id_choice_recyclerview);
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(getContext(), spanCount, 1,
                false);
        mRecyclerView.setLayoutManager(fullyGridLayoutManager);

        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // getItemAnimator returns null once the animator has been removed.
        if (itemAnimator != null) {
            ((p_2) itemAnimator).R(false);
        }

        mRecyclerView.h(new g.e.b.a.s.a(spanCount, g_2.a(getContext(), 8.0F), false));

        adapter = new MediaAdapter(getContext(), selectedResult);
        adapter.setMaxCount(maxImagesCount);
        mRecyclerView.setAdapter(adapter);

        adapter.setItemListener(new MediaAdapter.ItemListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Opens a preview at the clicked position over the adapter's current items.
                k_2 fragmentBuilder = l_2.a(getContext()).f();

                fragmentBuilder.i(GlideImageLoader.getInstance());
                fragmentBuilder.k(themeConfig);
                fragmentBuilder.j(-1);
                fragmentBuilder.a(false);
                fragmentBuilder.b(false);
                fragmentBuilder.c(true);
                fragmentBuilder.e(false);
                fragmentBuilder.d(true);
                fragmentBuilder.g(null);
                fragmentBuilder.f(new g.e.b.a.q.d_2() {
                    @Override
                    public void a(Fragment fragment, View view, Bundle savedInstanceState) {
                    }

                    @Override
                    public void b(Fragment fragment) {
                    }
                });
                // Keeps the grid in step when an item is deleted inside the preview.
                fragmentBuilder.h(new ItemRemoveListener());

                fragmentBuilder.l(position, true, adapter.getItems());
            }

            @Override
            public void onAddClick() {
                final j_2 activityBuilder = l_2.a(getContext()).e(g.e.b.a.r.e_2.c());

                activityBuilder.q(themeConfig);
                activityBuilder.h(GlideImageLoader.getInstance());
                activityBuilder.f(new CompressHelper());
                activityBuilder.c(true);
                activityBuilder.l(new v() {
                    @Override
                    public boolean a(a mediaItem) {
                        return false;
                    }
                });
                activityBuilder.p(2);
                activityBuilder.i(-1);
                activityBuilder.e(true);
                activityBuilder.d(true);

                activityBuilder.g(new h_2() {
                    @Override
                    public void a(View view, boolean isSelected) {
                        // 放大缩小效果
                        AnimatorSet animatorSet = new AnimatorSet();
                        // Grows from 1 to 1.12 on select and shrinks back on deselect, over 350
                        // ms.
                        ObjectAnimator sx = ObjectAnimator.ofFloat(view, "scaleX", isSelected ? 1f : 1.12f,
                                isSelected ? 1.12f : 1f);
                        ObjectAnimator sy = ObjectAnimator.ofFloat(view, "scaleY", isSelected ? 1f : 1.12f,
                                isSelected ? 1.12f : 1f);
                        animatorSet.playTogether(sx, sy);
                        animatorSet.setDuration(350L);
                        animatorSet.start();
                    }
                });

                activityBuilder.n(new c0() {
                    @Override
                    public long a(View view) {
                        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), 2130772022);
                        view.startAnimation(fadeIn);
                        // Returns the loaded animation's own duration rather than a fixed value.
                        return fadeIn.getDuration();
                    }
                });

                activityBuilder.b(false);
                // The picker limit matches the adapter's maxCount, so the add cell disappears
                // exactly when the picker is full.
                activityBuilder.j(maxImagesCount);
                activityBuilder.m(-1);
                activityBuilder.o(adapter.getItems());

                // Uses request code 188, one of the two codes onActivityResult accepts.
                startForResult(activityBuilder);
            }
        });
    }

    /**
     * The host must forward its results here. Anything not RESULT_OK, or with a code other than
     * 188 or 909, is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 188 || requestCode == 909) {
                ArrayList<a> list = l_2.d(data);
                handleResult(list);
            }
        }
    }

    public static class CompressHelper implements g.e.b.a.u.b {

        @Override
        public void a(Context context, ArrayList<Uri> list, g.e.b.a.x.l_2 callback) {
            r.a.a.f_2.b build = r.a.a.f_2.k(context);
            build.r(list);
            build.m(100);
            build.t(new r.a.a.j_2() {
                @Override
                public String a(String filePath) {
                    // The source extension is kept, for example "a/b.png" gives "CMP_….png". A
                    // path with no dot gets ".jpg".
                    String suffix = ".jpg";
                    int lastIndex = filePath.lastIndexOf(".");
                    if (lastIndex != -1) {
                        suffix = filePath.substring(lastIndex);
                    }
                    return g.e.b.a.g0.f_2.c("CMP_") + suffix;
                }
            });
            build.l(new r.a.a.b() {
                @Override
                public boolean a(String path) {
                    return (g.e.b.a.r.d_2.o(path) && !g.e.b.a.r.d_2.h(path)) || !g.e.b.a.r.d_2.n(path);
                }
            });
            build.s(new i_2() {
                @Override
                public void onStart() {

                }

                @Override
                public void a(String source, File file) {
                    if (callback != null) {
                        // On success the caller receives the compressed file's absolute path.
                        callback.a(source, file.getAbsolutePath());
                    }
                }

                @Override
                public void b(String source, Throwable e) {
                    if (callback != null) {
                        // On failure the source is still reported, but with a null path.
                        callback.a(source, null);
                    }
                }
            });
            build.n();
        }
    }

    public final Context getContext() {
        return context;
    }

    public final void startForResult(j_2 builder) {
        builder.a(188);
    }

    /**
     * Builds the picker theme. Title bar, select and bottom bar styles are made first and attached
     * at the end.
     */
    public final void initThemeConfig() {
        themeConfig = new g.e.b.a.e0.c();

        g.e.b.a.e0.e_2 titleBarStyle = new g.e.b.a.e0.e_2();
        titleBarStyle.t0(true);
        titleBarStyle.j0(false);
        titleBarStyle.g0(true);
        titleBarStyle.o0(2131231170);
        titleBarStyle.h0(2131231208);
        titleBarStyle.q0(2131231214);
        titleBarStyle.s0(e.j.f.a.b(getContext(), 2131099977));
        titleBarStyle.r0(2131820756);
        titleBarStyle.c0(2131231209);
        titleBarStyle.d0(g_2.a(getContext(), 52.0F));
        titleBarStyle.l0(2131820748);
        titleBarStyle.n0(14);
        titleBarStyle.m0(e.j.f.a.b(getContext(), 2131100011));
        titleBarStyle.i0(g_2.a(getContext(), 6.0F));
        titleBarStyle.p0(2131231213);
        titleBarStyle.u0(2131820757);
        titleBarStyle.v0(e.j.f.a.b(getContext(), 2131100011));
        titleBarStyle.f0(e.j.f.a.b(getContext(), 2131099990));
        titleBarStyle.e0(true);
        titleBarStyle.k0(true);
        titleBarStyle.b0(false);

        g.e.b.a.e0.f_2 selectStyle = new g.e.b.a.e0.f_2();
        selectStyle.w(true);
        selectStyle.v(true);
        selectStyle.y(2131231156);
        selectStyle.z(2131231186);
        selectStyle.x(2131231189);

        g.e.b.a.e0.b bottomBarStyle = new g.e.b.a.e0.b();
        bottomBarStyle.x(e.j.f.a.b(getContext(), 2131100005));
        bottomBarStyle.y(2131820734);
        bottomBarStyle.z(e.j.f.a.b(getContext(), 2131099983));
        bottomBarStyle.A(16);
        bottomBarStyle.D(false);
        bottomBarStyle.B(2131820736);
        bottomBarStyle.C(e.j.f.a.b(getContext(), 2131100011));

        themeConfig.h(selectStyle);
        themeConfig.f(bottomBarStyle);
        themeConfig.g(titleBarStyle);
    }

    /**
     * Replaces the grid with the picker's result. A null result is treated as empty, which clears
     * the grid.
     */
    public final void handleResult(ArrayList<a> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list == null) {
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
            return;
        }
        List<a> selected = list;

        for (a media : selected) {
            // 原始宽高为0时重新读取宽高
            if (media.L() == 0 || media.u() == 0) {
                if (g.e.b.a.r.d_2.i(media.w())) {
                    g.e.b.a.v.d_2 imageSize = m_2.f(getContext(), media.A());
                    media.F0(imageSize.c());
                    media.q0(imageSize.b());
                } else if (g.e.b.a.r.d_2.j(media.w())) {
                    g.e.b.a.v.d_2 videoSize = m_2.l(getContext(), media.A());
                    media.F0(videoSize.c());
                    media.q0(videoSize.b());
                }
            }

            Log.i("SelectPicHelper", "文件名: " + media.t());
            Log.i("SelectPicHelper", "是否压缩:" + media.N());
            Log.i("SelectPicHelper", "压缩:" + media.m());
            Log.i("SelectPicHelper", "初始路径:" + media.A());
            Log.i("SelectPicHelper", "绝对路径:" + media.E());
            Log.i("SelectPicHelper", "是否裁剪:" + media.O());
            Log.i("SelectPicHelper", "裁剪路径:" + media.q());
            Log.i("SelectPicHelper", "是否开启原图:" + media.S());
            Log.i("SelectPicHelper", "原图路径:" + media.y());
            Log.i("SelectPicHelper", "沙盒路径:" + media.F());
            Log.i("SelectPicHelper", "水印路径:" + media.J());
            Log.i("SelectPicHelper", "视频缩略图:" + media.I());
            Log.i("SelectPicHelper", "原始宽高: " + media.L() + "x" + media.u());
            Log.i("SelectPicHelper", "裁剪宽高: " + media.o() + "x" + media.n());
            Log.i("SelectPicHelper", "文件大小: " + n_2.e(media.H()));
            Log.i("SelectPicHelper", "文件时长: " + media.s());

            // File.length() gives 0 for a missing file, so these sizes can log 0.
            Log.i("SelectPicHelper", "压缩后文件大小: " + new File(media.m()).length());
            Log.i("SelectPicHelper", "压缩前文件大小: " + new File(media.E()).length());
        }
        // The result replaces the grid rather than adding to it.
        adapter.getItems().clear();
        adapter.getItems().addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles deletions from the preview. The index refers to the same adapter list the preview
     * was opened with.
     */
    public class ItemRemoveListener implements g.e.b.a.x.g_2 {
        @Override
        public boolean a(Context context, a item) {
            return false;
        }

        @Override
        public void b(int index) {
            // 删除
            adapter.removeItem(index);
            // Notifies the adapter even when removeItem has skipped an out-of-range index.
            adapter.p(index);
        }
    }
}
