/*
 * Read-only view of a message through getters: time is a string that must be parsed into a number
 * before formatting, and content must be parsed as JSON before its text can be read.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;

/**
 * A system message. time is in epoch seconds; content is a JSON object whose "content" is the text.
 */
public class MessageModel2 implements Serializable {
    public int id;
    public String content;
    public String time;
    public boolean isread;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public boolean isIsread() {
        return isread;
    }
}
