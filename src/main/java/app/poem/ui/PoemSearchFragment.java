/*
 * Shows search results for a keyword taken from the "key" argument, as a paged list where the
 * matching authors come before the poems in each page. Once the view exists, initViews builds the
 * list and adapter and loads page 1. Each successful response turns authors and poems into typed
 * RecyclerNode entries in the shared list and advances page. Pulling up at the end requests the
 * next page. The page and firstLoad fields are shared with the callbacks and decide between
 * full-screen states and toasts.
 */
package app.poem.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PoemAdapter2;
import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.core.toolkit.shell.BaseFragment;
import app.state.view.ViewStateListener;
import app.util.Toaster;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.PoemModel;
import com.cynofen.hputimetable.api.model.RecyclerNode;
import com.cynofen.hputimetable.api.model.SearchPoemModel;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"NewApi","ValidFragment"})
public class PoemSearchFragment extends BaseFragment {
    public View rootView;
    public PullToRefreshRecyclerView refreshView;
    public PoemAdapter2 adapter;
    // The next page to request. A value of 1 means the response replaces the list instead of
    // extending it.
    public int page=1;

    // The same list instance is given to PoemAdapter2. It is changed in place and then followed by
    // notifyDataSetChanged.
    public List<RecyclerNode> poems;
    // Stays true until the first success. Until then a failure shows the full error view;
    // afterwards it only shows a toast.
    public boolean firstLoad=true;
    public String keyword=null;

    @Override
    public void lazyLoad() {
      // Only marks the fragment as loaded. Loading itself starts from onViewCreated through
      // initViews.
      loaded = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.block_frag, container, false);
        if(getArguments()!=null){
            // Read before initViews runs, because initViews hands the keyword to the adapter and
            // loadPoems needs it.
            keyword = getArguments().getString("key");
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public final void setupRefresh() {
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadPoems();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                page=1;
                loadPoems();
            }
        });
        // Only the pull-up gesture at the end of the list is enabled, and it loads the next page.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ILoadingLayout headerLayout = refreshView.getLoadingLayoutProxy(true,false);
        headerLayout.setPullLabel("下拉刷新");
        headerLayout.setReleaseLabel("松手以刷新");
        headerLayout.setRefreshingLabel("正在拼命加载中");
        ILoadingLayout footerLayout = refreshView.getLoadingLayoutProxy(false,true);
        footerLayout.setPullLabel("上拉加载更多");
        footerLayout.setReleaseLabel("松手以加载");
        footerLayout.setRefreshingLabel("正在拼命加载中");
    }

    public final void initViews() {
        // The list must exist before the adapter is built, since the adapter holds this exact
        // instance.
        poems = new ArrayList<>();
        refreshView= rootView.findViewById(R.id.listview);
        refreshView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new PoemAdapter2(getContext(),poems,keyword);
        refreshView.getRefreshableView().setAdapter(adapter);
        getStateView().setListener(new ViewStateListener() {
            @Override
            public void onRetryClick() {
                // A retry always restarts from the first page.
                page=1;
                loadPoems();
            }
        });
        setupRefresh();
        getStateView().hideHelperLayout();
        page=1;
        loadPoems();
    }

    public void loadPoems(){
        // With no keyword, nothing is requested and the state view stays hidden, so the list
        // remains empty.
        if(TextUtils.isEmpty(keyword)){
            return;
        }
        if(page==1){
            getStateView().showLoading();
        }
        // Requests 20 results per page. The callback captures page as a field, so the value it
        // reads is the current one when the reply arrives.
        TimetableApi.searchPoems(getContext(), keyword,page,20, new ObjResultCallback<SearchPoemModel>(getContext()) {
            @Override
            public void onError(boolean isCache, String error) {
                if(firstLoad){
                    getStateView().showError();
                }else{
                    Toaster.showToast(getContext(),"请求失败！");
                }
                // Called on both paths so the loading footer stops spinning.
                refreshView.onRefreshComplete();
            }

            @Override
            public void onData(SearchPoemModel data) {
                firstLoad = false;
                getStateView().hideHelperLayout();
                refreshView.onRefreshComplete();
                List<PoemModel> poemModels = data.getPoems();
                List<SearchPoemModel.AuthorsBean> authors = data.getAuthors();
                // When page 1 has no authors and no poems, the empty state is shown and the old
                // list is kept. Otherwise page 1 clears the list before adding. An empty later
                // page shows a toast and leaves page unchanged, so the next pull asks for the same
                // page again.
                if(page==1){
                    if(poemModels.isEmpty() && authors.isEmpty()){
                        getStateView().showEmpty();
                        return;
                    }else{
                        poems.clear();
                    }
                }else{
                    if (poemModels.isEmpty() && authors.isEmpty()) {
                        Toaster.showToast(getContext(), "暂无更多数据");
                        return;
                    }
                }
                // Type 1 marks an author node and type 2 a poem node. Authors are added first, so
                // within each page they come before the poems.
                for(SearchPoemModel.AuthorsBean author:authors){
                    RecyclerNode node = new RecyclerNode();
                    node.type=1;
                    node.data=author;
                    poems.add(node);
                }

                for(PoemModel poem:poemModels){
                    RecyclerNode node = new RecyclerNode();
                    node.type=2;
                    node.data=poem;
                    poems.add(node);
                }
                adapter.notifyDataSetChanged();
                // Incremented only after a non-empty success. For example, after page 1 returns
                // results, the next pull-up requests page 2.
                page++;
            }
        });
    }
}
