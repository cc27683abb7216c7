/*
 * Lists the desks of one online study room and the user's own seat, loaded from the server for the
 * room id in the launching intent. loadRoomLocation fetches the room and bindRoomLocation groups
 * its seat entries into two-seat desks, refilling the list that the adapter shares. It registers
 * for StudyUpdateEvent, so a session ended in StudyDoingActivity triggers a reload. Tapping the
 * user's own seat sends the stored mySeatInfo to StudyDoingActivity; with no seat, the empty
 * layout opens StartStudyActivity with "auto" set.
 */
package com.cynofen.hputimetable.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.ObjResult;
import com.cynofen.hputimetable.api.model.RoomLocationPageModel;
import com.cynofen.hputimetable.api.model.StudyUserModel;
import com.cynofen.toolkit.widget.view.CustomNestScrollView;

import app.state.view.BaseStateActivity;
import app.timetable.adapter.StudySeatAdapter;
import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.core.timetable.event.StudyUpdateEvent;
import app.main.ActivityStyler;
import app.main.EventTracker;
import app.util.Toaster;
import app.ui.scroll.ScrollListener;
import app.input.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class StudyRoomActivity extends BaseStateActivity {

    public View toolbarView;

    public CustomNestScrollView scrollView;

    public TextView titleText;
    public ImageView headerImage;
    public RecyclerView recyclerView;

    public LinearLayout mySeatLayout;
    public TextView mySeatText;
    public LinearLayout noSeatLayout;

    /**
     * The adapter is built with this same list, so bindRoomLocation refills it in place instead of
     * replacing it.
     */
    public List<StudyUserModel> users;
    public StudySeatAdapter adapter;
    /**
     * Latest server result, or null before loading and after a failed load; startStudyDoing checks
     * it before opening the session screen.
     */
    public RoomLocationPageModel roomLocation = null;

    public int roomId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_room);

        ActivityStyler.styleStatusBar(this);

        ActivityStyler.styleNavigationBar(this);

        initViews();

        // Registered after initViews and unregistered in onDestroy, so reloads only reach a live
        // screen.
        EventBus.getDefault().register(this);

        EventTracker.trackCount(this, "studyroom.load");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StudyUpdateEvent event) {
        loadRoomLocation();
    }

    public final void initViews() {
        roomId = getIntent().getIntExtra("roomId", 0);

        toolbarView = findViewById(R.id.layout_toolbar);

        titleText = findViewById(R.id.title_text);
        headerImage = findViewById(R.id.header_image);
        recyclerView = findViewById(R.id.recyclerview);
        scrollView = findViewById(R.id.scrollview);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerImage.getLayoutParams();
        if (params != null) {
            float width = ScreenUtils.getScreenWidth(this);
            // The header keeps a 375:253 ratio to screen width; a 1080-pixel-wide screen gives
            // 1080 × 253 / 375 = 728.64, truncated to 728.
            int height = (int) (width * 253 / 375F);
            params.height = height;
            headerImage.setLayoutParams(params);
        }

        scrollView.setNestedScrollingEnabled(true);
        scrollView.setScrollViewListener(new ScrollListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                // Any downward scroll shows the toolbar and returning to the top hides it;
                // visibility is only set when it would change.
                if (y > 0) {
                    if (toolbarView.getVisibility() != View.VISIBLE)
                        toolbarView.setVisibility(View.VISIBLE);
                } else {
                    if (toolbarView.getVisibility() != View.GONE)
                        toolbarView.setVisibility(View.GONE);
                }
            }
        });

        mySeatLayout = findViewById(R.id.my_seat_layout);
        mySeatText = findViewById(R.id.my_seat_text);
        noSeatLayout = findViewById(R.id.no_seat_layout);

        int roomId = getIntent().getIntExtra("roomId", 0);
        titleText.setText("线上教室-" + roomId);

        users = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StudySeatAdapter(this, users, new StudySeatAdapter.SeatActionListener() {
            @Override
            public void onSeatAction(boolean online, StudyUserModel.StudyPerUser currentUser, int position) {
                // A free seat (null user) is started from its own empty layout. Only the user's
                // own seat opens the session screen.
                if (currentUser == null) return;
                if (currentUser.mine) {
                    openMySeat(StudyRoomActivity.this);
                } else {
                    Toaster.showToast(getActivityContext(), "暂不支持查看非本人的自习，敬请期待！");
                }
            }
        });
        recyclerView.setAdapter(adapter);

        mySeatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMySeat(StudyRoomActivity.this);
            }
        });

        noSeatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivityContext(), StartStudyActivity.class);
                intent.putExtra("auto", true);
                startActivity(intent);
            }
        });

        loadRoomLocation();
    }

    public void loadRoomLocation() {
        // The loading state is shown on each call, including reloads from StudyUpdateEvent.
        getViewHelper().showLoading();

        TimetableApi.getRoomLocations(getActivityContext(), roomId, new ObjResultCallback<RoomLocationPageModel>(getActivityContext()) {

            @Override
            public void onData(RoomLocationPageModel roomLocationPageModel) {
                super.onData(roomLocationPageModel);
                updateRoomLocation(StudyRoomActivity.this, roomLocationPageModel);
                getViewHelper().hideHelperLayout();
            }

            @Override
            public void onFailure(Call<ObjResult<RoomLocationPageModel>> call, Throwable t) {
                // Binding null clears roomLocation, so tapping the own-seat layout afterwards
                // shows the error toast instead of opening a screen.
                super.onFailure(call, t);
                getViewHelper().showError();
                updateRoomLocation(StudyRoomActivity.this, null);
            }
        });
    }

    public static void updateRoomLocation(final StudyRoomActivity activity, final RoomLocationPageModel roomLocationPageModel) {
        activity.bindRoomLocation(roomLocationPageModel);
    }

    public static void openMySeat(final StudyRoomActivity activity) {
        activity.startStudyDoing();
    }

    /**
     * Requires a successful load that includes the user's own seat; otherwise it only shows a
     * toast.
     */
    public final void startStudyDoing() {
        if (roomLocation == null || roomLocation.mySeatInfo == null) {
            Toaster.showToast(getActivityContext(), "数据异常，无法跳转！");
            return;
        }
        Intent intent = new Intent(getActivityContext(), StudyDoingActivity.class);
        intent.putExtra("seatInfo", roomLocation.mySeatInfo);
        startActivity(intent);
    }

    public final void bindRoomLocation(RoomLocationPageModel roomLocationPageModel) {
        this.roomLocation = roomLocationPageModel;

        // On null the previous layouts and list stay as they were; only the stored model is
        // cleared.
        if (roomLocationPageModel == null) {
            return;
        }

        RoomLocationPageModel.SeatInfoModel seatInfo = roomLocationPageModel.mySeatInfo;

        if (seatInfo != null) {
            mySeatLayout.setVisibility(View.VISIBLE);
            noSeatLayout.setVisibility(View.GONE);

            // The seat may be in another room; its room id is then added to the text.
            if (roomId == seatInfo.roomId) {
                mySeatText.setText("你的座位：" + seatInfo.number + "号桌-座位" + seatInfo.seatNumber);
            } else {
                mySeatText.setText("你的座位：" + seatInfo.roomId + "教室-" + seatInfo.number
                        + "号桌-座位" + seatInfo.seatNumber);
            }
        } else {
            noSeatLayout.setVisibility(View.VISIBLE);
            mySeatLayout.setVisibility(View.GONE);
        }

        Map<Integer, StudyUserModel> usersByNumber = new HashMap<>();
        List<StudyUserModel> newUsers = new ArrayList<>();

        // Each entry is one seat, grouped by desk number. Example: entries (desk 3, seat 1) and
        // (desk 3, seat 2) become one model with number 3 and both location ids. A seat number of
        // 1 fills slot 1; any other value fills slot 2.
        for (RoomLocationPageModel.RoomLocationModel locationModel : roomLocationPageModel.allLocations) {
            StudyUserModel user;
            if (usersByNumber.get(locationModel.number) != null) {
                user = usersByNumber.get(locationModel.number);
            } else {
                user = new StudyUserModel();
                user.number = locationModel.number;
                user.roomId = roomId;
                usersByNumber.put(locationModel.number, user);
            }

            if (locationModel.seatNumber == 1) {
                user.locationId1 = locationModel.locationId;
            } else {
                user.locationId2 = locationModel.locationId;
            }

            // Only occupied seats get a per-user model; an empty seat leaves its slot null, which
            // the seat listener ignores.
            if (locationModel.seatInfo != null) {
                StudyUserModel.StudyPerUser perUser = new StudyUserModel.StudyPerUser();
                if (locationModel.seatNumber == 1) {
                    user.user1 = perUser;
                } else {
                    user.user2 = perUser;
                }

                RoomLocationPageModel.SeatInfoModel seatInfoModel = locationModel.seatInfo;
                perUser.boy = seatInfoModel.boy;
                perUser.mine = seatInfoModel.mine;
                perUser.text = seatInfoModel.text;
                perUser.userName = seatInfoModel.userName;
            }
        }

        // Desks are listed in HashMap iteration order, which does not follow the server's order.
        for (Map.Entry<Integer, StudyUserModel> entry : usersByNumber.entrySet()) {
            newUsers.add(entry.getValue());
        }

        users.clear();
        users.addAll(newUsers);
        // A full refresh is used because the list contents are replaced.
        adapter.notifyDataSetChanged();
    }

    public Context getActivityContext() {
        return this;
    }
}
