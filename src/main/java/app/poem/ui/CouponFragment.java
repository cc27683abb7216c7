/*
 * Shows a paged, pull-to-refresh list of coupons with an optional red-packet entry, plus a
 * search-key label and a button that opens the coupon search screen. onCreateView inflates the
 * layout into rootView, and lazyLoad then builds the views through initViews and initRefreshView
 * and fires the first loadCoupons, so rootView must be set before lazyLoad runs. The pull and
 * retry listeners reach loadCoupons through reloadFrom. Every load shares the page counter, the
 * couponList given to the adapter, and refreshView. Each successful response becomes typed
 * RecyclerNode rows that replace the list on page 1 and are appended on later pages.
 */
package app.poem.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.state.view.ViewStateListener;
import app.timetable.adapter.CouponAdapter;
import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.main.ActivityStyler;
import app.main.EventTracker;
import app.main.PerformanceLog;
import app.main.StatusBarHelper;
import app.core.toolkit.shell.BaseFragment;
import app.util.Navigator;
import app.util.Toaster;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.activity.SearchCouponActivity;
import com.cynofen.hputimetable.api.model.CouponInfoModel;
import com.cynofen.hputimetable.api.model.RecyclerNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券主页
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class CouponFragment extends BaseFragment {
    public PullToRefreshRecyclerView refreshView;
    // Next page to request, counting from 1. Pull-down and retry reset it to 1, and onData
    // increments it only when it reaches its end, so after pages 1 and 2 load it holds 3.
    public int page = 1;
    public View rootView;
    // Rows handed to the adapter; onData clears or appends to this same list and then calls
    // notifyDataSetChanged.
    public List<RecyclerNode> couponList;
    public CouponAdapter adapter;
    // Shows the search key returned with page 1; later pages leave it unchanged.
    public TextView searchLabel;

    // Marks the fragment loaded, counts a "coupon.load" event, then builds the views and starts
    // the first request. It relies on rootView having been set by onCreateView.
    @Override
    public void lazyLoad() {
        loaded = true;
        EventTracker.trackCount(getContext(), "coupon.load");
        initViews();
    }

    // Static entry the anonymous listeners use to run loadCoupons on the given fragment with the
    // current page value.
    public static void reloadFrom(CouponFragment couponFragment){
        couponFragment.loadCoupons();
    }

    // Creates the row list and adapter and wires pull-to-refresh. It must run before any
    // loadCoupons, because the callback uses refreshView, couponList and adapter.
    public final void initRefreshView(){
        couponList = new ArrayList<>();
        refreshView = rootView.findViewById(R.id.refresh_view);
        refreshView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new CouponAdapter(getContext(), couponList);
        refreshView.getRefreshableView().setAdapter(adapter);

        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            // Pulling up keeps page as it is, so the request fetches the page after the last one
            // loaded.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                reloadFrom(CouponFragment.this);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Resetting to 1 makes onData clear the list and refresh the search label instead
                // of appending.
                page = 1;
                reloadFrom(CouponFragment.this);
            }
        });
        // BOTH enables the pull-down header and the pull-up footer, matching the two listener
        // methods.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        // Proxy for the pull-down header only (start true, end false); the proxy below covers the
        // pull-up footer.
        ILoadingLayout start = refreshView.getLoadingLayoutProxy(true, false);
        start.setPullLabel("下拉刷新");
        start.setReleaseLabel("松手以刷新");
        start.setRefreshingLabel("正在拼命加载中");
        ILoadingLayout end = refreshView.getLoadingLayoutProxy(false, true);
        end.setPullLabel("上拉加载更多");
        end.setReleaseLabel("松手以加载");
        end.setRefreshingLabel("正在拼命加载中");
    }

    // Pads the toolbar for the status bar, finds the label and sets up the list before attaching
    // the retry and search handlers, so the first loadCoupons finds every view it touches ready.
    public final void initViews(){
        StatusBarHelper.applyStatusBarPadding(getContext(),rootView.findViewById(R.id.fragment_toolbar));
        this.searchLabel = rootView.findViewById(R.id.search_key_label);
        initRefreshView();

        getStateView().setListener(new ViewStateListener() {
            @Override
            public void onRetryClick() {
                // Retry restarts from page 1, matching onError, which shows the error view only
                // for page 1.
                page = 1;
                reloadFrom(CouponFragment.this);
            }
        });
        rootView.findViewById(R.id.btn_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackCount(getContext(), "gxgrxx.search");
                Navigator.startActivity(getActivity(),SearchCouponActivity.class);
            }
        });
        loadCoupons();
    }

    // Requests the page held in page, with a page size of 20; the callback updates the list, stops
    // the refresh indicator and advances page.
    public final void loadCoupons(){
        TimetableApi.getCoupons(getContext(), page, 20, new ObjResultCallback<CouponInfoModel>(getContext()) {
            @Override
            public void onError(boolean outDate, String err) {
                Toaster.showToast(getContext(), "加载错误！");
                refreshView.onRefreshComplete();
                // Only a failed first page shows the full error view. A failed later page keeps
                // the rows already shown and leaves page unchanged, so the next pull up asks for
                // the same page again.
                if (page == 1) getStateView().showError();
            }

            @Override
            public void onData(CouponInfoModel couponInfoModel) {
                // Calls the base callback first, then stops the refresh indicator and hides any
                // error or empty overlay.
                super.onData(couponInfoModel);
                refreshView.onRefreshComplete();
                getStateView().hideHelperLayout();
                List<CouponInfoModel.GoodsBean> goodsBeanList = couponInfoModel.getGoods();
                // Page 1 replaces everything: it updates the search label and clears the old rows
                // even when the response has no goods, which can leave only a red-packet row or no
                // rows at all.
                if(page == 1){
                    searchLabel.setText(couponInfoModel.getSearchKey());
                    couponList.clear();
                }
                else{
                    // A later page with no goods shows a toast and returns before page++. So after
                    // pages 1 and 2, an empty page 3 leaves page at 3, and the next pull up
                    // requests page 3 again.
                    if (goodsBeanList == null || goodsBeanList.isEmpty()) {
                        Toaster.showToast(getContext(), "暂无更多数据");
                        return;
                    }
                }
                List<RecyclerNode> newGoodsBeanList = new ArrayList<>();
                //获取到了红包对象
                CouponInfoModel.RedPacketBean redPacket = couponInfoModel.getRedPacket();
                // Each response that has a red packet puts it first in its batch as a type 1 row,
                // and coupons follow as type 2 rows. Because batches are appended, a later page's
                // red packet lands after the earlier rows.
                if(redPacket != null){
                    RecyclerNode node = new RecyclerNode();
                    node.type = 1;
                    node.data = redPacket;
                    newGoodsBeanList.add(node);
                }
                //逐个添加优惠券
                if(goodsBeanList!=null){
                    // The null check is needed here because on page 1 no earlier check has ruled
                    // out a missing goods list.
                    for(CouponInfoModel.GoodsBean goodsBean:goodsBeanList){
                        RecyclerNode iNode = new RecyclerNode();
                        iNode.type = 2;
                        iNode.data = goodsBean;
                        newGoodsBeanList.add(iNode);
                    }
                }
                // Appends the new batch and redraws; page++ runs last so page names the next page
                // to fetch.
                couponList.addAll(newGoodsBeanList);
                adapter.notifyDataSetChanged();
                page++;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PerformanceLog.logWithTimestamp("FoundFragment onCreateView start");
        // Stores the inflated view in rootView, which initViews and initRefreshView read later.
        rootView = inflater.inflate(R.layout.fragment_coupon, container, false);
        PerformanceLog.logWithTimestamp("FoundFragment onCreateView end");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Sets a transparent status bar and applies the activity style before delegating to the
        // base class.
        StatusBarHelper.setTransparentStatusBar(getActivity());
        ActivityStyler.applyStyle(getActivity());
        super.onViewCreated(view, savedInstanceState);
    }
}
