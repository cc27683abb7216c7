/*
 * Shows a paged, pull-to-refresh list of poems for the category returned by getCategory. lazyLoad
 * calls initData, which uses rootView from onCreateView to build the list and adapter and wire
 * retry, then calls initRefreshView and the first loadPoems in that order. Every load shares page,
 * poemList and refreshView. The firstLoad flag decides whether loading and errors use the
 * full-screen state view or a toast. Page 1 results replace the list and later pages are appended.
 */
package app.poem.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.state.view.ViewStateListener;
import app.api.ListResultCallback;
import app.api.TimetableApi;
import app.adapter.PoemAdapter;
import app.core.toolkit.shell.BaseFragment;
import app.util.Toaster;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.PoemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 古诗
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class PoemFragment extends BaseFragment {

    public PullToRefreshRecyclerView refreshView;
    // Next page to request. initData, pull-down and retry reset it to 1, and it is incremented
    // only after a non-empty response.
    public int page = 1;
    public View rootView;
    // Rows handed to the adapter; onData clears or appends to this list and then calls
    // notifyDataSetChanged.
    public List<PoemModel> poemList;
    public PoemAdapter adapter;

    /**
     * 是否是第一次加载，默认是
     * 请求成功后会设置为否
     */
    public boolean firstLoad= true;

    // Marks the fragment loaded and starts initialization and the first load; rootView must
    // already be set by onCreateView.
    @Override
    public void lazyLoad() {
       loaded = true;
       initData();
    }

    // Only adds listeners and labels to refreshView, so it must run after initData has looked the
    // view up.
    public final void initRefreshView() {
        // onPullUpToRefresh keeps the page to fetch the next one; onPullDownToRefresh restarts at
        // page 1.
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadPoems();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                page = 1;
                loadPoems();
            }
        });
        // BOTH enables pull-down and pull-up; the first proxy labels the header and the second
        // labels the footer.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout start = refreshView.getLoadingLayoutProxy(true, false);
        start.setPullLabel("下拉刷新");
        start.setReleaseLabel("松手以刷新");
        start.setRefreshingLabel("正在拼命加载中");
        ILoadingLayout end = refreshView.getLoadingLayoutProxy(false, true);
        end.setPullLabel("上拉加载更多");
        end.setReleaseLabel("松手以加载");
        end.setRefreshingLabel("正在拼命加载中");
    }

    // Builds the list and adapter, then the retry handler and pull listeners, and requests page 1.
    public final void initData() {
        poemList = new ArrayList<>();
        refreshView = rootView.findViewById(R.id.listview);
        refreshView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new PoemAdapter(getContext(),poemList);
        refreshView.getRefreshableView().setAdapter(adapter);

        getStateView().setListener(new ViewStateListener() {
            @Override
            public void onRetryClick() {
                page = 1;
                loadPoems();
            }
        });
        // Called only after refreshView is assigned above, because initRefreshView dereferences
        // it.
        initRefreshView();
        this.page = 1;
        loadPoems();
    }

    public void loadPoems(){
        //如果是第一次加载，显示加载视图
        if(firstLoad){
            getStateView().showLoading();
        }
        // Requests the page held in page for the getCategory category, with 20 items per page.
        TimetableApi.getPoems(getContext(), getCategory(), page, 20, new ListResultCallback<PoemModel>(getContext()) {
            @Override
            public void onError(boolean outDate, String err) {
                //如果是第一次加载出错，显示错误视图
                if(firstLoad){
                    getStateView().showError();
                }
                else{
                    Toaster.showToast(getContext(),"请求失败！");
                }
                // Stops the refresh indicator on both error paths. While firstLoad is still true,
                // a retry after a failed first request shows the loading view again.
                refreshView.onRefreshComplete();
            }

            @Override
            public void onData(List<PoemModel> data) {

                // The first success clears firstLoad, so later loads skip the loading view and
                // later errors become toasts.
                firstLoad = false;
                getStateView().hideHelperLayout();

                refreshView.onRefreshComplete();
                // An empty first page shows the empty view and returns before clearing the list or
                // advancing page. An empty later page only shows a toast and leaves page
                // unchanged.
                if (page == 1) {
                    if(data.isEmpty()){
                        getStateView().showEmpty();
                        return;
                    }
                    poemList.clear();
                }else{
                    if (data.isEmpty()) {
                        Toaster.showToast(getContext(), "暂无更多数据");
                        return;
                    }
                }
                // Appends the rows, redraws, then advances page to the next page to fetch.
                poemList.addAll(data);
                adapter.notifyDataSetChanged();
                page++;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_poem, container, false);
        return rootView;
    }

    // Category sent with every poem request; because the method is public and non-final, a
    // subclass can override it to load a different category.
    public String getCategory(){
        return "attention";
    }

}
