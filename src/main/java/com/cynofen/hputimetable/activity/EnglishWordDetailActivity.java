/*
 * Displays one word's spelling, US phonetic, translation, example sentences and phrases. The word
 * arrives as a serialized bean in the launching intent under the key bean. onCreate applies the
 * theme and layout, then initView reads the extra, binds the text views and hands the bean to
 * bindWord.
 */
package com.cynofen.hputimetable.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.EnglishExtraModel;
import com.cynofen.hputimetable.api.model.EnglishWordInfoModel;

import app.main.AppHelper;
import app.main.StatusBarUtil;
import app.main.ThemeHelper;

//单词详情
public class EnglishWordDetailActivity extends Activity {
    /**
     * Read from the intent extra. When the extra is absent this is null, and bindWord returns
     * without writing anything, leaving the layout's default text.
     */
    public EnglishWordInfoModel.NewWordsBean word;
    public TextView wordText,phoneticText,transText,exampleText,phraseText;



    public final void initView(){
        word = (EnglishWordInfoModel.NewWordsBean) getIntent().getSerializableExtra("bean");
        wordText = findViewById(R.id.english_word_word);
        phoneticText = findViewById(R.id.english_word_phonetic);
        transText = findViewById(R.id.english_word_trans);
        exampleText = findViewById(R.id.english_word_sentences);
        phraseText = findViewById(R.id.english_word_phrase);

        TextView collectBtn = findViewById(R.id.english_word_btn_collect);
        TextView fbBtn = findViewById(R.id.english_word_btn_fb);
        bindWord(word);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_word_detail);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);

        initView();
    }

    public final void bindWord(EnglishWordInfoModel.NewWordsBean word){
        if (word == null){
            return;
        }
        wordText.setText(word.getWord());
        // An empty or missing US phonetic shows a placeholder instead of an empty pair of slashes.
        if(!TextUtils.isEmpty(word.getUsphone())){
            phoneticText.setText("/"+word.getUsphone()+"/");
        }else{
            phoneticText.setText("暂无音标");
        }
        transText.setText(word.getTrans());
        EnglishExtraModel extraModel = word.getExtraModel();
        // Placeholders are written first and replaced only when data exists, so a word whose
        // extras lack sentences or phrases still shows text for that section.
        exampleText.setText("暂无例句");
        phraseText.setText("暂无短语");
        if (extraModel!=null){
            EnglishExtraModel.SentenceBean sentenceBean = extraModel.getSentence();

            if (sentenceBean!=null&&sentenceBean.getSentences()!=null){
                // Each sentence contributes its English line, its Chinese line and a blank
                // separator line; the joined text goes through AppHelper.trimTrailingNewline
                // before display.
                StringBuilder sb=new StringBuilder();
                for (EnglishExtraModel.SentenceBean.SentencesBean sentence:sentenceBean.getSentences()){
                    sb.append(sentence.getSContent()).append("\n")
                            .append(sentence.getSCn()).append("\n")
                            .append("\n");
                }
                exampleText.setText(AppHelper.trimTrailingNewline(sb.toString()));
            }
            EnglishExtraModel.PhraseBean phraseBean = extraModel.getPhrase();
            if (phraseBean!=null&&phraseBean.getPhrases()!=null){
                StringBuilder sb=new StringBuilder();
                for (EnglishExtraModel.PhraseBean.PhrasesBean phrase:phraseBean.getPhrases()){
                    // Phrases render one per line as content, a colon, then the translation.
                    sb.append(phrase.getPContent()).append(": ")
                            .append(phrase.getPCn()).append("\n");
                }
                phraseText.setText(AppHelper.trimTrailingNewline(sb.toString()));
            }
        }
    }

}
