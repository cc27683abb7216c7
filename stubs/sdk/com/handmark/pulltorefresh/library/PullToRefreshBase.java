// Stand-in for chrisbanes Android-PullToRefresh (com.handmark.pulltorefresh.library), which the
// package registry does not serve. Only the members this app calls, with the library's names.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout holding a header, the refreshable view and a footer. Pulling down at the top
 * of the refreshable view (or up at its bottom) past a threshold and letting go starts a refresh
 * and calls the {@link OnRefreshListener2}; {@link #onRefreshComplete()} ends it. Children given
 * in XML are added to the refreshable view when it is a ViewGroup, as in the library.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends of the view may be pulled. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Gets a separate call for each end of the view. */
    public interface OnRefreshListener2<V extends View> {
        /** The view was pulled down from its start and released. */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** The view was pulled up from its end and released. */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    static final float FRICTION = 2.0f;

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mTouchSlop;
    private final int mReleaseDistance;
    private final int mRefreshingHeight;
    private boolean mInitialised;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;
    private boolean mIsBeingDragged;
    /** Which end the current pull or refresh belongs to: true = start (header). */
    private boolean mFromStart;
    private float mInitialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        mReleaseDistance = (int) (64 * density);
        mRefreshingHeight = (int) (48 * density);

        mHeaderLayout = new LoadingLayout(context);
        mFooterLayout = new LoadingLayout(context);
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mHeaderLayout.view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooterLayout.view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mInitialised = true;
    }

    /** Creates the view that scrolls and is wrapped by this layout. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view is at its start, so a pull down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view is at its end, so a pull up may begin. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mInitialised && mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            if (!mRefreshing) {
                resetLayouts();
            }
        }
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    /**
     * Returns an object setting texts on the header (includeStart), the footer (includeEnd), or
     * both.
     */
    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (includeStart) mHeaderLayout.pullLabel = label;
                if (includeEnd) mFooterLayout.pullLabel = label;
                refreshLabels();
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) mHeaderLayout.refreshingLabel = label;
                if (includeEnd) mFooterLayout.refreshingLabel = label;
                refreshLabels();
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (includeStart) mHeaderLayout.releaseLabel = label;
                if (includeEnd) mFooterLayout.releaseLabel = label;
                refreshLabels();
            }
        };
    }

    /**
     * Starts a refresh from the start (or from the end when only that end may be pulled) as if
     * the user had pulled, and calls the listener.
     */
    public final void setRefreshing() {
        if (!mRefreshing && mMode != Mode.DISABLED) {
            startRefreshing(mMode.showHeaderLoadingLayout());
        }
    }

    /** Ends the current refresh and hides the header and footer. */
    public final void onRefreshComplete() {
        if (mRefreshing) {
            mRefreshing = false;
            resetLayouts();
        }
    }

    /**
     * Watches every touch before the children get it: once a pull starts at an end that may be
     * pulled, the children get a cancel and the pull is handled here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    float dy = event.getY() - mInitialY;
                    if (dy > mTouchSlop && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
                        mFromStart = true;
                    } else if (dy < -mTouchSlop && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
                        mFromStart = false;
                    } else {
                        break;
                    }
                    mIsBeingDragged = true;
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                int distance = pullDistance(event.getY());
                LoadingLayout layout = mFromStart ? mHeaderLayout : mFooterLayout;
                layout.show(distance, distance >= mReleaseDistance ? layout.releaseLabel : layout.pullLabel);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && pullDistance(event.getY()) >= mReleaseDistance) {
                        startRefreshing(mFromStart);
                    } else {
                        resetLayouts();
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private int pullDistance(float y) {
        float dy = (y - mInitialY) / FRICTION;
        return (int) Math.max(0, mFromStart ? dy : -dy);
    }

    private void startRefreshing(boolean fromStart) {
        mRefreshing = true;
        mFromStart = fromStart;
        LoadingLayout layout = fromStart ? mHeaderLayout : mFooterLayout;
        layout.show(mRefreshingHeight, layout.refreshingLabel);
        if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void refreshLabels() {
        if (mRefreshing) {
            LoadingLayout layout = mFromStart ? mHeaderLayout : mFooterLayout;
            layout.view.setText(layout.refreshingLabel);
        }
    }

    private void resetLayouts() {
        mHeaderLayout.show(0, mHeaderLayout.pullLabel);
        mFooterLayout.show(0, mFooterLayout.pullLabel);
    }

    /** A header or footer: one line of text whose height follows the pull. */
    private static final class LoadingLayout {
        final TextView view;
        CharSequence pullLabel = "Pull to refresh";
        CharSequence releaseLabel = "Release to refresh";
        CharSequence refreshingLabel = "Loading...";

        LoadingLayout(Context context) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            view.setText(pullLabel);
        }

        void show(int height, CharSequence label) {
            view.setText(label);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null && lp.height != height) {
                lp.height = height;
                view.setLayoutParams(lp);
            }
        }
    }
}
