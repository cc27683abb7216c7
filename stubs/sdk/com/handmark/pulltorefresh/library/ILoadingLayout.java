// Stand-in for chrisbanes Android-PullToRefresh (com.handmark.pulltorefresh.library), which the
// package registry does not serve. Only the members this app calls, with the library's names.
package com.handmark.pulltorefresh.library;

/**
 * Texts of a loading layout (header or footer), as returned by
 * {@link PullToRefreshBase#getLoadingLayoutProxy(boolean, boolean)}.
 */
public interface ILoadingLayout {

    /** Text shown while the view is being pulled, before the release point. */
    void setPullLabel(CharSequence pullLabel);

    /** Text shown while the view is refreshing. */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /** Text shown once the pull is far enough that letting go starts a refresh. */
    void setReleaseLabel(CharSequence releaseLabel);
}
