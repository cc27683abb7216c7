/*
 * Shows a popup for one timetable cell that may hold several courses. On construction it picks a
 * course to show, preferring ones that run in the current week, and fills the detail views; when
 * two or more current-week courses exist it also renders a row of selectable chips. The chosen
 * course is kept in selectedCourse, and the delete and edit buttons act on it. Deleting asks for
 * confirmation, calls the server, then updates the local cache, posts a change event and refreshes
 * widgets, while editing opens the add-course screen prefilled with the course. The host activity
 * stays dimmed until dismiss.
 */
package app.timetable.grid.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.activity.schedule.AddTimetableActivity;
import com.cynofen.hputimetable.api.model.UpdateTimetableResultModel;
import com.cynofen.toolkit.widget.view.CornerTextView;

import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.color.ColorUtils;
import app.course.CourseItem;
import app.course.CourseUtil;
import app.dialog.LoadingDialog;
import app.main.WidgetUpdater;
import app.model.TimetableChangedEvent;
import app.model2.DataModel;
import app.input.util.ScreenUtils;
import app.timetable.cache.TimetableCache;
import app.timetable.cache.TimetableRepository;
import app.util.Navigator;
import app.util.Toaster;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseDetailPopup extends PopupWindow {
    public final Context context;
    public final View contentView;

    /**
     * All courses of the tapped cell in the caller's order; null or empty makes bindViews show an
     * error toast and fill nothing.
     */
    public List<CourseItem> courses;

    public LayoutInflater inflater;

    public LinearLayout itemContainer;
    public HorizontalScrollView scrollView;
    /**
     * Index of the highlighted chip within the list given to renderCourseList; it starts at 0
     * because bindViews first shows the first current-week course.
     */
    public int selectedIndex = 0;
    /**
     * Target of the delete and edit buttons; set by bindViews and by each chip tap, and still null
     * when courses is null or empty.
     */
    public CourseItem selectedCourse;
    /**
     * Chips in the same order as the rendered items, so index j here lines up with selectedIndex
     * when restyling after a tap.
     */
    public List<CornerTextView> cornerViews=new ArrayList<>();

    /**
     * contentView and context are assigned before setupWindow and bindViews run, since both read
     * them.
     */
    public CourseDetailPopup(Activity context, List<CourseItem> courses) {
        super(context);
        this.courses = courses;
        this.inflater = LayoutInflater.from(context);
        this.contentView = inflater.inflate(R.layout.timetable_detail_layout, null);
        this.context = context;
        setupWindow();
        bindViews();
    }

    /**
     * Fills the detail views from one course; a null course leaves them as they were. The week
     * text comes only from the extras entry weekTextDesc when it is a String, otherwise that view
     * keeps its previous text.
     */
    public final void showCourseDetail(int currentWeek, CourseItem courseItem) {
        TextView nameView = contentView.findViewById(R.id.tv_course_name);
        TextView roomView = contentView.findViewById(R.id.tv_course_room);
        TextView weeksView = contentView.findViewById(R.id.tv_week);
        TextView timeView = contentView.findViewById(R.id.tv_course_time);
        TextView teacherView = contentView.findViewById(R.id.tv_course_teacher);

        if (courseItem == null) return;
        nameView.setText(courseItem.getName());
        roomView.setText(courseItem.getRoom());
        if (!CourseUtil.isCurrentWeek(courseItem, currentWeek)) {
            nameView.setText(courseItem.getName() + "(非本周)");
        }
        String weeksStr = "";
        if (courseItem.getWeekList() != null)
            weeksStr = courseItem.getWeekList().toString();
        String dayName = weekdayName(courseItem.getDay());
        String teacherStr = "";
        if (dayName != null)
            dayName = weekdayName(courseItem.getDay());
        if (courseItem.getTeacher() != null)
            teacherStr = courseItem.getTeacher();

        if (courseItem.getExtras() != null) {
            if (courseItem.getExtras().get("weekTextDesc") instanceof String) {
                weeksView.setText((String) courseItem.getExtras().get("weekTextDesc"));
            }
        }
        // The last period is start + step - 1, so day 1, start 3, step 2 gives 周一  第3-4节.
        timeView.setText("周" + dayName + "  第"
                + courseItem.getStart() + "-"
                + (courseItem.getStart() + courseItem.getStep() - 1) + "节");
        teacherView.setText(teacherStr);
    }

    /**
     * Maps day 1..7 to one character, 1 giving 一 and 7 giving 日; any other value makes charAt
     * throw StringIndexOutOfBoundsException.
     */
    public String weekdayName(int index) {
        return "" + "一二三四五六日".charAt(index - 1);
    }

    /**
     * Fades the whole host window to alpha and turns on dimming behind it; 0.5 is used during
     * setup and 1 from the dismiss listener.
     */
    public void setWindowAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Rebuilds the chip row: an empty list hides the scroll view, and each item gets one inflated
     * chip, highlighted when its index equals selectedIndex.
     */
    public final void renderCourseList(List<CourseItem> items) {
        //有课程时显示水平滚动控件
        if (!items.isEmpty()) {
            scrollView.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.GONE);
        }
        itemContainer.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final CourseItem item = items.get(i);
            final View view = inflater.inflate(R.layout.item_widget, null, false);
            CornerTextView corner = view.findViewById(R.id.coner_text_view);
            //样式更新
            styleCornerView(corner, selectedIndex == i);
            corner.setText(items.get(i).getName());
            cornerViews.add(corner);
            final int index = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index and item are captured per iteration, so each chip selects its own
                    // course; the tap then restyles every chip and refills the details.
                    selectedIndex = index;
                    selectedCourse = items.get(selectedIndex);
                    //更新样式
                    for (int j = 0; j < cornerViews.size(); j++) {
                        styleCornerView(cornerViews.get(j), selectedIndex == j);
                    }
                    showCourseDetail(TimetableRepository.getCurrentWeek(context), item);
                }
            });
            itemContainer.addView(view);
        }
    }

    /**
     * Both states keep a 1dp border; the selected one uses a single accent color for border and
     * text, the other a light border with black text at 70% alpha.
     */
    public final void styleCornerView(CornerTextView corner, boolean select) {
        if (select) {
            corner.setWidth(ScreenUtils.dpToPx(context, 1.0f));
            corner.setColor(Color.parseColor("#4F8CFE"));
            corner.setTextColor(Color.parseColor("#4F8CFE"));
        } else {
            corner.setWidth(ScreenUtils.dpToPx(context, 1.0f));
            corner.setColor(Color.parseColor("#EDF0F2"));
            corner.setTextColor(ColorUtils.withAlpha(Color.BLACK, 0.7f));
        }
        corner.refreshStyle();
    }

    /**
     * Only the positive button goes on to requestDelete; the negative button just closes the
     * dialog.
     */
    public void confirmDelete(final CourseItem item) {
        new AlertDialog.Builder(context)
                .setTitle("删除课程")
                .setMessage("请确认是否要删除课程「" + item.getName() + "」？")
                .setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestDelete(item);
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * Needs an Integer id in the course's extras; a null course, missing extras or any other id
     * type returns without a request or message.
     */
    public final void requestDelete(final CourseItem item) {
        if (item == null) return;
        if (item.getExtras() == null) return;

        if (!(item.getExtras().get("id") instanceof Integer)) return;
        final int id = (int) item.getExtras().get("id");

        LoadingDialog loadingDialog = LoadingDialog.create(context);
        loadingDialog.showStyled();
        TimetableApi.deleteCourse(context, id, new ObjResultCallback<UpdateTimetableResultModel>(context, loadingDialog) {
            @Override
            public void onData(UpdateTimetableResultModel data) {
                super.onData(data);
                TimetableCache.removeTimetable(context, id);
                Toaster.showToast(context, "删除成功！");
                EventBus.getDefault().post(new TimetableChangedEvent());
                WidgetUpdater.sendWidgetUpdate(context);
                CourseDetailPopup.this.dismiss();
            }
        });
    }

    /**
     * Full-width, content-height popup that takes focus and closes on outside touches; the host is
     * dimmed here, at construction, and restored on dismiss.
     */
    public final void setupWindow() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (context instanceof Activity) {
                    setWindowAlpha((Activity) context, 1f);
                }
            }
        });

        setAnimationStyle(R.style.anim_popup);
        // 0xFFFFFF has a zero alpha byte, so this background is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        if (context instanceof Activity) {
            setWindowAlpha((Activity) context, 0.5f);
        }
    }

    /**
     * Delete and edit read selectedCourse at tap time, so a later chip tap changes their target.
     */
    public final void bindViews() {
        itemContainer = contentView.findViewById(R.id.layout_item_container);
        scrollView = contentView.findViewById(R.id.scrollView);
        View deleteView = contentView.findViewById(R.id.tv_delete);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(selectedCourse);
            }
        });
        View editView = contentView.findViewById(R.id.tv_edit);
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editCourse(selectedCourse);
            }
        });

        View closeIv = contentView.findViewById(R.id.iv_close);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (courses == null || courses.size() == 0) {
            Toaster.showToast(context, "数据出错！");
            return;
        }
        // Keeps non-null current-week courses in order. With none, the first course overall is
        // shown with no chips; with two or more, chips appear. For example, three courses where
        // only the second and third run this week show the second, with two chips and the first
        // highlighted.
        int week = TimetableRepository.getCurrentWeek(context);
        List<CourseItem> thisWeekCourses = new ArrayList<>();
        for (CourseItem item : courses) {
            if (item != null)
                if (CourseUtil.isCurrentWeek(item, week)) {
                    thisWeekCourses.add(item);
                }
        }

        if (thisWeekCourses.isEmpty()) {
            //本周无课程
            selectedCourse = courses.get(0);
            showCourseDetail(TimetableRepository.getCurrentWeek(context), courses.get(0));
        } else {
            //本周有课程
            selectedCourse = thisWeekCourses.get(0);
            showCourseDetail(TimetableRepository.getCurrentWeek(context), thisWeekCourses.get(0));
            if (thisWeekCourses.size() > 1) {
                //本周有多门课程时显示选择列表
                renderCourseList(thisWeekCourses);
            }
        }
    }

    /**
     * A null course does nothing. Weeks are joined with commas, so [1, 2, 5] becomes 1,2,5, and a
     * null week list gives an empty string. The Activity cast holds because the constructor only
     * accepts an Activity.
     */
    public void editCourse(CourseItem item) {
        if (item == null) return;
        dismiss();

        StringBuilder weeksSb = new StringBuilder();
        if (item.getWeekList() != null) {
            for (int i = 0; i < item.getWeekList().size(); i++) {
                weeksSb.append(item.getWeekList().get(i));
                if (i != item.getWeekList().size() - 1)
                    weeksSb.append(",");
            }
        }
        DataModel model = new DataModel();
        model.put("id", item.getExtras().get("id"));
        model.put("type", 2);
        model.putString("name", item.getName());
        model.putString("room", item.getRoom());
        model.putString("teacher", item.getTeacher());
        model.put("start", item.getStart());
        model.put("day", item.getDay());
        model.put("step", item.getStep());
        model.putString("weeks", weeksSb.toString());
        Navigator.startActivityWithModel((Activity) context, AddTimetableActivity.class, model);
    }

}
