// Stand-in for the RecyclerView variant of chrisbanes Android-PullToRefresh
// (com.handmark.pulltorefresh.library; the class itself came from a fork), which the package
// registry does not serve. Only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pull-to-refresh around a {@link RecyclerView}. An {@link OffsetListener} can hold back the pull
 * down while an enclosing layout (such as a collapsing app bar) is not at its resting offset.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    /** Gives the current offset of an enclosing layout; pulling down needs it to be 0. */
    public interface OffsetListener {
        int getOffset();
    }

    private OffsetListener mOffsetListener;

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOffsetListener(OffsetListener listener) {
        mOffsetListener = listener;
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new RecyclerView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollVertically(-1)
                && (mOffsetListener == null || mOffsetListener.getOffset() == 0);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }
}
