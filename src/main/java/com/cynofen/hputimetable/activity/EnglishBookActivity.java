/*
 * Hosts one EnglishWordFragment inside a ViewPager. onCreate sets and styles the layout and fits
 * the status bar spacer. initViews then passes the "bookId" extra to the fragment as an argument
 * and installs the pager adapter. The back icon closes the activity.
 */
package com.cynofen.hputimetable.activity;

import com.cynofen.hputimetable.R;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.timetable.adapter.FragmentTabAdapter;
import app.poem.ui.EnglishWordFragment;
import app.main.ActivityStyler;
import app.main.StatusBarHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EnglishBookActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public FragmentTabAdapter pagerAdapter;
    /**
     * Holds only bookFragment, so the pager shows exactly one page.
     */
    public List<Fragment> fragments;

    public EnglishWordFragment bookFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_book);
        ActivityStyler.styleStatusBar(this);
        ActivityStyler.styleWindow(this);
        StatusBarHelper.fitStatusBar(this, findViewById(R.id.status_bar_view));
        initViews();
    }

    public final void initViews() {
        viewPager = findViewById(R.id.viewPager);

        bookFragment = new EnglishWordFragment();
        fragments = new ArrayList<>();
        fragments.add(bookFragment);

        // This is null when the caller sends no bookId; it is forwarded unchanged in the
        // fragment's arguments.
        String bookId = getIntent().getStringExtra("bookId");

        Bundle bundle = new Bundle();
        bundle.putString("bookId", bookId);
        // The arguments are set before the adapter can attach the fragment, so they are in place
        // when the fragment is created.
        bookFragment.setArguments(bundle);

        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(),
                fragments, Arrays.asList("title1", "title2"));
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Selects page 0, the only page in the list.
        viewPager.setCurrentItem(0);

        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
