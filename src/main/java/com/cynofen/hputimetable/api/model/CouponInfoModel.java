/*
 * Serializable reply tree: the top object holds a list of GoodsBean entries, one RedPacketBean and
 * a search word, and both nested classes are Serializable, so the whole tree serializes together.
 * Every value, prices included, is text, and only getters exist.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of Coupon&getCoupons / searchCoupons: goods with coupons, the take-away red packet links
 * and the suggested search word.
 */
public class CouponInfoModel implements Serializable {
    public List<GoodsBean> goods;
    public RedPacketBean redPacket;
    public String searchKey;

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public RedPacketBean getRedPacket() {
        return redPacket;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public static class GoodsBean implements Serializable {
        public String title;
        public String img;
        /**
         * Both prices are strings, so any arithmetic or comparison needs parsing by the reader,
         * and a malformed value fails there.
         */
        public String price;
        public String couponPrice;
        public String couponSource;
        public String couponUrl;
        public String detailUrl;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getPrice() {
            return price;
        }

        public String getCouponPrice() {
            return couponPrice;
        }

        public String getCouponSource() {
            return couponSource;
        }

        public String getCouponUrl() {
            return couponUrl;
        }

        public String getDetailUrl() {
            return detailUrl;
        }
    }

    public static class RedPacketBean implements Serializable {
        /**
         * Either link stays null if it is never assigned, so readers check it before opening it.
         */
        public String elemeUrl;
        public String meituanUrl;

        public String getElemeUrl() {
            return elemeUrl;
        }

        public String getMeituanUrl() {
            return meituanUrl;
        }
    }
}
