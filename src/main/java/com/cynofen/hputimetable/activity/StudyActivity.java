/*
 * Shows the study room screen: a collapsing top bar whose gradient background slides with the
 * AppBarLayout, a refresh button that broadcasts a String event over EventBus, and a ViewPager
 * holding a single StudyRoomFragment. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy; while it is registered, SeatSelection events delivered on the main
 * thread update the seat card and the title.
 */
package com.cynofen.hputimetable.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.card.impl.RoomStudyCard;

import androidx.appcompat.app.AppCompatActivity;

import app.poem.ui.StudyRoomFragment;
import app.timetable.adapter.FragmentTabAdapter;
import app.model.SeatSelection;
import app.main.ActivityStyler;
import app.main.EventTracker;
import app.main.StatusBarHelper;
import app.main.ThemeHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class StudyActivity extends AppCompatActivity {
    public List<Fragment> fragments;
    public FragmentTabAdapter pagerAdapter;
    public ViewPager viewPager;

    public TextView titleText;

    public RoomStudyCard studyCard;

    public List<String> items = new ArrayList<>(), texts = new ArrayList<>();
    /**
     * Appends 100 placeholder strings to each list on every call, without clearing them first;
     * initViews calls it once.
     */
    public final void fillItems() {
        for (int i = 1; i <= 100; ++i) {
            items.add("Item: " + i + "Text there");
            texts.add("Item: " + i + "Text there");
        }
    }

    public final void initViews(){
        StatusBarHelper.applyPadding(this,findViewById(R.id.status_holder));
        titleText = findViewById(R.id.study_title);

        final AppBarLayout barLayout = findViewById(R.id.study_appbar);
        final View bg = findViewById(R.id.study_top);

        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.parseColor("#A5D63F"), Color.parseColor("#F3F6F8")});

        // 153 of 255 is about 60% opacity, letting the page color show through the gradient.
        gradientDrawable.setAlpha(153);
        bg.setBackground(gradientDrawable);

        findViewById(R.id.study_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain String is posted, so only subscribers that accept String receive it.
                EventBus.getDefault().post("refreshStudy");
            }
        });

        //顶部背景跟随AppBarLayout的偏移移动
        barLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 down to negative values as the bar collapses, so the
                // background moves up in step with it.
                bg.setTranslationY(verticalOffset);
            }
        });

        RecyclerView leftRecycler = findViewById(R.id.study_left_rv);
        RecyclerView rightRecycler = findViewById(R.id.study_right_rv);

        fillItems();

        studyCard = findViewById(R.id.study_seat_card);

        viewPager = findViewById(R.id.study_vp);

        fragments = new ArrayList<>();
        fragments.add(new StudyRoomFragment());

        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(),fragments, Arrays.asList("title1","title2"));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that it is in effect when the layout is
        // inflated.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_dummy_m4);

        ActivityStyler.applyStyle(this);
        ActivityStyler.applyFullScreen(this);
        // Registration is undone in onDestroy; without that, EventBus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().register(this);

        initViews();
        EventTracker.trackCount(this,"study.load");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SeatSelection event) {
        // The seat card is rebound from the event's seat, and the title shows the event's label.
        if(event!=null){
            studyCard.bindSeat(event.getSeat());
            titleText.setText(event.label);
        }
    }
}
