package com.velsaren.mondentistepro.ui.activities.main;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velsaren.mondentistepro.ui.fragment.calls.missedAndOccupied.MissedCallsFragment;
import com.velsaren.mondentistepro.ui.fragment.calls.received.ReceivedCallsFragment;

/**
 * The two tabs of the calls screen: received calls first, then missed ones. Only the shown page is
 * resumed, so leaving the received tab pauses it and stops its audio.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"Appels reçus", "Appels manqués"};

    public ViewPagerAdapter(@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new ReceivedCallsFragment();
        }
        return new MissedCallsFragment();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
