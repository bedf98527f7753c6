package com.velsaren.mondentistepro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CallsObject {
    @SerializedName("alert")
    @Expose
    private Alert alert;

    /**
     * The call records under the JSON key "data". Null when the key is absent.
     */
    @SerializedName("data")
    @Expose
    private List<Detail> data = null;

    public Alert getAlert() {
        return alert;
    }

    public List<Detail> getData() {
        return data;
    }
}
