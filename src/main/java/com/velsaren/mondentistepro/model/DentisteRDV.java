package com.velsaren.mondentistepro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One appointment. start and end read "yyyy-MM-dd HH:mm:ss"; status is "0" pending, "1" confirmed
 * and any other value cancelled.
 */
public class DentisteRDV {

    /**
     * The last appointments loaded, which AppointmentsFragmentWeek fills and searches by day.
     */
    public static final List<DentisteRDV> dentiste_rdv_arr = new ArrayList<>();

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("nom")
    @Expose
    private String nom;

    @SerializedName("prenom")
    @Expose
    private String prenom;

    @SerializedName("tel")
    @Expose
    private String tel;

    @SerializedName("start")
    @Expose
    private String start;

    @SerializedName("end")
    @Expose
    private String end;

    @SerializedName("status")
    @Expose
    private String status;

    public String getId() {
        return id;
    }

    public String getNom() {
        return nom;
    }

    public String getPrenom() {
        return prenom;
    }

    public String getTel() {
        return tel;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getStatus() {
        return status;
    }
}
