/*
 * Fragment base that runs a one-time load only once the fragment is both resumed and visible, and
 * calls an appear hook each time it is shown. onResume, onHiddenChanged and setUserVisibleHint all
 * lead to onShow, covering plain resumes, show and hide transactions, and pager pages. onShow
 * needs a view, and the lazyLoaded flag limits lazyLoad to one run per instance.
 */
package app.core.toolkit.shell;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.state.view.ViewStateHelper;

/**
 * 懒加载的基础fragment：第一次显示时调用lazyLoad，每次显示时调用onFragmentAppear
 */
public class BaseFragment extends Fragment {

    // 子类在lazyLoad里标记数据已加载
    public boolean loaded = false;
    // lazyLoad是否已经调用过
    public boolean lazyLoaded = false;
    // 页面的状态view（加载中、错误、空）
    public ViewStateHelper stateView;

    /**
     * 返回false时在onViewCreated里立即加载，不等到第一次显示
     */
    public boolean isLazyLoad() {
        // Subclasses override this with false to load as soon as the view exists.
        return true;
    }

    /**
     * 第一次显示时调用一次
     */
    public void lazyLoad() {
    }

    /**
     * 每次显示时调用
     */
    public void onFragmentAppear() {
    }

    /**
     * 状态view绑定在fragment的根布局上
     */
    public ViewStateHelper getStateView() {
        if (stateView == null) {
            // getView() is null before the view is created and after it is destroyed.
            stateView = new ViewStateHelper(getView());
        }
        return stateView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 新的根布局需要重新绑定状态view
        stateView = null;
        if (!isLazyLoad()) {
            // Loads at once even when hidden; lazyLoaded is kept across view recreation, so a new
            // view does not load again.
            callLazyLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment that is neither hidden nor marked invisible counts as shown on resume.
        if (isShown()) {
            onShow();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown before it is resumed waits for onResume instead.
        if (!hidden && isResumed()) {
            onShow();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onShow();
        }
    }

    public final boolean isShown() {
        // The visible hint defaults to true, so a fragment outside a pager counts as shown
        // whenever it is not hidden.
        return !isHidden() && getUserVisibleHint();
    }

    public final void onShow() {
        // Without a view nothing runs and lazyLoaded stays false, so a later showing still loads.
        if (getView() == null) return;
        callLazyLoad();
        onFragmentAppear();
    }

    public final void callLazyLoad() {
        if (!lazyLoaded) {
            // The flag is set before the call, so a nested callLazyLoad from inside lazyLoad does
            // not run it twice.
            lazyLoaded = true;
            lazyLoad();
        }
    }
}
