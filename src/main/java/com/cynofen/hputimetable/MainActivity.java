/*
 * Hosts the app's main screen: onCreate builds the four tab fragments in a fixed list whose order
 * gives the tab indexes 0 to 3, puts them in a ViewPager, and selects the configured default tab.
 * Every tab change goes through selectTab, which moves the pager and recolours the titles;
 * EventBus events from the tabs (SlotInfo, ImportEvent, ShareEvent) call it too. The activity
 * stays registered with EventBus from onCreate to onDestroy, and the unread badge is refreshed
 * each time it resumes.
 */
package com.cynofen.hputimetable;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.cynofen.adapterlib.activity.AutoImportFragment2;
import com.cynofen.hputimetable.activity.AIChatPromptsActivity;
import com.cynofen.hputimetable.api.model.SchoolPersonModel;
import com.cynofen.hputimetable.fragment.FoundFragment;
import com.cynofen.hputimetable.fragment.FuncFragment;
import com.cynofen.hputimetable.fragment.ScheduleFragment;

import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.main.LoginGuard;
import app.main.NotificationHelper;
import app.main.SchemeRouter;
import app.main.ThemeHelper;
import app.model.ImportEvent;
import app.model.ShareEvent;
import app.model.SlotInfo;
import app.model.TimetableConfig;
import app.shell.account.TokenStore;
import app.shell.main.ui.LoginRequiredEvent;
import app.timetable.adapter.FragmentTabAdapter;
import app.timetable.cache.TimetableRepository;
import app.util.Navigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 * Four tabs in a ViewPager: home (FuncFragment), schedule (ScheduleFragment), import
 * (AutoImportFragment2) and mine (FoundFragment), in SchemeRouter's order "home", "schedule",
 * "import", "mine". SlotInfo events switch tabs; the mine tab shows the unread message count.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Tab titles in index order; updateTabs reads all four, so they must be set before the first
     * selectTab call in onCreate.
     */
    public TextView tabTitle1;
    public TextView tabTitle2;
    public TextView tabTitle3;
    public TextView tabTitle4;

    public LinearLayout llTab1;
    public LinearLayout llTab2;
    public LinearLayout llTab3;
    public LinearLayout llTab4;

    /**
     * Badge on the mine tab; hidden while there is nothing unread.
     */
    public TextView tv_unread;

    public ViewPager viewPager;
    public FragmentTabAdapter pagerAdapter;
    /**
     * The position in this list is the tab index used by selectTab, SlotInfo and the title list;
     * the add calls below fix it.
     */
    public List<Fragment> fragments = new ArrayList<>();

    public FuncFragment funcFragment;
    public ScheduleFragment scheduleFragment;
    /**
     * Kept as fields because permission results and share requests are forwarded to these
     * instances.
     */
    public AutoImportFragment2 importFragment;
    public FoundFragment foundFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; without the unregister, EventBus would
        // keep delivering events to a destroyed activity.
        EventBus.getDefault().register(this);

        // StartStudyActivity posts its notification on this channel.
        NotificationHelper.createStudyChannel(this);

        funcFragment = new FuncFragment();
        scheduleFragment = new ScheduleFragment();
        importFragment = new AutoImportFragment2();
        foundFragment = new FoundFragment();
        // Order matters: home 0, schedule 1, import 2, mine 3, matching the titles below and the
        // fixed indexes in onImportEvent and onShareEvent.
        fragments.add(funcFragment);
        fragments.add(scheduleFragment);
        fragments.add(importFragment);
        fragments.add(foundFragment);

        viewPager = findViewById(R.id.main_viewpager);
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments,
                Arrays.asList("首页", "课表", "导入", "我的"));
        // All four tabs stay alive, so switching never destroys a tab's views.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes land here; changes made in code also call updateTabs directly in
                // selectTab.
                updateTabs(position);
            }
        });

        // The "default tab" setting: 0 opens on home, 1 on the schedule.
        int defaultTab = TimetableRepository.getAppConfig(this).getDefaultTabIndex();
        // An out-of-range stored value, e.g. 5 or -1, falls back to 0, the home tab.
        selectTab(defaultTab >= 0 && defaultTab < fragments.size() ? defaultTab : 0);

        // Replays the deep link or shortcut action WelcomeActivity stored, once per launch.
        if (savedInstanceState == null) {
            // On recreation after a configuration change, savedInstanceState is non-null, so a
            // pending action is not replayed a second time.
            SchemeRouter.handlePendingAction(this);
            // Cleared right after handling, so the same action cannot fire again from a later
            // onCreate or onNewIntent.
            SchemeRouter.clearRouteState();
        }
    }

    /**
     * singleTask: a deep link or shortcut while the app runs comes through WelcomeActivity again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The pending action is read from SchemeRouter's stored state, not from the intent
        // argument.
        SchemeRouter.handlePendingAction(this);
        SchemeRouter.clearRouteState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the activity, so the badge follows messages read on other
        // screens.
        refreshUnreadCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onSelectedTab1() {
        selectTab(0);
    }

    public void onSelectedTab2() {
        selectTab(1);
    }

    public void onSelectedTab3() {
        selectTab(2);
    }

    public void onSelectedTab4() {
        selectTab(3);
    }

    public final void selectTab(int index) {
        // false jumps to the page without the scroll animation.
        viewPager.setCurrentItem(index, false);
        // Called directly because ViewPager fires onPageSelected only when the page actually
        // changes, e.g. not when tab 0 is selected while already shown, so at startup the titles
        // would otherwise keep their layout colours.
        updateTabs(index);
    }

    /**
     * The selected tab title takes the theme color, the others gray.
     */
    public final void updateTabs(int index) {
        TextView[] titles = new TextView[]{tabTitle1, tabTitle2, tabTitle3, tabTitle4};
        for (int i = 0; i < titles.length; i++) {
            // An index outside 0 to 3 leaves every title gray.
            titles[i].setTextColor(i == index ? ThemeHelper.getThemeColor(this) : Color.parseColor("#999999"));
        }
    }

    /**
     * Asks the server for the unread message count; nothing is asked without a login token.
     */
    public final void refreshUnreadCount() {
        if (TextUtils.isEmpty(TokenStore.getInstance(this).getToken())) {
            // When logged out, the badge is hidden and no request is made.
            tv_unread.setVisibility(View.GONE);
            return;
        }
        TimetableApi.getUnreadCount(this, new ObjResultCallback<SchoolPersonModel>(this) {
            @Override
            public void onData(SchoolPersonModel data) {
                super.onData(data);
                // The reply arrives asynchronously; this guards against the badge field being null
                // at that moment.
                if (tv_unread == null) {
                    return;
                }
                int count = data.getUnReadCount();
                // Example: 5 shows "5", 150 shows "99+", and 0 hides the badge.
                tv_unread.setText(count > 99 ? "99+" : String.valueOf(count));
                tv_unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * AutoImportFragment2 asks for the camera permission through this activity, so the result is
     * passed on to it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // importFragment is always assigned in onCreate, so the forward has a target once the
        // activity is created.
        importFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSlotEvent(SlotInfo slotInfo) {
        // Indexes outside the four tabs are ignored rather than passed to the pager.
        if (slotInfo.getIndex() >= 0 && slotInfo.getIndex() < fragments.size()) {
            selectTab(slotInfo.getIndex());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginRequiredEvent(LoginRequiredEvent event) {
        LoginGuard.checkLoggedIn(this);
    }

    /**
     * The import entries of the home and schedule tabs lead to the import tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImportEvent(ImportEvent event) {
        // 2 is the import tab's position in fragments.
        selectTab(2);
    }

    /**
     * The home tab's share entry shares the timetable from the schedule tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareEvent event) {
        // Switches to the schedule tab first, so sharing starts from the visible page.
        selectTab(1);
        scheduleFragment.onShareClicked();
    }

    /**
     * Posted by the home tab's AI entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAiEvent(TimetableConfig event) {
        // Every TimetableConfig posted on the default bus opens the AI prompts page, since the
        // event type alone selects this handler.
        Navigator.startActivity(this, AIChatPromptsActivity.class);
    }
}
