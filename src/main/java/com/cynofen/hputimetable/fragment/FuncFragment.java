/*
 * Builds a scrolling home page: a pull-to-refresh view with a search bar, a school header, an
 * optional themed banner and a stack of cards, all filled from one HomePageDataModel. lazyLoad
 * runs init, which wires the refresh gesture, the quick-entry rows and a first request that may
 * use cached data. Later refreshes come from the pull gesture, login changes and bus events, and
 * all of them go through requestHomeData. Each successful result calls bindHomePageData and
 * applyAtmosphere. The atmosphereActive and atmosphereData fields set there are read by the scroll
 * listener, onResume and applyHeaderColors to switch the header and status bar between themed and
 * plain colors. The fragment is subscribed to EventBus from onViewCreated until onDestroy, and it
 * posts share, import and load-finished events for other subscribers.
 */
package com.cynofen.hputimetable.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.cynofen.adapterlib.station.model.TinyUserInfo;
import com.cynofen.adapterlib.station.model.UpdateTokenModel;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.activity.MenuActivity;
import com.cynofen.hputimetable.activity.PoemActivity;
import com.cynofen.hputimetable.activity.QinglvHomeActivity;
import com.cynofen.hputimetable.activity.RobotActivity;
import com.cynofen.hputimetable.activity.SearchPoemActivity;
import com.cynofen.hputimetable.activity.StartStudyActivity;
import com.cynofen.hputimetable.activity.StudyActivity;
import com.cynofen.hputimetable.activity.StudyDoingActivity;
import com.cynofen.hputimetable.activity.TodoListActivity;
import com.cynofen.hputimetable.activity.UpdatePersonInfoActivity;
import com.cynofen.hputimetable.activity.VipActivity;
import com.cynofen.hputimetable.api.model.HomePageDataModel;
import com.cynofen.hputimetable.card.impl.LocalQinglvTimetableCard;
import com.cynofen.hputimetable.card.impl.MessageCard;
import com.cynofen.hputimetable.card.impl.QinglvTimetableCard;
import com.cynofen.hputimetable.card.impl.RedPacketCard;
import com.cynofen.hputimetable.card.impl.RoomStudyCard;
import com.cynofen.hputimetable.card.impl.StudyCard;
import com.cynofen.toolkit.widget.view.ColorFilterImageView;
import com.cynofen.toolkit.widget.view.CornerLinearLayout;
import com.cynofen.toolkit.widget.view.CornerTextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import app.core.toolkit.shell.BaseFragment;
import app.shell.account.TokenStore;
import app.input.util.ScreenUtils;
import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.ui.card.CourseCardView;
import app.timetable.cache.DataCallback;
import app.timetable.cache.TimetableRepository;
import app.model.LoginStatusChangeEvent;
import app.model.HomeDataLoadedEvent;
import app.model.HomeRefreshEvent;
import app.model.HomeReloadEvent;
import app.model.ImportDialogRequestEvent;
import app.model.ImportEvent;
import app.model.SeatHolder;
import app.model.ShareEvent;
import app.model.TimetableConfig;
import app.main.EventTracker;
import app.main.PerformanceLog;
import app.main.SchemeRouter;
import app.main.StatusBarUtil;
import app.main.ThemeHelper;
import app.util.Navigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the views that ButterKnife binds in onCreateView, plus page state shared by data binding,
 * scrolling and lifecycle callbacks. The NewApi suppression covers View.setOnScrollChangeListener,
 * which the platform added in API 23 and which setupPullRefresh sets on both scroll views.
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class FuncFragment extends BaseFragment {
    @BindView(R.id.ll_search)
    public CornerLinearLayout ll_search;
    @BindView(R.id.tv_search_btn)
    public TextView tv_search_btn;
    @BindView(R.id.iv_search_icon)
    public ColorFilterImageView iv_search_icon;
    @BindView(R.id.tv_search)
    public TextView tv_search;
    @BindView(R.id.tv_tag)
    public CornerTextView tv_tag;
    @BindView(R.id.iv_head_pointer)
    public ColorFilterImageView iv_head_pointer;
    @BindView(R.id.home_top_graybg)
    public View home_top_graybg;
    @BindView(R.id.view_stheme_bg)
    public CornerLinearLayout view_stheme_bg;

    @BindView(R.id.iv_magnetic_view)
    public ImageView ivMagneticView;

    @BindView(R.id.tv_school)
    public TextView tvSchool;
    @BindView(R.id.ll_change_school)
    public LinearLayout llChangeSchool;
    @BindView(R.id.fl_head)
    public View fl_head;

    @BindView(R.id.messageCard)
    public MessageCard messageCard;

    @BindView(R.id.tomorrow_course_card)
    public CourseCardView tomorrowCourseCard;
    @BindView(R.id.today_course_card)
    public CourseCardView todayCourseCard;
    @BindView(R.id.qinglvCard)
    public QinglvTimetableCard qinglvCard;
    @BindView(R.id.localQinglvCard)
    public LocalQinglvTimetableCard localQinglvCard;
    @BindView(R.id.studyCard)
    public StudyCard studyCard;
    @BindView(R.id.room_study_card)
    public RoomStudyCard roomStudyCard;
    @BindView(R.id.card_redpacket)
    public RedPacketCard card_redpacket;
    // Besides holding the pull-to-refresh container, this field is the liveness check in
    // requestHomeData's callback, because unbind sets it back to null.
    @BindView(R.id.refreshScrollView)
    public PullToRefreshScrollView refreshScrollView;

    // True only while applyAtmosphere has accepted an atmosphere with both a theme color and an
    // image URL. onResume and the inner scroll listener read it to decide whether the themed
    // header and status bar should come back.
    public boolean atmosphereActive = false;
    // Last atmosphere passed in, stored even when it is rejected. applyHeaderColors(true) parses
    // its theme color, so whenever the themed branch runs, this must be non-null and hold a color
    // string that Color.parseColor accepts.
    public HomePageDataModel.AtmosphereData atmosphereData = null;
    // Kept so the search button can pass the server's suggested search value to the search screen.
    public HomePageDataModel.SearchInfo searchInfo = null;

    public View rootView;
    public Unbinder unbinder;

    // These quick-entry rows are looked up by ID in bindQuickEntries, not bound by ButterKnife, so
    // unbind does not clear them.
    public LinearLayout llTodo;
    public LinearLayout llQinglv;
    public LinearLayout llCalendar;
    public LinearLayout llShare;
    public LinearLayout llSetting;
    public LinearLayout llStudy;
    public LinearLayout llAi;
    public LinearLayout llPoem;
    public LinearLayout llRobot;
    public LinearLayout llImport;

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    // Builds the page once: init sets up the listeners and sends the first request, which is the
    // only one allowed to use cached data. The PerformanceLog timestamps bracket that work.
    @Override
    public void lazyLoad() {
        PerformanceLog.logWithTimestamp("FuncFragment lazyLoad start");
        init();
        PerformanceLog.logWithTimestamp("FuncFragment lazyLoad end");
    }

    @OnClick(R.id.ll_change_school)
    public void gotoChangeSchool() {
        Navigator.startActivity(getActivity(), UpdatePersonInfoActivity.class);
    }

    // The theme applies only when the atmosphere has a non-empty theme color and a non-empty image
    // URL. Otherwise the banner and the gradient background hide and the header goes back to
    // app-theme colors. atmosphereData is stored first, even for rejected input, because
    // applyHeaderColors reads it.
    public final void applyAtmosphere(final HomePageDataModel.AtmosphereData atmosphere) {
        atmosphereData=atmosphere;
        if (atmosphere != null && !TextUtils.isEmpty(atmosphere.getThemeColor())&&!
                TextUtils.isEmpty(atmosphere.getImageUrl())) {
            atmosphereActive = true;
            applyHeaderColors(true);
            StatusBarUtil.setStatusBarMode(getActivity().getWindow(), false);
            view_stheme_bg.setVisibility(View.VISIBLE);
            // The gradient runs from the app's header color resource to a fixed second color.
            int colors[]=new int[]{
                    getResources().getColor(R.color.home_app_head),
                    Color.parseColor("#FE5196")
            };
            view_stheme_bg.setColors(colors);
            view_stheme_bg.refreshCorner();

            // banner spans the screen width minus margins, with a 4:1 aspect ratio
            if(ivMagneticView.getLayoutParams() instanceof LinearLayout.LayoutParams){
                LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)ivMagneticView.getLayoutParams();
                int width=ScreenUtils.getScreenWidth(getContext())-ScreenUtils.dpToPx(getContext(),30.0f);
                int height=width/4;
                params.width=width;
                params.height=height;
            }
            if (!TextUtils.isEmpty(atmosphere.getImageUrl())) {
                ivMagneticView.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(atmosphere.getImageUrl()).into(ivMagneticView);
                // Replaces the banner listener that init installed, so taps now route this
                // atmosphere's action URL directly.
                ivMagneticView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SchemeRouter.handleGsCommand(getContext(), atmosphere.getActionUrl());
                    }
                });
            } else {
                ivMagneticView.setVisibility(View.GONE);
            }
        } else {
            atmosphereActive = false;
            ivMagneticView.setVisibility(View.GONE);
            view_stheme_bg.setVisibility(View.GONE);
            StatusBarUtil.setStatusBarMode(getActivity().getWindow(), true);
            applyHeaderColors(false);
        }
    }

    // With themed set to true, the pointer and school text turn white, and the search icon and
    // button take the theme color parsed from atmosphereData. Callers pass true only when
    // atmosphereActive is set, which guarantees that the color string was non-empty. With false,
    // colors come from resources and ThemeHelper instead.
    public final void applyHeaderColors(boolean themed) {
        if (themed) {
            iv_head_pointer.setColorFilter(Color.WHITE);
            tvSchool.setTextColor(Color.WHITE);
            iv_search_icon.setColorFilter(Color.parseColor(atmosphereData.getThemeColor()));
            ll_search.setCornerColor(Color.WHITE);
            ll_search.refreshCorner();
            tv_search_btn.setTextColor(Color.parseColor(atmosphereData.getThemeColor()));
        } else {
            iv_head_pointer.setColorFilter(getResources().getColor(R.color.gs_text_black));
            tvSchool.setTextColor(getResources().getColor(R.color.home_gray_bg));
            iv_search_icon.setColorFilter(ThemeHelper.getThemeColor(getContext()));
            ll_search.setCornerColor(ThemeHelper.getThemeColor(getContext()));
            ll_search.refreshCorner();
            tv_search_btn.setTextColor(ThemeHelper.getThemeColor(getContext()));
        }
    }

    // Pushes one payload into every card; it is called only after a successful request with
    // non-null data. Both course cards receive null, not data from the payload.
    public final void bindHomePageData(HomePageDataModel data) {
        applyAtmosphere(data.atmosphereData);
        this.searchInfo = data.searchInfo;
        // Uses the server's display text when there is any; a missing search info or blank text
        // falls back to the fixed prompt.
        if (searchInfo != null && !TextUtils.isEmpty(searchInfo.getDisplayText())) {
            tv_search.setText(searchInfo.getDisplayText());
        } else {
            tv_search.setText("古诗词搜一搜");
        }
        messageCard.bindData(data.messageCardData);
        tomorrowCourseCard.onDataUpdated(null);
        todayCourseCard.onDataUpdated(null);
        qinglvCard.bindQinglvInfo(data.qinglvTimetableInfo);
        localQinglvCard.bindLocalQinglvInfo(data.qinglvTimetableInfo);
        studyCard.bindCountText(data.allCountText);
        // A seat in the payload hides the generic study card and binds the room-study card. With
        // no seat, the room card hides and the study card shows again.
        if(data.mySeatInfo!=null){
            studyCard.setVisibility(View.GONE);
            roomStudyCard.bindSeat(data.mySeatInfo);
        }else{
            roomStudyCard.setVisibility(View.GONE);
            studyCard.setVisibility(View.VISIBLE);
        }

        card_redpacket.bindRedPacket(data.couponData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        PerformanceLog.logWithTimestamp("FuncFragment onCreateView start");
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        // ButterKnife.bind then fills the @BindView fields and wires the @OnClick methods, and the
        // returned Unbinder is kept for onDestroyView.
        rootView = inflater.inflate(R.layout.fragment_func, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        PerformanceLog.logWithTimestamp("FuncFragment onCreateView end");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated. Events can still arrive between
        // onDestroyView and here; they reach requestHomeData, whose callback returns early once
        // the views are unbound.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the ButterKnife-bound fields back to null, which is the state that the null check
        // in requestHomeData's callback detects.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeRefreshEvent event){
        // Refreshes from the network only, because loadCache is false.
        requestHomeData(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusChangeEvent(LoginStatusChangeEvent event){
        // Only a change that reports enabled triggers a reload; any other login change leaves the
        // page as it is.
        if(event.enabled){
            requestHomeData(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The catch covers failures from updateSchoolName or from the window lookup when
        // getActivity returns null. The themed status bar mode is restored here because onStop
        // always resets it to the plain mode.
        try {
            updateSchoolName();
            if(atmosphereActive){
                StatusBarUtil.setStatusBarMode(getActivity().getWindow(),false);
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    @OnClick(R.id.tv_search_btn)
    public void onSearchBtnClicked(){
        EventTracker.trackCount(getContext(),"today.search.btn");
        Intent intent=new Intent(getActivity(), SearchPoemActivity.class);
        // Pre-fills the search screen with the server's suggested value under the "key" extra, but
        // only when that value is non-empty.
        if(searchInfo!=null && !TextUtils.isEmpty(searchInfo.getSearchValue())){
            intent.putExtra("key",searchInfo.getSearchValue());
        }
        startActivity(intent);
    }

    @OnClick(R.id.ll_search)
    public void onSearchClicked(){
        EventTracker.trackCount(getContext(),"today.search");
        // Tapping anywhere else on the bar opens the same search screen without any prefilled
        // value.
        Navigator.startActivity(getActivity(), SearchPoemActivity.class);
    }

    @Override
    public void onStop() {
        super.onStop();
        try{
            // Resets the status bar to the plain mode, true, while this page is not visible;
            // onResume switches it back if atmosphereActive is still set.
            StatusBarUtil.setStatusBarMode(getActivity().getWindow(),true);
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    @OnClick(R.id.studyCard)
    public void onStudyCardClicked(){
        EventTracker.trackCount(getContext(),"today.studycard");
        Intent intent=new Intent(getContext(), StartStudyActivity.class);
        // Passes auto as true, and the activity is started only when the fragment still has a
        // context.
        intent.putExtra("auto",true);
        if(getContext()!=null){
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        PerformanceLog.logWithTimestamp("FuncFragment onViewCreated start");
        // The guard is needed because EventBus throws when the same subscriber registers twice.
        // onViewCreated can run again for a recreated view while the earlier registration lasts
        // until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onViewCreated(view, savedInstanceState);
        PerformanceLog.logWithTimestamp("FuncFragment onViewCreated end");
    }

    public final void setupPullRefresh() {
        // A pull-down starts a network refresh, and the request callback's onRefreshComplete ends
        // the spinner.
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                requestHomeData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        // Only pulling from the start is enabled, so the empty pull-up callback is never
        // triggered.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The arguments true and false select the start loading layout only, and the three labels
        // are set on it.
        ILoadingLayout layout = refreshScrollView.getLoadingLayoutProxy(true, false);
        layout.setPullLabel("下拉刷新");
        layout.setReleaseLabel("松手以刷新");
        layout.setRefreshingLabel("正在拼命加载中");
        refreshScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // While the container is pulled down it reports a negative Y, and translating by
                // minus scrollY keeps the head moving with the content. For example, scrollY -120
                // gives translationY 120.
                if(scrollY<=0) {
                    fl_head.setTranslationY(-scrollY);
                }
            }
        });
        refreshScrollView.getRefreshableView().setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.d("ZFMAN", "i1=" + scrollY);
                if (scrollY > 0) {
                    // Example: if dpToPx returns 90 for 30 dp, scrollY 45 gives alpha 0.5 and
                    // scrollY 180 gives 2.0, which is clamped to 1. The header drops the theme
                    // only while progress is at most 1, that is within the first 30 dp; beyond
                    // that the colors are left unchanged.
                    float progress = (1.0f * scrollY) / ScreenUtils.dpToPx(getContext(), 30.0f);
                    home_top_graybg.setAlpha(Math.min(1.0f, progress));
                    if (atmosphereActive) {
                        if (progress <= 1.0f) {
                            StatusBarUtil.setStatusBarMode(getActivity().getWindow(), true);
                            applyHeaderColors(false);
                        }
                    }
                } else {
                    // Back at the top, the theme is restored and the gray header background
                    // becomes fully transparent.
                    if (atmosphereActive) {
                        StatusBarUtil.setStatusBarMode(getActivity().getWindow(), false);
                        applyHeaderColors(true);
                    }
                    home_top_graybg.setAlpha(0f);
                }
            }
        });
    }

    // Each row logs an EventTracker count, then either opens an activity or posts a bus event for
    // other subscribers to handle. Every ID must exist in rootView, because each lookup result is
    // dereferenced right away.
    public final void bindQuickEntries(View rootView){
        llTodo=rootView.findViewById(R.id.quick_todo);
        llQinglv=rootView.findViewById(R.id.quick_qinglv);
        llCalendar=rootView.findViewById(R.id.quick_rili);
        llShare=rootView.findViewById(R.id.quick_share);
        llSetting=rootView.findViewById(R.id.quick_setting);
        llStudy=rootView.findViewById(R.id.quick_study);
        llAi=rootView.findViewById(R.id.quick_ai);
        llPoem=rootView.findViewById(R.id.quick_poem);
        llRobot=rootView.findViewById(R.id.quick_robot);
        llImport=rootView.findViewById(R.id.quick_import);

        llTodo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackCount(getContext(),"today.todo");
                Navigator.launchActivity(getActivity(), TodoListActivity.class);
            }
        });
        llQinglv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackCount(getContext(),"today.qinglv");
                Navigator.startActivity(getActivity(), QinglvHomeActivity.class);
            }
        });

        // The calendar entry opens MenuActivity, the same target as the settings entry below.
        llCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackCount(getContext(),"today.rili");
                Navigator.startActivity(getActivity(), MenuActivity.class);
            }
        });

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackCount(getContext(),"today.share");
                EventBus.getDefault().post(new ShareEvent());
            }
        });

        llSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackCount(getContext(),"today.setting");
                Navigator.startActivity(getActivity(), MenuActivity.class);
            }
        });

        llStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackCount(getContext(),"today.study");
                Navigator.startActivity(getActivity(), StudyActivity.class);
            }
        });

        llAi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackCount(getContext(),"today.ai");
                EventBus.getDefault().post(new TimetableConfig(1, true));
            }
        });

        // This row is not kept in a field, and casting the context to Activity requires the
        // fragment's context to be its hosting Activity.
        rootView.findViewById(R.id.quick_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackCount(getContext(),"today.vip");
                Navigator.startActivity((Activity)getContext(), VipActivity.class);
            }
        });

        llPoem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackCount(getContext(),"today.poem");
                Navigator.startActivity(getActivity(), PoemActivity.class);
            }
        });

        llRobot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackCount(getContext(),"today.robot");
                Navigator.startActivity(getActivity(), RobotActivity.class);
            }
        });

        llImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackCount(getContext(),"today.import");
                EventBus.getDefault().post(new ImportEvent());
            }
        });
    }

    // rootView must already exist from onCreateView. All listeners are installed before the first
    // request, so a pull or a banner tap works before any data arrives.
    public final void init() {
        setupPullRefresh();
        bindQuickEntries(rootView);
        // Fallback banner listener that ignores a missing or empty action URL; applyAtmosphere
        // replaces it whenever it shows an image.
        ivMagneticView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(atmosphereData!=null && !TextUtils.isEmpty(atmosphereData.getActionUrl())) {
                    SchemeRouter.handleGsCommand(getContext(), atmosphereData.getActionUrl());
                }
            }
        });
        // This is the only call that passes true, letting the repository use cached data on the
        // first load.
        requestHomeData(true);
    }

    // Sends a token refresh and the home-page request side by side, and neither waits for the
    // other. Every caller except init passes false for loadCache. The callback always ends the
    // spinner and posts HomeDataLoadedEvent, whether the request succeeded or not, but binds data
    // only on success with a non-null payload.
    public final void requestHomeData(boolean loadCache) {
        PerformanceLog.logWithTimestamp("FuncFragment request start");
        updateToken();
        TimetableRepository.refreshHomePage(getContext(), loadCache, new DataCallback<HomePageDataModel>() {
            @Override
            public void onResult(boolean success, boolean cached, HomePageDataModel data) {
                // the reply may come after the view is destroyed and its fields unbound
                if (refreshScrollView == null) {
                    return;
                }
                refreshScrollView.onRefreshComplete();
                if (success && data != null) {
                    bindHomePageData(data);
                }
                EventBus.getDefault().post(new HomeDataLoadedEvent());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showImportDialogEvent(ImportDialogRequestEvent event) {
        EventBus.getDefault().post(new ImportEvent());
    }

    // When no user info is stored, the header text is left as it was. A stored user with a blank
    // school shows the fixed placeholder instead.
    public final void updateSchoolName(){
        TinyUserInfo userInfo = TokenStore.getInstance(getContext()).getUserInfo();
        if(userInfo!=null){
            if(!TextUtils.isEmpty(userInfo.getEduSchool())){
                tvSchool.setText(userInfo.getEduSchool());
            }else{
                tvSchool.setText("神秘学校");
            }
        }
    }

    // The stored JWT is replaced only when the server flags a new token and sends a non-empty one;
    // any other reply leaves storage unchanged.
    public final void updateToken() {
        TimetableApi.updateToken(getContext(), new ObjResultCallback<UpdateTokenModel>(getContext()) {
            @Override
            public void onData(UpdateTokenModel data) {
                // The base callback's handling runs first, before the token check.
                super.onData(data);
                if (data.newToken && !TextUtils.isEmpty(data.jwtToken)) {
                    // the call's own context: the fragment may be detached by the time the reply comes
                    TinyUserInfo userInfo = TokenStore.getInstance(context).getUserInfo();
                    if (userInfo != null) {
                        // Only the JWT changes; the rest of the stored user info is written back
                        // exactly as it was read.
                        userInfo.setJwtToken(data.jwtToken);
                        TokenStore.getInstance(context).saveUserInfo(userInfo);
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeReloadEvent event){
        // Handled the same way as HomeRefreshEvent: a reload with no cached data.
        requestHomeData(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SeatHolder seatHolder){
        // Opens the seat-in-progress screen with the event's seat. The catch covers a fragment
        // that is no longer attached, where Fragment.startActivity throws IllegalStateException.
        try{
            Intent intent=new Intent(getActivity(),StudyDoingActivity.class);
            intent.putExtra("seatInfo",seatHolder.getSeat());
            startActivity(intent);
        }catch (Throwable t){
            t.printStackTrace();
        }
    }
}
