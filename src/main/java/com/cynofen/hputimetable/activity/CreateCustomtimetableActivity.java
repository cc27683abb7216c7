/*
 * Runs a three-step wizard that builds a course timetable and publishes it to a market. Step one
 * lists the user's schedules, with the applied one first, and can create new ones. Picking a
 * schedule stores it in activeScheduleName, and step two loads its courses into
 * currentTimetableList. Step three deletes and regenerates a preview image and collects school,
 * phase, major, price and memo, then uploads the image and publishes. setStep switches the visible
 * panel and tab colours and starts each step's loading, while EventBus events from other screens
 * feed back a created schedule, a chosen school or changed courses.
 */
package com.cynofen.hputimetable.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cynofen.hputimetable.api.model.BaseResult;
import com.cynofen.adapterlib.apis.model.CustomTimetableModel;
import com.cynofen.hputimetable.MainActivity;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.activity.schedule.AddTimetableActivity;
import com.cynofen.hputimetable.activity.schedule.TimetableDetailActivity;
import com.cynofen.hputimetable.api.model.InsertModel;
import com.cynofen.hputimetable.api.model.ScheduleName;
import com.cynofen.hputimetable.api.model.TimetableModel;
import com.cynofen.hputimetable.api.model.UploadImageModel;
import com.cynofen.toolkit.widget.view.CornerTextView;

