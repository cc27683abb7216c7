/*
 * Public fields only, with no accessors; is_end keeps its snake_case name.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;

/**
 * One streamed piece of an AI answer; is_end marks the last one.
 */
public class ChatResultModel implements Serializable {
    public String result;
    public boolean is_end;
}
