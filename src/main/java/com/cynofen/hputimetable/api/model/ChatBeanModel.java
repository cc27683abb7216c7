package com.cynofen.hputimetable.api.model;

import java.util.List;

/**
 * One chat bubble. While thingking is set the bubble shows the loading text; index is how far the
 * answer has been typed out; actions are tappable example questions.
 */
public class ChatBeanModel {
    public boolean thingking;
    public boolean displayFull;
    public boolean isEnd;
    public String result;
    public int index;
    public List<String> actions;

    public ChatBeanModel(boolean thingking, boolean displayFull, boolean isEnd, String result) {
        this.thingking = thingking;
        this.displayFull = displayFull;
        this.isEnd = isEnd;
        this.result = result;
    }
}