import app.shell.UpdateCustomEvent;
import app.shell.market.MarketApi;
import app.core.adapter.api.MarketResultCallback;
import app.core.adapter.event.SchoolSelectEvent;
import app.shell.util.GsonUtil;
import app.api.ListResultCallback;
import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.timetable.cache.ScheduleListCallback;
import app.timetable.cache.TimetableRepository;
import app.callback.BitmapCallback;
import app.model.CreateScheduleNameEvent;
import app.model.SlotInfo;
import app.core.timetable.event.SwitchScheduleEvent;
import app.model.UpdateScheduleEvent;
import app.main.ActivityStyler;
import app.main.EventTracker;
import app.main.ImageSaver;
import app.main.StatusBarHelper;
import app.main.ThemeHelper;
import app.main.TimetableUtil;
import app.model2.DataModel;
import app.util.Navigator;
import app.util.Toaster;
import app.dialog.InputDialog;
import app.dialog.LoadingDialog;
import app.res.listener.InputDialogListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateCustomtimetableActivity extends AppCompatActivity {

    /**
     * Container for the schedule rows of step one; it is emptied before each reload so rows are
     * never duplicated.
     */
    public LinearLayout schedulePanel;
    public LinearLayout createSchedulePanel;
    /**
     * Schedule whose courses step two shows and to which new courses are added; it is set by
     * tapping a row or by a CreateScheduleNameEvent, and step two reads its space id.
     */
    public ScheduleName activeScheduleName;

    //布局相关的变量
    public ScrollView scheduleListPanel;
    public FrameLayout phaseTwoLayout;
    public ScrollView schedulePublishPanel;
    public CornerTextView tabFirst;
    public CornerTextView tabSecond;
    public CornerTextView tabThird;
    public View dividerOne;
    public View dividerTwo;
    public LinearLayout addCourseButton;
    public LinearLayout courseListPanel;
    public TextView nextPhaseButton;
    public TextView schoolInput;
    public TextView majorInput;
    public TextView phaseInput;
    public TextView priceInput;
    public EditText memoInput;
    public TextView emptyCourseHint;
    public TextView allCourseNumberLabel;

    //缓存的数据
    public List<TimetableModel> currentTimetableList;
    /**
     * Filled by the school picker and the phase and major dialogs. submitTimetable needs school,
     * major and at least one of phaseOne and phaseTwo to be non-empty.
     */
    public String school, phaseOne, phaseTwo, major;
    /**
     * Market price in yuan, shown as "¥2.0" until the tuition dialog changes it; 0 means free.
     */
    public float price=2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated layout
        // already uses it.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_coursetable);
        ActivityStyler.applyStyle(this);
        ActivityStyler.applyBarStyle(this);

        //注册观察者
        EventBus.getDefault().register(this);

        // Views must be bound before setStep, because setStep touches the panels and tabs and
        // starts loading the schedule list.
        initViews();

        setStep(1);
        EventTracker.trackCount(this,"zzkb.load");
    }

    @Override
    public void onDestroy() {
        // Unregistering here matches the register call in onCreate, so the destroyed Activity
        // stops receiving events.
        super.onDestroy();
        //取消注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * A newly created schedule becomes the active one, and the wizard jumps to step two to load
     * its (likely empty) course list. The step-one list is also refreshed so it shows the new
     * schedule if the user goes back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateScheduleNameEvent(CreateScheduleNameEvent event){
        if(event!=null&&event.getSchedule()!=null){
            activeScheduleName=event.getSchedule();
            setStep(2);
            loadScheduleNames();
        }
    }

    /**
     * 选择学校事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectSchoolEvent(SchoolSelectEvent event){
        if(event!=null){
            //检测是不是自己发出的请求
            if("customTimetable".equals(event.getType())){
                school=event.getSchool();
                schoolInput.setText(school);
            }
        }
    }

    /**
     * Any schedule update reloads the course list of activeScheduleName, so courses added in
     * another screen appear here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateScheduleEvent(UpdateScheduleEvent updateScheduleEvent) {
        if(updateScheduleEvent!=null){
            loadTimetables();
        }
    }

    /**
     * Uses the same file name in getFilesDir() that generatePreviewImage saves and submitTimetable
     * checks. Deleting it first means a stale image from an earlier run is never uploaded.
     */
    public final void deletePreviewImage(){
        File oldImg=new File(getFilesDir(),"preview_img1.png");
        if(oldImg.exists()){
            oldImg.delete();
        }
    }

    public final void generatePreviewImage(){
        //生成预览图
        TimetableUtil.exportTimetableImage(getActivity(), currentTimetableList, 1, new BitmapCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                // Saves under the file name that deletePreviewImage and submitTimetable look up,
                // then recycles the bitmap to free its pixel memory. The isRecycled check skips a
                // bitmap that has already been released.
                ImageSaver.save(getActivity(),bitmap,"preview_img1.png");
                if(!bitmap.isRecycled()){
                    bitmap.recycle();
                }
            }
        });
    }

    /**
     * Clears the rows first, then fetches the schedules and rebuilds the rows in the callback.
     */
    public final void loadScheduleNames(){
        schedulePanel.removeAllViews();
        TimetableRepository.fetchScheduleNames(this, new ScheduleListCallback() {
            @Override
            public void onScheduleListResult(boolean success, boolean network, List<ScheduleName> schedules) {
                // A null result is treated as an empty list, so the panel just stays empty.
                List<ScheduleName> results=new ArrayList<>();
                if(schedules!=null){
                    results.addAll(schedules);
                }

                //将当前课表放在最前
                int actSpaceId = -1;
                int actPosition = -1;
                // If several schedules report isApply, the last one wins. For example, with
                // entries [A, B(applied), C], actPosition is 1 and actSpaceId is B's space id.
                for (int i = 0; i < results.size(); i++) {
                    ScheduleName data = results.get(i);
                    if (data.isApply()) {
                        actPosition = i;
                        actSpaceId = data.getSpaceId();
                    }
                }
                // Moves the applied schedule to the top. Continuing the example, [A, B, C] becomes
                // [B, A, C], and when nothing is applied the order is unchanged.
                if (actPosition != -1) {
                    ScheduleName scheduleName = results.get(actPosition);
                    results.remove(actPosition);
                    results.add(0, scheduleName);
                }

                //添加课表列表
                showScheduleNames(results, actSpaceId);
            }
        });
    }

    /**
     * Clears the old course rows right away. The new rows and currentTimetableList are set only
     * when the request returns data. The error callback does nothing, so on failure the panel
     * stays empty while currentTimetableList keeps its previous value.
     */
    public final void loadTimetables(){
        courseListPanel.removeAllViews();
        TimetableApi.getTimetables(this, activeScheduleName.getSpaceId(), new ListResultCallback<TimetableModel>(this) {
            @Override
            public void onData(List<TimetableModel> timetableModels) {
                submitTimetableList(timetableModels);
            }

            @Override
            public void onError(boolean success, String error) {
            }
        });
    }

    /**
     * spaceId is the applied schedule's id, or -1 when none is applied. It only decides which row
     * gets the "当前课表" prefix.
     */
    public final void showScheduleNames(List<ScheduleName> schedules, int spaceId) {
        schedulePanel.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

        for (int i = 0; i < schedules.size(); i++) {
            final ScheduleName schedule = schedules.get(i);
            // Null entries get no row, but the index i still counts them.
            if (schedule == null) {
                continue;
            }

            View view = createScheduleItemView(layoutInflater, schedule, i, spaceId);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The final local schedule is captured so each row's listener selects its own
                    // schedule.
                    activeScheduleName = schedule;
                    setStep(2);
                }
            });

            schedulePanel.addView(view);
        }
    }

    /**
     * Formats epoch milliseconds as year-month-day hour:minute in the device's default time zone.
     */
    public SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public View createScheduleItemView(LayoutInflater layoutInflater, ScheduleName data, int position, int actSpaceId) {
        View view = layoutInflater.inflate(R.layout.layout_timetable_name_item, null, false);

        TextView nameView = view.findViewById(R.id.item_timetable_name_tv_name);
        TextView timeView = view.findViewById(R.id.item_timetable_name_tv_time);
        TextView modifyTv = view.findViewById(R.id.item_timetable_name_tv_modify);
        TextView currentTv = view.findViewById(R.id.item_timetable_tv_current);
        LinearLayout onlineTv = view.findViewById(R.id.item_timetable_name_tv_online);

        nameView.setText(data.getName());

        // The prefix appears only for the row whose space id equals actSpaceId. The creation time
        // is always shown after it.
        String timeStr=(actSpaceId == data.getSpaceId() ? "当前课表 | " : "")
                +"创建于 "+dateFormat
                .format(new Date(data.getTime()));
        timeView.setText(timeStr);
        // The current and modify markers are always hidden and the online marker always shown,
        // whatever the schedule's data.
        currentTv.setVisibility(View.GONE);
        onlineTv.setVisibility(View.VISIBLE);
        modifyTv.setVisibility(View.GONE);
        modifyTv.setText("");
        return view;
    }

    /**
     * Accepts 1, 2 or 3. Each step highlights its own tab and every earlier tab in the theme
     * colour, and later ones in the light colour. Any other value only hides all panels.
     */
    public final void setStep(int step){
        // All three panels are hidden first so that exactly one stays visible after this call.
        hideAllStepViews();

        if(step==1){
            scheduleListPanel.setVisibility(View.VISIBLE);

            tabFirst.setBgColor(ThemeHelper.getThemeColor(this));
            tabFirst.refresh();

            tabSecond.setBgColor(getResources().getColor(R.color.colorTextLight));
            tabSecond.refresh();
            tabThird.setBgColor(getResources().getColor(R.color.colorTextLight));
            tabThird.refresh();
            dividerOne.setBackgroundColor(getResources().getColor(R.color.colorLine));
            dividerTwo.setBackgroundColor(getResources().getColor(R.color.colorLine));

            // Re-entering step one always reloads the schedule list.
            loadScheduleNames();
        }else if(step==2){
            phaseTwoLayout.setVisibility(View.VISIBLE);

            tabFirst.setBgColor(ThemeHelper.getThemeColor(this));
            tabFirst.refresh();

            tabSecond.setBgColor(ThemeHelper.getThemeColor(this));
            tabSecond.refresh();

            tabThird.setBgColor(getResources().getColor(R.color.colorTextLight));
            tabThird.refresh();

            dividerOne.setBackgroundColor(ThemeHelper.getThemeColor(this));
            dividerTwo.setBackgroundColor(getResources().getColor(R.color.colorLine));

            // Loads the courses of activeScheduleName, which must be set before step two is shown.
            loadTimetables();
        }else if(step==3){
            schedulePublishPanel.setVisibility(View.VISIBLE);

            tabFirst.setBgColor(ThemeHelper.getThemeColor(this));
            tabFirst.refresh();

            tabSecond.setBgColor(ThemeHelper.getThemeColor(this));
            tabSecond.refresh();

            tabThird.setBgColor(ThemeHelper.getThemeColor(this));
            tabThird.refresh();

            dividerOne.setBackgroundColor(ThemeHelper.getThemeColor(this));
            dividerTwo.setBackgroundColor(ThemeHelper.getThemeColor(this));

            //生成预览图
            deletePreviewImage();
            generatePreviewImage();
        }
    }

    public final void hideAllStepViews(){
        scheduleListPanel.setVisibility(View.GONE);
        phaseTwoLayout.setVisibility(View.GONE);
        schedulePublishPanel.setVisibility(View.GONE);
    }

    /**
     * Lets anonymous listeners reach this Activity as a Context without writing
     * CreateCustomtimetableActivity.this.
     */
    public final Activity getActivity(){
        return this;
    }

    /**
     * Maps day 1..7 to a character by index day-1; for example 3 gives "三". Days outside 1..7
     * throw StringIndexOutOfBoundsException.
     */
    public String toChineseWeekday(int day){
        return String.valueOf("一二三四五六七".charAt(day-1));
    }

    public final void submitTimetableList(List<TimetableModel> tempData){
        // The list is stored even when it is null or empty. The step-three button and
        // submitTimetable check this field before they go on.
        currentTimetableList=tempData;
        // With courses the hint hides and the label shows the count, for example "课程列表(5)". With
        // none the hint shows and the method returns before building any rows.
        if (tempData != null && !tempData.isEmpty()) {
            emptyCourseHint.setVisibility(View.GONE);

            int sum = tempData.size();
            allCourseNumberLabel.setText("课程列表("+sum+")");
        }else{
            emptyCourseHint.setVisibility(View.VISIBLE);
            allCourseNumberLabel.setText("课程列表");
            return;
        }
        for (int i = 0; i < tempData.size(); i++) {
            final TimetableModel timetable=tempData.get(i);
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_remote_timetable_course, null);

            LinearLayout courseLayout= itemView.findViewById(R.id.item_remote_coursetableitem_layout_main);

            TextView courseNameTextView = itemView.findViewById(R.id.item_remote_coursetableitem_tv_name);
            TextView courseRoomNameTextView = itemView.findViewById(R.id.item_remote_coursetableitem_tv_room);
            TextView courseTeacherNameTextView = itemView.findViewById(R.id.item_remote_coursetableitem_tv_teacher);
            TextView courseWeekListTextView = itemView.findViewById(R.id.item_remote_coursetableitem_tv_week_list);
            TextView courseDayAndNodeTextView = itemView.findViewById(R.id.item_remote_coursetableitem_tv_day_and_node);

            courseNameTextView.setText(timetable.getName());
            // A non-empty weeks string takes precedence and is parsed into numbers. Otherwise the
            // stored week list is shown, and "null" is printed when neither exists.
            if(!TextUtils.isEmpty(timetable.getWeeks())){
                //按字符串来解析
                List<Integer> weeks= TimetableUtil.parseWeeks(timetable.getWeeks());
                courseWeekListTextView.setText("周次:\t"
                        +(weeks!=null?weeks.toString():"null"));
            }else{
                courseWeekListTextView.setText("周次:\t"
                        +(timetable.getWeekList()!=null?timetable.getWeekList().toString():"null"));
            }
            courseRoomNameTextView.setText("教室:\t"+timetable.getRoom());

            // The period range runs from start to start+step-1. For example, start 3 and step 2
            // shows "3-4节".
            courseDayAndNodeTextView.setText("节次:\t"+"周"+toChineseWeekday(timetable.getDay())
                    +",\t"+timetable.getStart()+"-"+(timetable.getStart()+timetable.getStep()-1)+"节");

            courseTeacherNameTextView.setText("教师:\t"+timetable.getTeacher());

            courseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen receives the course's schedule wrapped in a one-element
                    // list under the key "timetable".
                    List<Object> mDataList=new ArrayList<>();
                    mDataList.add(timetable.getSchedule());

                    DataModel dataModel=new DataModel();
                    dataModel.put("timetable",mDataList);

                    Navigator.launchActivityWithModel(getActivity(), TimetableDetailActivity.class,dataModel);
                }
            });

            courseListPanel.addView(itemView);
        }
    }

    public final void showCreateTimetableDialog() {
        final InputDialog inputDialog = new InputDialog(this);
        inputDialog.setTitle("新建课表");
        inputDialog.setHint("课表名称");
        inputDialog.setCheckText("设置为当前课表");
        inputDialog.setShowCancel(true);
        inputDialog.setListener(new InputDialogListener() {
            @Override
            public void onConfirm(InputDialog dialog, String result, final boolean isChecked) {
                // An empty name or the reserved name "默认课表" is rejected, and no request is sent.
                if (TextUtils.isEmpty(result) || "默认课表".equals(result)) {
                    Toaster.showToast(getActivity(),
                            "课表名称不允许为空，且不允许是「默认课表」");
                    return;
                }

                final ScheduleName data = new ScheduleName();
                data.setName(result);
                data.setTime(System.currentTimeMillis());
                // The new schedule is stamped with the current time and from = 1 before it is
                // sent.
                data.setFrom(1);

                TimetableApi.insertSpace(getActivity(), data, isChecked, new ObjResultCallback<InsertModel>(getActivity()) {
                    @Override
                    public void onData(InsertModel insertModel) {
                        super.onData(insertModel);
                        Toaster.showToast(getActivity(), "新建课表成功！");
                        // Only when the "set as current" box was ticked is a SwitchScheduleEvent
                        // broadcast. The list is reloaded either way so the new schedule appears.
                        if(isChecked){
                            EventBus.getDefault().post(new SwitchScheduleEvent());
                        }
                        loadScheduleNames();
                    }
                });
            }

            @Override
            public void onCancel(InputDialog dialog) {
            }
        });
        inputDialog.build();
        inputDialog.show();
    }

    /**
     * Binds every view and click handler for all three steps at once. Panels for steps that are
     * not visible stay hidden by setStep.
     */
    public final void initViews() {
        StatusBarHelper.apply(this, findViewById(R.id.headView));

        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //第一步
        schedulePanel =findViewById(R.id.schedule_options);
        createSchedulePanel=findViewById(R.id.create_schedule);
        createSchedulePanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出对话框
                showCreateTimetableDialog();
            }
        });

        scheduleListPanel=findViewById(R.id.container_step_1);
        phaseTwoLayout =findViewById(R.id.container_step_2);
        schedulePublishPanel=findViewById(R.id.container_step_3);

        tabFirst =findViewById(R.id.tv_first);
        tabSecond=findViewById(R.id.tv_second);
        tabThird=findViewById(R.id.tv_third);

        dividerOne=findViewById(R.id.view_line_one);
        dividerTwo=findViewById(R.id.view_line_two);

        //第2步骤
        addCourseButton =findViewById(R.id.add_course);
        addCourseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataModel dataModel=new DataModel();
                // Reads activeScheduleName when clicked, so the add screen targets the schedule
                // chosen in step one.
                dataModel.put("spaceId",activeScheduleName.getSpaceId());
                Navigator.launchActivityWithModel(getActivity(), AddTimetableActivity.class,dataModel);
            }
        });
        courseListPanel =findViewById(R.id.course_options);
        nextPhaseButton =findViewById(R.id.phase_two_next);
        nextPhaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Step three needs at least one course, because the preview image and the
                // published JSON are built from currentTimetableList.
                if(currentTimetableList==null||currentTimetableList.isEmpty()){
                    Toaster.showToast(getActivity(),"课表为空，请先添加课程");
                    return;
                }

                setStep(3);
            }
        });

        //第3步骤
        findViewById(R.id.school_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择学校
                DataModel dataModel=new DataModel();
                // The type tag is echoed back in SchoolSelectEvent, which onSelectSchoolEvent
                // checks.
                dataModel.putString("type", "customTimetable");
                Navigator.startActivityWithModel(getActivity(), ChooseSchoolActivity.class,dataModel);
            }
        });
        schoolInput=findViewById(R.id.school);
        majorInput=findViewById(R.id.major);
        phaseInput=findViewById(R.id.phase);

        //选择教育阶段
        findViewById(R.id.choosePhase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择教育阶段
                showLevelDialog();
            }
        });

        //选择金额
        findViewById(R.id.choose_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTuitionDialog();
            }
        });
        priceInput=findViewById(R.id.money);
        // Shows the default price as "¥2.0", since the float 2 is concatenated.
        priceInput.setText("¥"+price);

        findViewById(R.id.choose_major).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择专业
                showMajorDialog();
            }
        });

        findViewById(R.id.goto_choose_course).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //回到第二步
                setStep(2);
            }
        });

        allCourseNumberLabel =findViewById(R.id.all_courses);
        emptyCourseHint =findViewById(R.id.has_no_course_hint);

        findViewById(R.id.publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitTimetable();
            }
        });
        memoInput=findViewById(R.id.memo);
    }

    /**
     * Checks run in order (courses, school, phase, major, preview file), and the first failure
     * shows a toast and stops. When all pass, the preview is uploaded, and publishing happens only
     * from the upload callback.
     */
    public final void submitTimetable(){
        if(currentTimetableList==null||currentTimetableList.isEmpty()){
            Toaster.showToast(getActivity(),"课程为空，请回到上一步添加课程");
            return;
        }

        if(TextUtils.isEmpty(school)){
            Toaster.showToast(getActivity(),"未选择适用学校");
            return;
        }

        // Either phase field is enough. For example, choosing "其他" sets phaseOne and leaves
        // phaseTwo empty.
        if(TextUtils.isEmpty(phaseOne)&&TextUtils.isEmpty(phaseTwo)){
            Toaster.showToast(getActivity(),"未选择适用阶段");
            return;
        }

        if(TextUtils.isEmpty(major)){
            Toaster.showToast(getActivity(),"请输入适用专业");
            return;
        }

        //检查预览图是否存在，不存在就提示并重新生成
        File previewImage=new File(getFilesDir(),"preview_img1.png");
        // The preview is produced by a callback and may not exist yet. If it is missing, it is
        // regenerated and the user has to tap publish again.
        if(!previewImage.exists()){
            Toaster.showToast(getActivity(),"预览图生成失败，正在重新生成，请稍后重试");
            generatePreviewImage();
            return;
        }

        CustomTimetableModel timetableModel=new CustomTimetableModel();
        timetableModel.setSchool(school);
        timetableModel.setMajor(major);
        timetableModel.setPhase(phaseOne);
        timetableModel.setPhase2(phaseTwo);
        // A null editor text becomes an empty memo.
        timetableModel.setMemo(memoInput.getText()!=null?memoInput.getText().toString():"");
        timetableModel.setMoney(price);
        timetableModel.setTimetableCount(currentTimetableList.size());
        List<Object> pureTimetableModels=new ArrayList<>();
        // Each course is reduced with pureTimetableModel, and the list is stored as one JSON array
        // string.
        for(TimetableModel course:currentTimetableList){
            pureTimetableModels.add(course.pureTimetableModel());
        }
        String json= GsonUtil.getGson().toJson(pureTimetableModels);
        timetableModel.setTimetable(json);

        List<File> files=new ArrayList<>();
        files.add(previewImage);

        final LoadingDialog dialog=LoadingDialog.create(this);
        dialog.showStyled();

        // The loading dialog is passed to the callback base class along with the upload.
        // timetableModel is captured for the publish step that follows.
        TimetableApi.saveQinglvImage(this, files, new ObjResultCallback<UploadImageModel>(this,dialog) {
            @Override
            public void onError(boolean netError, String errorMsg) {
                super.onError(netError, errorMsg);
            }

            @Override
            public void onData(UploadImageModel uploadImageModel) {
                super.onData(uploadImageModel);
                // Publishing goes on only if every uploaded file succeeded. For example, 1 of 1
                // proceeds, and 0 of 1 stops here after the base class handles the data.
                if(uploadImageModel.getAllCount()==uploadImageModel.getSuccessCount()){
                    String image="";
                    // If reading the first file's URL throws, the error is printed and publishing
                    // still runs with an empty image string.
                    try {
                        image=uploadImageModel.getFiles().get(0).getUrl();
                    }catch (Throwable e){
                        e.printStackTrace();
                    }

                    publishTimetable(timetableModel,image);
                }
            }
        });
    }

    public final void publishTimetable(CustomTimetableModel customTimetableModel, String image){
        final LoadingDialog dialog=LoadingDialog.create(this);
        dialog.showStyled();
        MarketApi.publish(this, customTimetableModel, image, new MarketResultCallback(this,dialog) {
            @Override
            public void onError(boolean netError, String errorMsg) {
                super.onError(netError, errorMsg);
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                // After the base class has handled the result, an UpdateCustomEvent is broadcast
                // so other screens reload the custom timetables.
                super.onSuccess(baseResult);
                //发布成功，通知有数据更新了
                EventBus.getDefault().post(new UpdateCustomEvent());

                //提示
                Context context=getActivity();
                AlertDialog.Builder builder=new AlertDialog.Builder(context);
                // The dialog cannot be cancelled, so the user must pick one of the two buttons,
                // and both close this Activity.
                builder.setCancelable(false);
                builder.setTitle("发布成功");
                builder.setMessage("你制作的课表已发布至课表市场，将展示在「智能导课-课表市场」模块中"
                        +"\n\n佣金比例为50%，你可在「我的」-「已发布课表」页面中查看收益");
                builder.setPositiveButton("去看看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the main screen and posts SlotInfo(3) before closing this wizard.
                        Navigator.startActivity(getActivity(), MainActivity.class);
                        EventBus.getDefault().post(new SlotInfo(3));

                        //关闭当前页面
                        finish();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //关闭当前页面
                        finish();
                    }
                });
                builder.create().show();
            }
        });
    }

    public final void showLevelDialog(){
        // The chosen label is later stored in phaseOne through options[which] in
        // EducationLevelListener, so the order of this array matters.
        final String[] dialogItem = {"专科/本科", "研究生", "其他"};
        AlertDialog.Builder levelDialog = new AlertDialog.Builder(this);
        levelDialog.setTitle("选择适用阶段");
        levelDialog.setItems(dialogItem, new EducationLevelListener(this, dialogItem));
        levelDialog.create().show();
    }

    public final void showTuitionDialog(){
        final String[] dialogItem = {"免费", "2元", "4元", "6元", "8元", "10元"};
        AlertDialog.Builder levelDialog = new AlertDialog.Builder(this);
        levelDialog.setTitle("设置课表金额");
        levelDialog.setItems(dialogItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "免费" gives 0. Any other label has "元" removed and is parsed, for example "6元" →
                // "6" → 6.0, shown as "¥6.0".
                String limitText=dialogItem[which];
                String money=limitText.replace("元","");
                if("免费".equals(money)){
                    price=0;
                }else{
                    price=Float.parseFloat(money);
                }
                priceInput.setText("¥"+price);
            }
        });
        levelDialog.create().show();
    }

    public final void showMajorDialog(){
        final InputDialog inputDialog=new InputDialog(this);
        inputDialog.setTitle("适用专业");

        inputDialog.setHint("输入适用专业");
        inputDialog.setShowCancel(true);
        inputDialog.setListener(new InputDialogListener() {
            @Override
            public void onConfirm(InputDialog dialog, String result, boolean isChecked) {
                // Length is counted in UTF-16 chars, so up to 20 Chinese characters are accepted.
                // An invalid entry only shows a toast and leaves major unchanged.
                if(TextUtils.isEmpty(result)){
                    Toaster.showToast(getActivity(),"不允许为空，请重新输入");
                }else if(result.length()>20){
                    Toaster.showToast(getActivity(),"专业名称最长20个字，请简化一下！");
                }else{
                    major=result;
                    majorInput.setText(major);
                }
            }

            @Override
            public void onCancel(InputDialog dialog) {

            }
        });
        inputDialog.build();
        inputDialog.show();
    }

}
