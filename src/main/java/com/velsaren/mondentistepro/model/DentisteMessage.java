/*
 * Holds one message as Gson reads it and turns it into four strings in a Parcel and back, so it
 * can move between screens. writeToParcel and the Parcel constructor must keep the same field
 * order, because the strings carry no names and a swap would silently mix up the fields.
 */
package com.velsaren.mondentistepro.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A message sent to the dentist. dateEnvoie reads "yyyy-MM-dd HH:mm:ss". Parcelable so that the
 * detail screen can take it through its arguments.
 */
public class DentisteMessage implements Parcelable {
    @SerializedName("nom")
    @Expose
    private String nom;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("dateEnvoie")
    @Expose
    private String dateEnvoie;

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected DentisteMessage(Parcel in) {
        nom = in.readString();
        email = in.readString();
        message = in.readString();
        dateEnvoie = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild the object from a Parcel. newArray
     * lets the platform build typed arrays when it unparcels a list of messages.
     */
    public static final Creator<DentisteMessage> CREATOR = new Creator<DentisteMessage>() {
        @Override
        public DentisteMessage createFromParcel(Parcel in) {
            return new DentisteMessage(in);
        }

        @Override
        public DentisteMessage[] newArray(int size) {
            return new DentisteMessage[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a field missing from the server's JSON travels as null and
        // is read back as null.
        dest.writeString(nom);
        dest.writeString(email);
        dest.writeString(message);
        dest.writeString(dateEnvoie);
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are set.
        return 0;
    }

    public String getNom() {
        return nom;
    }

    public String getEmail() {
        return email;
    }

    public String getMessage() {
        return message;
    }

    public String getDateEnvoie() {
        return dateEnvoie;
    }
}
