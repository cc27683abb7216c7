/*
 * A pull-to-refresh layout that also fires load-more. After layout it finds its first direct
 * ListView child and becomes that list's scroll listener. onScroll calls onLoad once the last item
 * is visible. The loading flag then blocks further calls until the page calls setLoading(false).
 */
package com.cynofen.hputimetable.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新之外，里面的ListView滑到底时触发加载更多
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad();
    }

    public OnLoadListener onLoadListener;
    /**
     * Searched for on each layout until found, among direct children only; after that it is kept.
     */
    public ListView listView;
    // 正在加载更多，加载结束后由页面调用 setLoading(false)
    public boolean loading;

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 找到里面的ListView，监听它的滚动
        if (listView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ListView) {
                    listView = (ListView) child;
                    // This replaces any scroll listener the ListView already had.
                    listView.setOnScrollListener(this);
                    break;
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 最后一项露出来时加载下一页
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && !loading && !isRefreshing() && onLoadListener != null) {
            // Setting the flag before onLoad stops repeated scroll callbacks from firing again
            // during the load. For example, 20 items with first 15 and 5 visible gives 20 >= 20,
            // which triggers once.
            loading = true;
            onLoadListener.onLoad();
        }
    }
}
