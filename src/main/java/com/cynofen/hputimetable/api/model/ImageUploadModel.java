/*
 * Holds an image upload result as three strings: path, exists and requestId. Each starts non-null
 * (path and requestId empty, exists "00"), so the getters return non-null values until a setter
 * passes null.
 */
package com.cynofen.hputimetable.api.model;

public class ImageUploadModel {
    public String path="";
    public String exists="00";
    public String requestId="";

    public void setExists(String exists) {
        this.exists = exists;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getExists() {
        return exists;
    }

    public String getPath() {
        return path;
    }

    public String getRequestId() {
        return requestId;
    }
}
