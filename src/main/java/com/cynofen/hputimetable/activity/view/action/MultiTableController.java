/*
 * Shows the user's timetable spaces as a row of colored cards and offers a menu per card to
 * rename, delete, share or switch to a space. createMultiViews loads all spaces asynchronously,
 * moves the current one to the front and hands the list to realCreateMultiViews, which keeps it in
 * scheduleNameList and builds one card per entry. Tapping a card opens showListDialog with that
 * card's index into the same list. Switching or deleting calls createMultiViews again, so the
 * cards are rebuilt from the database after every change.
 */
package com.cynofen.hputimetable.activity.view.action;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import app.shell.account.TokenStore;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.activity.schedule.ModifyScheduleNameActivity;
import com.cynofen.hputimetable.api.model.ScheduleName;
import com.cynofen.hputimetable.api.model.ShareModel;
import com.cynofen.hputimetable.api.model.TimetableModel;
import app.model.UpdateScheduleEvent;
import com.cynofen.hputimetable.model.ScheduleDao;
import app.main.WidgetUpdater;
import app.main.AppConfig;
import com.cynofen.timetable.model.ScheduleColorPool;
import app.input.util.ScreenUtils;
import com.cynofen.toolkit.model.BundleModel;
import com.cynofen.toolkit.tools.ActivityTools;
import com.cynofen.toolkit.tools.ShareTools;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.FindMultiCallback;

public class MultiTableController {
    /**
     * The hosting activity, used for database helpers, dialogs, toasts, resources and posting back
     * to the UI thread.
     */
    Activity context;
    /**
     * Holds the cards and is emptied and refilled on each rebuild.
     */
    LinearLayout multiContainer;
    /**
     * Made visible after every rebuild, even when no spaces exist.
     */
    LinearLayout multiManagerContainer;

    public MultiTableController(Activity context, LinearLayout multiContainer, LinearLayout multiManagerContainer) {
        this.context = context;
        this.multiContainer = multiContainer;
        this.multiManagerContainer = multiManagerContainer;
    }

