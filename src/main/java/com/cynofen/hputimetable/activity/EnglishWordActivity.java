/*
 * Shows an overview of the current word-study plan and links to the study, word-list and book
 * screens. onCreate applies the theme and layout, binds views and handlers in initView, then calls
 * loadData. loadData fetches the plan and, on success, hands it through autoUpdate to renderData.
 * renderData stores the model in englishStudyPlanModel, which the three navigation buttons read,
 * so they do nothing until a plan has arrived.
 */
package com.cynofen.hputimetable.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.EnglishStudyPlanModel;

import app.api.ObjResultCallback;
import app.api.BookApi;
import app.api.TimetableApi;
import app.main.StatusBarUtil;
import app.main.ThemeHelper;
import app.share.ShareManager;
import app.input.util.ScreenUtils;
import app.state.view.BaseStateActivity;
import app.state.view.ViewStateListener;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 背单词概览
 */
public class EnglishWordActivity extends BaseStateActivity {
    public LinearLayout dataLayout;
    public TextView titleText,tag1,tag2,tag3;
    public TextView progressText,remainText,studyBtn;
    public TextView todayReviseText,todayProgressText;
    public TextView estimateDaysText;
    public View progress;
    /**
     * Last plan passed to renderData; it stays null until the first successful load, and every
     * click handler checks it before building an intent.
     */
    public EnglishStudyPlanModel englishStudyPlanModel;
    /**
     * Cleared by loadData and never set back to true here. Once a load has started, every onResume
     * fetches the plan again, including the resume that follows onCreate.
     */
    public boolean needReload=true;

    /**
     * Static entry point used by the load callback; it only forwards the plan to renderData on the
     * given activity.
     */
    static public void autoUpdate(EnglishWordActivity activity,EnglishStudyPlanModel planModel){
        activity.renderData(planModel);
    }

    /**
     * Fills every overview widget from one plan. wordNum is the total, finishCount the learned
     * words and todayFinishCount today's share. wordCount caps today's target and divides the
     * remaining words for the days estimate.
     */
    public final void renderData(EnglishStudyPlanModel detailModel){
        englishStudyPlanModel=detailModel;
        titleText.setText(detailModel.getTitle());
        List<String> tagList=detailModel.getTagList();
        // The first tag is read unconditionally, so the list must hold at least one entry. The
        // second and third views are hidden when absent, so tags from an earlier plan never
        // linger.
        tag1.setText(tagList.get(0));
        if(tagList.size()>=2){
            tag2.setVisibility(View.VISIBLE);
            tag2.setText(tagList.get(1));
        }else{
            tag2.setVisibility(View.GONE);
        }

        if(tagList.size()>=3){
            tag3.setVisibility(View.VISIBLE);
            tag3.setText(tagList.get(2));
        }else{
            tag3.setVisibility(View.GONE);
        }



        // Multiplying by 1.0f forces float division: with 123 of 500 words finished the rate is
        // 0.246, shown as 24.60%, and the remaining count shows 377.
        float progressRate=1.0f*detailModel.getFinishCount()/detailModel.getWordNum();

        DecimalFormat df=new DecimalFormat("0.00");
        progressText.setText("进度："+df.format(progressRate*100)+"%");
        remainText.setText("待学："+(detailModel.getWordNum()-detailModel.getFinishCount()));

        ViewGroup.LayoutParams lp=progress.getLayoutParams();
        // The track is the screen width minus 60dp, and the filled part is that width times the
        // rate, truncated: a 900px track at 0.246 gives 221px.
        int total=ScreenUtils.getScreenWidth(this)-ScreenUtils.dpToPx(this,60);
        lp.width=(int)(progressRate*total);
        progress.setLayoutParams(lp);

        // The count left before today's session is the remaining words plus today's finished ones,
        // e.g. 377 + 20 = 397. Capped by a wordCount of 50, that is displayed as 20/50.
        int todayPlan=detailModel.getWordNum()-detailModel.getFinishCount()+detailModel.getTodayFinishCount();

        todayPlan=Math.min(todayPlan,detailModel.getWordCount());

        todayProgressText.setText(detailModel.getTodayFinishCount()+"/"+todayPlan);

        // With no review words due, the text is just 0 rather than a 0/0 fraction.
        todayReviseText.setText(detailModel.getTodayReviseCount()==0?"0":
                detailModel.getTodayFinishReviseCount()+"/"+detailModel.getTodayReviseCount());

        // Rounds up so a partial day counts: 377 words at 50 a day is 7.54, shown as 8. A zero
        // wordCount makes the quotient infinite, and the int cast gives Integer.MAX_VALUE, or 0 if
        // nothing remains.
        int remainingWords=detailModel.getWordNum()-detailModel.getFinishCount();
        float exactDays=1.0f*remainingWords/detailModel.getWordCount();
        int days=(int)Math.ceil(exactDays);
        estimateDaysText.setText(String.valueOf(days));

    }

