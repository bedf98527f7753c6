package android.support.v4.view.animation;

/**
 * Stand-in for the old support library's FastOutLinearInInterpolator (com.android.support 23.1.1,
 * not served), which android-week-view 1.2.6 creates: androidx.interpolator's one, under the old
 * name.
 */
public class FastOutLinearInInterpolator extends androidx.interpolator.view.animation.FastOutLinearInInterpolator {
}
