/*
 * Serves a list of fragments as pager pages, one page per element in list order. The count and
 * each page are read from the caller's list every time they are needed.
 */
package app.timetable.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

//可由传入FragmentManager|fragments(代表Tab页)|titles(代表Tab页标题)
//来初始化FragmentPagerAdapter
public class FragmentTabAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments = new ArrayList<>();
    /*
    * 传入fragmentManager,Tab页的fragments
    * 传入fragmentManager,Tab页对应的标题
    * */

    public FragmentTabAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> tabTitles) {
        super(fragmentManager);
        // The caller's list replaces the empty default. tabTitles is accepted but not stored.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
