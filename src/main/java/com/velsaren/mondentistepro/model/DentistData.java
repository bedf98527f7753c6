/*
 * Gson fills alert from the response's "alert" object and dentist from its "data" object; the
 * accessors read or replace those two fields directly, with no checks.
 */
package com.velsaren.mondentistepro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DentistData {
    @SerializedName("alert")
    @Expose
    private Alert alert;

    @SerializedName("data")
    @Expose
    private Dentist dentist;

    public Dentist getDentist() {
        return dentist;
    }

    public void setDentist(Dentist dentist) {
        this.dentist = dentist;
    }

    public Alert getAlert() {
        return alert;
    }

    public void setAlert(Alert alert) {
        this.alert = alert;
    }
}
