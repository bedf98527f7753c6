/*
 * Hosts a tabbed pager for the call lists inside MainActivity. It inflates the layout and binds
 * the pager. Once the activity exists, it attaches a ViewPagerAdapter built on the child fragment
 * manager, shows the activity's tab strip, links that strip to the pager and sets the toolbar
 * title.
 */
package com.velsaren.mondentistepro.ui.fragment.calls;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velsaren.mondentistepro.R;
import com.velsaren.mondentistepro.ui.activities.main.MainActivity;
import com.velsaren.mondentistepro.ui.activities.main.ViewPagerAdapter;

public class CallsFragment extends Fragment {

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_calls, container, false);
        ButterKnife.bind(this, root);
        // Kept for onActivityCreated, which runs after onCreateView; the casts there require the
        // host activity to be MainActivity.
        mContext = getActivity();
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        // The adapter is set before setupWithViewPager so the tab layout can build its tabs from
        // the adapter's pages.
        viewPager.setAdapter(adapter);
        ((MainActivity)mContext).tabLayout.setVisibility(View.VISIBLE);
        ((MainActivity)mContext).tabLayout.setupWithViewPager(viewPager);
        ((MainActivity)mContext).toolbar.setTitle(R.string.menu_calls);
    }
}
