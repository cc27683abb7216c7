/*
 * Envelope with an int code, a msg string and a ChatResultModel payload.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;

public class OriginChatResultModel  implements Serializable {
    public int code;
    public String msg;
    public ChatResultModel data;
}
