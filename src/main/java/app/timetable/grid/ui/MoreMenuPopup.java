/*
 * Shows a full-width popup menu over an activity and routes each row to another screen, to a
 * group-joining helper or to an event. The constructor inflates the layout, wires the row handlers
 * and then configures the window. setupPopup dims the activity to half alpha, and the dismiss
 * listener restores full alpha. Every row handler calls dismiss first, so the dim is lifted before
 * navigation starts or the event is posted.
 */
package app.timetable.grid.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.main.AppHelper;
import app.model.CourseManagerEvent;
import app.util.Navigator;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.activity.PoemActivity;
import com.cynofen.hputimetable.activity.QinglvHomeActivity;
import com.cynofen.hputimetable.activity.StudyActivity;
import com.cynofen.hputimetable.activity.TodoListActivity;
import com.cynofen.hputimetable.activity.VipActivity;
import org.greenrobot.eventbus.EventBus;

//更多菜单
public class MoreMenuPopup extends PopupWindow {
    /**
     * Inflated once in the constructor and used as the popup content.
     */
    public final View rootView;
    public Activity activity;

    /**
     * bindActions runs before setupPopup, and both use rootView and activity, which are assigned
     * first.
     */
    public MoreMenuPopup(Activity context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.layout_more_dialog, null, false);
        this.activity = context;
        bindActions(rootView);
        setupPopup();
    }

    /**
     * Changes the alpha of the whole activity window and adds the dim-behind flag. Only the alpha
     * is set back later, to 1.
     */
    public void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    public final void setupPopup() {
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets a tap outside or the back key close the
        // popup, and either one fires the dismiss listener below.
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (null != activity) {
                    setWindowAlpha(activity, 1f);
                }
            }
        });
        setAnimationStyle(R.style.PopupWindowAnimation);
        // 0xffffff has zero alpha bits, so the background is transparent. PopupWindow needs some
        // background for outside touches to dismiss on older Android versions.
        setBackgroundDrawable(new ColorDrawable(0xffffff));
        // The activity is dimmed as soon as the popup is built, not when it is shown.
        setWindowAlpha(activity, 0.5f);
    }

    public final void bindActions(View rootView) {
        // Each handler looks up its row by id in the inflated layout, so every id must exist in
        // that layout or the lookup returns null and the call fails.
        rootView.findViewById(R.id.layout_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Navigator.startActivity(activity, VipActivity.class);
            }
        });
        rootView.findViewById(R.id.layout_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                AppHelper.joinFirstGroup(activity);
            }
        });
        rootView.findViewById(R.id.layout_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.layout_course_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // CourseManagerEvent is posted rather than a screen being opened here.
                EventBus.getDefault().post(new CourseManagerEvent());
            }
        });

        rootView.findViewById(R.id.layout_study).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Navigator.startActivity(activity, StudyActivity.class);
            }
        });

        rootView.findViewById(R.id.layout_poem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                Navigator.startActivity(activity, PoemActivity.class);
            }
        });
        rootView.findViewById(R.id.layout_todo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // This row calls Navigator.launchActivity, whereas the other screens open through
                // Navigator.startActivity.
                Navigator.launchActivity(activity, TodoListActivity.class);
            }
        });

        rootView.findViewById(R.id.layout_qinglv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                Navigator.startActivity(activity, QinglvHomeActivity.class);
            }
        });
    }

    /**
     * Only delegates. Alpha is restored by the dismiss listener that setupPopup registers.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
