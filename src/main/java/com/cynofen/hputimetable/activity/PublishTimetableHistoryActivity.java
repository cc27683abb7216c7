/*
 * Lists the user's published custom timetables in a paged pull-to-refresh RecyclerView and lets an
 * item be taken offline after confirmation. initViews wires two info buttons, the adapter and the
 * refresh listeners, then performs the first load with the loading overlay. reloadTimetables is
 * the single loader: pull-down and a successful unpublish reset to page 1, while pull-up requests
 * the stored next page. Its response handler decides whether to replace or append items and which
 * pull directions stay enabled. The page field is shared across these calls and advances after
 * every successful response.
 */
package com.cynofen.hputimetable.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.ActivityStyler;
import app.main.AppHelper;
import app.main.EventTracker;
import app.main.StatusBarHelper;
import app.main.ThemeHelper;
import app.shell.adapter.CustomTimetableAdapter;
import app.shell.api.ActionCallback;
import app.shell.market.MarketApi;
import app.state.view.BaseStateActivity;
import app.util.Toaster;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.cynofen.hputimetable.api.model.BaseResult;
import com.cynofen.adapterlib.apis.model.CustomTimetableModel;
import com.cynofen.hputimetable.api.model.ListResult;
import com.cynofen.hputimetable.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublishTimetableHistoryActivity extends BaseStateActivity {

    public List<CustomTimetableModel> timetables;
    public CustomTimetableAdapter timetableAdapter;
    public PullToRefreshRecyclerView listView;
    /**
     * Next page number to request, starting at 1. It is set back to 1 on reset and incremented
     * after each successful response, so it holds 2 once the first page has loaded.
     */
    public int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_history);
        ActivityStyler.applyStyle(this);
        ActivityStyler.applyLayout(this);
        initViews();
        EventTracker.trackCount(this, "kbls.load");
    }

    public final Context getActivityContext() {
        return this;
    }

    public final void initViews() {

        StatusBarHelper.applyStatusBarPadding(this, findViewById(R.id.poem_activity_title_container));

        listView = findViewById(R.id.listview);
        timetables = new ArrayList<>();

        findViewById(R.id.publish_history_cash_adjust).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivityContext())
                        .setTitle("收益结算")
                        .setMessage("请加入怪兽课表创作者群查看收益！")
                        .setPositiveButton("知道了", null)
                        .create()
                        .show();
            }
        });

        findViewById(R.id.publish_history_cash_join_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.joinSecondGroup(getActivityContext());
            }
        });


        // Tapping an item asks to unpublish it by its ctid. Null items are ignored.
        timetableAdapter = new CustomTimetableAdapter(getActivityContext(), timetables, new CustomTimetableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomTimetableModel item) {
                if (item != null) {
                    confirmUnpublish(item.getCtid());
                }
            }
        });
        ((RecyclerView) listView.getRefreshableView()).setLayoutManager(new LinearLayoutManager(getActivityContext()));
        ((RecyclerView) listView.getRefreshableView()).setAdapter(timetableAdapter);

        // Pull-down reloads from page 1, and pull-up fetches the page currently held in page.
        // Neither shows the full-screen loading overlay.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                reloadTimetables(false, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                reloadTimetables(false, false);
            }
        });
        //设置滑动模式
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        //自定义标签
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        listView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在刷新");
        listView.getLoadingLayoutProxy(true, true).setReleaseLabel("松手刷新");
        // The pull-up label appears only after a response switches the mode to BOTH.
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");

        //加载数据，重置page
        reloadTimetables(true, true);
    }

    //下线课表确认
    public final void confirmUnpublish(final int ctid) {
        // On confirmation the server is asked to unpublish ctid. On success the list reloads from
        // page 1 without the loading overlay. Both error paths only show a toast and leave the
        // list as it was.
        new AlertDialog.Builder(getActivityContext())
                .setTitle("下线课表")
                .setMessage("下线后，已发布的课表将会被删除，其他用户将无法在课表市场中找到")
                .setPositiveButton("确认下线", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MarketApi.unpublishTimetable(getActivityContext(), ctid, new ActionCallback<BaseResult, Void>(getActivityContext()) {
                            @Override
                            public void onError(String errorMessage) {
                                Toaster.showToast(getActivityContext(), "下线课表失败");
                            }

                            @Override
                            public void onSuccess(BaseResult data) {
                                Toaster.showToast(getActivityContext(), "课表已下线！");
                                reloadTimetables(false, true);
                            }

                            @Override
                            public void onFailure(Call<BaseResult> call, Throwable t) {
                                Toaster.showToast(getActivityContext(), "出现错误，下线课表失败");
                            }
                        });
                    }
                }).setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * isShowLoading chooses whether the full-screen loading layout covers the list, and isReset
     * restarts paging at page 1. The list is scrolled to the top before every request, including
     * pull-up loads.
     */
    public final void reloadTimetables(boolean isShowLoading, boolean isReset) {
        if (isShowLoading) {
            getViewHelper().showLoading();
        }
        if (isReset) {
            this.page = 1;
        }
        ((RecyclerView) listView.getRefreshableView()).scrollToPosition(0);
        MarketApi.loadCustomTimetables(getActivityContext(), true, this.page, "updatetime", "all", "all", "all", new Callback<ListResult<CustomTimetableModel>>() {
            @Override
            public void onResponse(Call<ListResult<CustomTimetableModel>> call, Response<ListResult<CustomTimetableModel>> response) {
                boolean isSuccess = false;
                // The refresh indicator is stopped first, whatever the outcome.
                listView.onRefreshComplete();
                if (response != null) {
                    final ListResult<CustomTimetableModel> result = response.body();
                    if (result != null) {
                        if (result.getCode() == 200) {
                            List<CustomTimetableModel> pageItems = result.getData();
                            // An empty result on page 1 clears the list, shows the empty layout
                            // and disables both pull directions. On a later page it only disables
                            // pulling and reports that there is no more data.
                            if (pageItems == null || pageItems.isEmpty()) {
                                if (page == 1) {
                                    getViewHelper().showEmpty();
                                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                                    timetables.clear();
                                    timetableAdapter.notifyDataSetChanged();
                                } else {
                                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                                    Toaster.showToast(getActivityContext(), "暂无更多数据");
                                }
                            } else {
                                getViewHelper().hideHelperLayout();
                                // With 20 or more items, pull-up is enabled; fewer items leave
                                // only pull-down. For example, 20 items on page 1 fill the list,
                                // set page to 2 and enable BOTH. Then 5 items from page 2 are
                                // appended for 25 in total, page becomes 3, and pull-up is turned
                                // off.
                                if (pageItems.size() >= 20) {
                                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                                } else {
                                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }
                                // Page 1 replaces the previous contents, and later pages are
                                // appended.
                                if (page == 1) {
                                    timetables.clear();
                                }
                                timetables.addAll(pageItems);
                                timetableAdapter.notifyDataSetChanged();
                            }
                            // Reached only for code 200, so page advances after empty and
                            // non-empty results alike.
                            page++;
                            isSuccess = true;
                        } else {
                            Toaster.showToast(getActivityContext(), "Fail: " + result.getMsg());
                        }
                    } else {
                        Toaster.showToast(getActivityContext(), "result is null");
                    }
                } else {
                    Toaster.showToast(getActivityContext(), "response is null");
                }

                // A non-200 code or a missing body shows the error layout only on page 1 and
                // disables both pull directions. On later pages the items already loaded stay
                // visible.
                if (!isSuccess) {
                    if (page == 1) {
                        getViewHelper().showError();
                    }
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }

            @Override
            public void onFailure(Call<ListResult<CustomTimetableModel>> call, Throwable t) {
                if (page == 1) {
                    getViewHelper().showError();
                }
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
                listView.onRefreshComplete();
            }
        });
    }
}
