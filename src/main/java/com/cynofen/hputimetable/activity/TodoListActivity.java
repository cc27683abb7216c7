package com.cynofen.hputimetable.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.CheckPermissionModel;
import com.cynofen.hputimetable.api.model.NewTodoModel;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import app.timetable.adapter.TodoAdapter;
import app.api.ListResultCallback;
import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.core.timetable.event.TodoUpdateEvent;
import app.main.ActivityStyler;
import app.main.ThemeHelper;
import app.main.EventTracker;
import app.util.Navigator;
import app.util.Toaster;
import app.state.view.BaseStateActivity;
import app.state.view.ViewStateListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TodoListActivity extends BaseStateActivity {

    public PullToRefreshRecyclerView pullRefreshList;

    public List<NewTodoModel> todos;

    public TodoAdapter adapter;

    /**
     * Next page to request, starting at 1; it is reset to 1 for a full reload and incremented only
     * after a page with items arrives, so pulling up after an empty page asks for the same page
     * again.
     */
    public int page = 1;

    /**
     * False until the first successful reply; while false, loadTodos puts up the full-screen
     * loading state, after that it skips it.
     */
    public boolean loaded = false;

    public Context context;

    public LinearLayout addLayout;
    public LinearLayout vipLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView so the window and inflated layout use
        // the chosen theme.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo_list);
        ActivityStyler.styleStatusBar(this);
        ActivityStyler.styleNavigationBar(this);
        // Hooks the @OnClick on goBack to the left_img view.
        ButterKnife.bind(this);
        // Needed for onTodoUpdate to receive events; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        this.context = this;
        initView();

        EventTracker.trackCount(context, "todo.load");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTodoUpdate(TodoUpdateEvent event) {
        this.page = 1;
        loadTodos();
    }

    public final void checkVip() {
        TimetableApi.getPermission(this, "todolist", new ObjResultCallback<CheckPermissionModel>(TodoListActivity.this) {
            @Override
            public void onData(CheckPermissionModel data) {
                super.onData(data);
                if (!data.isVip()) {
                    vipLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public final void initList() {
        todos = new ArrayList<>();
        pullRefreshList = this
                .findViewById(R.id.pullRefreshList2);
        pullRefreshList.getRefreshableView()
                .setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TodoAdapter(this, todos);
        pullRefreshList.getRefreshableView().setAdapter(adapter);
        // OnRefreshListener2 tells the two ends apart: pull-down restarts at page 1, while pull-up
        // requests whatever page is next.
        pullRefreshList
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                        loadTodos();
                    }

                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                        page = 1;
                        loadTodos();
                    }
                });

        pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        // The (true, false) proxy sets the labels at the top end and the (false, true) proxy the
        // labels at the bottom end.
        ILoadingLayout startLabels = pullRefreshList
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");
        startLabels.setReleaseLabel("松手以刷新");
        startLabels.setRefreshingLabel("正在拼命加载中");
        ILoadingLayout endLabels = pullRefreshList
                .getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载更多");
        endLabels.setReleaseLabel("松手以加载");
        endLabels.setRefreshingLabel("正在拼命加载中");
    }

    public final void initView() {
        vipLayout = findViewById(R.id.vip_layout);
        addLayout = findViewById(R.id.add_layout);
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startActivity((Activity) context, AddTodoActivity.class);
            }
        });

        // Retry from the error view always starts again at page 1.
        getViewHelper().setListener(new ViewStateListener() {
            @Override
            public void onRetryClick() {
                page = 1;
                loadTodos();
            }
        });

        vipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.launchActivity((Activity) context, VipActivity.class);
            }
        });

        // initList has to come before loadTodos so the callbacks find the list and adapter in
        // place.
        initList();
        loadTodos();
        checkVip();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Requests page `page` at 20 items per page. Example: after two non-empty pages, page is 3, so
     * a pull-up asks for page 3; if that comes back empty, page stays 3.
     */
    public final void loadTodos() {
        if (!loaded) {
            getViewHelper().showLoading();
        }
        TimetableApi.getTodos(this, page, 20, false, new ListResultCallback<NewTodoModel>(TodoListActivity.this) {
            @Override
            public void onError(boolean logical, String msg) {
                Toaster.showToast(context, "加载错误！");
                // Stops the pull spinner on failure too; otherwise the list would stay in its
                // refreshing state.
                pullRefreshList.onRefreshComplete();
                // On a later page the failure only shows a toast and keeps the items already
                // listed; on page 1 the error view covers the list.
                if (page == 1) {
                    getViewHelper().showError();
                }
            }

            @Override
            public void onData(List<NewTodoModel> data) {
                pullRefreshList.onRefreshComplete();
                loaded = true;
                // Removes the loading or error overlay that loadTodos or onError put up.
                getViewHelper().hideHelperLayout();
                // An empty first page clears what was shown before. Page does not advance.
                if (page == 1) {
                    todos.clear();
                    if (data.isEmpty()) {
                        adapter.notifyDataSetChanged();
                        Toaster.showToast(context, "暂无数据");
                        return;
                    }
                } else {
                    // An empty later page leaves the list and page unchanged.
                    if (data.isEmpty()) {
                        Toaster.showToast(getContext(), "暂无更多数据");
                        return;
                    }
                }

                todos.addAll(data);
                adapter.notifyDataSetChanged();
                // Advances only after items were added, so the next pull-up asks for the following
                // page.
                page++;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @OnClick(R.id.left_img)
    public void goBack() {
        finish();
    }
}
