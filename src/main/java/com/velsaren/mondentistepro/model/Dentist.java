/*
 * Carries the signed-in dentist's profile as Gson fills it from the server's JSON, each field
 * under the key of the same name and read back only through its getter.
 */
package com.velsaren.mondentistepro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in dentist shown in the drawer header. photo is an image URL.
 */
public class Dentist {
    /**
     * Gson sets the fields by reflection, so a key missing from the reply leaves its getter
     * returning null.
     */
    @SerializedName("nom")
    @Expose
    private String nom;

    @SerializedName("prenom")
    @Expose
    private String prenom;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("photo")
    @Expose
    private String photo;

    public String getNom() {
        return nom;
    }

    public String getPrenom() {
        return prenom;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoto() {
        return photo;
    }
}
