/*
 * Hosts the coupon search screen: a text box, an empty view and a ViewPager holding one
 * CouponSearchFragment. Typed text goes through CouponSearchTextWatcher, which debounces it and
 * then calls refreshResults. A TitledText posted on EventBus fills the box and searches at once.
 * refreshResults gives the query to the fragment as its "key" argument. The timer field is shared
 * with the watcher, which replaces it on each keystroke, and onDestroy cancels whichever timer is
 * current.
 */
package com.cynofen.hputimetable.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.main.ActivityStyler;
import app.main.StatusBarHelper;
import app.main.ThemeHelper;
import app.model.TitledText;
import app.poem.ui.CouponSearchFragment;
import app.core.shell.util.KeyboardHelper;
import app.timetable.adapter.FragmentTabAdapter;

import com.cynofen.hputimetable.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索优惠券
 */
public class SearchCouponActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public FragmentTabAdapter pagerAdapter;

    public List<Fragment> fragments;
    public CouponSearchFragment fragment;

    public EditText searchEdit;
    public LinearLayout emptyView;

    /**
     * Starts as an idle Timer so the first keystroke has one to cancel; after that, the watcher
     * sets it to null or to a fresh Timer on every change.
     */
    public Timer timer = new Timer();

    public final void initViews() {
        StatusBarHelper.setupStatusBar(this, findViewById(R.id.id_top_bar));

        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        emptyView = findViewById(R.id.id_empty_view);

        searchEdit = findViewById(R.id.id_input_text);
        viewPager = findViewById(R.id.id_viewPager);

        fragment = new CouponSearchFragment();

        fragments = new ArrayList<>();
        fragments.add(fragment);

        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments,
                Arrays.asList("title1", "title2"));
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
        viewPager.setCurrentItem(0);

        // The watcher is attached only after emptyView and viewPager are found, because its
        // callbacks use emptyView and the search it triggers uses the pager.
        searchEdit.addTextChangedListener(new CouponSearchTextWatcher(this));

        searchEdit.requestFocus();
    }

    /**
     * Stores the query as the fragment's "key" argument, then sets a new FragmentTabAdapter over
     * the same fragment list so the pager rebuilds its page from fresh adapter state instead of
     * reusing the earlier one.
     */
    public void refreshResults(String text) {
        Bundle bundle = new Bundle();
        bundle.putString("key", text);
        fragment.setArguments(bundle);

        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(),
                fragments, Arrays.asList("title1", "title2"));
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        // The theme is applied before super.onCreate and setContentView so the layout is inflated
        // with it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_coupon);

        ActivityStyler.applyStyle(this);
        ActivityStyler.applyLayout(this);
        initViews();

        // Registration follows initViews because onSearchEvent uses searchEdit, emptyView and the
        // pager, which must exist before any event is delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Delivered on the main thread. setText also fires CouponSearchTextWatcher, which schedules
     * its own delayed refresh for the same text; calling refreshResults directly here shows
     * results without waiting for that delay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(TitledText textEvent) {
        if (!TextUtils.isEmpty(textEvent.title)) {
            searchEdit.setText(textEvent.title);
            emptyView.setVisibility(View.GONE);
            try {
                // The cursor is moved to the end of the new text and the keyboard is hidden; a
                // failure here is printed and does not stop the search below.
                searchEdit.setSelection(searchEdit.getText().length());
                KeyboardHelper.hideKeyboard(SearchCouponActivity.this);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            refreshResults(textEvent.title);
        }
    }
}