    /**
     * Must run after setContentView and before loadData, because the load callbacks and renderData
     * write to the fields bound here.
     */
    public final void initView(){
        LinearLayout btnLayout=findViewById(R.id.english_word_btn_layout);
        dataLayout=findViewById(R.id.english_word_data_full);
        dataLayout.setVisibility(View.VISIBLE);
        titleText=findViewById(R.id.english_word_overview_title);
        tag1=findViewById(R.id.english_word_overview_tag1);
        tag2=findViewById(R.id.english_word_overview_tag2);
        tag3=findViewById(R.id.english_word_overview_tag3);

        progressText=findViewById(R.id.english_word_info_progress);
        remainText=findViewById(R.id.english_word_info_remain);

        progress=findViewById(R.id.english_word_progress);

        estimateDaysText=findViewById(R.id.english_word_estimate_days);

        todayReviseText=findViewById(R.id.english_word_today_plan_revise);
        todayProgressText=findViewById(R.id.english_word_today_plan_new);


        studyBtn=findViewById(R.id.english_word_book_btn);
        studyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(englishStudyPlanModel!=null){
                    Intent intent=new Intent(EnglishWordActivity.this,EnglishWordStudyActivity.class);
                    intent.putExtra("planId",englishStudyPlanModel.getPlanId());
                    startActivity(intent);
                }
            }
        });


        findViewById(R.id.english_word_book_btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the change-book handler below, this passes the plan's bookId rather than
                // the planId used by the study button.
                if(englishStudyPlanModel!=null){
                    Intent intent=new Intent(EnglishWordActivity.this,AllWordActivity.class);
                    intent.putExtra("bookId",englishStudyPlanModel.getBookId());
                    startActivity(intent);
                }
            }
        });

        findViewById(R.id.english_word_change_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(englishStudyPlanModel!=null){
                    Intent intent=new Intent(EnglishWordActivity.this,EnglishBookActivity.class);
                    intent.putExtra("bookId",englishStudyPlanModel.getBookId());
                    startActivity(intent);
                }
            }
        });

        getViewHelper().setListener(new ViewStateListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        });

        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareManager.ShareContent shareContent=new ShareManager.ShareContent();
                shareContent.title="怪兽课表";
                shareContent.summary="我正在怪兽课表背单词，快来加入吧！";
                // The link is resolved by BookApi.overrideHost under the key timetable.share.base,
                // with the literal used as its fallback.
                shareContent.targetUrl=BookApi.overrideHost("timetable.share.base","http://203.0.113.4:8080/vueApp/dist/#/share/app");

                ShareManager.showSharePopup(EnglishWordActivity.this,shareContent);
            }
        });

    }

    /**
     * On success the state helper's overlay is hidden and the plan rendered. On failure the error
     * state is shown, whose retry action calls this method again.
     */
    public void loadData(){
        needReload=false;
        TimetableApi.getDoingPlan(this, new ObjResultCallback<EnglishStudyPlanModel>(this) {
            @Override
            public void onError(boolean showMsg, String msg) {
                super.onError(showMsg, msg);
                getViewHelper().showError();
                dataLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onData(EnglishStudyPlanModel data) {
                super.onData(data);
                getViewHelper().hideHelperLayout();
                dataLayout.setVisibility(View.GONE);
                autoUpdate(EnglishWordActivity.this,data);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_word);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);

        initView();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!needReload){
            loadData();
        }
    }
}
