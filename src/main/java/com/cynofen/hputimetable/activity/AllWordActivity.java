/*
 * Shows English words in a ViewPager that holds one EnglishWordFragment. The "bookId" string from
 * the launching intent is copied into the fragment's arguments before the adapter is set, so the
 * fragment can read it when it is created. onCreate inflates the layout and applies the theme and
 * status bar colors. It then sets up the toolbar and builds the pager and the back button.
 */
package com.cynofen.hputimetable.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cynofen.hputimetable.R;

import app.timetable.adapter.FragmentTabAdapter;
import app.poem.ui.EnglishWordFragment;
import app.main.ActivityStyler;
import app.main.StatusBarHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AllWordActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public List<Fragment> fragments;
    public EnglishWordFragment fragment;
    public FragmentTabAdapter pagerAdapter;

    public final void initViews() {

        viewPager = findViewById(R.id.viewPager);
        fragment = new EnglishWordFragment();
        fragments = new ArrayList<>();
        fragments.add(fragment);
        Bundle bundle = new Bundle();
        // getStringExtra returns null when the intent has no "bookId", and that null is stored in
        // the bundle as is.
        bundle.putString("bookId",getIntent().getStringExtra("bookId"));
        // Arguments must be set before the fragment is attached, which happens once the adapter is
        // set on the pager.
        fragment.setArguments(bundle);

        // The adapter gets the one-fragment list built above together with a separate list of
        // titles.
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, Arrays.asList("title1", "title2"));
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int offsetPixels) { }
            @Override
            public void onPageSelected(int position) { }
            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        // Page 0 is the only fragment that was added.
        viewPager.setCurrentItem(0);
        // The back arrow just finishes the activity.
        findViewById(R.id.goBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_word);

        //颜色初始化
        ActivityStyler.initThemeColor(this);
        ActivityStyler.initStatusBarColor(this);

        // The toolbar is set up before initViews, which then uses the same layout for the pager
        // and the back button.
        StatusBarHelper.setupToolbar(this,findViewById(R.id.toolbar));

        initViews();
    }
}
