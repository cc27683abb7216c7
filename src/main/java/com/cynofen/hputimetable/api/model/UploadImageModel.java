/*
 * Reports a batch upload with a total file count, a success count, and a per-file list giving each
 * file's original name, success flag and url. The counts are stored as given and are never worked
 * out from the list, so they can disagree with it.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;
import java.util.List;

public class UploadImageModel implements Serializable {
    /**
     * successCount and allCount are set separately, and nothing keeps successCount at or below
     * allCount.
     */
    public int successCount;
    public int allCount;
    public List<FilesBean> files;

    public int getAllCount() {
        return allCount;
    }

    /**
     * Returns the list as stored, which is null when no files were set.
     */
    public List<FilesBean> getFiles() {
        return files;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setFiles(List<FilesBean> files) {
        this.files = files;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public static class FilesBean {
        public boolean success;
        public String originFileName;
        public String url;

        public String getOriginFileName() {
            return originFileName;
        }

        public String getUrl() {
            return url;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setOriginFileName(String originFileName) {
            this.originFileName = originFileName;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
