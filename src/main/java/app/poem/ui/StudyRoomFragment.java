/*
 * Lists study rooms grouped by floor level, fetched in pages of 80 rooms. Nothing is built until
 * lazyLoad calls initData, which sets up retry, builds the list through initViews and fetches the
 * first page. Each successful reply posts a SeatSelection event over EventBus, then groups the
 * rooms by level and appends them to the shared rooms list that the adapter displays. The fragment
 * registers with EventBus when its view is created. A "refreshStudy" string or a StudyUpdateEvent
 * reloads from page 1, but only once loaded is set.
 */
package app.poem.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.StudyRoomAdapter;
import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.core.timetable.event.StudyUpdateEvent;
import app.model.SeatSelection;
import app.core.toolkit.shell.BaseFragment;
import app.state.view.ViewStateListener;
import app.util.Toaster;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.RoomPageModel;
import com.cynofen.hputimetable.api.model.StudyRoom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint({"NewApi","ValidFragment"})
public class StudyRoomFragment extends BaseFragment {

    public View rootView;
    public PullToRefreshRecyclerView refreshView;
    public StudyRoomAdapter adapter;

    // The next page to request. A value of 1 means the reply replaces the current rooms.
    public int page=1;
    public List<StudyRoom> rooms;
    // The loading indicator is shown only before the first successful reply.
    public boolean firstLoad = true;

    @Override
    public void lazyLoad() {
        loaded = true;
        // Views and the first load are set up only here, so nothing is built until lazyLoad
        // runs.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_study, container, false);
        // onCreateView can run again for the same instance, and registering twice would throw,
        // hence the check.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so events stop reaching this fragment after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public final void initViews(){
        rooms = new ArrayList<>();
        refreshView= rootView.findViewById(R.id.refresh_view);
        refreshView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new StudyRoomAdapter(getContext(),rooms);
        refreshView.getRefreshableView().setAdapter(adapter);

        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadRooms();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                page=1;
                loadRooms();
            }
        });
        // Only pull-up at the end is enabled, and it loads the next page.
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

    // initViews must run before loadRooms, because the callbacks use refreshView and adapter.
    public final void initData() {
        getStateView().setListener(new ViewStateListener() {
            @Override
            public void onRetryClick() {
                page=1;
                loadRooms();
            }
        });
        initViews();
        loadRooms();
    }

    public void loadRooms(){
        fetchRooms(false);
    }

    // isRefresh only controls whether a success toast appears after page 1 is reloaded.
    public void fetchRooms(boolean isRefresh){
        if(firstLoad){
            getStateView().showLoading();
        }
        TimetableApi.getRooms(getContext(), page, 80, new ObjResultCallback<RoomPageModel>(getContext()) {
            @Override
            public void onError(boolean isCache, String error) {
                super.onError(isCache, error);
                refreshView.onRefreshComplete();
                // A failed later page leaves the list visible and only stops the spinner. A failed
                // page 1 hides the list behind the error view.
                if(page==1){
                    getStateView().showError();
                    refreshView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onData(RoomPageModel data) {
                super.onData(data);
                refreshView.onRefreshComplete();
                getStateView().hideHelperLayout();
                refreshView.setVisibility(View.VISIBLE);
                firstLoad = false;
                // Posted on every success, including empty pages, before the emptiness checks.
                EventBus.getDefault().post(
                        new SeatSelection(data.mySeatInfo,data.allCountText));

                // An empty page 1 shows a toast and keeps the old rooms. A non-empty page 1 clears
                // them first.
                if(page==1){
                    if(data.rooms==null || data.rooms.isEmpty()){
                        Toaster.showToast(getContext(),"暂无数据");
                        return;
                    }else{
                        rooms.clear();
                        if(isRefresh){
                            Toaster.showToast(getContext(), "刷新成功！");
                        }
                    }
                }else{
                    if(data.rooms==null || data.rooms.isEmpty()){
                        Toaster.showToast(getContext(),"暂无更多数据");
                        return;
                    }
                }

                // Advanced before the rooms are appended, so the next pull-up asks for the
                // following page.
                page++;
                appendRooms(data.rooms);
            }
        });
    }

    public void appendRooms(List<RoomPageModel.RoomModel> roomModels){
        if(roomModels==null){
            return;
        }
        // Groups this page's rooms by level. For example, rooms 101 and 102 on level 1 and room
        // 201 on level 2 produce two StudyRoom entries, and level 1 holds the items "101" and
        // "102".
        Map<Integer,StudyRoom> map = new HashMap<>();
        List<StudyRoom> newRooms = new ArrayList<>();
        //按楼层分组
        for(RoomPageModel.RoomModel model:roomModels){
            StudyRoom room;
            if(map.get(model.level)!=null){
                room=map.get(model.level);
            }else{
                room = new StudyRoom();
                room.level=model.level;
                map.put(room.level,room);
            }
            // Each new StudyRoom gets its item list on first use, so later rooms on the same level
            // add to it.
            if(room!=null && room.perRooms==null){
                room.perRooms = new ArrayList<>();
            }
            StudyRoom.RoomItem roomItem = new StudyRoom.RoomItem();
            roomItem.roomId=model.roomId;
            roomItem.name=String.valueOf(model.roomId);
            roomItem.allCount=model.allCount;
            // Clamped at zero. For example, allCount 40 with userCount 12 gives 28, while
            // userCount 45 gives 0 rather than -5.
            roomItem.otherCount= Math.max(0,roomItem.allCount-model.userCount);
            room.perRooms.add(roomItem);
        }
        for(Map.Entry<Integer,StudyRoom> entry:map.entrySet()){
            newRooms.add(entry.getValue());
        }
        // Appended after any earlier pages. Page 1 has already cleared the list in fetchRooms.
        rooms.addAll(newRooms);
        adapter.notifyDataSetChanged();
    }

    // Runs on the main thread, so it may touch views directly. Before lazyLoad has built the list
    // there is nothing to refresh: lazyLoad loads page 1 itself.
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onEvent(String event) {
        if (!loaded) return;
        // Any other string is ignored. fetchRooms(true) makes a successful reload show the success
        // toast.
        if ("refreshStudy".equals(event)) {
            page = 1;
            fetchRooms(true);
        }
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onEvent(StudyUpdateEvent event) {
        if (!loaded) return;
        // Unlike the string event, this reload shows no success toast.
        page = 1;
        loadRooms();
    }
}
