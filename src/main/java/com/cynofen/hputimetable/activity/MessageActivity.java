/*
 * Shows system messages in a pull-to-refresh list, twenty per page. loadMessages requests the page
 * held in page, and appendMessages turns the reply into list nodes and advances page. Pulling down
 * resets page to 1, so the next reply replaces the list. The messages list is shared by reference
 * with the adapter, so it is only changed in place and followed by notifyDataSetChanged. Marking
 * all messages as read reloads from the first page.
 */
package com.cynofen.hputimetable.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.BaseResult;
import com.cynofen.hputimetable.api.model.MessageModel2;
import com.cynofen.hputimetable.api.model.RecyclerNode;

import app.timetable.adapter.MessageAdapter;
import app.api.ListResultCallback;
import app.api.TimetableApi;
import app.api.BaseResultCallback;
import app.main.ActivityStyler;
import app.main.EventTracker;
import app.util.Toaster;
import app.state.view.BaseStateActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseStateActivity {

    @BindView(R.id.tv_all_read)
    public TextView tvAllRead;

    public List<RecyclerNode> messages;
    public MessageAdapter adapter;
    public PullToRefreshRecyclerView refreshableListView;
    /**
     * Next page to request, starting at 1. It only grows after a reply is appended.
     */
    public int page = 1;

    @OnClick(R.id.back)
    public void goBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_message);
        ButterKnife.bind(this);
        ActivityStyler.styleWindow(this);
        ActivityStyler.styleStatusBar(this);
        // initList must come first, because the reply to loadMessages writes into messages and
        // refreshableListView.
        initList();
        loadMessages();
        EventTracker.trackCount(this,"message.load");
    }

    public final void initList() {
        // The adapter keeps this same list, so the code changes it in place rather than replacing
        // it.
        messages = new ArrayList<>();

        refreshableListView = findViewById(R.id.listview);
        RecyclerView list = refreshableListView.getRefreshableView();
        list.setLayoutManager(new LinearLayoutManager(this));

        adapter = new MessageAdapter(this, messages);

        ((RecyclerView)refreshableListView.getRefreshableView()).setAdapter(adapter);

        // pull up: load the next page, pull down: reload from the first page
        refreshableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadMessages();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                page=1;
                loadMessages();
            }
        });
        // BOTH turns on the header and footer pulls wired above.
        refreshableListView.setMode(PullToRefreshBase.Mode.BOTH);

        ILoadingLayout header = refreshableListView.getLoadingLayoutProxy(true, false);
        header.setPullLabel("下拉刷新");
        header.setReleaseLabel("松手以刷新");
        header.setRefreshingLabel("正在拼命加载中");

        ILoadingLayout footer = refreshableListView.getLoadingLayoutProxy(false, true);
        footer.setPullLabel("上拉加载更多");
        footer.setReleaseLabel("松手以加载");
        footer.setRefreshingLabel("正在拼命加载中");
    }

    public void loadMessages(){
        TimetableApi.querySysMessages(this, page, 20, new ListResultCallback<MessageModel2>(this) {
            @Override
            public void onData(List<MessageModel2> data) {
                appendMessages(data);
            }

            @Override
            public void onError(boolean updateClient, String message) {
                refreshableListView.onRefreshComplete();
                // Only a failed first page replaces the screen with the error view. A failed later
                // page keeps the messages already loaded.
                if(page==1)getViewHelper().showError();
            }
        });
    }

    public final void appendMessages(List<MessageModel2> data) {
        // A null reply returns before anything else, so page stays as it was.
        if(data == null) return ;
        refreshableListView.onRefreshComplete();
        getViewHelper().hideHelperLayout();
        if(page == 1) {
            messages.clear();
        } else if(data.isEmpty()) {
            Toaster.showToast(this, "暂无更多数据");
            return ;
        }

        List<RecyclerNode> newNodes=new ArrayList<>();
        for(MessageModel2 message:data){
            RecyclerNode node = new RecyclerNode();
            node.type = 1;
            node.data = message;
            newNodes.add(node);
        }
        messages.addAll(newNodes);

        adapter.notifyDataSetChanged();
        // An empty first page still advances page to 2, since only later pages stop at the empty
        // check.
        page++;
    }

    @OnClick(R.id.tv_all_read)
    public void onAllReadClicked() {
        // Sends "all" with 0. On success a toast is shown and the list reloads from page 1, so it
        // reflects the server's state after the change.
        TimetableApi.readMessage(this, "all", 0, new BaseResultCallback(this) {
            @Override
            public void handleFailure(boolean fall, String error) {
                super.handleFailure(fall, error);
            }

            @Override
            public void handleSuccess(BaseResult result) {
                super.handleSuccess(result);
                Toaster.showToast(asContext(), "已全部标记为已读！");
                page=1;
                loadMessages();
            }
        });

    }

    /**
     * Lets the anonymous callback pass the activity as a Context, since this inside the callback
     * refers to the callback itself.
     */
    public final Context asContext() {
        return this;
    }

}
