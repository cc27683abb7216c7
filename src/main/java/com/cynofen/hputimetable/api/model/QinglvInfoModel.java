/*
 * Holds a serializable bundle shared between two users: a code string, a bind flag, a header
 * naming both users, a space id, a memoryTime value, timetable info and a list of posted trend
 * entries. Fields are public and also have getters and setters that pass values through with no
 * checks or copies, so writing a field directly and calling its setter have the same effect. The
 * nested types build on one another, since both the header and each trend entry hold UserBean
 * values.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;
import java.util.List;

public class QinglvInfoModel implements Serializable {

    public String code;
    public boolean bind;
    public QinglvHeadModel header;
    /**
     * spaceId and memoryTime start at 0, so an instance that never received them reads as 0 rather
     * than failing.
     */
    public int spaceId = 0;
    public long memoryTime = 0;
    public QinglvTimetableInfoModel qinglvTimetableInfo;
    /**
     * trends has no default, so getTrends returns null until a list is set and callers must check
     * for it.
     */
    public List<TrendsBean> trends;

    public String getCode() {
        return code;
    }

    public QinglvHeadModel getHeader() {
        return header;
    }

    public long getMemoryTime() {
        return memoryTime;
    }

    public QinglvTimetableInfoModel getQinglvTimetableInfo() {
        return qinglvTimetableInfo;
    }

    public int getSpaceId() {
        return spaceId;
    }

    public List<TrendsBean> getTrends() {
        return trends;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHeader(QinglvHeadModel header) {
        this.header = header;
    }

    public void setMemoryTime(long memoryTime) {
        this.memoryTime = memoryTime;
    }

    public void setQinglvTimetableInfo(QinglvTimetableInfoModel qinglvTimetableInfo) {
        this.qinglvTimetableInfo = qinglvTimetableInfo;
    }

    public void setSpaceId(int spaceId) {
        this.spaceId = spaceId;
    }

    public void setTrends(List<TrendsBean> trends) {
        this.trends = trends;
    }

    /**
     * The header repeats memoryTime and spaceId from the outer class, and nothing here keeps the
     * two copies in step; a change to one leaves the other as it was.
     */
    public static class QinglvHeadModel implements Serializable{
        public UserBean user1;
        public UserBean user2;
        /**
         * Unlike the outer fields, these have no initializer, but as primitives they still start
         * at 0.
         */
        public long memoryTime;
        public int day;
        public int spaceId;
    }

    /**
     * UserBean serves both header users and trend authors, so a field added here appears in both
     * places.
     */
    public static class UserBean implements Serializable{
        public int userId;
        public String userImage;
        public String userName;
        public boolean success;

        public int getUserId() {
            return userId;
        }

        public String getUserImage() {
            return userImage;
        }

        public String getUserName() {
            return userName;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * One trend entry; createTime and imgs are kept as raw strings, and nothing in this class
     * parses them.
     */
    public static class TrendsBean implements Serializable{

        public int id;
        public String content;
        public String createTime;
        public String imgs;
        /**
         * userBean may be null, and getUserBean returns it unchanged.
         */
        public UserBean userBean;
        public boolean self;
        public int sendId;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public String getImgs() {
            return imgs;
        }

        public int getSendId() {
            return sendId;
        }

        public UserBean getUserBean() {
            return userBean;
        }

        public void setUserBean(UserBean userBean) {
            this.userBean = userBean;
        }

        public boolean isSelf() {
            return self;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public void setSelf(boolean self) {
            this.self = self;
        }

        public void setSendId(int sendId) {
            this.sendId = sendId;
        }
    }
}
