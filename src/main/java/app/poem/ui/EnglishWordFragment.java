/*
 * Shows the words of one book as a paged, pull-to-refresh list with retry and an empty state.
 * After onCreateView inflates the layout, onViewCreated calls initData. Through initRefreshView,
 * initData reads the "bookId" argument and builds the list and adapter, then wires retry and empty
 * text and loads page 1. The pull and retry listeners call loadWords through reloadFrom, and all
 * of them share page, wordList and refreshView. Each non-empty response is initialized item by
 * item and then either replaces the list on page 1 or is appended.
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
import app.timetable.adapter.EnglishWordAdapter;
import app.api.ListResultCallback;
import app.api.TimetableApi;
import app.core.toolkit.shell.BaseFragment;
import app.util.Toaster;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.EnglishWordInfoModel;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"NewApi", "ValidFragment"})
public class EnglishWordFragment extends BaseFragment {

    public PullToRefreshRecyclerView refreshView;
    // Next page to request. Pull-down, retry and initData reset it to 1, and it is incremented
    // only after a non-empty response.
    public int page = 1;
    public View rootView;
    public EnglishWordAdapter adapter;
    // Rows handed to the adapter; onData clears or appends to this list and then calls
    // notifyDataSetChanged.
    public List<EnglishWordInfoModel.NewWordsBean> wordList;

    // Book whose words are fetched, read from the arguments in initRefreshView; it stays null when
    // no arguments were supplied.
    public String bookId;

    // Only marks the fragment loaded; loading starts from onViewCreated.
    @Override
    public void lazyLoad() {
       loaded = true;
    }

    // Static entry the listeners use to call loadWords with the current page.
    public static void reloadFrom(EnglishWordFragment englishWordFragment){
        englishWordFragment.loadWords();
    }
    // Reads bookId first, because every loadWords call passes it to the request, including the
    // first call from initData.
    public final void initRefreshView(){
        if(getArguments()!=null){
            bookId = getArguments().getString("bookId");
        }
        wordList = new ArrayList<>();
        refreshView = rootView.findViewById(R.id.refresh_view);
        refreshView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new EnglishWordAdapter(getContext(),wordList);
        refreshView.getRefreshableView().setAdapter(adapter);

        // onPullUpToRefresh keeps the current page so it fetches the next one; onPullDownToRefresh
        // restarts at page 1.
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                reloadFrom(EnglishWordFragment.this);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                page = 1;
                reloadFrom(EnglishWordFragment.this);
            }
        });
        // BOTH enables both pull directions; the first proxy labels the pull-down header and the
        // second labels the pull-up footer.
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

    // Sets up the list first, then the retry handler and empty text, then requests page 1.
    public final void initData() {
        initRefreshView();
        getStateView().setListener(new ViewStateListener() {
            @Override
            public void onRetryClick() {
                page = 1;
                reloadFrom(EnglishWordFragment.this);
            }
        });
        getStateView().setEmptyText("未查找到单词");
        this.page = 1;
        loadWords();
    }

    // Fetches the page held in page of the book's words, 20 per page; errors and results are
    // handled in the callback.
    public final void loadWords(){
        TimetableApi.getBookWords(getContext(), bookId, page, 20, new ListResultCallback<EnglishWordInfoModel.NewWordsBean>(getContext()) {
            @Override
            public void onError(boolean outDate, String err) {
                Toaster.showToast(getContext(), "加载错误！");
                refreshView.onRefreshComplete();
                // Only a failed first page shows the error view. On later pages the toast alone
                // reports the failure, and page is kept for another pull up.
                if(page == 1) getStateView().showError();
            }

            @Override
            public void onData(List<EnglishWordInfoModel.NewWordsBean> data) {
                refreshView.onRefreshComplete();
                // An empty first page shows the empty view and returns before clearing the list or
                // advancing page.
                if (page == 1) {
                    if (data == null || data.isEmpty()) {
                        getStateView().showEmpty();
                        return;
                    }
                    wordList.clear();
                }else{
                    // An empty later page shows a toast and returns without page++, so the next
                    // pull up requests the same page.
                    if (data == null || data.isEmpty()) {
                        Toaster.showToast(getContext(), "暂无更多数据");
                        getStateView().hideHelperLayout();
                        return;
                    }
                }
                getStateView().hideHelperLayout();
                // Calls init on each word before adding it, so the adapter only receives
                // initialized items.
                for(EnglishWordInfoModel.NewWordsBean wordsBean:data) wordsBean.init();
                wordList.addAll(data);
                adapter.notifyDataSetChanged();
                // Advances to the next page only after the rows have been added and redrawn.
                page++;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps the root view for initRefreshView, which looks up the refresh view through it.
        rootView = inflater.inflate(R.layout.fragment_word, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }
}
