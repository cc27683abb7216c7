/*
 * Carries a learner's daily word-study state: counters for today's review and new-word progress,
 * overall word and finish totals, today's date string, and the list of new words. Each
 * NewWordsBean holds one word with its translation, phonetics, speech strings and a raw extraInfo
 * JSON string. init parses that string into an EnglishExtraModel through Gson. So extraModel stays
 * null until init has been called on that word, after extraInfo has been set.
 */
package com.cynofen.hputimetable.api.model;

import app.shell.util.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class EnglishWordInfoModel implements Serializable {
    public int todayReviseCount;
    public int todayFinishReviseCount;
    public int todayFinishCount;
    public int wordCount;
    public int finishCount;
    public String todayDate;

    /**
     * May be null when the source leaves it out, and each word's extraModel stays unset until that
     * word's init runs.
     */
    public List<NewWordsBean> newWords;

    public int getTodayReviseCount() {
        return todayReviseCount;
    }

    public int getTodayFinishReviseCount() {
        return todayFinishReviseCount;
    }

    public int getTodayFinishCount() {
        return todayFinishCount;
    }

    public int getWordCount() {
        return wordCount;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public String getTodayDate() {
        return todayDate;
    }

    public List<NewWordsBean> getNewWords() {
        return newWords;
    }

    public void setTodayReviseCount(int todayReviseCount) {
        this.todayReviseCount = todayReviseCount;
    }

    public void setTodayFinishReviseCount(int todayFinishReviseCount) {
        this.todayFinishReviseCount = todayFinishReviseCount;
    }

    public void setTodayFinishCount(int todayFinishCount) {
        this.todayFinishCount = todayFinishCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public void setTodayDate(String todayDate) {
        this.todayDate = todayDate;
    }

    public void setNewWords(List<NewWordsBean> newWords) {
        this.newWords = newWords;
    }

    /**
     * extraInfo and extraModel hold the same data in two forms, the raw JSON text and its parsed
     * object. Only init brings them in step; setExtraInfo alone does not refresh extraModel.
     */
    public static class NewWordsBean implements Serializable {
        public String extraInfo;
        public int reviseTag;
        public String trans;
        public String type;
        public String ukphone;
        public String ukspeech;
        public String usphone;
        public String usspeech;
        public String word;
        public int wordId;
        public EnglishExtraModel extraModel;

        public EnglishExtraModel getExtraModel() {
            return extraModel;
        }

        public String getExtraInfo() {
            return extraInfo;
        }

        public int getReviseTag() {
            return reviseTag;
        }

        public String getTrans() {
            return trans;
        }

        public String getType() {
            return type;
        }

        public String getUkphone() {
            return ukphone;
        }

        public String getUkspeech() {
            return ukspeech;
        }

        public String getUsphone() {
            return usphone;
        }

        public String getUsspeech() {
            return usspeech;
        }

        public String getWord() {
            return word;
        }

        public int getWordId() {
            return wordId;
        }

        public void setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
        }

        public void setReviseTag(int reviseTag) {
            this.reviseTag = reviseTag;
        }

        public void setTrans(String trans) {
            this.trans = trans;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUkphone(String ukphone) {
            this.ukphone = ukphone;
        }

        public void setUkspeech(String ukspeech) {
            this.ukspeech = ukspeech;
        }

        public void setUsphone(String usphone) {
            this.usphone = usphone;
        }

        public void setUsspeech(String usspeech) {
            this.usspeech = usspeech;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public void setWordId(int wordId) {
            this.wordId = wordId;
        }

        /**
         * Parses extraInfo with the shared Gson instance and stores the result in extraModel. Any
         * Throwable, such as malformed JSON, is caught and printed and leaves extraModel as it
         * was, so one bad entry does not stop the caller from going on through the rest of the
         * list. Call it again after changing extraInfo.
         */
        public void init(){
            try {
                extraModel = GsonUtil.getGson().fromJson(extraInfo,EnglishExtraModel.class);
            }catch (Throwable e){
                e.printStackTrace();
            }
        }

    }
}
