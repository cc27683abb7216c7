/*
 * Shows the course grid and a week strip, both rebuilt by render from what TimetableRepository
 * holds. onCreateView binds the views, configures the grid, links strip clicks to grid week
 * changes, registers on the EventBus and starts loadTimetable; onDestroyView unregisters and
 * unbinds. Events that only change local data call render directly. Events that change the
 * schedule call loadTimetable, so the repository is refreshed first. curWeek, read from the
 * repository, is the reference week for the title and for closing the strip, while the grid's
 * shown week can move away from it.
 */
package com.cynofen.hputimetable.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.activity.MenuActivity;
import com.cynofen.hputimetable.activity.schedule.AddTimetableActivity;
import com.cynofen.hputimetable.api.model.AppConfigModel;
import com.cynofen.hputimetable.api.model.ScheduleName;
import com.cynofen.hputimetable.api.model.SpaceConfigModel;
import com.cynofen.hputimetable.api.model.TimetableInfoModel;
import com.cynofen.hputimetable.timetable_custom.CustomWeekView;
import com.cynofen.timetable.TimetableView;

import app.callback.BitmapCallback;
import app.callback.StringIntCallback;
import app.core.timetable.event.SwitchScheduleEvent;
import app.course.CourseItem;
import app.course.CourseUtil;
import app.input.util.ScreenUtils;
import app.main.BoolPreferences;
import app.main.StatusBarHelper;
import app.main.TimetableUtil;
import app.model.ImportEvent;
import app.model.RefreshScheduleEvent;
import app.model.ScheduleChangedEvent;
import app.model.ShareScheduleEvent;
import app.model.StartTimeChangedEvent;
import app.model.TimetableChangedEvent;
import app.model.UpdateScheduleEvent;
import app.share.ShareManager;
import app.timetable.cache.DataCallback;
import app.timetable.cache.TimetableRepository;
import app.timetable.grid.WeekCellWidth;
import app.timetable.grid.WeekHeader;
import app.timetable.grid.ui.CourseDetailPopup;
import app.timetable.grid.ui.SectionRowView;
import app.timetable.main.event.ShareTimetableEvent;
import app.timetable.main.event.UpdateTimetableEvent;
import app.timetable.view.OnItemClickListener;
import app.timetable.view.OnWeekChangedListener;
import app.util.Navigator;
import app.util.Toaster;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Timetable tab: the current space's course grid for a picked week, drawn from the cached
 * timetable info first and again after the server answers. The week title opens the week strip.
 */
public class ScheduleFragment extends Fragment {

    public TimetableView mTimetableView;
    public CustomWeekView mWeekView;
    public TextView mTitleTextView;
    public TextView mCurScheduleTextView;
    public ImageView addImageView;
    public ImageView downPointerImageView;
    public View statusView;
    public LinearLayout llNoStartSchool;

    public View rootView;
    public Unbinder unbinder;
    public SectionRowView sectionRowView;
    /**
     * Course items rebuilt from the repository on each render; the same list feeds both the grid
     * and the strip.
     */
    public List<CourseItem> courses = new ArrayList<>();
    /**
     * Today's week from the repository; updateTitle and onCurWeekTextClicked compare the grid's
     * shown week against it.
     */
    public int curWeek = 1;

