/*
 * Hosts the poem quote search screen: a scroll view of four tip grids shown while the box is
 * empty, and a ViewPager with one PoemSearchFragment for results. initViews ties four
 * SearchTipAdapters to lists, and loadPoemTips fills those lists from
 * TimetableApi.getSearchPoemTips until one response has arrived. Typing is debounced by
 * PoemSearchTextWatcher, which either calls refreshResults or, on empty text, returns to the tips.
 * A TitledText on EventBus or a "key" intent extra also starts a search. The timer is shared with
 * the watcher and cancelled in onDestroy.
 */
package com.cynofen.hputimetable.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.main.ActivityStyler;
import app.main.StatusBarHelper;
import app.main.ThemeHelper;
import app.model.TitledText;
import app.poem.ui.PoemSearchFragment;
import app.core.shell.util.KeyboardHelper;
import app.timetable.adapter.FragmentTabAdapter;
import app.timetable.adapter.SearchTipAdapter;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.SearchPoemTipModel;
import com.cynofen.hputimetable.api.model.SearchTipModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索名句
 */
public class SearchPoemActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public FragmentTabAdapter pagerAdapter;

    public List<Fragment> fragments;
    public PoemSearchFragment fragment;

    public EditText searchEdit;

    public NestedScrollView scrollView;

    /**
     * The four grids, adapters and lists pair up by position: poem types, authors, all types and
     * day types.
     */
    public GridView poemTypeGrid,authorGrid,allTypeGrid,dayTypeGrid;

    public SearchTipAdapter poemTypeAdapter,authorAdapter,allTypeAdapter,dayTypeAdapter;

    /**
     * Each adapter holds a reference to its list, so onData adds into these same list objects
     * rather than assigning new ones.
     */
    public List<SearchTipModel> poemTypes,authors,poemAllTypes,poemDayTypes;

    /**
     * Starts idle so the watcher's first change has a timer to cancel; the watcher then swaps it
     * for null or a new Timer on every change.
     */
    public Timer timer = new Timer();

    /**
     * Set only when tip data arrives; after an error it stays false, so the next time the box is
     * emptied the tips are requested again.
     */
    public boolean loaded=false;

    public final void initViews() {
        StatusBarHelper.setupStatusBar(this, findViewById(R.id.id_top_bar));

        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The view with id id_empty_view is the tips panel that the watcher shows for empty text
        // and hides while searching.
        scrollView = findViewById(R.id.id_empty_view);

        poemTypeGrid = findViewById(R.id.id_grid1);
        authorGrid = findViewById(R.id.id_grid2);
        allTypeGrid = findViewById(R.id.id_grid3);
        dayTypeGrid = findViewById(R.id.id_grid4);

        poemTypes = new ArrayList<>();
        authors = new ArrayList<>();
        poemAllTypes = new ArrayList<>();
        poemDayTypes = new ArrayList<>();

        poemTypeAdapter = new SearchTipAdapter(this,poemTypes);
        authorAdapter = new SearchTipAdapter(this,authors);
        allTypeAdapter = new SearchTipAdapter(this,poemAllTypes);
        dayTypeAdapter = new SearchTipAdapter(this,poemDayTypes);

        poemTypeGrid.setAdapter(poemTypeAdapter);
        authorGrid.setAdapter(authorAdapter);
        allTypeGrid.setAdapter(allTypeAdapter);
        dayTypeGrid.setAdapter(dayTypeAdapter);

        searchEdit = findViewById(R.id.id_input_text);
        viewPager = findViewById(R.id.id_viewPager);

        fragment = new PoemSearchFragment();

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

        // The watcher is attached before the "key" extra is applied below, so that setText goes
        // through the watcher and the search runs after the debounce delay, like typed text.
        searchEdit.addTextChangedListener(new PoemSearchTextWatcher(this));

        loadPoemTips();

        String key = getIntent().getStringExtra("key");
        if(!TextUtils.isEmpty(key)){
            searchEdit.setText(key);
        }
    }

    /**
     * Hands the query to the fragment as its "key" argument, then sets a new FragmentTabAdapter
     * over the same fragment list so the pager rebuilds its page from fresh adapter state.
     */
    public void refreshResults(String text) {
        Bundle bundle = new Bundle();
        bundle.putString("key", text);
        fragment.setArguments(bundle);

        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(),
                fragments, Arrays.asList("title1", "title2"));
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Returns at once once a response has been received. Otherwise it requests the tips, and on
     * data it appends each non-null list to the matching field and notifies that grid's adapter. A
     * null list in the response leaves its grid unchanged.
     */
    public void loadPoemTips() {
        if(loaded) return;
        TimetableApi.getSearchPoemTips(this, new ObjResultCallback<SearchPoemTipModel>(this) {

            @Override
            public void onError(boolean e, String msg) {
                super.onError(e, msg);
            }

            @Override
            public void onData(SearchPoemTipModel data) {
                super.onData(data);
                loaded=true;
                List<SearchTipModel> poemTypes=data.poemTypes;
                if(poemTypes!=null){
                    SearchPoemActivity.this.poemTypes.addAll(poemTypes);
                    poemTypeAdapter.notifyDataSetChanged();
                }

                List<SearchTipModel> authors=data.authors;
                if(authors!=null){
                    SearchPoemActivity.this.authors.addAll(authors);
                    authorAdapter.notifyDataSetChanged();
                }

                List<SearchTipModel> poemAllTypes=data.poemAllTypes;
                if(poemAllTypes!=null){
                    SearchPoemActivity.this.poemAllTypes.addAll(poemAllTypes);
                    allTypeAdapter.notifyDataSetChanged();
                }

                List<SearchTipModel> poemDayTypes=data.poemDayTypes;
                if(poemDayTypes!=null){
                    SearchPoemActivity.this.poemDayTypes.addAll(poemDayTypes);
                    dayTypeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_poem);

        ActivityStyler.applyStyle(this);
        ActivityStyler.applyLayout(this);
        initViews();

        EventBus.getDefault().register(this);

        // Focus is requested after initViews, which may already have put a "key" extra into the
        // box.
        searchEdit.requestFocus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so no event reaches the destroyed activity.
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Delivered on the main thread. The tips panel is hidden first, and the search is started
     * directly instead of waiting for the delayed refresh that setText also triggers through the
     * watcher.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(TitledText textEvent) {
        if (!TextUtils.isEmpty(textEvent.title)) {
            scrollView.setVisibility(View.GONE);
            searchEdit.setText(textEvent.title);
            try {
                searchEdit.setSelection(searchEdit.getText().length());
                KeyboardHelper.hideKeyboard(SearchPoemActivity.this);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            refreshResults(textEvent.title);
        }
    }
}
