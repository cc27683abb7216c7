/*
 * Shows a popup for a paired-card feature whose main button toggles a stored "key_guanlian" flag
 * between 0 and 1 and repaints itself to match. The constructor inflates the layout, builds the
 * views and click handlers, then configures the window and dims the host activity. Both action
 * buttons first check the current SchoolPersonModel for VIP status, and send non-VIP users to
 * login or the vip station instead. The window registers on the default EventBus while it is built
 * so UpdateUserInfoEvent can replace the model, and unregisters in dismiss; user actions are
 * announced with UpdateBindDataEvent and ShowBindCourseDialogEvent.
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
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.activity.AppLoginActivity;
import com.cynofen.hputimetable.api.model.SchoolPersonModel;
import com.cynofen.hputimetable.event.ShowBindCourseDialogEvent;
import com.cynofen.hputimetable.event.UpdateBindDataEvent;
import com.cynofen.hputimetable.event.UpdateUserInfoEvent;
import com.cynofen.timetable.model.ScheduleColorPool;
import com.cynofen.toolkit.tools.ActivityTools;
import com.cynofen.toolkit.tools.ShareTools;
import com.cynofen.toolkit.tools.ToastTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QinglvPopWindow extends PopupWindow {

    /**
     * Root of the inflated layout; set once in the constructor and handed to setContentView in
     * initPopWindow.
     */
    private final View view;
    private static final String TAG = "FastRoutePopWindow";
    private Activity context;
    private TextView tvAddCard,tvStart1,tvStart2;
    private TextView tvCancel,tvInvestCard;
    /**
     * May be null, which the click handlers treat as non-VIP; replaced whenever an
     * UpdateUserInfoEvent arrives.
     */
    SchoolPersonModel schoolPersonModel;

    public QinglvPopWindow(Activity context,SchoolPersonModel schoolPersonModel) {
        super(context);
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popwindow_qinglv, null);
        // context and the model are assigned before initView because it converts dp with context,
        // reads ShareTools and builds handlers that read the model.
        this.context = context;
        this.schoolPersonModel=schoolPersonModel;
        initView(view);
        initPopWindow();
    }

    /**
     * Rebuilds both button backgrounds on each call; true means the flag is 1, giving the remove
     * label on theme_red and showing the invest button, while false gives the add label and hides
     * that button with GONE.
     */
    private void updateQinglvBtn(boolean state){
        int padding=ScreenUtils.dpToPx(context,5);
        GradientDrawable addCardBackground=new GradientDrawable();
        // The eight values are x and y radii for the four corners, so every corner gets the same
        // 5dp rounding.
        addCardBackground.setCornerRadii(new float[] { padding, padding,padding, padding, padding, padding,  padding, padding });

        GradientDrawable bindCardBackground=new GradientDrawable();
        bindCardBackground.setCornerRadii(new float[] { padding,padding, padding, padding,padding, padding, padding, padding});

        if(state){
            bindCardBackground.setColor(Color.parseColor("#4F8CFE"));
            addCardBackground.setColor(context.getResources().getColor(R.color.theme_red));
            tvAddCard.setText("从首页移除卡片");
            tvInvestCard.setVisibility(View.VISIBLE);
        }else{
            bindCardBackground.setColor(Color.parseColor("#4F8CFE"));
            addCardBackground.setColor(Color.parseColor("#FF9700"));
            tvAddCard.setText("添加卡片至首页");
            tvInvestCard.setVisibility(View.GONE);
        }
        tvAddCard.setBackground(addCardBackground);
        tvInvestCard.setBackground(bindCardBackground);
    }

    private void initView(View view){
        // Registration starts here and ends in dismiss, so user info updates arrive only until the
        // window is dismissed.
        EventBus.getDefault().register(this);
        tvAddCard=view.findViewById(R.id.tv_add_card);

        tvStart1=view.findViewById(R.id.id_item_start);
        tvStart2=view.findViewById(R.id.id_item_start2);
        tvInvestCard=view.findViewById(R.id.tv_invest_qinglv);

        // Pool colors 0 and 1 tint the two sample labels, each with a rounded 3dp background.
        ScheduleColorPool colorPool=new ScheduleColorPool(context);

        GradientDrawable drawable=new GradientDrawable();
        drawable.setColor(colorPool.getColorAuto(0));
        drawable.setCornerRadius(ScreenUtils.dpToPx(context,3));
        tvStart1.setBackground(drawable);

        GradientDrawable drawable2=new GradientDrawable();
        drawable2.setColor(colorPool.getColorAuto(1));
        drawable2.setCornerRadius(ScreenUtils.dpToPx(context,3));
        tvStart2.setBackground(drawable2);

        // A missing key reads as 0, so the button starts in the off state until the flag is first
        // set.
        updateQinglvBtn(ShareTools.getInt(context,"key_guanlian",0)==1);

        tvAddCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // VIP gate: a null model counts as non-VIP and the toggle is skipped.
                if(schoolPersonModel==null||!schoolPersonModel.isVip()){
                    toVipActivity();
                    return;
                }
                // Flips the stored flag, e.g. 0 becomes 1 and the button switches to the remove
                // state; the event posted after either branch lets other subscribers reload the
                // bound data.
                if(ShareTools.getInt(context,"key_guanlian",0)==0){
                    ShareTools.putInt(context,"key_guanlian",1);
                    updateQinglvBtn(true);
                }else{
                    ShareTools.putInt(context,"key_guanlian",0);
                    updateQinglvBtn(false);
                }
                EventBus.getDefault().post(new UpdateBindDataEvent());
            }
        });

        tvInvestCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(schoolPersonModel==null||!schoolPersonModel.isVip()){
                    toVipActivity();
                    return;
                }
                // Only posts the request; the dialog is shown by whichever subscriber handles the
                // event.
                EventBus.getDefault().post(new ShowBindCourseDialogEvent());
            }
        });

        tvCancel=view.findViewById(R.id.tv_cancel);
        int padding= ScreenUtils.dpToPx(context,5);
        GradientDrawable cancelBackground=new GradientDrawable();
        cancelBackground.setCornerRadii(new float[] { padding, padding,padding, padding, padding, padding,  padding, padding });
        // White fill with a 1dp theme_gray border.
        cancelBackground.setStroke(ScreenUtils.dpToPx(context,1), context.getResources().getColor(R.color.theme_gray));
        cancelBackground.setColor(Color.WHITE);
        tvCancel.setBackground(cancelBackground);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QinglvPopWindow.this.dismiss();
            }
        });
    }

    public void toVipActivity(){
        // Logged-out users get a toast and the login screen; logged-in users get a loading toast
        // and the vip station.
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
        // Focusable plus outside touchable lets a tap outside the popup dismiss it, which then
        // runs the listener below.
        this.setOutsideTouchable(true);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (context != null) {
                    // Restores full opacity of the host window, which was dimmed at construction.
                    backgroundAlpha(context, 1f);
                }
            }
        });
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The alpha byte of this ARGB value is zero, so the popup background is transparent.
        ColorDrawable dw = new ColorDrawable(0xffffff);
        this.setBackgroundDrawable(dw);
        // Dimming is applied here at construction, before any show call.
        backgroundAlpha(context, 0.5f);
    }

    /**
     * Changes the alpha of the whole activity window, e.g. 0.5f makes the activity behind the
     * popup half transparent; FLAG_DIM_BEHIND is added on each call and not cleared here.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdateEvent(UpdateUserInfoEvent event){
        // Delivered on the main thread, so later clicks check VIP status against the new model.
        schoolPersonModel=event.getSchoolPersonModel();
    }

    @Override
    public void dismiss() {
        // super.dismiss triggers the listener that restores alpha; unregistering afterwards ends
        // event delivery.
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }
}
