/*
 * Abstract base for timetable cards: a vertical layout with a title, an error and state area, a
 * content group, and a renderer for a list of courses. Construction calls init, which lets the
 * subclass build its views, then looks up the three children by id, hooks the retry action to
 * onLoading and finally lets the subclass add listeners. A card registered on the EventBus leaves
 * it while detached and rejoins on the next attach, with leftBus carrying that state between the
 * two callbacks. fillCourses rebuilds a container with one tappable row per course that opens the
 * detail screen.
 */
package app.ui.card;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.activity.schedule.TimetableDetailActivity;
import com.cynofen.hputimetable.api.model.SpaceConfigModel;
import com.cynofen.hputimetable.card.view.CardErrorView;
import com.cynofen.hputimetable.card.view.CardTitleView;

import app.course.ColorHelper;
import app.course.CourseItem;
import app.input.util.ScreenUtils;
import app.main.TimetableUtil;
import app.state.view.ViewStateHelper;
import app.state.view.ViewStateListener;
import app.model2.DataModel;
import app.util.Navigator;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class CourseCardView extends LinearLayout {

    public CardTitleView cardTitle;
    public CardErrorView cardError;
    public ViewStateHelper viewHelper;
    public ViewGroup contentView;
    // Set when the card left the event bus on a detach, so it joins again on the next attach
    private boolean leftBus;

    public CourseCardView(Context context,
                          AttributeSet attrs) {
        super(context, attrs);
        // init runs inside the superclass constructor, so when initViews and initListeners run,
        // any subclass fields declared with initializers are not set yet.
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // back on a screen after a detach: events reach the card again
        if (leftBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Cleared on every attach, so only a detach that actually unregistered leads to
        // registering again.
        leftBus = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // off its screen, the bus no longer keeps a card that joined it, nor its activity
        leftBus = EventBus.getDefault().isRegistered(this);
        if (leftBus) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    public final void init() {
        // initViews must put views with the card_title, card_error and content ids into this
        // layout; a missing id leaves its field null.
        initViews();
        cardTitle = findViewById(R.id.card_title);
        cardError = findViewById(R.id.card_error);
        contentView = findViewById(R.id.content);

        // Without an error view viewHelper stays null, and showContent and setRetryListener then
        // do nothing.
        if(cardError != null){
            viewHelper = cardError.getViewHelper();
            Log.i("DEVLOG99","enter, this="+viewHelper);
            // A retry tap calls onLoading, which is empty here; a subclass overrides it to reload.
            viewHelper.setListener(new ViewStateListener() {
                @Override
                public void onRetryClick() {
                    Log.i("DEVLOG99","onLoading");
                    onLoading();
                }
            });
        }
        // Runs last, so listeners can use the fields found above.
        initListeners();
    }

    public void onLoading(){}

    public void showContent(){
        // Does nothing unless both the content group and the helper exist.
        if(contentView!=null && getViewHelper()!=null){
            getViewHelper().hideHelperLayout();
            contentView.setVisibility(VISIBLE);
        }
    }

    public void setRetryListener(OnClickListener listener){
        // Switches the card to the helper's error-vip state and hides the content. The listener
        // goes on that layout only when the helper returns one.
        if(contentView!=null && getViewHelper()!=null){
            getViewHelper().showErrorVip();
            if(getViewHelper().getErrorVipLayout()!=null){
                getViewHelper().getErrorVipLayout()
                        .setOnClickListener(listener);
            }
            contentView.setVisibility(GONE);
        }
    }

    public abstract void initViews();

    public abstract void initListeners();

    /**
     * Hook for new data; does nothing here.
     */
    public void onDataUpdated(Object data){}

    public CardTitleView getCardTitle() {
        return cardTitle;
    }

    public ViewGroup getContentView() {
        return contentView;
    }

    /**
     * Passed to the detail screen as modifyEnable; true unless a subclass overrides it.
     */
    public boolean isModifyEnabled(){
        return true;
    }

    /**
     * Clears container and fills it from timetable: an empty view for a null or empty list,
     * otherwise one row per non-null item. week only feeds the subtitle, and spaceModel supplies
     * the schedule times.
     */
    public void fillCourses(ViewGroup container, final List<CourseItem> timetable, int week, SpaceConfigModel spaceModel) {
        if(getContext()==null) return;
        ColorHelper colorHelper = new ColorHelper(getContext());
        container.removeAllViews();

        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("EEEE");//EEEE表示星期
        // The weekday name comes from SimpleDateFormat with the device's default locale.
        getCardTitle().setSubTitle("第"+week+"周  "+simpleDateFormat.format(new Date()));
        LayoutInflater inflater = LayoutInflater.from(getContext());

        if (timetable == null || timetable.size() == 0) {
            View emptyView = inflater.inflate(R.layout.view_empty_course, null, false);
            container.addView(emptyView);
            return;
        }

        List<String> beginTimes = new ArrayList<>();
        List<String> endTimes = new ArrayList<>();
        // Fills both lists from the schedule string, which is empty when spaceModel is null. If
        // either list stays empty, every row shows the unknown-time text.
        TimetableUtil.parseTimeRanges(getContext(),beginTimes,endTimes,spaceModel==null?"":spaceModel.getScheduleTime());

        for (int i = 0; i < timetable.size(); i++) {
            final CourseItem item = timetable.get(i);
            if (item == null) {
                continue;
            }
            // Inflated without a parent, so the layout attributes on the row's XML root are not
            // applied.
            View mView = inflater.inflate(R.layout.view_course_list_item, null, false);
            TextView tvStartSection = mView.findViewById(R.id.tvStartSection);
            View infoLayout = mView.findViewById(R.id.ll_item);
            View placeLayout = mView.findViewById(R.id.ll_place);
            LinearLayout detailLayout = mView.findViewById(R.id.ll_detail);
            TextView tvCourseTime = mView.findViewById(R.id.tvCourseTime);
            TextView tvCourseContent = mView.findViewById(R.id.tvCourseContent);
            TextView tvTeacher = mView.findViewById(R.id.tvTeacher);
            View colorView = mView.findViewById(R.id.line_color);
            colorView.setVisibility(GONE);// TODO 是否要在这里去掉颜色带
            // The band is hidden but still colored, while the item's color also fills the row
            // background below.
            colorView.setBackgroundColor(colorHelper.getColor(item.getColorIndex()));

            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(colorHelper.getColor(item.getColorIndex()));
            // 3dp corners, converted to pixels for this screen.
            drawable.setCornerRadius(ScreenUtils.dpToPx(getContext(), 3.0F));
            infoLayout.setBackgroundDrawable(drawable);

            String courseContent = item.getName();
            String room = item.getRoom();
            if (TextUtils.isEmpty(courseContent)) {
                courseContent = "课程名未知";
            }
            if (TextUtils.isEmpty(room)) {
                room = "上课地点未知";
            }

            // sections are 1-based; the time lists are indexed from 0
            String courseTime = "";
            if(!beginTimes.isEmpty() && !endTimes.isEmpty()){
                // An item starting at section 3 with step 2 spans sections 3 and 4: beginIndex is
                // 2 and endIndex is 3, giving beginTimes[2]-endTimes[3]. If either index is past
                // the end of its list, the time shows as unknown.
                int beginIndex = item.getStart()-1;
                int endIndex = item.getStart()+item.getStep()-2;
                if(beginIndex<beginTimes.size() && endIndex<endTimes.size()){
                    courseTime = beginTimes.get(beginIndex)+"-"+endTimes.get(endIndex);
                }
            }
            if (!TextUtils.isEmpty(courseTime)) {
                tvCourseTime.setText(courseTime);
            } else {
                tvCourseTime.setText("时间未知");
            }
            tvCourseContent.setText(courseContent);
            tvTeacher.setText(room);

            // For start 3 and step 2 this reads 第3-4节, since the last section is start + step - 1.
            tvStartSection.setText("第"+item.getStart() + "-" +
                    (item.getStart() + item.getStep() - 1) + "节");

            mView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets a one-item list with item index 0, so it opens on
                    // this course.
                    List<CourseItem> list = new ArrayList<>();
                    list.add(item);
                    DataModel model = new DataModel();
                    model.put("timetable", list);
                    model.withTarget(getContext().getClass());
                    model.put("item", 0);
                    model.put("modifyEnable", isModifyEnabled());
                    // The cast requires the card's context to be an Activity; with any other
                    // context, a tap throws ClassCastException.
                    Navigator.launchActivityWithModel((Activity) getContext(), TimetableDetailActivity.class, model);
                }
            });

            container.addView(mView);
        }
    }

    public ViewStateHelper getViewHelper() {
        return viewHelper;
    }
}
