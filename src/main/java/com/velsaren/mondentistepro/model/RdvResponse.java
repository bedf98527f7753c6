/*
 * Gson fills rendezvous from the response's "data" array and alert from its "alert" object;
 * rendezvous starts null, so a response without "data" makes getRendezvous return null.
 */
package com.velsaren.mondentistepro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RdvResponse {


    @SerializedName("data")
    @Expose
    private List<DentisteRDV> rendezvous = null;

    @SerializedName("alert")
    @Expose
    private Alert alert;

    public Alert getAlert() {
        return alert;
    }

    public void setAlert(Alert alert) {
        this.alert = alert;
    }

    public List<DentisteRDV> getRendezvous() {
        return rendezvous;
    }

    public void setRendezvous(List<DentisteRDV> rendezvous) {
        this.rendezvous = rendezvous;
    }
}
