/*
 * Fragment screen that offers timetable import entry points (school search, camera scan import,
 * common import, academic-system import, help pages) above a paged, filterable list of shared
 * custom timetables loaded through MarketApi. onCreateView stores rootView, and lazyLoad later
 * calls initViews, which finds and wires every view, registers the fragment with EventBus (undone
 * in onDestroy) and starts the first load. The list query lives in fields (school name, type,
 * category, sort key, page index); reloadList reads them and fills timetableList, the same list
 * instance the adapter displays. The sort dialog, reset button, school-selection event and update
 * event each change the query and reload from page 1, while pulling up fetches the next page. The
 * search, scan, common and academic-system entries require login and otherwise post a
 * LoginRequiredEvent.
 */
package com.cynofen.adapterlib.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.cynofen.adapterlib.apis.model.CustomTimetableModel;
import com.cynofen.hputimetable.api.model.ListResult;
import com.cynofen.adapterlib.apis.model.School;

import app.util.Navigator;
import app.util.Toaster;
import app.shell.main.Ids;
import app.shell.main.Layouts;
import app.shell.NavBridge;
import app.shell.ParseStateHolder;
import app.shell.UpdateCustomEvent;
import app.shell.market.MarketApi;
import app.core.toolkit.shell.BaseFragment;
import app.shell.main.ui.LoginRequiredEvent;
import app.core.adapter.event.SchoolSelectEvent;
import app.shell.main.ui.adapter.TimetableListAdapter;
import app.shell.main.ui.adapter.TimetableMarketAdapter;
import app.shell.account.TokenStore;
import app.shell.main.util.DefaultSchoolUtil;
import app.input.util.ScreenUtils;
import app.shell.main.util.ImportHelper;
import app.shell.main.util.PageStyleUtil;
import app.shell.main.util.SchoolStore;
import app.state.view.ViewStateHelper;
import app.state.view.ViewStateListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述 ：导入课表界面
 */
public class AutoImportFragment2 extends BaseFragment implements View.OnClickListener {

    public View rootView;

    /**
     * Query filters sent with every MarketApi.loadCustomTimetables call; resetFilters restores
     * these three starting values.
     */
    public String typeFilter = "all";
    public String categoryFilter = "all";
    public String sortKey = "updatetime";
    /**
     * One-based number of the next page to request; set to 1 on a reset and incremented only after
     * a successful response.
     */
    public int pageIndex = 1;
    /**
     * Shared by reference with timetableAdapter, so it is cleared or appended to in place and then
     * followed by notifyDataSetChanged rather than being replaced.
     */
    public List<CustomTimetableModel> timetableList;
    public TimetableMarketAdapter timetableAdapter;

    public TextView sortText;
    public TextView schoolText;
    /**
     * School used to filter the market list; kept apart from the stored school that schoolNameText
     * shows and that the import actions use.
     */
    public String schoolName;
    public PullToRefreshRecyclerView pullRefreshList;
    public LinearLayout marketLayout;
    public ViewStateHelper loadingHelper;

    public ViewStub mineStub;

    public ImageView img0;
    public ImageView img1;
    public ImageView img3;
    public ImageView img4;

    /**
     * Static delegates that let the anonymous listeners below call the instance methods through an
     * explicit fragment reference.
     */
    public static void reloadListOf(AutoImportFragment2 fragment, boolean isShowLoading, boolean isReset) {
        fragment.reloadList(isShowLoading, isReset);
    }

    public static void showSortDialogOf(AutoImportFragment2 fragment) {
        fragment.showSortDialog();
    }

    public static void resetFiltersOf(AutoImportFragment2 fragment) {
        fragment.resetFilters();
    }

    @Override
    public void lazyLoad() {
        // Views are built here rather than in onCreateView, so initViews runs only after rootView
        // has been inflated.
        loaded = true;
        initViews();
    }

