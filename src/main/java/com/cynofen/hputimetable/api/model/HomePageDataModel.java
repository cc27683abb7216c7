/*
 * Gathers the data for a home page: timetable info, a second timetable info of type
 * QinglvTimetableInfoModel, the user's seat info, a count text, atmosphere and coupon data, a
 * search hint, a magnetic card and two message cards. getCacheFields picks out a subset to keep
 * between loads. It copies references into a new instance and leaves the rest null. The nested
 * classes are plain holders of strings.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;

public class HomePageDataModel implements Serializable {
    public TimetableInfoModel timetableInfo;
    public QinglvTimetableInfoModel qinglvTimetableInfo;
    public RoomLocationPageModel.SeatInfoModel mySeatInfo;
    public String allCountText;
    public AtmosphereData atmosphereData;
    public CouponInfoModel.RedPacketBean couponData;
    public SearchInfo searchInfo;
    public MagneticCardData magneticCardData;
    public MessageCardData messageCardData;
    /**
     * Reuses MessageCardData for a second card that has the same title, url and ut shape.
     */
    public MessageCardData wenjuanCardData;

    /**
     * Returns a new model that shares the same five objects: magnetic card, atmosphere, both
     * message cards and qinglvTimetableInfo. A change made to one of them through either model is
     * seen in both. timetableInfo, mySeatInfo, allCountText, couponData and searchInfo are null in
     * the copy.
     */
    public HomePageDataModel getCacheFields() {
        HomePageDataModel homePageDataModel = new HomePageDataModel();
        homePageDataModel.magneticCardData = magneticCardData;
        homePageDataModel.atmosphereData = atmosphereData;
        homePageDataModel.messageCardData = messageCardData;
        homePageDataModel.wenjuanCardData = wenjuanCardData;
        homePageDataModel.qinglvTimetableInfo = qinglvTimetableInfo;
        return homePageDataModel;
    }

    /**
     * Declared as an inner, non-static class, so creating one with new needs an enclosing
     * HomePageDataModel instance, unlike AtmosphereData and MagneticCardData.
     */
    public class MessageCardData implements Serializable {
        public String title;
        public String url;
        public String ut;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getUt() {
            return ut;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUt(String ut) {
            this.ut = ut;
        }
    }

    public class SearchInfo implements Serializable {
        public String displayText;
        public String searchValue;

        public String getDisplayText() {
            return displayText;
        }

        public String getSearchValue() {
            return searchValue;
        }

        public void setDisplayText(String displayText) {
            this.displayText = displayText;
        }

        public void setSearchValue(String searchValue) {
            this.searchValue = searchValue;
        }
    }

    /**
     * Static nested holder for an image URL, an action URL and a theme color string.
     */
    public static class AtmosphereData implements Serializable {
        public String imageUrl;
        public String actionUrl;
        public String themeColor;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public String getThemeColor() {
            return themeColor;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }

        public void setThemeColor(String themeColor) {
            this.themeColor = themeColor;
        }
    }

    public static class MagneticCardData implements Serializable {
        public String imageUrl;
        public String actionUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }
    }
}
