/*
 * Holds a flat set of account values: flags, two expiry strings, links, a school name, counters
 * and a coin balance. Fields with initializers (always and displayAccountTips false, coin 0,
 * canCloseCheckVersion true) keep those values when an instance is built without setting them. The
 * other fields take Java defaults: null for strings, and false or 0 for primitives. Every accessor
 * passes its field through unchanged.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;

public class SchoolPersonModel implements Serializable {
    public boolean vip;
    /**
     * expire and tmpExpire are kept as plain strings, and nothing here parses or compares them.
     */
    public String expire;
    public String tmpExpire;
    public String collectionUrl;

    /**
     * count and unReadCount have no initializer, so they start at 0.
     */
    public int count;
    public boolean always = false;

    public String school;
    public int unReadCount;
    public String tinyAppUrl;

    public boolean displayAccountTips=false;

    public int coin=0;

    /**
     * canCloseCheckVersion is the only field here that starts true, so readers see true unless the
     * setter changes it.
     */
    public boolean canCloseCheckVersion=true;

    public int getCoin() {
        return coin;
    }

    public String getCollectionUrl() {
        return collectionUrl;
    }

    public int getCount() {
        return count;
    }

    public String getExpire() {
        return expire;
    }

    public String getSchool() {
        return school;
    }

    public String getTinyAppUrl() {
        return tinyAppUrl;
    }

    public String getTmpExpire() {
        return tmpExpire;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    /**
     * vip has no initializer, so it reads false until it is set.
     */
    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isAlways() {
        return always;
    }

    public void setAlways(boolean always) {
        this.always = always;
    }

    public boolean isDisplayAccountTips() {
        return displayAccountTips;
    }

    public void setDisplayAccountTips(boolean displayAccountTips) {
        this.displayAccountTips = displayAccountTips;
    }

    public void setCanCloseCheckVersion(boolean canCloseCheckVersion) {
        this.canCloseCheckVersion = canCloseCheckVersion;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setCollectionUrl(String collectionUrl) {
        this.collectionUrl = collectionUrl;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setTinyAppUrl(String tinyAppUrl) {
        this.tinyAppUrl = tinyAppUrl;
    }

    public void setTmpExpire(String tmpExpire) {
        this.tmpExpire = tmpExpire;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public boolean isCanCloseCheckVersion() {
        return canCloseCheckVersion;
    }
}