    public final void initViews() {
        mineStub = rootView.findViewById(Ids.viewstub_mine);
        // The stub is inflated only when it is still in the hierarchy; once inflated, findViewById
        // no longer finds it and this step is skipped.
        if (mineStub != null) mineStub.inflate();

        // The guard keeps a second initViews call from registering again, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        loadingHelper = new ViewStateHelper(rootView);
        loadingHelper.setListener(new ViewStateListener() {
            @Override
            public void onRetryClick() {
                // Retrying loads page 1 with the loading view only for a logged-in user; otherwise
                // login is requested and nothing is loaded.
                if (TokenStore.getInstance(getContext()).isLoggedIn()) {
                    reloadListOf(AutoImportFragment2.this, true, true);
                } else {
                    EventBus.getDefault().post(new LoginRequiredEvent());
                }
            }
        });
        loadingHelper.hideHelperLayout();
        ParseStateHolder.reset();

        img0 = rootView.findViewById(Ids.iv_img0);
        img1 = rootView.findViewById(Ids.iv_img1);
        img3 = rootView.findViewById(Ids.iv_img3);
        img4 = rootView.findViewById(Ids.iv_img4);

        jwImportLayout = rootView.findViewById(Ids.rl_jw_import);
        commonImportLayout = rootView.findViewById(Ids.rl_common_import);

        guideLayout = rootView.findViewById(Ids.rl_guide);
        scanImportLayout = rootView.findViewById(Ids.ll_scan_import);
        problemLayout = rootView.findViewById(Ids.ll_problem);

        searchLayout = rootView.findViewById(Ids.ll_search);
        schoolNameText = rootView.findViewById(Ids.tv_school_name);

        rootView.findViewById(Ids.ll_publish_timetable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavBridge.getHandler().openWithParams(getActivity(), "CreateCustomtimetableActivity", null);
            }
        });

        int color = Color.parseColor("#A561F7");
        img0.setColorFilter(color);
        img1.setColorFilter(color);
        img3.setColorFilter(color);
        img4.setColorFilter(color);

        searchLayout.setOnClickListener(this);

        jwImportLayout.setOnClickListener(this);
        commonImportLayout.setOnClickListener(this);
        problemLayout.setOnClickListener(this);
        scanImportLayout.setOnClickListener(this);
        guideLayout.setOnClickListener(this);

        // Fills the stored school's name now that schoolNameText has been found; before this,
        // refreshSchoolName returns without doing anything.
        refreshSchoolName();

        schoolText = rootView.findViewById(Ids.tv_timeable_school);
        rootView.findViewById(Ids.ll_timetable_school).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NavBridge.getHandler() != null) {
                    Map<String, String> map=new HashMap<>();
                    // The "autoImport" type travels to the school picker and comes back in
                    // SchoolSelectEvent, where onSelectSchoolEvent ignores events of any other
                    // type.
                    map.put("type","autoImport");
                    NavBridge.getHandler().openWithParams(getActivity(), "selectSchool", map);
                }
            }
        });
        rootView.findViewById(Ids.ll_timeable_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortDialogOf(AutoImportFragment2.this);
            }
        });
        rootView.findViewById(Ids.ll_questions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavBridge.getHandler().openWithParams(getActivity(), "vipGroup", null);
            }
        });
        rootView.findViewById(Ids.ll_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApplyPage();
            }
        });

        sortText = rootView.findViewById(Ids.tv_timeable_sort);
        LinearLayout helperContainer = rootView.findViewById(Ids.helper_container);
        // The helper container must be a direct child of the AppBarLayout, or this cast throws;
        // the 400dp height is applied only while a context is available.
        LinearLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) helperContainer.getLayoutParams();
        if (layoutParams != null) {
            if (getContext() != null) {
                layoutParams.height = ScreenUtils.dpToPx(getContext(), 400.0F);
                helperContainer.setLayoutParams(layoutParams);
            }
        }

        pullRefreshList = rootView.findViewById(Ids.import_recyclerview);
        timetableList = new ArrayList<>();
        // timetableList is passed to the market adapter below, so later changes to the list show
        // up after a notify call.
        new TimetableListAdapter(getContext(),timetableList);
        final AppBarLayout appBar=rootView.findViewById(Ids.import_appbar);
        timetableAdapter = new TimetableMarketAdapter(getContext(),timetableList , null);
        pullRefreshList.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        pullRefreshList.getRefreshableView().setAdapter(timetableAdapter);
        pullRefreshList.setOffsetListener(new PullToRefreshRecyclerView.OffsetListener() {
            @Override
            public int getOffset() {
                // Reports the app bar behavior's top/bottom offset to the refresh list; the cast
                // assumes the app bar sits in a CoordinatorLayout, and the result stays 0 when its
                // behavior is not an AppBarLayout.Behavior.
                int offset = 0;
                ViewGroup.LayoutParams lp = appBar.getLayoutParams();
                if (lp instanceof ViewGroup.LayoutParams) {
                    CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) lp).getBehavior();
                    if (behavior instanceof AppBarLayout.Behavior) {
                        offset = ((AppBarLayout.Behavior) behavior).getTopAndBottomOffset();
                    }
                }
                return offset;
            }
        });
        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull up keeps pageIndex and requests the next page; pull down resets to page 1.
                reloadListOf(AutoImportFragment2.this, false, false);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                reloadListOf(AutoImportFragment2.this, false, true);
            }
        });
        // Only pull-down is enabled at first; reloadList switches to BOTH once a page returns at
        // least 20 items, which is what makes pull-up reachable.
        pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshList.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        pullRefreshList.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在刷新");
        pullRefreshList.getLoadingLayoutProxy(true, true).setReleaseLabel("松手刷新");
        pullRefreshList.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");

        rootView.findViewById(Ids.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFiltersOf(AutoImportFragment2.this);
            }
        });

        marketLayout=rootView.findViewById(Ids.ll_market);
        HorizontalScrollView shaixuanHorizontal= rootView.findViewById(Ids.sv_market_shaixuan);
        marketLayout.setVisibility(View.VISIBLE);
        shaixuanHorizontal.setVisibility(View.VISIBLE);
        pullRefreshList.setVisibility(View.VISIBLE);

        // The first load needs a school; without a default the school text is filled with it here,
        // and reloadList returns early while the name stays empty.
        if(TextUtils.isEmpty(schoolName)){
            schoolName = DefaultSchoolUtil.getDefaultSchool(getContext());
            schoolText.setText(schoolName);
        }

        // Initial load: the loading view is shown because the list is empty, and the page is reset
        // to 1.
        reloadList(true,true);
        NavBridge.observe(new NavBridge.Observer() {

        });
    }

    /**
     * Fetches one page for the current filters and either replaces the list (page 1) or appends to
     * it. Worked example: a reset sets pageIndex to 1, a 20-item response clears the list, adds 20
     * items, switches to BOTH and leaves pageIndex at 2; a pull-up then requests page 2, a 5-item
     * reply is appended, mode returns to PULL_FROM_START and pageIndex becomes 3.
     */
    public final void reloadList(boolean isShowLoading, boolean isReset) {
        // Without login no request is sent. The error view appears only if the list is still
        // empty, and pullRefreshList.onRefreshComplete() is called here just as on the other
        // completion paths.
        if(!TokenStore.getInstance(getContext()).isLoggedIn()){
            Toaster.showToast(getActivity(),"请先登录");
            if(pageIndex == 1 && (timetableList == null || timetableList.isEmpty())){
                loadingHelper.showError();
                pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            pullRefreshList.onRefreshComplete();
            return;
        }
        // No school means no query; the refresh spinner is still stopped so the pull gesture does
        // not stay stuck.
        if(TextUtils.isEmpty(schoolName)) {
            pullRefreshList.onRefreshComplete();
            return;
        }
        // The full-screen loading view is used only when nothing is shown yet, so refreshing a
        // filled list keeps its rows visible.
        if (isShowLoading && (timetableList == null || timetableList.isEmpty())) {
            loadingHelper.showLoading();
        }
        if (isReset) {
            pageIndex = 1;
        }
        // Every request, including one for a later page, scrolls the list back to its first row.
        pullRefreshList.getRefreshableView().scrollToPosition(0);
        MarketApi.loadCustomTimetables(getContext(), false, pageIndex, sortKey,schoolName, typeFilter, categoryFilter, new Callback<ListResult<CustomTimetableModel>>() {
            @Override
            public void onResponse(Call<ListResult<CustomTimetableModel>> call, Response<ListResult<CustomTimetableModel>> response) {
                boolean success = false;
                // Called first so the pull indicator stops on every response branch.
                pullRefreshList.onRefreshComplete();
                if (response != null) {
                    ListResult<CustomTimetableModel> result = response.body();
                    if (result != null) {
                        if (result.getCode() == 200) {
                            List<CustomTimetableModel> list = result.getData();
                            if (list != null && !list.isEmpty()) {
                                loadingHelper.hideHelperLayout();
                                if(list.size()>=20){
                                    pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
                                }else{
                                    pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }

                                // Page 1 replaces the old rows; any later page is appended to
                                // them.
                                if (pageIndex == 1) {
                                    timetableList.clear();
                                }
                                timetableList.addAll(list);
                                timetableAdapter.notifyDataSetChanged();
                            } else {
                                // An empty page 1 clears the rows and shows the empty view; an
                                // empty later page keeps the rows, turns off pulling and shows a
                                // toast. pageIndex is still incremented in both cases.
                                if (pageIndex == 1) {
                                    loadingHelper.showEmpty();
                                    pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
                                    timetableList.clear();
                                    timetableAdapter.notifyDataSetChanged();
                                } else {
                                    pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
                                    Toaster.showToast(getContext(), "暂无更多数据");
                                }
                            }
                            pageIndex++;
                            success = true;
                        } else {
                            Toaster.showToast(getContext(), "Fail: " + result.getMsg());
                        }
                    } else {
                        Toaster.showToast(getContext(), "result is null");
                    }
                } else {
                    Toaster.showToast(getContext(), "response is null");
                }
                // Failed or malformed responses leave pageIndex unchanged, so a retry asks for the
                // same page; the error view replaces the list only when nothing has been loaded.
                if (!success) {
                    if (pageIndex == 1 && (timetableList == null || timetableList.isEmpty())) {
                        loadingHelper.showError();
                        pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }
            }

            @Override
            public void onFailure(Call<ListResult<CustomTimetableModel>> call, Throwable t) {
                // A network failure takes the same path as a failed response: the error view shows
                // only while the first page has nothing to show, and the spinner is stopped.
                if (pageIndex == 1 && (timetableList == null || timetableList.isEmpty())) {
                    loadingHelper.showError();
                    pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                pullRefreshList.onRefreshComplete();
                Toaster.showToast(getContext(), "加载失败了");
            }
        });
    }

    /**
     * Returns all filters to their starting values and reloads page 1 without the full-screen
     * loading view, so the existing rows stay until the response arrives.
     */
    public final void resetFilters() {
        schoolName = DefaultSchoolUtil.getDefaultSchool(getContext());
        schoolText.setText(schoolName);

        typeFilter = "all";
        categoryFilter = "all";
        sortKey = "updatetime";
        sortText.setText("按最近更新排序");
        schoolText.setText(schoolName);
        reloadList(false, true);
    }

    public final void showSortDialog() {
        // The two arrays are parallel: the clicked index selects both the label shown in sortText
        // and the sort key sent to the API.
        final String[] sortActions = new String[]{"按热度排序", "按最近更新排序"};
        final String[] sortValues = new String[]{"hot", "updatetime"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("选择排序方式");
        builder.setItems(sortActions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking the current sort does nothing. For example, with sortKey "updatetime",
                // choosing index 0 sets it to "hot" and reloads page 1.
                if (!sortValues[which].equals(sortKey)) {
                    sortText.setText(sortActions[which]);
                    sortKey = sortValues[which];
                    reloadListOf(AutoImportFragment2.this, false, true);
                }
            }
        });
        builder.create().show();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // An exception thrown while the superclass restores view state is caught and printed, so
        // restoring cannot crash the screen.
        try {
            super.onViewStateRestored(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Window style and theme are applied before the superclass handles the new view.
        PageStyleUtil.applyWindowStyle(getActivity());
        PageStyleUtil.applyTheme(getContext());
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept in a field because initViews, which runs later, looks up every view
        // through it.
        rootView = inflater.inflate(Layouts.fragment_auto_import2, container, false);
        return rootView;
    }

    /**
     * 扫一扫导入课表
     */
    public LinearLayout scanImportLayout;

    /**
     * 常用导入
     */
    public RelativeLayout commonImportLayout;

    /**
     * 教务导入课程
     */
    public RelativeLayout jwImportLayout;

    /**
     * app使用引导与无法导入指导
     */
    public LinearLayout guideLayout;

    /**
     * 可能存在的常见问题
     */
    public LinearLayout problemLayout;

    /**
     * 更多教务系统
     */
    public LinearLayout searchLayout;


    @Override
    public void onClick(View v) {
        // The click checks below are independent ifs keyed on the view id; only one can match a
        // given view.
        if (v.getId() == Ids.ll_search) {
            if (TokenStore.getInstance(getContext()).isLoggedIn()) {
                // Request code 100 ties this launch to onActivityResult, which refreshes the shown
                // school name afterwards.
                startActivityForResult(new Intent(getContext(), NewSearchSchoolActivity.class), 100);
            } else {
                EventBus.getDefault().post(new LoginRequiredEvent());
            }
        }

        if (v.getId() == Ids.ll_problem){

        }
        if (v.getId() == Ids.ll_scan_import){
            if (TokenStore.getInstance(getContext()).isLoggedIn()) {
                // Scanning needs a stored school; without one the user is sent to the school
                // search instead.
                if (SchoolStore.getSchool(getContext()) != null) {
                    checkPermissionsAndImport();
                } else {
                    Toaster.showToast(getContext(), "请先选择学校!");
                    if (TokenStore.getInstance(getContext()).isLoggedIn()) {
                        startActivityForResult(new Intent(getContext(), NewSearchSchoolActivity.class), 100);
                    } else {
                        EventBus.getDefault().post(new LoginRequiredEvent());
                    }
                }
            } else {
                EventBus.getDefault().post(new LoginRequiredEvent());
            }
        }
        if (v.getId() == Ids.rl_guide){
            // The guide entry opens its page without the login check that the other entries apply.
            NavBridge.getHandler().openWithParams(getActivity(), "qqGroup", null);
        }


        if (v.getId() == Ids.rl_common_import) {
            if (TokenStore.getInstance(getContext()).isLoggedIn()) {
                ImportHelper.startCommonImport(getContext());
            } else {
                EventBus.getDefault().post(new LoginRequiredEvent());
            }
        }
        if (v.getId() == Ids.rl_jw_import) {
            if(TokenStore.getInstance(getContext()).isLoggedIn()){
                School school= SchoolStore.getSchool(getContext());
                if(school!=null){
                    // The academic-system import passes false as the last argument, while the scan
                    // paths pass true.
                    ImportHelper.startImport(getContext(),school,false);
                }else{
                    Toaster.showToast(getContext(),"请先选择学校!");
                    if (TokenStore.getInstance(getContext()).isLoggedIn()) {
                        startActivityForResult(new Intent(getContext(), NewSearchSchoolActivity.class), 100);
                    } else {
                        EventBus.getDefault().post(new LoginRequiredEvent());
                    }
                }
            }else{
                EventBus.getDefault().post(new LoginRequiredEvent());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the school search (code 100) refreshes the name, whatever the result
        // code, because the stored school may have changed.
        if(requestCode==100){
            refreshSchoolName();
        }
    }

    public void openApplyPage(){
        Navigator.startActivity(getActivity(), AdapterTipActivity.class);
    }

    public TextView schoolNameText;

    /**
     * Shows the stored school's name or a prompt to pick one. It can run from onResume before
     * initViews has found the view, so a null view is skipped.
     */
    public final void refreshSchoolName(){
        if (schoolNameText == null){
            return;
        }
        School school= SchoolStore.getSchool(getContext());
        if(school!=null){
            schoolNameText.setText(school.getSchoolName());
        }else{
            schoolNameText.setText("请先选择学校");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the name each time the screen returns, for example after a school is picked
        // elsewhere.
        refreshSchoolName();
    }

    public final void checkPermissionsAndImport(){
        // The import starts right away only when both CAMERA and VIBRATE are granted; otherwise
        // both are requested with code 10, which onRequestPermissionsResult matches.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED
                ) {
            School school=SchoolStore.getSchool(getContext());
            if(school!=null) ImportHelper.startImport(getContext(),school,true);
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA,Manifest.permission.VIBRATE},
                    10);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 10) {
            // Only the first result, for CAMERA, is checked; an empty permissions array falls
            // through to the else branch and starts the scan import.
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), "请允许相机权限后再试", Toast.LENGTH_SHORT).show();
            } else {
                // The school is read again because the stored value may have changed while the
                // permission dialog was shown.
                School school = SchoolStore.getSchool(getContext());
                if (school != null) ImportHelper.startImport(getContext(),school,true);
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectSchoolEvent(SchoolSelectEvent event) {
        // Only events tagged "autoImport" (the tag sent when opening the picker from this screen)
        // are handled; a null event is ignored.
        if (event==null || !"autoImport".equals(event.getType())){
            return;
        }
        // getSchool must be non-null here; choosing the school that is already shown does not
        // trigger a reload.
        if(!event.getSchool().equals(schoolName)){
            schoolName=event.getSchool();
            schoolText.setText(schoolName);
            reloadList(false,true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCustomEvent(UpdateCustomEvent event) {
        // Any update event reloads page 1 without the loading view, keeping the current filters.
        reloadList(false,true);
    }

    /**
     * ImportHelper is released and unregister undoes the register call made in initViews.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ImportHelper.release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This returns the hosting Activity, so it can be passed to calls that need an Activity. It is
     * null once the fragment is detached.
     */
    @Override
    public Activity getContext() {
        return getActivity();
    }
}