    public void createMultiViews() {
        final ScheduleName applyName = DataSupport.find(ScheduleName.class, ScheduleDao.getApplyScheduleId(getContext()));
        // Newest spaces come first, so apart from the current space the cards follow time
        // descending.
        DataSupport.order("time desc")
                .findAsync(ScheduleName.class)
                .listen(new FindMultiCallback() {
                    @Override
                    public <T> void onFinish(final List<T> t) {
                        final Activity activity = getContext();
                        // The async query may finish after the controller has lost its activity;
                        // nothing is drawn then.
                        if (activity == null) return;
                        // Views may only be touched on the UI thread, so the list work is posted
                        // there whichever thread delivers the callback.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                List<ScheduleName> list = new ArrayList<ScheduleName>();
                                // A null result is treated as an empty list, which hides the card
                                // container.
                                if(t!=null) list.addAll((List<ScheduleName>)t);

                                int applyScheduleId=ScheduleDao.getApplyScheduleId(activity);
                                int findIndex=-1;
                                ScheduleName scheduleName;
                                //查找当前课表并移到首位
                                for(int i=0;i<list.size();i++){
                                    scheduleName=list.get(i);
                                    if(applyScheduleId!=-1 && applyScheduleId==scheduleName.getId()){
                                        findIndex=i;
                                    }
                                }

                                if(findIndex!=-1){
                                    scheduleName=list.get(findIndex);
                                    list.remove(findIndex);
                                    list.add(0,scheduleName);
                                }
                                realCreateMultiViews(list);
                            }
                        });
                    }
                });
    }

    public Activity getContext() {
        return context;
    }

    /**
     * The list last rendered; showListDialog looks up tapped cards in it by index.
     */
    List<ScheduleName> scheduleNameList;
    private void realCreateMultiViews(List<ScheduleName> scheduleNameList){
        if(scheduleNameList == null || scheduleNameList.isEmpty()) multiContainer.setVisibility(View.GONE);
        else multiContainer.setVisibility(View.VISIBLE);
        this.scheduleNameList = scheduleNameList;
        // Old cards are removed first so repeated rebuilds after apply or delete do not stack
        // duplicates.
        multiContainer.removeAllViews();
        ScheduleDao.getApplyScheduleId(getContext());
        ScheduleColorPool scheduleColorPool = new ScheduleColorPool(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < scheduleNameList.size(); i++) {
            ScheduleName scheduleName = scheduleNameList.get(i);
            // Null entries are skipped but keep their index, so each card's index still points to
            // its own list entry.
            if (scheduleName == null) continue;
            // A final copy lets the click listener capture the loop position.
            final int index = i;
            View viewItems = realCreateMultiItemView(inflater,scheduleColorPool,scheduleName.getName(),scheduleName.getId(),i);
            viewItems.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showListDialog(index);
                }
            });
            multiContainer.addView(viewItems);
        }
        multiManagerContainer.setVisibility(View.VISIBLE);
    }

    public View realCreateMultiItemView(LayoutInflater inflater,ScheduleColorPool scheduleColorPool,String name,int id,int position){
        // Inflated without a parent; multiContainer supplies the layout parameters when the card
        // is added.
        View viewItems = inflater.inflate(R.layout.item_multi_newstyle2, null, false);
        TextView nameView=viewItems.findViewById(R.id.item_multi_name);
        LinearLayout itemView=viewItems.findViewById(R.id.ll_multi_item);
        TextView itemTag=viewItems.findViewById(R.id.ll_multi_tag);

        //创建背景
        GradientDrawable gd=new GradientDrawable();
        // The color is chosen by schedule id, not position, and the first card is fully opaque
        // while others get alpha 179 out of 255, roughly 70 percent.
        gd.setColor(scheduleColorPool.getColorAuto(id));
        if(position==0) gd.setAlpha(255);
        else gd.setAlpha(179);
        gd.setCornerRadius(ScreenUtils.dpToPx(getContext(), 5));

        itemView.setBackgroundDrawable(gd);
        nameView.setText(name);

        if(position==0){
            itemTag.setVisibility(View.VISIBLE);
            itemTag.setText("当前");

            GradientDrawable gdTag=new GradientDrawable();
            gdTag.setColor(getContext().getResources().getColor(R.color.theme_dark));
            gdTag.setAlpha(102);
            // Eight values give x and y radii for top-left, top-right, bottom-right and
            // bottom-left in that order, so only the tag's bottom corners are rounded by 5dp. The
            // 102 alpha is 40 percent of the theme color.
            gdTag.setCornerRadii(new float[] {0,0,0,0,
                    ScreenUtils.dpToPx(getContext(), 5),ScreenUtils.dpToPx(getContext(), 5),
                    ScreenUtils.dpToPx(getContext(), 5),ScreenUtils.dpToPx(getContext(), 5)});
            itemTag.setBackground(gdTag);
        }else{
            itemTag.setVisibility(View.GONE);
        }

        return viewItems;
    }

    public void showListDialog(int index) {
        // The index was captured when the card was built, so it is checked against the current
        // list before use.
        if(scheduleNameList==null || index>=scheduleNameList.size()) return;

        final String[] items = {"修改课表空间名称", "删除本课表空间","分享本课表空间","设置为当前课表"};
        final String[] appliedItems = {"修改课表空间名称", "删除本课表空间","分享本课表空间"};

        final ScheduleName scheduleName=scheduleNameList.get(index);
        String[] realItems;
        // The current space gets the shorter menu. The first three entries match in both arrays,
        // so which 0 to 2 mean the same action either way, and case 3 can only be chosen for a
        // space that is not current.
        if(scheduleName.getId()==ScheduleDao.getApplyScheduleId(getContext())){
            realItems=appliedItems;
        }else {
            realItems=items;
        }

        AlertDialog.Builder listDialog =
                new AlertDialog.Builder(getContext());
        listDialog.setTitle("课表空间管理");

        listDialog.setItems(realItems, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0:
                        modifyScheduleName(scheduleName);
                        break;
                    case 1:
                        deleteScheduleName(scheduleName);
                        break;
                    case 2:
                        Toasty.info(getContext(),"正在上传,请稍后..").show();
                        if(scheduleName!=null){
                            List<TimetableModel> list=ScheduleDao.getAllWithScheduleId(scheduleName.getId());
                            ShareModel shareModel=new ShareModel();
                            shareModel.setType(1);
                            shareModel.setData(list);
                            // The share carries the logged-in user's name, or the fixed name
                            // tmp_account when nobody is logged in.
                            if(TokenStore.getInstance(getContext()).isLoggedIn()){
                                shareModel.setUserName(TokenStore.getInstance(getContext()).getUserInfo().getName());
                            }else{
                                shareModel.setUserName("tmp_account");
                            }
                            shareModel.setTimestamp(System.currentTimeMillis()+"");
                            shareModel.setVersionName(AppConfig.getVersionName());
                            shareModel.setVersionNumber(AppConfig.getVersionCode());
                            shareModel.sign();

                            Gson gson=new Gson();
                            gson.toJson(shareModel);
                        }

                        break;
                    case 3:
                        // After switching, the cards are rebuilt so the new current space moves to
                        // the front with the tag.
                        ScheduleDao.changeFuncStatus(getContext(), true);
                        apply(scheduleName);
                        createMultiViews();
                        //小部件显示新的课表数据
                        WidgetUpdater.sendWidgetUpdate(getContext());

                        break;
                }
            }
        });
        listDialog.setNegativeButton("取消操作",null);
        listDialog.create().show();
    }

    /**
     * Stores the chosen id under key_schedule_name_now, refreshes the home widget, marks the
     * schedule status as changed and posts UpdateScheduleEvent so subscribers reload. A null space
     * does nothing.
     */
    public void apply(ScheduleName scheduleName){
        if(scheduleName==null){
            return;
        }
        int id=scheduleName.getId();
        ShareTools.put(getContext(),"key_schedule_name_now",id);
        //小部件显示新的课表数据
        WidgetUpdater.sendWidgetUpdate(getContext());
        ScheduleDao.changeStatus(getContext(), true);
        EventBus.getDefault().post(new UpdateScheduleEvent());
        Toasty.success(getContext(),"切换课表成功").show();
    }

    private void modifyScheduleName(ScheduleName scheduleName) {
        if(scheduleName==null) return;
        // Renaming the current space also raises the func status flag, as switching and deleting
        // do.
        if(ScheduleDao.getApplyScheduleId(getContext())==scheduleName.getId()){
            ScheduleDao.changeFuncStatus(getContext(), true);
        }

        // The rename screen receives the current name and id as extras.
        BundleModel bundleModel=new BundleModel()
                .put("extra_name",scheduleName.getName())
                .put("extra_id",scheduleName.getId());
        ActivityTools.toActivity(getContext(), ModifyScheduleNameActivity.class,bundleModel);
    }

    private void deleteScheduleName(final ScheduleName scheduleName) {
        if(scheduleName == null) return;
        // The default space is recognised by name alone, so any space named 默认课表 cannot be
        // deleted.
        if(scheduleName.getName().equals("默认课表")){
            Toasty.error(getContext(),"默认课表，不允许删除").show();
            return;
        }
        // A confirmation appears only when the space still holds courses; an empty or null course
        // list is deleted right away.
        if(scheduleName.getModels()!=null && scheduleName.getModels().size()!=0){
            new AlertDialog.Builder(getContext())
                    .setTitle("删除["+scheduleName.getName()+"]")
                    .setMessage("本课表空间下有课，是否确认删除？确认后该空间下的所有课程将会被清除，")
                    .setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletion runs first; the in-memory object still carries its id,
                            // which fallBackIfApplied compares with the current id before the list
                            // is rebuilt.
                            scheduleName.delete();
                            fallBackIfApplied(scheduleName);
                            createMultiViews();
                            Toasty.success(getContext(),"删除成功").show();
                            ScheduleDao.changeStatus(getContext(), true);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消",null)
                    .create().show();
        }else{
            // Same steps as the confirmed branch, without the extra changeStatus call.
            scheduleName.delete();
            fallBackIfApplied(scheduleName);
            createMultiViews();
            Toasty.success(getContext(),"删除成功").show();
        }
    }

    /** A deleted space that was the current one gives way to 默认课表, with or without courses. */
    private void fallBackIfApplied(ScheduleName scheduleName) {
        // Nothing happens unless the deleted space was the current one.
        if(ScheduleDao.getApplyScheduleId(getContext())==scheduleName.getId()){
            ScheduleDao.changeFuncStatus(getContext(), true);

            // Only the first space named 默认课表 is used; if none exists, the stored current id is
            // left as it was, though the event is still posted.
            ScheduleName defaultSchedule=DataSupport.where("name=?", "默认课表")
                    .findFirst(ScheduleName.class);
            if(defaultSchedule!=null){
                ShareTools.put(getContext(),"key_schedule_name_now",defaultSchedule.getId());
            }
            EventBus.getDefault().post(new UpdateScheduleEvent());
        }
    }
}
