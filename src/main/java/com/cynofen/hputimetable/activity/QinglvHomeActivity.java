/*
 * Runs a couple-space screen with two states. Unbound, it shows the user's own invite code with
 * copy and share buttons, plus an input for binding a partner's code. Bound, it shows a
 * pull-to-refresh list made of one header node and trend nodes, fetched 20 per page. Every load
 * goes through loadHomeData, whose callback switches the layouts and stores inviteCode, spaceId
 * and memoryTime, which the bind, unbind and anniversary actions read later. The page field is
 * shared by all of these: callers reset it to 1 before reloading from the top, and each bound load
 * that returns trends advances it.
 */
package com.cynofen.hputimetable.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.BaseResult;
import com.cynofen.hputimetable.api.model.QinglvInfoModel;
import com.cynofen.hputimetable.api.model.RecyclerNode;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.shell.util.ClipboardUtil;
import app.timetable.adapter.QinglvTrendsAdapter;
import app.api.TimetableApi;
import app.api.BaseResultCallback;
import app.api.ObjResultCallback;
import app.model.NamedValue;
import app.core.timetable.model.UpdateTrendsEvent;
import app.share.ShareManager;
import app.main.ActivityStyler;
import app.main.EventTracker;
import app.main.AppHelper;
import app.util.Navigator;
import app.util.Toaster;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class QinglvHomeActivity extends AppCompatActivity {
    /**
     * Pull-to-refresh wrapper whose inner RecyclerView displays nodes through adapter; both pull
     * directions trigger loadHomeData.
     */
    private PullToRefreshRecyclerView refreshList;

    /**
     * Next page number to request. Only a bound load that returns trends increments it, so while
     * unbound it stays at 1. After two successful bound loads it is 3, and a pull-up then asks for
     * page 3.
     */
    private int page=1;
    private QinglvTrendsAdapter adapter;
    /**
     * Backing list handed to the adapter itself, so it is mutated in place and followed by
     * notifyDataSetChanged. After a first-page load, index 0 holds the header node (type 1) and
     * the rest are trend nodes (type 3).
     */
    private List<RecyclerNode> nodes;
    /**
     * Stays 0 until a bound load sets it; showUnbindConfirm and triggerMemoryDate refuse to act
     * while it is 0.
     */
    private int spaceId=0;
    /**
     * Anniversary time in seconds, as triggerMemoryDate multiplies it by 1000 to build a Date; 0
     * makes triggerMemoryDate refuse to open the picker.
     */
    private long memoryTime=0;
    private TextView inviteCodeText;
    private LinearLayout bindLayout, publishLayout;
    private EditText codeInput;

    //自己的邀请码
    private String inviteCode;

    //是否启动时进行解绑
    private boolean unbindPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qinglv_home);
        ActivityStyler.darkNavigationBar(this);
        ActivityStyler.transparentStatusBar(this);
        // Registered here and unregistered in onDestroy, so onEvent only receives events during
        // this activity's lifetime.
        EventBus.getDefault().register(this);

        // Must run before any load, because loadHomeData's callback uses refreshList, nodes and
        // adapter.
        initRecyclerView();

        // Read once at launch; the first successful bound load then opens the unbind confirmation
        // and clears the flag.
        unbindPending=getIntent().getBooleanExtra("unbind",false);

        publishLayout=findViewById(R.id.publish_layout);
        publishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast holds because getContext returns this activity.
                Navigator.startActivity((Activity) getContext(), QinglvPublishTrendsActivity.class);
            }
        });

        findViewById(R.id.bind_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.trackCount(getContext(), "qinglv.bind");
                submitBindCode();
            }
        });
        findViewById(R.id.copy_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code text stays empty until an unbound load fills it, so nothing is copied
                // before then.
                if (!TextUtils.isEmpty(inviteCodeText.getText().toString())) {
                    ClipboardUtil.copy(getContext(), inviteCodeText.getText().toString());
                    Toaster.showToast(getContext(), "邀请码已复制到剪切板，请粘贴使用！");
                }
            }
        });

        findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message embeds the inviteCode field as set by the most recent unbound load.
                new ShareManager(getContext()).shareText("邀请你开通情侣空间", "我在使用怪兽课表的情侣空间功能，邀请你绑定情侣关系，绑定完成后可查看对方课表以及开通空间动态，快来体验吧～\n" +
                        "\n我的邀请码：" + inviteCode +
                        "\n\n使用方式：应用市场下载「怪兽课表」APP，打开情侣空间功能，输入邀请码即可绑定成功哟");
            }
        });

        // A second share button that sends exactly the same title and text as share_btn.
        findViewById(R.id.share_btn_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShareManager(getContext()).shareText("邀请你开通情侣空间", "我在使用怪兽课表的情侣空间功能，邀请你绑定情侣关系，绑定完成后可查看对方课表以及开通空间动态，快来体验吧～\n" +
                        "\n我的邀请码：" + inviteCode +
                        "\n\n使用方式：应用市场下载「怪兽课表」APP，打开情侣空间功能，输入邀请码即可绑定成功哟");
            }
        });

        findViewById(R.id.join_group_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.joinThirdGroup(getContext());
            }
        });

        // These views are looked up after the listeners are attached, which works because the
        // listeners only read them on click, after onCreate has finished.
        inviteCodeText= findViewById(R.id.id_invitation_code);

        bindLayout= findViewById(R.id.bind_layout);
        codeInput= findViewById(R.id.code_input);

        EventTracker.trackCount(getContext(), "qinglv.load");
        // The first load uses page 1 and decides which of the two layouts becomes visible.
        loadHomeData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateTrendsEvent value){
        // An UpdateTrendsEvent (posted after publishing a trend) reloads from the first page and
        // rebuilds the list. It runs on the main thread because the callbacks touch views.
        page=1;
        loadHomeData();
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView(){
        // Created before the adapter so that the adapter and this activity share the same list
        // instance.
        nodes=new ArrayList<>();
        refreshList = findViewById(R.id.refresh_list);
        refreshList.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));

        // The first listener opens the anniversary date picker and the second opens the unbind
        // confirmation; the adapter decides which views get them.
        adapter=new QinglvTrendsAdapter(getContext(),nodes,new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                triggerMemoryDate();
            }
        },new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                showUnbindConfirm();
            }
        });
        refreshList.getRefreshableView().setAdapter(adapter);
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> v) {
                loadHomeData();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> v) {
                // Pulling down resets to page 1, which makes the callback clear nodes and rebuild
                // the header.
                page=1;
                loadHomeData();
            }
        });

        //修改模式，上下都可刷新
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);

        //设置下拉刷新的相关文字
        ILoadingLayout startLabels = refreshList.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");
        startLabels.setReleaseLabel("松手以刷新");
        startLabels.setRefreshingLabel("正在拼命加载中");

        //设置上拉加载的相关文字
        ILoadingLayout endLabels = refreshList.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载更多");
        endLabels.setReleaseLabel("松手以加载");
        endLabels.setRefreshingLabel("正在拼命加载中");
    }

    /**
     * 填写后的确认提示框
     */
    private void submitBindCode(){
        // Empty input stops with a toast. Input equal to the user's own code first asks for
        // confirmation, and any other code is bound directly.
        final String code=codeInput.getText().toString();
        if(TextUtils.isEmpty(code)){
            Toaster.showToast(getContext(),"先填写下邀请码吧");
            return;
        }

        // inviteCode is only known after an unbound load, so before that the self-binding warning
        // cannot trigger.
        if(!TextUtils.isEmpty(inviteCode)&&inviteCode.equals(code)){
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("温馨提示");
            builder.setMessage("你正在绑定自己的情侣码（不建议这么做），最好绑定对方的情侣码。如果你仍然想要这么做，请点击继续绑定即可。");
            builder.setPositiveButton("继续绑定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    bindInviteCode(code);
                }
            });
            builder.setNegativeButton("取消", null);
            builder.create().show();

            return;
        }

        bindInviteCode(code);
    }

    /**
     * 绑定邀请码
     * @param code
     */
    private void bindInviteCode(String code){
        // Sends the entered code to the server; on success the callback reloads the screen, which
        // then shows the bound layout if the server reports the pair as bound.
        TimetableApi.bindCode(getContext(), code, new BaseResultCallback(getContext(), true){

            @Override
            public void handleSuccess(BaseResult body) {
                super.handleSuccess(body);
                Toaster.showToast(getContext(),"绑定成功！");
                // Posts a NamedValue so that other EventBus subscribers learn the binding changed.
                EventBus.getDefault().post(new NamedValue("qinglv_remote"));

                codeInput.setText("");
                // page needs no reset here, because unbound loads never increment it, so it is
                // still 1.
                loadHomeData();
            }

            @Override
            public void handleFailure(boolean failure, String msg) {
                super.handleFailure(failure, msg);
            }

            @Override
            public boolean handleError(boolean body, String res, int errorCode) {
                // Error code 377 shows the server message and opens VipActivity. The return value
                // reports whether the error was handled here.
                if(errorCode==377){
                    Toaster.showToast(getContext(),res);
                    Navigator.startActivity((Activity) getContext(), VipActivity.class);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 加载首页数据
     */
    public void loadHomeData(){
        // Requests the current page with a page size of 20; the same callback serves the first
        // load, refreshes, pagination and reloads after bind or unbind.
        TimetableApi.getQinglvInfo(getContext(), page, 20, new ObjResultCallback<QinglvInfoModel>(getContext()){

            @Override
            public boolean handleError(boolean failure, String res, int errorCode) {
                if(errorCode==377){
                    Toaster.showToast(getContext(),res);
                    Navigator.startActivity((Activity) getContext(), VipActivity.class);
                    return true;
                }
                return false;
            }

            @Override
            public void onData(QinglvInfoModel qinglvInfoModel) {
                super.onData(qinglvInfoModel);
                // Ends the refresh indicator before branching, so both the bound and unbound paths
                // stop it.
                refreshList.onRefreshComplete();

                // Unbound: only the bind layout is shown, and the invite code is stored for
                // copying, sharing and the self-binding check.
                if(!qinglvInfoModel.isBind()){
                    bindLayout.setVisibility(View.VISIBLE);
                    refreshList.setVisibility(View.GONE);
                    publishLayout.setVisibility(View.GONE);
                    inviteCodeText.setText(qinglvInfoModel.getCode());
                    inviteCode=qinglvInfoModel.getCode();
                }else {
                    // Bound: spaceId and memoryTime are stored for unbinding and anniversary
                    // editing, and the list and publish layouts become visible.
                    spaceId=qinglvInfoModel.getSpaceId();
                    memoryTime=qinglvInfoModel.getMemoryTime();
                    bindLayout.setVisibility(View.GONE);
                    publishLayout.setVisibility(View.VISIBLE);
                    if(refreshList.getVisibility()!=View.VISIBLE){
                        refreshList.setVisibility(View.VISIBLE);
                    }

                    List<QinglvInfoModel.TrendsBean> list=qinglvInfoModel.getTrends();
                    // An empty later page shows a toast and returns before page++, so the next
                    // pull-up requests the same page again.
                    if(page>1&&(list==null||list.isEmpty())){
                        Toaster.showToast(getContext(),"暂无更多数据");
                        return;
                    }
                    // A first page without a trends list shows the header alone.
                    if(list==null){
                        list=new ArrayList<>();
                    }

                    //绑定内容
                    if(page==1){
                        nodes.clear();
                        RecyclerNode head=new RecyclerNode();
                        head.type=1;
                        head.data=qinglvInfoModel.getHeader();
                        nodes.add(head);
                    }

                    List<RecyclerNode> newNodes=new ArrayList<>();

                    QinglvInfoModel.UserBean one=null;
                    QinglvInfoModel.UserBean two=null;
                    // Without a header, one and two stay null and trends are added without a
                    // matched user.
                    if(qinglvInfoModel.getHeader()!=null){
                        one=qinglvInfoModel.getHeader().user1;
                        two=qinglvInfoModel.getHeader().user2;
                    }

                    for(QinglvInfoModel.TrendsBean trendsBean:list){
                        if(one!=null&&two!=null){
                            // Matches the sender id against each user. For example, a sendId equal
                            // to two.getUserId() attaches two, and an id matching neither attaches
                            // null.
                            trendsBean.setUserBean(trendsBean.getSendId()==one.getUserId()?one:
                                    trendsBean.getSendId()==two.getUserId()?two:null);
                        }
                        RecyclerNode trends=new RecyclerNode();
                        trends.type=3;
                        trends.data=trendsBean;
                        newNodes.add(trends);
                    }
                    nodes.addAll(newNodes);
                    // A full notify is used because page 1 replaces the list while later pages
                    // only append to it.
                    adapter.notifyDataSetChanged();

                    page++;

                    // The pending unbind prompt waits for a bound load, because showUnbindConfirm
                    // needs the spaceId set just above.
                    if(unbindPending){
                        showUnbindConfirm();
                    }

                    unbindPending=false;
                }
            }

            @Override
            public void onError(boolean failure, String msg) {
                super.onError(failure, msg);
                Toaster.showToast(getContext(),"加载错误！");
                // A failed load also clears the pending unbind, so the prompt cannot appear on
                // some later refresh.
                unbindPending=false;
                refreshList.onRefreshComplete();
            }
        });
    }

    private void showUnbindConfirm(){
        // spaceId is 0 before any bound load, and no space can be unbound without it.
        if(spaceId==0){
            Toaster.showToast(getContext(), "情侣空间无效，请刷新页面或者重试！");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("请确认是否解绑情侣");
        builder.setMessage("1.解绑情侣后，你和对方均无法再查看当前的情侣课表、情侣动态等相关内容。\n" +
                "2.数据会为你保留，当你再次和对方重新绑定后，之前的情侣空间数据会保留。");
        builder.setPositiveButton("确认解绑", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On success the screen reloads from page 1; the same NamedValue as in binding is
                // posted to other subscribers.
                TimetableApi.unbind(getContext(), spaceId, new BaseResultCallback(getContext()){

                    @Override
                    public void handleSuccess(BaseResult body) {
                        super.handleSuccess(body);
                        Toaster.showToast(getContext(),"解绑成功！");
                        EventBus.getDefault().post(new NamedValue("qinglv_remote"));
                        page=1;
                        loadHomeData();
                    }

                    @Override
                    public void handleFailure(boolean failure, String msg) {
                        super.handleFailure(failure, msg);
                    }
                });
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * 触发重新选择纪念日
     */
    private void triggerMemoryDate(){
        // Both values come from a bound load; without them the picker has no starting date and the
        // update has no target space.
        if(spaceId==0||memoryTime==0){
            Toaster.showToast(getContext(),"数据异常，请刷新页面或者重试！");
            return;
        }

        // The pattern has a literal midnight time, so parsed dates fall at the start of the day in
        // the default time zone.
        SimpleDateFormat format=new SimpleDateFormat("yyyy-M-d 00:00:00");

        final Calendar calendar = Calendar.getInstance();

        try {
            // Converts seconds to milliseconds, for example 1600000000 becomes 1600000000000. Any
            // failure falls back to today.
            Date date=new Date(memoryTime * 1000);
            calendar.setTime(date);
        }catch (Throwable t){
            calendar.setTime(new Date());
        }

        int y = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, as DatePickerDialog expects, and onDateSet adds 1 when it
        // builds the string. Picking 5 March 2021 yields month 2 and the string "2021-3-5
        // 00:00:00".
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                try {
                    Date date=format.parse(year+"-"+(month + 1)+"-"+dayOfMonth+" 00:00:00");
                    if(date==null) return;
                    long timeStamp=date.getTime()/1000;

                    //判断是否超出今天
                    Calendar ca = java.util.Calendar.getInstance();
                    ca.set(java.util.Calendar.HOUR_OF_DAY, 0);
                    ca.set(java.util.Calendar.MINUTE, 0);
                    ca.set(java.util.Calendar.SECOND, 0);
                    ca.set(java.util.Calendar.MILLISECOND, 0);
                    long currentTimeStamp=ca.getTimeInMillis()/ 1000;
                    if(timeStamp>currentTimeStamp){
                        Toaster.showToast(getContext(),"恋爱纪念日的日期不可晚于今日，请重新设置");
                        return;
                    }

                    // Sends the new anniversary in seconds; the response carries the recalculated
                    // day and memoryTime.
                    TimetableApi.updateMemoryday(getContext(), spaceId, timeStamp, new ObjResultCallback<QinglvInfoModel.QinglvHeadModel>(getContext()){

                        @Override
                        public void onError(boolean failure, String msg) {
                            super.onError(failure, msg);
                        }

                        @Override
                        public void onData(QinglvInfoModel.QinglvHeadModel qinglvInfoModel) {
                            super.onData(qinglvInfoModel);
                            Toaster.showToast(getContext(),"更新纪念日成功！");
                            // Only patches the list when index 0 actually holds a header model,
                            // that is, after a first-page load.
                            if(nodes!=null&&nodes.size()>0){
                                RecyclerNode node= nodes.get(0);
                                if(node!=null&&node.data instanceof QinglvInfoModel.QinglvHeadModel){
                                    QinglvInfoModel.QinglvHeadModel head=(QinglvInfoModel.QinglvHeadModel) node.data;
                                    head.day=qinglvInfoModel.day;

                                    QinglvInfoModel.QinglvHeadModel headModel = new QinglvInfoModel.QinglvHeadModel();
                                    headModel.user1 = head.user1;
                                    headModel.user2 = head.user2;
                                    headModel.day = head.day;
                                    headModel.spaceId = head.spaceId;

                                    RecyclerNode newNode=new RecyclerNode();
                                    newNode.type=1;
                                    // Index 0 becomes a new node wrapping the same header object,
                                    // whose day was updated in place; memoryTime is also refreshed
                                    // for the next picker.
                                    newNode.data=head;
                                    nodes.set(0, newNode);
                                    memoryTime=qinglvInfoModel.memoryTime;
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, y, m, d);

        // Cancelling the picker does nothing and leaves the anniversary unchanged.
        dialog.setOnCancelListener(null);
        dialog.show();
    }

    /**
     * Returns this activity, which lets the anonymous listeners and callbacks reach it without
     * qualifying this.
     */
    public Context getContext(){
        return this;
    }
}
