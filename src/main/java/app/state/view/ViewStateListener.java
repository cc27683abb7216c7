package app.state.view;

/**
 * 状态view的点击监听
 */

public interface ViewStateListener {
    // 点击监听
    void onRetryClick();
}
