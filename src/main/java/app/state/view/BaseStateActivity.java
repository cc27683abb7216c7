package app.state.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 状态view的基础activity，主要用于控制，加载，正常状态的view显示
 */
public class BaseStateActivity extends AppCompatActivity implements ViewStateListener {

    public ViewStateHelper viewHelper;

    // 获取根布局的子布局，即正常状态的页面
    public final View getContentView() {

        // android.R.id.content = ID represents the current activity or the parent view
        // 根布局=content，正常的内容布局=getContentView()
        // Null before setContentView has added a child, because getChildAt returns null past the
        // last child.
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }


    // 获取应用于当前activity的，状态管理的实例
    public ViewStateHelper getViewHelper() {

        View contentView = getContentView();
        // No helper can be built until content exists, so callers must handle null.
        if (contentView == null)
            return null;

        // Created once, on the first content view seen, and later content changes are not rebound.
        if (viewHelper == null) {

            this.viewHelper = new ViewStateHelper(contentView);
            viewHelper.setListener(this);
        }

        return viewHelper;
    }


    /**
     * Empty by default, and subclasses override it to react to taps on the error or empty layout.
     */
    @Override
    public void onRetryClick() {

    }
}
