package com.velsaren.mondentistepro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One call record. calldate reads "yyyy-MM-dd HH:mm:ss", duration is whole seconds as text and
 * userfield is the recording's file name, empty when the call has none.
 */
public class Detail {
    @SerializedName("calldate")
    @Expose
    private String calldate;

    /**
     * The caller's number, without the leading "+".
     */
    @SerializedName("src")
    @Expose
    private String src;

    /**
     * "ANSWERED", "NO ANSWER", "BUSY" or "FAILED".
     */
    @SerializedName("disposition")
    @Expose
    private String disposition;

    @SerializedName("duration")
    @Expose
    private String duration;

    @SerializedName("userfield")
    @Expose
    private String userfield;

    /**
     * Where the recording can be played and shared from.
     */
    @SerializedName("url")
    @Expose
    private String audioUrl;

    public String getCalldate() {
        return calldate;
    }

    public String getSrc() {
        return src;
    }

    public String getDisposition() {
        return disposition;
    }

    public String getDuration() {
        return duration;
    }

    public String getUserfield() {
        return userfield;
    }

    public String getAudioUrl() {
        return audioUrl;
    }
}
