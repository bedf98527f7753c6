package com.velsaren.mondentistepro.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the screens: network check, keyboard, dialer, sharing and the date
 * conversions between the server's and the screens' formats.
 */
public class ClassUtils {

    /**
     * French month names, index 0 being January.
     */
    private static final String[] MONTHS = {"Janv", "Févr", "Mars", "Avr", "Mai", "Juin",
            "Juil", "Août", "Sept", "Oct", "Nov", "Déc"};

    /**
     * Forms getDateFormatted accepts, tried in this order: the server's date-time, then the date
     * the calls screens show.
     */
    private static final String[] INPUT_FORMATS = {"yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"};

    private ClassUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Hides the keyboard from the focused view. With no focused view the keyboard is not shown, so
     * there is nothing to do.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens the dialer on number; no call permission is needed. The callers may pass the
     * application context, hence the new task flag.
     */
    public static void makeCall(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Offers url as plain text to the apps that can send it.
     */
    public static void share(Context context, String url) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, url);
        Intent chooser = Intent.createChooser(send, "Partager l'enregistrement");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * month is "01" to "12". The name ends with a space, as ListDetails appends the two-digit year
     * to it: "Mars 24".
     */
    public static String getMonthName(String month) {
        return MONTHS[Integer.parseInt(month) - 1] + " ";
    }

    public static String setDate(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    /**
     * The "dd-MM-yyyy" date that the calls screens show.
     */
    public static String getDate(Calendar calendar) {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());
    }

    /**
     * The "yyyy-MM-dd" date that the web service expects.
     */
    public static String getDateWS(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /**
     * month counts from 0, as in Calendar.
     */
    public static String getDate(SimpleDateFormat format, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return format.format(calendar.getTime());
    }

    public static String getDateFromMilliseconds(SimpleDateFormat format, long milliseconds) {
        return format.format(new Date(milliseconds));
    }

    /**
     * Rewrites date, a server date-time "yyyy-MM-dd HH:mm:ss" or a shown date "dd-MM-yyyy", in
     * format. Parsing is strict so that neither form is read as the other; text in neither form is
     * returned unchanged.
     */
    public static String getDateFormatted(String date, SimpleDateFormat format) {
        for (String pattern : INPUT_FORMATS) {
            SimpleDateFormat parser = new SimpleDateFormat(pattern, Locale.US);
            parser.setLenient(false);
            try {
                return format.format(parser.parse(date));
            } catch (ParseException e) {
                // Not this form: try the next one.
            }
        }
        return date;
    }

    /**
     * date reads "yyyy-MM-dd".
     */
    public static LocalDate getLocalDate(String date) {
        return LocalDate.parse(date);
    }
}
