/*
 * Builds a ViewStateHelper over the fragment's root view in onViewCreated and registers the
 * fragment for retry clicks, which it ignores by default.
 */
package app.state.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public class BaseStateFragment extends Fragment implements ViewStateListener {

    public ViewStateHelper viewHelper;
    public View rootView;

    public ViewStateHelper getViewHelper() {
        // Null until onViewCreated runs, and stays null if useViewHelper returns false.
        return viewHelper;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.rootView = view;

        if (useViewHelper()) {
            this.viewHelper = new ViewStateHelper(rootView);
            viewHelper.setListener(this);
        }

    }

    /**
     * Override to return false and no helper is created.
     */
    public boolean useViewHelper() {
        return true;
    }

    @Override
    public void onRetryClick() {
    }

}
