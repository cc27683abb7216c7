/*
 * LitePal row for one photo import; DataSupport gives it save and query support, and the setters
 * let the upload and recognition fields be filled in turn as the import advances.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Local record of one photo import: the uploaded image, the recognition request and its progress
 * (0..100); content is the recognized text once done.
 */
public class CameraImportHistoryModel extends DataSupport implements Serializable {
    /**
     * LitePal maps an int field named id to the row id; there is no setter, so the id comes from
     * the database.
     */
    public int id;
    public String localPath;
    public String remotePath;
    public String requestId;
    /**
     * Nothing here enforces the 0..100 range, so the code that writes progress must keep it within
     * bounds.
     */
    public int progress;
    public String content;

    public int getId() {
        return id;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