    public ScheduleFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_schedule, container, false);
        // Binding must come before StatusBarHelper and initTimetableView, which use the bound
        // views.
        unbinder = ButterKnife.bind(this, rootView);
        StatusBarHelper.applyStatusBarPadding(getContext(), statusView);
        initTimetableView();
        // Picking a week in the strip only changes the grid's shown week; the strip frames the
        // pick itself.
        mWeekView.setOnWeekClickListener(new CustomWeekView.OnWeekClickListener() {
            @Override
            public void onWeekClicked(int week) {
                mTimetableView.changeWeek(week);
            }
        });
        // Guarded because EventBus throws when the same subscriber registers twice, as it would if
        // the view were recreated while the fragment is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadTimetable();
        return rootView;
    }

    /**
     * Settings changed on another screen (hidden weekends, section times...) take effect on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume once dayPanels[1] is set; until then the redraw is left to
        // loadTimetable's callback.
        if (mTimetableView != null && mTimetableView.dayPanels[1] != null) {
            render();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so no event reaches a fragment whose views
        // are unbound.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public final void initTimetableView() {
        // Kept as a field because render refills its start and end time rows on every draw.
        sectionRowView = new SectionRowView();
        sectionRowView.setIndexTextSize(13);
        sectionRowView.setValueTextSize(10);
        // Sizes are given in dp and converted to pixels: 55 dp rows, 3 dp top and left margins, 6
        // dp corners.
        mTimetableView.setCellWidthCalculator(new WeekCellWidth())
                .setSectionBuilder(sectionRowView)
                .setHeaderBuilder(new WeekHeader(getContext()))
                .itemHeight(ScreenUtils.dpToPx(getContext(), 55))
                .marTop(ScreenUtils.dpToPx(getContext(), 3))
                .marLeft(ScreenUtils.dpToPx(getContext(), 3))
                .corner(ScreenUtils.dpToPx(getContext(), 6))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, List<CourseItem> items) {
                        // A click after the fragment has left its activity has nowhere to show the
                        // popup, so it is dropped.
                        if (getActivity() == null) return;
                        new CourseDetailPopup(getActivity(), items)
                                .showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                    }
                })
                .setOnWeekChangedListener(new OnWeekChangedListener() {
                    @Override
                    public void onWeekChanged(int week) {
                        // Keeps the title's "(非本周)" suffix in step with whichever week the grid
                        // now shows.
                        updateTitle(week);
                    }
                });
    }

    /**
     * Draws the cached timetable at once, then again when the server's copy has been saved.
     */
    public void loadTimetable() {
        TimetableRepository.refreshTimetableInfo(getContext(), true, new DataCallback<TimetableInfoModel>() {
            @Override
            public void onResult(boolean isSuccess, boolean isCache, TimetableInfoModel data) {
                // Every successful result redraws, cached or fresh, because render rereads the
                // repository instead of using data. Results that arrive after the fragment is
                // detached or its views are unbound are ignored.
                if (isSuccess && isAdded() && mTimetableView != null) {
                    render();
                }
            }
        });
    }

    /**
     * Rebuilds the grid and the week strip from the cached timetable info.
     */
    public void render() {
        AppConfigModel appConfig = TimetableRepository.getAppConfig(getContext());
        SpaceConfigModel spaceConfig = TimetableRepository.getSpaceConfig(getContext());
        ScheduleName scheduleName = TimetableRepository.getScheduleName(getContext());
        // The item list is replaced, not merged, so no course from an earlier render lingers.
        courses = CourseUtil.toCourseItems(TimetableRepository.getTimetableModels(getContext()));
        curWeek = TimetableRepository.getCurrentWeek(getContext());

        // Falls back to "默认课表" when there is no schedule name or the name is null.
        mCurScheduleTextView.setText(scheduleName != null && scheduleName.getName() != null ? scheduleName.getName() : "默认课表");
        llNoStartSchool.setVisibility(TimetableRepository.isTermStarted(getContext()) ? View.GONE : View.VISIBLE);

        // Section rows show their start time and, below it, the end time.
        List<String> starts = new ArrayList<>();
        List<String> ends = new ArrayList<>();
        // Both lists are filled in place by parseScheduleTimes, then copied to arrays for the
        // section column.
        TimetableUtil.parseScheduleTimes(getContext(), starts, ends);
        sectionRowView.setValues(starts.toArray(new String[0]));
        sectionRowView.setExtras(ends.toArray(new String[0]));

        // A max count of 0 or below falls back to 12 rows: a config of 10 gives 10 rows, and one
        // of 0 gives 12. The hide settings are negated into show flags.
        mTimetableView.maxSlideItem(spaceConfig.getMaxCount() > 0 ? spaceConfig.getMaxCount() : 12)
                .showWeekends(!appConfig.isHideweekends())
                .showNotCurWeek(!appConfig.isHideNotCur())
                .showDate(!BoolPreferences.getBooleanPref(getContext(), "hide_date"))
                .source(courses)
                .curWeek(curWeek);
        // Called after every option is set, so the draw uses the new source and week.
        mTimetableView.showView();

        // setCurrentWeek also resets the strip's picked week to curWeek.
        mWeekView.setCourses(courses);
        mWeekView.setCurrentWeek(curWeek);
        // The strip always offers 25 weeks, whatever the term's length.
        mWeekView.setWeekCount(25);
        mWeekView.setDetailVisible(!BoolPreferences.getBooleanPref(getContext(), "hide_weeks"));
        mWeekView.renderWeeks();
        updateTitle(curWeek);
    }

    public void updateTitle(int week) {
        if (mTitleTextView == null) return;
        // With curWeek 5, week 5 reads "第5周" and week 7 reads "第7周(非本周)".
        mTitleTextView.setText(week == curWeek ? "第" + week + "周" : "第" + week + "周(非本周)");
    }

    public void onCurWeekTextClicked() {
        // Toggles the strip and flips the arrow: 180 degrees while open, 0 when closed.
        boolean show = mWeekView.getVisibility() != View.VISIBLE;
        mWeekView.setVisibility(show ? View.VISIBLE : View.GONE);
        downPointerImageView.setRotation(show ? 180 : 0);
        // Only a close that leaves the grid on another week resets both the strip's frame and the
        // grid to curWeek.
        if (!show && mTimetableView.getShowWeek() != curWeek) {
            // Closing the strip goes back to today's week.
            mWeekView.setSelectedWeek(curWeek);
            mTimetableView.changeWeek(curWeek);
        }
    }

    public void gotoTimetableActivity() {
        Navigator.launchActivity(getActivity(), AddTimetableActivity.class);
    }

    public void onChangeStartTimeClicked() {
        // The picked name and index are not used; render rereads everything from the repository.
        TimetableUtil.showStartDatePicker(getContext(), new StringIntCallback() {
            @Override
            public void onSelected(String name, int index) {
                if (isAdded()) {
                    render();
                }
            }
        });
    }

    public void gotoSettings() {
        Navigator.startActivity(getActivity(), MenuActivity.class);
    }

    /**
     * Renders the shown week to an image, saves it for QQ and opens the share sheet.
     */
    public void onShareClicked() {
        if (getActivity() == null) return;
        // Captured before the async export, so the image and its summary use the week shown at the
        // moment of the click.
        final int week = mTimetableView.getShowWeek();
        TimetableUtil.exportTimetableImage(getActivity(), TimetableRepository.getTimetableModels(getContext()), week, new BitmapCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                if (getActivity() == null || bitmap == null) return;
                // A fixed name in internal storage, so each share overwrites the previous image.
                File file = new File(getActivity().getFilesDir(), "share_timetable.png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value has no effect; a write failure shows a
                    // toast and skips the share.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (Exception e) {
                    Toaster.showToast(getActivity(), "保存课表图片失败");
                    return;
                }
                ShareManager.ShareContent content = new ShareManager.ShareContent();
                content.channel = "image";
                content.title = "我的课表";
                content.summary = "第" + week + "周课表";
                content.thumbnail = bitmap;
                // The saved file's path travels in tag, while the bitmap itself serves as the
                // thumbnail.
                content.tag = file.getAbsolutePath();
                ShareManager.showSharePopup(getActivity(), content);
            }
        });
    }

    public void onImportClicked() {
        // This fragment only posts the request; whatever subscribes to ImportEvent does the
        // import.
        EventBus.getDefault().post(new ImportEvent());
    }

    /**
     * Local data changes only need a redraw from the repository.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimetableChanged(TimetableChangedEvent event) {
        render();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartTimeChanged(StartTimeChangedEvent event) {
        render();
    }

    /**
     * Schedule-level changes go through loadTimetable, so the repository is refreshed before the
     * redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScheduleChanged(ScheduleChangedEvent event) {
        loadTimetable();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSchedule(UpdateScheduleEvent event) {
        loadTimetable();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchSchedule(SwitchScheduleEvent event) {
        loadTimetable();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTimetable(UpdateTimetableEvent event) {
        loadTimetable();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSchedule(RefreshScheduleEvent event) {
        loadTimetable();
    }

    /**
     * Both share events lead to the same image export as the share button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareTimetable(ShareTimetableEvent event) {
        onShareClicked();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSchedule(ShareScheduleEvent event) {
        onShareClicked();
    }
}
