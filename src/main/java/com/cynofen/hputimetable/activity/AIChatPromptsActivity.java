/*
 * Shows a two-column, pageable grid of chat prompts, filtered by a row of type tags. loadPrompts
 * requests page pageIndex, 20 items per page, for selectedType. Its callback rebuilds the tags,
 * clears the list on page 1, appends the new prompts and advances pageIndex. Pull-down and tag
 * clicks reset pageIndex to 1 before loading, while pull-up and retry load with pageIndex as it
 * stands, which is the next page. Only the first load from initPage passes true for first.
 */
package com.cynofen.hputimetable.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.ChatPromptReturnModel;
import com.cynofen.hputimetable.api.model.RecyclerNode;
import com.cynofen.toolkit.widget.view.CornerTextView;

import app.api.ObjResultCallback;
import app.main.ActivityStyler;
import app.main.ThemeHelper;
import app.state.view.BaseStateActivity;
import app.state.view.ViewStateListener;
import app.timetable.adapter.ChatPromptAdapter;
import app.util.Toaster;
import app.api.TimetableApi;

import java.util.ArrayList;
import java.util.List;

public class AIChatPromptsActivity extends BaseStateActivity {

    public Context getContext(){
        return this;
    }

    public PullToRefreshRecyclerView refreshLayout;
    public List<RecyclerNode> promptNodes;
    public ChatPromptAdapter promptAdapter;

    public LinearLayout typeContainer;
    /**
     * The page that the next request fetches. It starts at 1 and is raised only after a page is
     * appended: after page 1 loads it is 2, so a pull-up asks for page 2. Errors and empty pages
     * leave it as it is.
     */
    public int pageIndex=1;
    /**
     * The type sent with each request and highlighted in the tag row. It starts as "全部".
     */
    public String selectedType="全部";

    /**
     * Loads with pageIndex unchanged, so it fetches the next page unless a caller reset the index
     * first.
     */
    public void reloadPrompts(){
        loadPrompts(false);
    }

    public void loadPrompts(boolean first){
        TimetableApi.getChatPrompts(getContext(),pageIndex, 20, first, selectedType, new ObjResultCallback<ChatPromptReturnModel>(getContext()) {
            @Override
            public void onError(boolean hasDate, String errMessage) {
                Toaster.showToast(getContext(), "加载错误！");
                refreshLayout.onRefreshComplete();
                if(pageIndex==1){
                    getViewHelper().showError();
                }
            }

            @Override
            public void onData(ChatPromptReturnModel data) {
                super.onData(data);
                refreshLayout.onRefreshComplete();

                showTypes(data.getTypes());

                List<ChatPromptReturnModel.PromptsBean> beans= data.getPrompts();

                // An empty first page shows the empty view and leaves the old nodes in place. A
                // non-empty first page replaces them.
                if(pageIndex==1){
                    if(beans==null||beans.isEmpty()){
                        getViewHelper().showEmpty();
                        return;
                    }else{
                        promptNodes.clear();
                    }
                }else{
                    // An empty later page means there is no more data. The index is not raised, so
                    // the next pull-up asks for the same page again.
                    if(beans==null||beans.isEmpty()){
                        Toaster.showToast(getContext(), "暂无更多数据");
                        getViewHelper().hideHelperLayout();
                        return;
                    }
                }

                getViewHelper().hideHelperLayout();
                List<RecyclerNode> nodes = new ArrayList<>();
                for(ChatPromptReturnModel.PromptsBean bean:beans){
                    RecyclerNode nodeBean=new RecyclerNode();
                    nodeBean.type=1;
                    nodeBean.data=bean;
                    nodes.add(nodeBean);
                }
                promptNodes.addAll(nodes);
                promptAdapter.notifyDataSetChanged();
                // Raised only here, after the nodes are added.
                pageIndex++;
            }
        });
    }

    /**
     * A null or empty types list keeps the current tags. Otherwise the row is rebuilt on every
     * response, and the tag equal to selectedType is drawn in the main color.
     */
    public void showTypes(List<String> types){
        if(types==null||types.size()==0)return;
        // Each rebuild highlights selectedType, the type whose prompts are shown.
        String typeName = selectedType;

        typeContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for(String type:types){
            View typeView = inflater.inflate(R.layout.view_chat_prompt_tag, null, false);
            CornerTextView textView = typeView.findViewById(R.id.tv_title);
            // highlightType finds each tag by this string tag.
            textView.setTag(type);
            textView.setText(type);

            // 检查当前类型
            if(typeName!=null&&typeName.equals(type)){
                textView.setFillColor(getResources().getColor(R.color.main_color));
                textView.setTextColor(Color.WHITE);
                textView.refreshBackground();
            }else{
                textView.setFillColor(Color.WHITE);
                textView.setTextColor(Color.GRAY);
                textView.refreshBackground();
            }

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restyles the tags already in the row right away, then reloads from page 1
                    // under the new type. The response rebuilds the row again.
                    selectedType=type;
                    highlightType(selectedType);
                    pageIndex=1;
                    loadPrompts(false);
                }
            });

            typeContainer.addView(typeView);
        }
    }
    /**
     * Highlights the tag whose string tag equals typeName and greys all the others. Children
     * without a String tag are skipped.
     */
    public void highlightType(String typeName){
        for (int i = 0; i < typeContainer.getChildCount(); i++) {
            View typeView = typeContainer.getChildAt(i);
            CornerTextView tagView=typeView.findViewById(R.id.tv_title);
            if(tagView.getTag() instanceof  String){
                String type=(String)tagView.getTag();
                if(type.equals(typeName)){
                    tagView.setFillColor(getResources().getColor(R.color.main_color));
                    tagView.setTextColor(Color.WHITE);
                    tagView.refreshBackground();
                }else{
                    tagView.setFillColor(Color.WHITE);
                    tagView.setTextColor(Color.GRAY);
                    tagView.refreshBackground();
                }
            }
        }
    }

    public final void initRecycler(){
        promptNodes=new ArrayList<>();
        refreshLayout = findViewById(R.id.recycler);
        refreshLayout.getRefreshableView().setLayoutManager(new GridLayoutManager(getContext(),2));
        promptAdapter=new ChatPromptAdapter(getContext(),promptNodes);
        refreshLayout.getRefreshableView().setAdapter(promptAdapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            // loads the next page
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                reloadPrompts();
            }

            // reloads from the first page
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                pageIndex=1;
                reloadPrompts();
            }
        });

        // BOTH turns on pull-down and pull-up together. The two label proxies below set the
        // wording for each end.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout start = refreshLayout.getLoadingLayoutProxy(true, false);
        start.setPullLabel("下拉刷新");
        start.setReleaseLabel("松手以刷新");
        start.setRefreshingLabel("正在拼命加载中");
        ILoadingLayout end = refreshLayout.getLoadingLayoutProxy(false, true);
        end.setPullLabel("上拉加载更多");
        end.setReleaseLabel("松手以加载");
        end.setRefreshingLabel("正在拼命加载中");

    }

    /**
     * typeContainer and the recycler are set up before loadPrompts because its callback uses both.
     * The retry button reloads the page held in pageIndex.
     */
    public final void initPage(){
        typeContainer=findViewById(R.id.typeContainer);
        initRecycler();
        getViewHelper().setListener(new ViewStateListener() {
            @Override
            public void onRetryClick() {
                reloadPrompts();
            }
        });
        loadPrompts(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_chat_prompts);
        ActivityStyler.applyWindowStyle(this);
        ActivityStyler.applyBarStyle(this);
        initPage();
    }

}
