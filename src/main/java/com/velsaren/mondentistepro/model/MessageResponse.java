/*
 * Gson fills the message list from the response's "data" array and alert from its "alert" object.
 */
package com.velsaren.mondentistepro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageResponse {

    /**
     * Starts as null, so a response without "data" makes getDentisteMessageList return null rather
     * than an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<DentisteMessage> dentisteMessageList = null;

    @SerializedName("alert")
    @Expose
    private Alert alert;

    public List<DentisteMessage> getDentisteMessageList() {
        return dentisteMessageList;
    }

    public void setDentisteMessageList(List<DentisteMessage> dentisteMessageList) {
        this.dentisteMessageList = dentisteMessageList;
    }

    public Alert getAlert() {
        return alert;
    }

    public void setAlert(Alert alert) {
        this.alert = alert;
    }


}
