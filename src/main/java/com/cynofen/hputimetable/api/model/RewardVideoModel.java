/*
 * Holds an expiry stamp as text and turns it into a readable local date-time.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RewardVideoModel implements Serializable {
    public String expire;

    public String getExpire() {
        return expire;
    }

    public String getExpireText() {
        // Appends three zeros to turn seconds into milliseconds, so "12" becomes 12000. A null
        // expire becomes "null000" and throws NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(getExpire() + "000")));
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }
}
