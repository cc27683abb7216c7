/*
 * Shows a popup with a cancel button and one toggle that flips a stored "key_todolayout" flag
 * between 0 and 1, with labels offering to add or remove a home-page card. The constructor
 * inflates the layout, wires the buttons, then sets up the window and dims the host activity. The
 * toggle works only for VIP users according to the current SchoolPersonModel; others are routed to
 * login or the vip station. The window stays registered on the default EventBus from construction
 * until dismiss so UpdateUserInfoEvent can refresh the model, and each toggle posts
 * UpdateTodoEvent.
 */
package com.cynofen.hputimetable.activity.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynofen.adapterlib.station.StationManager;
import app.shell.account.TokenStore;
import app.input.util.ScreenUtils;
import app.main.ThemeHelper;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.activity.AppLoginActivity;
import com.cynofen.hputimetable.api.model.SchoolPersonModel;
import com.cynofen.hputimetable.event.UpdateTodoEvent;
import com.cynofen.hputimetable.event.UpdateUserInfoEvent;
import com.cynofen.toolkit.tools.ActivityTools;
import com.cynofen.toolkit.tools.ShareTools;
import com.cynofen.toolkit.tools.ToastTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TodoPopWindow extends PopupWindow {

    private final View view;
    private static final String TAG = "FastRoutePopWindow";
    private Activity context;
    private TextView tvAddCard;
    private TextView tvCancel;
    /**
     * Null counts as non-VIP in the click handler; replaced by onUserInfoUpdateEvent.
     */
    private SchoolPersonModel schoolPersonModel;

    public TodoPopWindow(Activity context, SchoolPersonModel schoolPersonModel) {
        super(context);
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popwindow_todo, null);
        // Both fields are set before initView, which reads context for dp conversion and
        // preferences and builds a handler that reads the model.
        this.schoolPersonModel=schoolPersonModel;
        this.context=context;
        initView(view);
        initPopWindow();
    }

    /**
     * Creates a new 5dp rounded background per call: true gives the remove label on theme_red,
     * false gives the add label on the current theme color from ThemeHelper.
     */
    private void updateTodoBtn(boolean flag){
        int padding= ScreenUtils.dpToPx(context,5);

        GradientDrawable drawable=new GradientDrawable();
        drawable.setCornerRadii(new float[] { padding, padding,padding, padding, padding, padding,  padding, padding });

        if(flag){
            drawable.setColor(context.getResources().getColor(R.color.theme_red));
            tvAddCard.setText("从首页移除卡片");
        }else{
            drawable.setColor(ThemeHelper.getThemeColor(context));
            tvAddCard.setText("添加卡片至首页");
        }
        tvAddCard.setBackground(drawable);
    }

    private void initView(View view){
        // Subscribed until dismiss unregisters it.
        EventBus.getDefault().register(this);
        tvAddCard=view.findViewById(R.id.tv_add_todo_card);

        // Stored value 1 means on; a missing key defaults to 0, the off state.
        updateTodoBtn(ShareTools.getInt(context,"key_todolayout",0)==1);

        tvAddCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-VIP user or a missing model leaves the flag unchanged.
                if(schoolPersonModel==null||!schoolPersonModel.isVip()){
                    toVipActivity();
                    return;
                }
                // Writes the flipped value first, then repaints, then posts the event, so
                // subscribers that read the preference see the new value.
                if(ShareTools.getInt(context,"key_todolayout",0)==0){
                    ShareTools.putInt(context,"key_todolayout",1);
                    updateTodoBtn(true);
                }else{
                    ShareTools.putInt(context,"key_todolayout",0);
                    updateTodoBtn(false);
                }
                EventBus.getDefault().post(new UpdateTodoEvent());
            }
        });

        tvCancel=view.findViewById(R.id.tv_cancel);
        int padding= ScreenUtils.dpToPx(context,5);
        GradientDrawable cancelBackground=new GradientDrawable();
        cancelBackground.setCornerRadii(new float[] { padding, padding,padding, padding, padding, padding,  padding, padding });
        cancelBackground.setColor(Color.WHITE);
        // 1dp theme_gray outline around a white fill, with the same corner radii as the toggle.
        cancelBackground.setStroke(ScreenUtils.dpToPx(context,1), context.getResources().getColor(R.color.theme_gray));
        tvCancel.setBackground(cancelBackground);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TodoPopWindow.this.dismiss();
            }
        });
    }

    public void toVipActivity(){
        // Not logged in: toast and login screen; otherwise a loading toast and the vip station.
        if(!TokenStore.getInstance(context).isLoggedIn()){
            ToastTools.show(context,"请先登录!");
            ActivityTools.toActivityWithout(context, AppLoginActivity.class);
        }else{
            ToastTools.show(context,"加载中...");
            StationManager.openStationWithId(context,"vip", 7,null);
        }
    }

    /**
     * 设置窗体
     */
    private void initPopWindow() {
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // With focus and outside touches enabled, tapping outside closes the popup and fires the
        // listener that undims.
        this.setOutsideTouchable(true);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (context != null) {
                    backgroundAlpha(context, 1f);
                }
            }
        });
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Zero alpha in this ARGB int makes the popup background transparent.
        ColorDrawable dw = new ColorDrawable(0xffffff);
        this.setBackgroundDrawable(dw);
        // The host activity drops to half opacity as soon as the window is built.
        backgroundAlpha(context, 0.5f);
    }

    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Edits the activity's own window attributes, so the alpha applies to all of its content
        // rather than to the popup.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdateEvent(UpdateUserInfoEvent event){
        // Delivered on the main thread; keeps the VIP check current for later taps.
        schoolPersonModel=event.getSchoolPersonModel();
    }

    @Override
    public void dismiss() {
        // Dismissing runs the alpha-restoring listener before the unregister call stops event
        // delivery.
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }
}
