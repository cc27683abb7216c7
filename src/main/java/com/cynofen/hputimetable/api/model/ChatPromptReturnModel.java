/*
 * Serializable reply holding one page of PromptsBean entries and an optional list of type names;
 * only getters exist, so the public fields are filled directly, and the nested bean is
 * Serializable too, so the whole reply can be serialized as one.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of AIChat&getPrompts: one page of prompts, and the prompt types when asked for.
 */
public class ChatPromptReturnModel implements Serializable {
    public List<PromptsBean> prompts;
    /**
     * Stays null when not filled, so readers must check it before use.
     */
    public List<String> types;

    public List<PromptsBean> getPrompts() {
        return prompts;
    }

    public List<String> getTypes() {
        return types;
    }

    /**
     * One prompt. It travels between screens as a Serializable extra.
     */
    public static class PromptsBean implements Serializable {
        public int id;
        public String title;
        public String desc;
        /**
         * Kept as text; any parsing into a colour happens where it is read, so a malformed value
         * fails there, not here.
         */
        public String bgColor;
        public String hintText;
        /**
         * needCoin and vipFree are only stored; whatever cost rule they describe is applied by the
         * code that reads them.
         */
        public int needCoin;
        public boolean vipFree;
        public String welcomeText;
        /**
         * Example questions separated by "<br>".
         */
        public String welcomeDemo;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getBgColor() {
            return bgColor;
        }

        public String getHintText() {
            return hintText;
        }

        public int getNeedCoin() {
            return needCoin;
        }

        public boolean isVipFree() {
            return vipFree;
        }

        public String getWelcomeText() {
            return welcomeText;
        }

        /**
         * Returns the raw string; splitting on "<br>" turns, e.g., "Q1<br>Q2" into the two
         * questions "Q1" and "Q2".
         */
        public String getWelcomeDemo() {
            return welcomeDemo;
        }
    }
}
