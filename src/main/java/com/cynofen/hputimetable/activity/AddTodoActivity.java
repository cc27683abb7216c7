package com.cynofen.hputimetable.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.NewTodoModel;

import app.util.Navigator;
import app.util.Toaster;
import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.core.timetable.event.TodoUpdateEvent;
import app.main.ActivityStyler;
import app.main.StatusBarHelper;
import app.main.ThemeHelper;

import org.greenrobot.eventbus.EventBus;

public class AddTodoActivity extends AppCompatActivity {

    @BindView(R.id.titleEdit)
    public EditText titleEdit;
    @BindView(R.id.contentEdit)
    public EditText contentEdit;

    /**
     * Set to this activity in onCreate and read by the request callback. It is null before
     * onCreate runs.
     */
    public Context currentContext;

    //初始化状态栏
    public final void initToolbar() {
        StatusBarHelper.setupToolbar(this, findViewById(R.id.toolbar));
    }

    @OnClick(R.id.goBack)
    public void goBack() {
        finish();
    }

    @OnClick(R.id.addTodoButton)
    public void onAddTodoButtonClicked() {
        String title = titleEdit.getText().toString();
        // An empty title shows a toast and sends nothing. A title of one space is not empty here,
        // so it is sent.
        if (TextUtils.isEmpty(title)) {
            Toaster.showToast(this, "\u6807\u9898\u4e0d\u53ef\u4ee5\u4e3a\u7a7a");
            return;
        }
        // The body is not checked, so an empty body goes out as an empty string.
        TimetableApi.createTodo(this, title, contentEdit.getText().toString(), new
                ObjResultCallback<NewTodoModel>(this) {

                    @Override
                    public void onError(boolean isBackLogin, String errMsg) {
                        super.onError(isBackLogin, errMsg);
                    }

                    @Override
                    public boolean handleError(boolean isBackLogin, String errMsg, int code) {
                        super.handleError(isBackLogin, errMsg, code);
                        if (code == 375) {
                            Toaster.showToast(currentContext, errMsg);
                            // The cast holds because currentContext is always this activity.
                            Navigator.startActivity((Activity) currentContext, VipActivity.class);
                        }
                        return true;
                    }

                    @Override
                    public void onData(NewTodoModel model) {
                        super.onData(model);
                        Toaster.showToast(AddTodoActivity.this, "\u4fdd\u5b58\u6210\u529f");
                        EventBus
                                .getDefault()
                                .post(new TodoUpdateEvent());
                        AddTodoActivity.this.finish();
                    }
                });

    }

    @Override
    public void onBackPressed() {
        // The system back key goes through goBack, so both ways out close the screen the same way.
        goBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and before inflation, or the views take the
        // default theme.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newtodo);

        //颜色初始化
        ActivityStyler.initThemeColor(this);
        ActivityStyler.initStatusBarColor(this);

        // Binding must follow setContentView, because it looks the views up in the inflated
        // layout. titleEdit stays null until this line, so requestFocus must come after it.
        ButterKnife.bind(this);
        currentContext = this;
        initToolbar();
        titleEdit.requestFocus();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
