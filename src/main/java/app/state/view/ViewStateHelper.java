/*
 * Switches a page between its loading, error, empty and errorVip layouts, all found inside a given
 * content view. The constructor finds every state view once by its id from StateViewIds. Each show
 * method then hides all state layouts and shows the helper container plus the chosen layout, but
 * does nothing unless the loading, error and empty layouts were all found. Clicks on the error or
 * empty layout go to the registered ViewStateListener.
 */
package app.state.view;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

// 用于管理页面状态view的实例
public class ViewStateHelper implements View.OnClickListener {

    //根布局，一般指的是正常状态的界面
    public View rootView;

    // 状态布局的容器
    public LinearLayout helperLayout;
    public LinearLayout loadingLayout;
    public LinearLayout errorLayout;
    public LinearLayout emptyLayout;
    public LinearLayout errorVipLayout;
    public TextView emptyText;
    /**
     * Receives onRetryClick; while it is null, clicks are dropped.
     */
    public ViewStateListener listener;

    public ViewStateHelper(View contentView) {

        // 初始化内容布局
        rootView = contentView;
        // Must run after rootView is set, because every lookup searches rootView's subtree.
        bindViews();
    }

    // 是否含有，状态view布局
    public final boolean hasRequiredLayouts() {
        return loadingLayout != null && errorLayout != null && emptyLayout != null;
    }

    public LinearLayout getErrorVipLayout() {
        return errorVipLayout;
    }

    // 隐藏全部的布局
    public final void hideAllLayouts() {

        // Assumes the three required layouts are non-null; the show methods check
        // hasRequiredLayouts before calling this.
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        if (errorVipLayout != null)
            errorVipLayout.setVisibility(View.GONE);
    }

    // 隐藏状态布局helper
    public void hideHelperLayout() {
        if (helperLayout != null)
            helperLayout.setVisibility(View.GONE);
    }

    public final void bindViews() {

        // 绑定loading、error、empty的布局id，
        loadingLayout = rootView.findViewById(StateViewIds.layout_loading);
        errorLayout = rootView.findViewById(StateViewIds.layout_error);
        emptyLayout = rootView.findViewById(StateViewIds.layout_empty);
        helperLayout = rootView.findViewById(StateViewIds.helper_container);
        // 可选项，会员和非会员的状态布局绑定
        errorVipLayout = rootView.findViewById(StateViewIds.layout_error_vip);
        TextView errorText = rootView.findViewById(StateViewIds.textview_error);
        emptyText = rootView.findViewById(StateViewIds.textview_empty);
        TextView subText = rootView.findViewById(StateViewIds.textview_error_subtitle);

        // Listeners are wired up only when all three layouts are found, the same condition the
        // show methods check.
        if (hasRequiredLayouts()) {
            // 加载空布局和错误布局的点击监听
            emptyLayout.setOnClickListener(this);
            errorLayout.setOnClickListener(this);
        }

    }

    public ViewStateHelper setEmptyText(String text) {
        // 设置空状态的文案
        if (text != null && emptyText != null)
            emptyText.setText(text);
        return this;
    }

    public void setListener(ViewStateListener listener) {
        Log.i("STATEVIEW", "setOnViewHelperListener this=" + listener + ", instance=" + this);
        this.listener = listener;
    }

    // 显示空布局
    public void showEmpty() {

        if (!hasRequiredLayouts()) return;

        hideAllLayouts();
        helperLayout.setVisibility(View.VISIBLE);
        // Forces the content view visible too; showError and showErrorVip leave it as it is.
        rootView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    // 显示错误布局
    public void showError() {

        if (!hasRequiredLayouts()) return;

        hideAllLayouts();
        helperLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    // 显示加载布局
    public void showLoading() {

        if (!hasRequiredLayouts()) return;

        hideAllLayouts();
        helperLayout.setVisibility(View.VISIBLE);
        rootView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    // 显示非会员布局
    public void showErrorVip() {

        if (!hasRequiredLayouts()) return;

        hideAllLayouts();
        // Without an errorVip layout, only the empty container is shown, because everything else
        // was just hidden.
        if (errorVipLayout != null) errorVipLayout.setVisibility(View.VISIBLE);
        helperLayout.setVisibility(View.VISIBLE);
    }

    // 点击了空布局和错误布局
    @Override
    public void onClick(View v) {
        int i = v.getId();
        // bindViews gives this listener only to the empty and error layouts, so this check stops
        // any other view passed in from firing a retry.
        if (i == StateViewIds.layout_error || i == StateViewIds.layout_empty) {
            // 执行listener的回调
            Log.i("STATEVIEW", "onClick callback, this=" + this);
            if (listener != null) listener.onRetryClick();
            return;
        }
    }
}
