/*
 * Serializable profile of the logged-in user with plain getters and setters; TokenStore hands it
 * out, DefaultSchoolUtil prefers its eduSchool as the market filter, and jwtToken carries the
 * request token.
 */
package com.cynofen.adapterlib.station.model;

import java.io.Serializable;

/**
 * The logged-in user as returned by Account&login. jwtToken is the token sent with every request.
 */
public class TinyUserInfo implements Serializable {
    public String name;
    public String imgUrl;
    /**
     * Login type: "1" account, "2" QQ, "3" WeChat.
     */
    public String type;
    public String eduPhase;
    /**
     * An empty value makes DefaultSchoolUtil fall back to the saved import school.
     */
    public String eduSchool;
    public String jwtToken;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEduPhase() {
        return eduPhase;
    }

    public void setEduPhase(String eduPhase) {
        this.eduPhase = eduPhase;
    }

    public String getEduSchool() {
        return eduSchool;
    }

    public void setEduSchool(String eduSchool) {
        this.eduSchool = eduSchool;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }
}
