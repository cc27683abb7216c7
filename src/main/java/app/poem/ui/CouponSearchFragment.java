/*
 * Shows paged coupon search results for a keyword passed in the "key" argument, with
 * pull-to-refresh, retry and an empty state. onCreateView inflates the layout and reads the
 * keyword. onViewCreated then calls initData, which builds the list and adapter, wires the retry
 * listener and empty text, and runs the first searchCoupons, while lazyLoad only sets the loaded
 * flag. The pull and retry listeners call searchCoupons through reloadFrom, and all of them share
 * page, couponList and refreshView. Each non-empty response becomes red-packet and coupon
 * RecyclerNode rows that replace the list on page 1 and are appended on later pages.
 */
package app.poem.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.state.view.ViewStateListener;
import app.timetable.adapter.CouponAdapter;
import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.main.PerformanceLog;
import app.core.toolkit.shell.BaseFragment;
import app.util.Toaster;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.CouponInfoModel;
import com.cynofen.hputimetable.api.model.RecyclerNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券搜索
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class CouponSearchFragment extends BaseFragment {

    public PullToRefreshRecyclerView refreshView;
    // Next page to request. Pull-down, retry and initData reset it to 1, and it is incremented
    // only after a response with goods.
    public int page = 1;
    public View rootView;
    public List<RecyclerNode> couponList;
    public CouponAdapter adapter;
    // Search text from the "key" argument; when it is null or empty, searchCoupons sends nothing.
    public String keyword;


    // Only marks the fragment loaded; the first search starts from onViewCreated instead.
    @Override
    public void lazyLoad() {
        loaded = true;
    }

    // Static entry the anonymous listeners use to run searchCoupons with the current page.
    public static void reloadFrom(CouponSearchFragment couponFragment){
        couponFragment.searchCoupons();
    }

    // Creates the row list and adapter and wires pull-to-refresh. initData calls it before any
    // search, so the callback finds refreshView, couponList and adapter already set.
    public final void initRefreshView(){
        couponList = new ArrayList<>();
        refreshView = rootView.findViewById(R.id.refresh_view);
        refreshView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new CouponAdapter(getContext(), couponList);
        refreshView.getRefreshableView().setAdapter(adapter);

        // onPullUpToRefresh keeps the page to fetch the next one; onPullDownToRefresh restarts at
        // page 1.
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                reloadFrom(CouponSearchFragment.this);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                page = 1;
                reloadFrom(CouponSearchFragment.this);
            }
        });
        // BOTH turns on pull-down refresh and pull-up paging; the first proxy below labels the
        // header and the second labels the footer.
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
    // Runs once the view exists: sets up the list, the retry handler and the empty-state text,
    // then searches from page 1.
    public final void initData() {
        initRefreshView();
        getStateView().setListener(new ViewStateListener() {
            @Override
            public void onRetryClick() {
                page = 1;
                reloadFrom(CouponSearchFragment.this);
            }
        });
        getStateView().setEmptyText("未查找到相关优惠券");
        this.page = 1;
        searchCoupons();
    }

    public final void searchCoupons(){
        // With no keyword no request is made, so the list, page and state view stay as they were.
        if(TextUtils.isEmpty(keyword)) return;
        // Asks for the page held in page of results for keyword, 20 per page.
        TimetableApi.searchCoupons(getContext(), keyword, page, 20, new ObjResultCallback<CouponInfoModel>(getContext()) {
            @Override
            public void onError(boolean outDate, String err) {
                Toaster.showToast(getContext(), "加载错误！");
                refreshView.onRefreshComplete();
                // A failed first page shows the error view. A failed later page keeps the shown
                // rows and the page value, so the next pull up retries the same page.
                if(page == 1) getStateView().showError();
            }

            @Override
            public void onData(CouponInfoModel couponInfoModel) {
                super.onData(couponInfoModel);
                refreshView.onRefreshComplete();
                List<CouponInfoModel.GoodsBean> goodsBeanList = couponInfoModel.getGoods();
                // An empty first page shows the empty view and returns before clearing couponList
                // or advancing page.
                if (page == 1) {
                    if (goodsBeanList == null || goodsBeanList.isEmpty()) {
                        getStateView().showEmpty();
                        return;
                    }
                    couponList.clear();
                }else{
                    // An empty later page shows a toast, hides the overlay and returns without
                    // page++. After two loaded pages, page stays 3 and the next pull up asks for
                    // page 3 again.
                    if (goodsBeanList == null || goodsBeanList.isEmpty()) {
                        Toaster.showToast(getContext(), "暂无更多数据");
                        getStateView().hideHelperLayout();
                        return;
                    }
                }
                // This point is reached only with a non-empty goods list, which is why the coupon
                // loop below has no null check.
                getStateView().hideHelperLayout();

                List<RecyclerNode> newGoodsBeanList = new ArrayList<>();
                //获取到了红包对象
                CouponInfoModel.RedPacketBean redPacket = couponInfoModel.getRedPacket();
                // A red packet, when present, leads its batch as a type 1 row, and each coupon
                // follows as a type 2 row.
                if(redPacket != null){
                    RecyclerNode node = new RecyclerNode();
                    node.type = 1;
                    node.data = redPacket;
                    newGoodsBeanList.add(node);
                }
                //逐个添加优惠券
                for(CouponInfoModel.GoodsBean goodsBean:goodsBeanList){
                    RecyclerNode iNode = new RecyclerNode();
                    iNode.type = 2;
                    iNode.data = goodsBean;
                    newGoodsBeanList.add(iNode);
                }
                // Appends the batch, redraws, then advances page to the next page to fetch.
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
        rootView = inflater.inflate(R.layout.fragment_coupon_search, container, false);
        PerformanceLog.logWithTimestamp("FoundFragment onCreateView end");
        // The keyword must be read here, before onViewCreated runs initData and the first search.
        // Without arguments it stays null and nothing is fetched.
        if(getArguments()!=null){
            this.keyword = getArguments().getString("key");
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }
}
