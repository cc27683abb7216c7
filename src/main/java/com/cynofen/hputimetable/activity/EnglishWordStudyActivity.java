/*
 * Runs a flashcard session over a batch of words for the study plan named by the planId extra.
 * initView binds views and buttons, and loadData fetches a batch. applyModel then resets the
 * session and shows the first word through showNextWord. Both answer buttons advance index and
 * call showNextWord, which shows the next card, the word list once the batch is exhausted, or the
 * done screen when the loaded model's daily counts are met. The next button fetches a fresh batch.
 */
package com.cynofen.hputimetable.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.BaseResult;
import com.cynofen.hputimetable.api.model.EnglishExtraModel;
import com.cynofen.hputimetable.api.model.EnglishWordInfoModel;

import app.api.BaseResultCallback;
import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.main.AppHelper;
import app.main.StatusBarUtil;
import app.main.ThemeHelper;
import app.util.Toaster;
import app.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class EnglishWordStudyActivity extends Activity {
    /**
     * Current batch in server order; index points into it, and null entries are skipped by
     * showWord and showWordList.
     */
    public List<EnglishWordInfoModel.NewWordsBean> words=new ArrayList<>();//所有单词
    /**
     * Ids marked known in this batch; cleared by applyModel and used only to colour rows red in
     * the word list.
     */
    public List<Integer> knownWordIds=new ArrayList<>();//认识的单词
    /**
     * The word on the card; null when the current entry is null, in which case both answer buttons
     * skip recording it.
     */
    public EnglishWordInfoModel.NewWordsBean word=null;//英文单词

    /**
     * Position of the word to show; reset to 0 for each batch and incremented by each answer tap
     * before showNextWord reads it.
     */
    public int index =0;
    /**
     * Stays 0 when the intent has no planId, and submitRecord then refuses to post.
     */
    public int planId=0;
    /**
     * These counters start from the loaded model, and submitRecord's success increments them
     * locally. The done check in showNextWord reads wordInfo instead, so local progress cannot
     * bring up the done screen until a new batch is loaded.
     */
    public int totalCount=0;//新词总数
    public int finishedCount=0;//新词完成数
    public int reviseTotal=0;//复习单词总数
    public int reviseFinished=0;//复习单词完成数

    public EnglishWordInfoModel wordInfo;
    public TextView wordText,phoneticText,transText,exampleText,phraseText;
    public TextView finishedCountText,reviseCountText;
    public LinearLayout knownWordLayout,studyLayout,doneLayout,hintLayout,cardLayout,wordListLayout,listLayout,statsLayout;
    public TextView knownBtn,reviewBtn,nextBtn;


    public final void initView(){
        planId=getIntent().getIntExtra("planId",0);
        wordText = findViewById(R.id.english_word_word);
        phoneticText = findViewById(R.id.english_word_phonetic);
        transText = findViewById(R.id.english_word_trans);
        exampleText = findViewById(R.id.english_word_sentences);
        phraseText = findViewById(R.id.english_word_phrase);
        TextView collectBtn = findViewById(R.id.english_word_btn_collect);

        TextView fbBtn = findViewById(R.id.english_word_btn_fb);
        wordListLayout=findViewById(R.id.english_word_list);
        finishedCountText=findViewById(R.id.english_study_finish_text);
        reviseCountText=findViewById(R.id.english_study_revise_count_text);
        studyLayout=findViewById(R.id.english_study_study_layout);
        knownWordLayout = findViewById(R.id.english_word_study_show);
        doneLayout = findViewById(R.id.english_word_study_done);
        hintLayout= findViewById(R.id.english_word_hint);
        cardLayout= findViewById(R.id.english_word_word_card);
        listLayout=findViewById(R.id.english_word_study_list) ;
        statsLayout=findViewById(R.id.english_word_count);

        knownBtn=findViewById(R.id.english_word_btn_known);
        reviewBtn=findViewById(R.id.english_word_btn_remember);
        nextBtn=findViewById(R.id.english_word_btn_next);

        // Marking a word known sends nothing to the server; the id is kept only for highlighting
        // in the end-of-batch list.
        knownBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (word!=null){
                    knownWordIds.add(word.getWordId());
                }
                index++;
                moveToNext(EnglishWordStudyActivity.this);
            }
        });
        // Posts a study record with the word's type and revise tag, then advances at once without
        // waiting for the response.
        reviewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (word!=null){
                    submitRecord(word.getWordId(),word.getType(),word.getReviseTag());
                }
                index++;
                moveToNext(EnglishWordStudyActivity.this);
            }
        });

        // Fetches a fresh batch; applyModel then replaces the words and clears the known ids.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        // Tapping the card area hides the card and reveals the hint layout; showWord flips them
        // back for the next word.
        knownWordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardLayout.setVisibility(View.GONE);
                hintLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    public void loadData(){
        final LoadingDialog loadingDialog=LoadingDialog.create(this);
        loadingDialog.showStyled();
        // The loading dialog goes to the callback. A failure changes none of this screen's
        // layouts, so the previous batch stays on screen.
        TimetableApi.getEnglishWordInfo(this, 10, new ObjResultCallback<EnglishWordInfoModel>(this,loadingDialog) {
            @Override
            public void onError(boolean showMsg, String msg) {
                super.onError(showMsg, msg);
            }

            @Override
            public void onData(EnglishWordInfoModel data) {
                super.onData(data);
                applyModelTo(EnglishWordStudyActivity.this,data);
            }
        });

    }



    /**
     * 移动到下一个
     */
    public static void moveToNext(EnglishWordStudyActivity wordActivity){
        // Only forwards to showNextWord; callers advance index before calling it.
        wordActivity.showNextWord();
    }

    public static void applyModelTo(EnglishWordStudyActivity wordActivity,EnglishWordInfoModel model){
        wordActivity.applyModel(model);
    }

    /**
     * Switches to the end-of-batch list: the done and stats areas are hidden and the container is
     * cleared before one row per non-null word is inflated, so repeated calls never duplicate
     * rows.
     */
    public final void showWordList(){
        LayoutInflater inflater = LayoutInflater.from(this);
        wordListLayout.removeAllViews();
        doneLayout.setVisibility(View.GONE);
        studyLayout.setVisibility(View.VISIBLE);
        knownWordLayout.setVisibility(View.GONE);
        statsLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
        for (EnglishWordInfoModel.NewWordsBean word:words){
            // A null entry the buttons stepped past has no row.
            if (word==null) continue;
            View itemView=inflater.inflate(R.layout.item_english_word_cache,null,false);
            TextView wordText=itemView.findViewById(R.id.english_word_word);
            TextView transText=itemView.findViewById(R.id.english_word_trans);
            if (knownWordIds.contains(word.getWordId())){
                wordText.setTextColor(Color.RED);
            }
            wordText.setText(word.getWord());
            // Multi-line translations are flattened onto one row by replacing each newline with
            // two spaces.
            transText.setText(word.getTrans().replace("\n","  "));
            wordListLayout.addView(itemView);
        }
    }

    /**
     * Every layout is reset to the card state first, so a batch loaded after the list or done
     * screen starts from a consistent view.
     */
    public final void applyModel(EnglishWordInfoModel model){
        doneLayout.setVisibility(View.GONE);
        studyLayout.setVisibility(View.GONE);
        knownWordLayout.setVisibility(View.VISIBLE);
        statsLayout.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.GONE);
        cardLayout.setVisibility(View.VISIBLE);
        hintLayout.setVisibility(View.GONE);
        if(model.getNewWords()!=null){
            for(EnglishWordInfoModel.NewWordsBean wordsBean:model.getNewWords()){
                if(wordsBean!=null){
                    // Each non-null word is initialised before the list is copied into words, so
                    // every entry shown later has had init called.
                    wordsBean.init();
                }
            }
        }
        wordInfo=model;
        words.clear();
        knownWordIds.clear();
        if(model.getNewWords()!=null ){
            words.addAll(model.getNewWords());
        }
        // Counters and labels come straight from the model: with wordCount 50 and todayFinishCount
        // 20, the new-word label reads 20/50.
        totalCount=wordInfo.getWordCount();
        finishedCount=wordInfo.getTodayFinishCount();
        reviseFinished=wordInfo.getTodayFinishReviseCount();
        reviseTotal=wordInfo.getTodayReviseCount();
        finishedCountText.setText(finishedCount+"/"+totalCount);
        reviseCountText.setText(reviseFinished+"/"+reviseTotal);
        this.index=0;
        showNextWord();
    }

    /**
     * Must not run before applyModel, since wordInfo is null until a batch has loaded.
     */
    public final void showNextWord(){

        //今日新词和复习都已完成的情况
        if(!(wordInfo.getTodayFinishCount()!=0 && wordInfo.getTodayFinishCount()>=wordInfo.getWordCount()
                && wordInfo.getTodayFinishReviseCount()>=wordInfo.getTodayReviseCount())){

        }else{
            // Reached only when at least one new word was finished today, that count reaches
            // wordCount and all reviews are done, e.g. 50/50 new and 30/30 review. With 0 finished
            // today it never appears, and the empty branch falls through to the word logic.
            doneLayout.setVisibility(View.VISIBLE);
            studyLayout.setVisibility(View.GONE);
            knownWordLayout.setVisibility(View.GONE);
            statsLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.GONE);
            return;
        }

        // Past the last entry the list replaces the card. A null entry sets word to null and
        // showWord returns early, leaving the previous card visible.
        if (words!=null && index >=0){
            if(this.index >= words.size()){
                showWordList();
                return;
            }else{
                word = words.get(index);
                showWord(word);
            }
        }

    }

    /**
     * 显示单词
     */
    public final void showWord(EnglishWordInfoModel.NewWordsBean word){
        // After resetting card and hint, this fills the card the same way the detail screen does.
        // Placeholders are set first so sections this word lacks do not keep the previous word's
        // examples or phrases.
        if (word == null)return;
        cardLayout.setVisibility(View.VISIBLE);
        hintLayout.setVisibility(View.GONE);
        wordText.setText(word.getWord());
        if(!TextUtils.isEmpty(word.getUsphone())){
            phoneticText.setText("/"+word.getUsphone()+"/");
        }else{
            phoneticText.setText("暂无音标");
        }
        transText.setText(word.getTrans());
        EnglishExtraModel extraModel = word.getExtraModel();
        exampleText.setText("暂无例句");
        phraseText.setText("暂无短语");
        if (extraModel!=null) {
            EnglishExtraModel.SentenceBean sentenceBean = extraModel.getSentence();

            if (sentenceBean != null && sentenceBean.getSentences() != null) {
                StringBuilder sb = new StringBuilder();
                for (EnglishExtraModel.SentenceBean.SentencesBean sentence : sentenceBean.getSentences()) {
                    sb.append(sentence.getSContent()).append("\n")
                            .append(sentence.getSCn()).append("\n")
                            .append("\n");
                }
                exampleText.setText(AppHelper.trimTrailingNewline(sb.toString()));
            }
            EnglishExtraModel.PhraseBean phraseBean = extraModel.getPhrase();
            if (phraseBean != null && phraseBean.getPhrases() != null) {
                StringBuilder sb = new StringBuilder();
                for (EnglishExtraModel.PhraseBean.PhrasesBean phrase : phraseBean.getPhrases()) {
                    sb.append(phrase.getPContent()).append(": ")
                            .append(phrase.getPCn()).append("\n");
                }
                phraseText.setText(AppHelper.trimTrailingNewline(sb.toString()));
            }
        }
    }

    /**
     * A planId of 0 shows a toast and posts nothing, although the caller has already advanced
     * index. The button stays disabled until either callback runs, so it cannot post a second
     * record while one is pending.
     */
    public void submitRecord(int wordId,String type,int tag){
        if(planId==0){
            Toaster.showToast(this,"参数异常！");
            return;
        }
        reviewBtn.setEnabled(false);
        TimetableApi.updateStudyPlan(this, planId, wordId, type, tag, new BaseResultCallback(this) {
            @Override
            public void handleFailure(boolean showMsg, String msg) {
                super.handleFailure(showMsg, msg);
                reviewBtn.setEnabled(true);
            }

            @Override
            public void handleSuccess(BaseResult result) {
                super.handleSuccess(result);
                reviewBtn.setEnabled(true);
                // Only the exact type newWord counts as a new word; any other type, null included,
                // increments the review counter.
                if(!"newWord".equals(type)){
                    reviseFinished++;
                    reviseCountText.setText(reviseFinished+"/"+reviseTotal);
                }else{
                    finishedCount++;
                    finishedCountText.setText(finishedCount+"/"+totalCount);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_word_study);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);

        // initView must come first: it reads planId and binds the views that loadData's callback
        // writes to.
        initView();
        loadData();
    }
}
