package com.cynofen.hputimetable.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cynofen.adapterlib.station.model.TinyUserInfo;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.activity.AboutActivity;
import com.cynofen.hputimetable.activity.CreateCustomtimetableActivity;
import com.cynofen.hputimetable.activity.MenuActivity;
import com.cynofen.hputimetable.activity.MessageActivity;
import com.cynofen.hputimetable.activity.MultiTimetableManagerActivity;
import com.cynofen.hputimetable.activity.PersonalCenterActivity;
import com.cynofen.hputimetable.activity.PublishTimetableHistoryActivity;
import com.cynofen.hputimetable.activity.VipActivity;
import com.cynofen.hputimetable.activity.VipChongzhiActivity;
import com.cynofen.hputimetable.activity.VipCodeActivity;
import com.cynofen.hputimetable.activity.view.MyScrollView;
import com.cynofen.hputimetable.api.model.SchoolPersonModel;
import com.cynofen.toolkit.widget.view.CornerLinearLayout;

import app.model2.DataModel;
import app.util.Navigator;
import app.util.Toaster;
import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.model.LoginStatusChangeEvent;
import app.main.ActivityStyler;
import app.main.AppHelper;
import app.main.EventTracker;
import app.main.LoginGuard;
import app.main.LoginHelper;
import app.main.PerformanceLog;
import app.main.SchemeRouter;
import app.main.StatusBarHelper;
import app.main.ThemeHelper;
import app.core.main.helper.UpdateChecker;
import app.core.toolkit.shell.BaseFragment;
import app.shell.account.TokenStore;
import app.input.util.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint({"NewApi", "ValidFragment"})
public class FoundFragment extends BaseFragment {

    @BindView(R.id.devTextView)
    public TextView deviceText;

    @BindView(R.id.expireTextView)
    public TextView expireText;

    @BindView(R.id.flPersonLayout)
    public FrameLayout flPersonLayout;

    @BindView(R.id.llJumpVip)
    public LinearLayout llJumpVip;

    @BindView(R.id.personCountTextView)
    public TextView personCountText;

    @BindView(R.id.schoolTextView)
    public TextView schoolText;

    @BindView(R.id.myScrollView)
    public MyScrollView myScrollView;

    @BindView(R.id.fixTopLayout)
    public LinearLayout fixTopLayout;

    @BindView(R.id.topUserInfoLayout)
    public RelativeLayout topUserInfoLayout;

    @BindView(R.id.llOpenVip)
    public FrameLayout llOpenVip;

    @BindView(R.id.tv_vip)
    public TextView tv_vip;

    @BindView(R.id.ll_creator)
    public LinearLayout llCreatorCenter;

    @BindView(R.id.tv_gscoin)
    public TextView tv_gscoin;

    @BindView(R.id.tv_unread)
    public TextView tv_unread;

    @BindView(R.id.tv_unread_tips)
    public TextView tv_unread_tips;

    @BindView(R.id.v_status_bar)
    public View statusView;

    @BindView(R.id.nowPeopleCard)
    public CornerLinearLayout topBgLayout;

    @BindView(R.id.civPersonal)
    public ImageView personalImageView;

    @BindView(R.id.civPersonalCenter)
    public ImageView personalcenterImageView;

    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public boolean loaded = false;

