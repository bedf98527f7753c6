package android.support.v4.view;

import android.view.View;

/**
 * Stand-in for the old support library's ViewCompat (com.android.support 23.1.1, not served), the
 * one call android-week-view 1.2.6 makes: hands on to androidx.core's ViewCompat.
 */
public class ViewCompat {

    public static void postInvalidateOnAnimation(View view) {
        androidx.core.view.ViewCompat.postInvalidateOnAnimation(view);
    }
}
