/*
 * Hosts a swipeable two-page poem browser with tappable tab headers and a search entry. onCreate
 * applies the theme and styling, inflates the layout, and calls initViews before logging a load
 * event. initViews wires the views, the pager adapter and all listeners. Whether a page is chosen
 * by swiping or by tapping a header, the change goes through the ViewPager, and its page-change
 * listener calls highlightTab so the header styling follows the visible page. The search view
 * opens SearchPoemActivity, and the back view finishes the activity.
 */
package com.cynofen.hputimetable.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.main.ActivityStyler;
import app.main.EventTracker;
import app.main.StatusBarHelper;
import app.main.ThemeHelper;
import app.poem.ui.AllPoemFragment;
import app.poem.ui.PoemFragment;
import app.timetable.adapter.FragmentTabAdapter;
import app.util.Navigator;

import com.cynofen.hputimetable.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Two-page screen. Page 0 holds PoemFragment and page 1 AllPoemFragment, and followedTab and allTab act as
 * the headers for those pages.
 */
public class PoemActivity extends AppCompatActivity {

    public TextView followedTab, allTab;
    public ViewPager viewPager;
    public FragmentTabAdapter adapter;
    public List<Fragment> fragments;
    public View searchTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView, so the inflated views are
        // created with it.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poem);
        ActivityStyler.applyStyle(this);
        ActivityStyler.applyLayout(this);
        initViews();
        EventTracker.trackCount(this, "poem.load");
    }

    public final void initViews() {
        StatusBarHelper.applyStatusBarPadding(this, findViewById(R.id.poem_activity_title_container));
        findViewById(R.id.poem_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchTv = findViewById(R.id.poem_search);
        followedTab = findViewById(R.id.poem_first);
        allTab = findViewById(R.id.poem_second);
        viewPager = findViewById(R.id.poem_view_pager);
        // The order of this list fixes the page indices that the followedTab/allTab click handlers and
        // highlightTab rely on: index 0 is the followed poems and index 1 all poems.
        fragments = new ArrayList<>();
        fragments.add(new PoemFragment());
        fragments.add(new AllPoemFragment());

        List<String> titles = Arrays.asList("title1", "title2");
        adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // Opens on the all-poems page. The page-change listener is registered only afterwards, so
        // this initial selection never reaches highlightTab. The explicit highlightTab(1) at the
        // end of initViews covers that gap.
        viewPager.setCurrentItem(1);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                highlightTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Tapping a header only moves the pager. The styling is updated by onPageSelected, not
        // here.
        followedTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });

        allTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startActivity(PoemActivity.this, SearchPoemActivity.class);
            }
        });
        highlightTab(1);
    }

    /**
     * Resets both headers to the plain sub-title colour without bold, then bolds the header
     * matching position and tints it with the primary colour. For example, position 0 highlights
     * followedTab and leaves allTab plain. Any position other than 0 or 1 leaves both headers
     * plain.
     */
    public void highlightTab(int position) {
        followedTab.getPaint().setFakeBoldText(false);
        allTab.getPaint().setFakeBoldText(false);
        followedTab.setTextColor(getResources().getColor(R.color.sub_title));
        allTab.setTextColor(getResources().getColor(R.color.sub_title));
        if (position == 0) {
            followedTab.getPaint().setFakeBoldText(true);
            followedTab.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if (position == 1) {
            allTab.getPaint().setFakeBoldText(true);
            allTab.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }
}