    // 延迟刷新会员信息与用户卡片
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                fetchVipInfo();
                updateUserCard();
            } catch (Exception e) {
            }
        }
    };

    public View rootView;
    public ViewStub loadingStub;

    @Override
    public void lazyLoad() {
        lazyLoaded = true;
        PerformanceLog.logWithTimestamp("FoundFragment lazyLoad start");
        EventTracker.trackCount(getContext(), "mine.load");
        initView();
        loaded = true;
        PerformanceLog.logWithTimestamp("FoundFragment lazyLoad end");
    }

    @Override
    public void onFragmentAppear() {
        super.onFragmentAppear();
        PerformanceLog.logWithTimestamp("FoundFragment onFragmentAppear start");
        scheduleRefresh();
    }

    @OnClick(R.id.expireTextView)
    public void gotoVip() {
        onPersonalCenterImageViewClicked();
    }

    @OnClick(R.id.tvDuihuan)
    public void gotoVipCodeActivity() {
        EventTracker.trackCount(getContext(), "mine.duihuan");
        if (getActivity() == null) {
            Toaster.showToast(getActivity(), "出现异常，请重启app再重试！");
            return;
        }
        Intent intent = new Intent(getActivity(), VipCodeActivity.class);
        getActivity().startActivity(intent);
    }

    public final void showNoMembership() {
        if (getActivity() == null) {
            return;
        }

        updateUserCard();

        TokenStore store = TokenStore.getInstance(getContext());
        if (store.isLoggedIn()) {
            expireText.setText("暂未获得会员服务");
        }
    }

    public void fetchVipInfo() {
        if (TextUtils.isEmpty(TokenStore.getInstance(getContext()).getToken())) {
            return;
        }

        final long startTime = System.currentTimeMillis();

        // 查询当前用户的会员信息
        TimetableApi.getUserInfo(getContext(), new ObjResultCallback<SchoolPersonModel>(getContext()) {
            @Override
            public void onError(boolean isNetworkError, String msg) {
                super.onError(isNetworkError, msg);
                // the reply may come after the user has left the screen
                if (getActivity() == null) {
                    return;
                }

                long consume = System.currentTimeMillis() - startTime;
                EventTracker.trackEvent(FoundFragment.this.getContext(), "mine.checkvip", "success=?,consume=?,msg=?", 0, consume, msg);
                showUnverifiedStatus();
            }

            @Override
            public void onData(SchoolPersonModel model) {
                super.onData(model);
                if (getActivity() == null) {
                    return;
                }
                if (model.isVip()) {
                    tv_vip.setText("续费会员");
                    updateUserCard();
                    try {
                        if (model.isVip()) {
                            if (model.isAlways()) {
                                expireText.setText("有效期至: 永久有效");
                            } else {
                                expireText.setText("有效期至: " + dateFormat.format(new Date(Long.parseLong(model.getExpire() + "000"))));
                            }
                        } else {
                            expireText.setText(dateFormat.format(new Date(Long.parseLong(model.getTmpExpire() + "000"))) + " 前会员权益免费用");
                        }
                    } catch (Exception e) {
                        Toaster.showToast(FoundFragment.this.getContext(), "解析出现异常,exception=" + e.getMessage());
                    }
                } else {
                    tv_vip.setText("¥1元开通");
                    // 无会员
                    showNoMembership();
                }

                // 高数币 & 未读数
                tv_gscoin.setText(model.getCoin() + "枚");
                tv_unread.setText(model.getUnReadCount() == 0 ? "暂无未读" : model.getUnReadCount() + "条未读");
                // 有未读：改变颜色，并显示角标
                tv_unread.setTextColor(model.getUnReadCount() > 0 ? FoundFragment.this.getResources().getColor(R.color.triadColor) : FoundFragment.this.getResources().getColor(R.color.fontGray));
                tv_unread_tips.setVisibility(model.getUnReadCount() > 0 ? View.VISIBLE : View.GONE);

                long consume = System.currentTimeMillis() - startTime;
                EventTracker.trackEvent(FoundFragment.this.getContext(), "mine.checkvip", "success=?,consume=?", 1, consume);
            }
        });
    }

    public final void initView() {
        loadingStub = rootView.findViewById(R.id.loadingStub);
        if (loadingStub != null) {
            loadingStub.inflate();
        }

        ButterKnife.bind(this, rootView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        StatusBarHelper.applyStatusBarPadding(getContext(), statusView);

        int themeColor = ThemeHelper.getThemeColor(getActivity());
        personalcenterImageView.setColorFilter(themeColor);

        llJumpVip.setVisibility(View.VISIBLE);

        // 刷新顶部背景颜色
        topBgLayout.setColors(new int[]{getResources().getColor(R.color.cardColor1), ThemeHelper.getThemeColor(getContext())});
        topBgLayout.applyColors();

        // 浮动顶部信息
        final int threshold = ScreenUtils.dpToPx(getActivity(), 50);
        myScrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int y) {
                if (y > threshold) {
                    if (fixTopLayout.getAlpha() != 1) {
                        fixTopLayout.setAlpha(1);
                    }
                } else {
                    float alpha = (float) y / (1.0f * threshold);
                    if (fixTopLayout.getAlpha() != alpha) {
                        fixTopLayout.setAlpha(alpha);
                    }
                }
            }
        });

        rootView.findViewById(R.id.found_item_zfzz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.trackCount(getContext(), "mine.zzkb");
                Navigator.startActivity(getActivity(), CreateCustomtimetableActivity.class);
            }
        });

        initExtra();

        fetchVipInfo();
        updateUserCard();
    }

    public final void initExtra() {
    }

    public final void showUnverifiedStatus() {
        updateUserCard();

        TokenStore store = TokenStore.getInstance(getContext());
        if (store.isLoggedIn()) {
            expireText.setText("尚未联网验证");
        }
    }

    public final void scheduleRefresh() {
        if (loaded) {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(291);
                }
            }, 300);
        }
    }

    @OnClick({R.id.llAbout, R.id.llFeedback, R.id.llUpdate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.second:
                EventTracker.trackCount(getContext(), "mine.feedback");
                AppHelper.joinFirstGroup(getContext());
                break;

            case R.id.third:
                EventTracker.trackCount(getContext(), "mine.gengxin");
                UpdateChecker.checkUpdate(getActivity(), true);
                break;

            case R.id.first:
                EventTracker.trackCount(getContext(), "mine.about");
                Navigator.startActivity(getActivity(), AboutActivity.class);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PerformanceLog.logWithTimestamp("FoundFragment onCreateView start");
        rootView = inflater.inflate(R.layout.fragment_my, container, false);
        PerformanceLog.logWithTimestamp("FoundFragment onCreateView end");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.llGsCoin)
    public void onGsCoinClicked() {
        EventTracker.trackCount(getContext(), "mine.gscoin");
        Navigator.startActivity(getActivity(), VipChongzhiActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusChangeEvent(LoginStatusChangeEvent event) {
        if (!event.enabled) {
            updateUserCard();
        } else {
            fetchVipInfo();
        }
    }

    @OnClick(R.id.llMessage)
    public void onMessageClicked() {
        EventTracker.trackCount(getContext(), "mine.message");
        Navigator.startActivity(getActivity(), MessageActivity.class);
    }

    @OnClick(R.id.llMulti)
    public void onMultiClicked() {
        EventTracker.trackCount(getContext(), "mine.dkb");
        Navigator.launchActivity(getActivity(), MultiTimetableManagerActivity.class);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick(R.id.civPersonalCenter)
    public void onPersonalCenterImageViewClicked() {
        EventTracker.trackCount(getContext(), "mine.ggzx");
        onViewClicked();
    }

    @OnClick(R.id.llPublishHistory)
    public void onPublishHistoryClicked() {
        EventTracker.trackCount(getContext(), "mine.kbls");
        if (!LoginGuard.checkLoggedIn(getActivity())) {
            return;
        }
        Navigator.startActivity(getActivity(), PublishTimetableHistoryActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        PerformanceLog.logWithTimestamp("FoundFragment onResume start");
        scheduleRefresh();
    }

    @OnClick(R.id.llShareApp)
    public void onShareAppClicked() {
        SchemeRouter.handleGsCommand(getContext(), "gscmd://web?title=领会员活动^url=https://docs.example/vip-activity");
    }

    @OnClick(R.id.iv_tab1)
    public void onTabTip1Clicked() {
        EventTracker.trackCount(getContext(), "mine.settings");
        // 设置
        FragmentActivity activity = getActivity();
        DataModel model = new DataModel();
        model.put("select", 1);
        Navigator.launchActivityWithModel(activity, MenuActivity.class, model);
    }

    @OnClick(R.id.topUserInfoLayout)
    public void onViewClicked() {
        EventTracker.trackCount(getContext(), "mine.userinfo");
        Navigator.launchActivity(getActivity(), PersonalCenterActivity.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        StatusBarHelper.setTranslucent(getActivity());
        ActivityStyler.applyStyle(getActivity());
        super.onViewCreated(view, savedInstanceState);
    }

    public void updateUserCard() {
        if (expireText == null || deviceText == null ||
                personalImageView == null || flPersonLayout == null || personCountText == null) {
            return;
        }

        // 初始化字体颜色为黑色
        expireText.setTextColor(Color.BLACK);
        TokenStore tokenStore = TokenStore.getInstance(getContext());

        TinyUserInfo userInfo = tokenStore.getUserInfo();
        if (userInfo == null) {
            flPersonLayout.setVisibility(View.GONE);
            personCountText.setVisibility(View.GONE);
            deviceText.setText("请先注册或登录");
            expireText.setText("登录后可以同步课表和会员");
            return;
        }

        String name = userInfo.getName();
        deviceText.setText(name);

        if (TextUtils.isEmpty(userInfo.getImgUrl())) {
            Glide.with(getContext()).load(R.drawable.default_avatar).asBitmap().into(new BitmapImageViewTarget(personalImageView) {
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                }

                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    personalImageView.setImageDrawable(circularBitmapDrawable);
                    flPersonLayout.setVisibility(View.VISIBLE);
                }
            });
            return;
        }

        try {
            Glide.with(getActivity()).load(userInfo.getImgUrl()).asBitmap().centerCrop().into(new BitmapImageViewTarget(personalImageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    personalImageView.setImageDrawable(circularBitmapDrawable);
                    flPersonLayout.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.rlOpenVip)
    public void toJumpVipActivity() {
        EventTracker.trackCount(getContext(), "mine.openvip");
        Navigator.startActivity(getActivity(), VipActivity.class);
    }

    @OnClick(R.id.llJumpVip)
    public void toVipActivity() {
        EventTracker.trackCount(getContext(), "mine.openvip");
        if (!LoginGuard.checkLoggedIn(getActivity())) {
            return;
        }

        Navigator.startActivity(getActivity(), VipActivity.class);
    }
}
