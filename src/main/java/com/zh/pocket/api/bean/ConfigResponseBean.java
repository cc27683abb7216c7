/*
 * Holds the configuration response that Gson maps from JSON: a launch interval, a list of ad
 * placements each tied to a source and that source's own placement id, and a list of sources with
 * their app ids. The SerializedName annotations bind the snake_case JSON keys to the camelCase
 * fields. The nested types are static, so Gson can build them without an outer instance.
 */
package com.zh.pocket.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigResponseBean {
    /**
     * A primitive long, so it stays 0 when the key is missing from the JSON.
     */
    @SerializedName("launch_interval_time")
    public long launchIntervalTime;

    @SerializedName("ad")
    public List<AdDTO> ad;
    @SerializedName("ad_source")
    public List<AdSourceDTO> adSource;

    public List<AdDTO> getAd() {
        return ad;
    }

    public List<AdSourceDTO> getAdSource() {
        return adSource;
    }

    public long getLaunchIntervalTime() {
        return launchIntervalTime;
    }

    public void setLaunchIntervalTime(long launchIntervalTime) {
        this.launchIntervalTime = launchIntervalTime;
    }

    public void setAd(List<AdDTO> ad) {
        this.ad = ad;
    }

    public void setAdSource(List<AdSourceDTO> ad_source) {
        this.adSource = ad_source;
    }

    public static class AdDTO {
        @SerializedName("id")
        public String id;
        /**
         * Boxed Integer, so a missing source key leaves null rather than 0; callers that unbox it
         * must check for null first.
         */
        @SerializedName("source")
        public Integer source;
        @SerializedName("source_id")
        public String sourceId;

        public String getId() {
            return id;
        }

        public Integer getSource() {
            return source;
        }

        public String getSourceId() {
            return sourceId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSource(Integer source) {
            this.source = source;
        }

        public void setSourceId(String source_id) {
            this.sourceId = source_id;
        }
    }

    public static class AdSourceDTO {
        @SerializedName("app_id")
        public String appId;
        /**
         * Also boxed, so an absent key gives null here as well.
         */
        @SerializedName("source")
        public Integer source;

        public String getAppId() {
            return appId;
        }

        public Integer getSource() {
            return source;
        }

        public void setAppId(String app_id) {
            this.appId = app_id;
        }

        public void setSource(Integer source) {
            this.source = source;
        }
    }
}
