/*
 * Holds a user's display name and image url.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;

public class UserInfoModel implements Serializable {
    public String userName;
    public String imageUrl;
}
