/*
 * Holds order fields, an expiry string, a timetable string and a coin count; good_type and
 * out_trade_no keep snake_case names.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;

public class VipStatusModel implements Serializable {
    public boolean handle;
    public String good_type;
    public String out_trade_no;
    public String nowExpireTime;
    public String timetable;
    public int nowCoin;
}
