/*
 * Runs the signed-in dentist's main screen. A navigation drawer switches the calls, appointments,
 * messages and statistics sections in and out of one fragment container, and each section decides
 * whether the toolbar's add and send actions show. On creation the activity reads the stored token
 * and prefixes it as a bearer value. It binds a WelcomePresenter and asks it for the dentist's
 * profile, which returns through dentistData to fill the drawer header, or through
 * onSessionExpired to log out. Back handling checks which fragment is now in the container so the
 * checked drawer item matches it, and showBackButton trades the drawer indicator for an up arrow.
 */
package com.velsaren.mondentistepro.ui.activities.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.velsaren.mondentistepro.R;
import com.velsaren.mondentistepro.Utils.ClassUtils;
import com.velsaren.mondentistepro.model.Dentist;
import com.velsaren.mondentistepro.model.DentisteMessage;
import com.velsaren.mondentistepro.ui.activities.Login.LoginActivity;
import com.velsaren.mondentistepro.ui.activities.event.AddEventActivity;
import com.velsaren.mondentistepro.ui.fragment.appointments.AppointmentsFragmentWeek;
import com.velsaren.mondentistepro.ui.fragment.calls.CallsFragment;
import com.velsaren.mondentistepro.ui.fragment.messages.DetailMessageFragment;
import com.velsaren.mondentistepro.ui.fragment.messages.MessagesFragment;
import com.velsaren.mondentistepro.ui.fragment.statistics.StatisticsFragment;

import java.util.Objects;

public class MainActivity extends AppCompatActivity implements WelcomeContract.View, NavigationView.OnNavigationItemSelectedListener, MessagesFragment.OnFragmentInteractionListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.loading_layout)
    RelativeLayout mLoadingLayout;
    @BindView(R.id.no_internet_layout)
    RelativeLayout mNoInternetLayout;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    /**
     * Views inside the drawer header, looked up in onCreate and filled by dentistData.
     */
    private TextView userName, userEmail;
    private ImageView imageDentist;
    private SharedPreferences sharedPreferences;
    /**
     * "Bearer " joined to the stored token, so a stored "abc" becomes "Bearer abc"; it is passed
     * to the presenter as is.
     */
    public String token;
    private ActionBarDrawerToggle toggle;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    /**
     * Both action items are assigned only in onCreateOptionsMenu, so they are set once the options
     * menu has been created.
     */
    public MenuItem sendItem;
    private MenuItem addItem;
    /**
     * Records whether showBackButton(true) has installed the toolbar navigation listener, so it is
     * installed once until showBackButton(false) clears it.
     */
    private boolean mToolBarNavigationListenerIsRegistered = false;
    private WelcomePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The same private "User_info" store that disconnect wipes.
        sharedPreferences = getSharedPreferences("User_info", Context.MODE_PRIVATE);
        token = "Bearer ".concat(sharedPreferences.getString("token", ""));

        toolbar.setTitle(R.string.menu_calls);
        setSupportActionBar(toolbar);

        tabLayout.setVisibility(View.GONE);

        // Header index 0 is the drawer header that holds the name, email and photo views.
        View headerLayout= navigationView.getHeaderView(0);
        userName = headerLayout.findViewById(R.id.user_name);
        userEmail = headerLayout.findViewById(R.id.user_email);
        imageDentist = headerLayout.findViewById(R.id.imageDentist);


        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Makes the toolbar indicator match the drawer's current open or closed state.
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);

        presenter = new WelcomePresenter();
        // Checks the first drawer item to match the CallsFragment added below.
        navigationView.getMenu().getItem(0).setChecked(true);
        // The view is bound before getDentist, so the presenter's enableLoader(true) reaches this
        // screen.
        presenter.bindView(this);
        presenter.getDentist(token);

        // This uses add because the container starts empty, but it still pushes an entry. If back
        // is pressed with only this entry, the stack is popped and the container is left empty, so
        // the null branch in onBackPressed calls super again and the activity closes.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,new CallsFragment(),"fragmentTag").addToBackStack("fragmentTag2").commit();

    }

    /**
     * Showing the loader also hides the no-internet panel; hiding it leaves that panel as it was.
     */
    @Override
    public void enableLoader(boolean enabled) {
        if (enabled) {
            mLoadingLayout.setVisibility(View.VISIBLE);
            mNoInternetLayout.setVisibility(View.GONE);
        } else
            mLoadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void dentistData(Dentist dentist) {
        // First name, a space, then last name: "Ana" and "Ruiz" give "Ana Ruiz".
        String name = dentist.getPrenom() + " " + dentist.getNom();
        userName.setText(name);
        userEmail.setText(dentist.getEmail());
        // Glide loads the photo asynchronously and ties the request to this activity's lifecycle.
        Glide.with(this).load(dentist.getPhoto()).into(imageDentist);
    }

    @Override
    public void onSessionExpired() {
        Toast.makeText(this, R.string.session_expired, Toast.LENGTH_LONG).show();
        disconnect();
    }

    @Override
    public void onBackPressed() {

        // The send action belongs to the message detail opened by onFragmentInteraction, so every
        // back press hides it.
        sendItem.setVisible(false);

        FragmentManager fm = getSupportFragmentManager();
        int stack_count = fm.getBackStackEntryCount();

        // An open drawer is closed first, and the section stays as it is.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START, true);
        } else if (stack_count > 0) {
            // This pops the top entry. The fragment now in the container then decides which drawer
            // item is checked again.
            super.onBackPressed();
            Fragment f = fm.findFragmentById(R.id.fragment_container);
            if (f instanceof CallsFragment)
                navigationView.getMenu().getItem(0).setChecked(true);
            else if (f instanceof AppointmentsFragmentWeek)
                navigationView.getMenu().getItem(1).setChecked(true);
            else if (f instanceof MessagesFragment) {
                // Coming back from a message detail to the list restores the list title and the
                // drawer indicator.
                navigationView.getMenu().getItem(2).setChecked(true);
                toolbar.setTitle(R.string.menu_messages);
                showBackButton(false);
            } else if (f instanceof StatisticsFragment)
                navigationView.getMenu().getItem(3).setChecked(true);
            else if (f == null) {
                // The container is empty after the last entry was popped, so a second super call
                // leaves the activity.
                super.onBackPressed();
            }
        } else
            super.onBackPressed();
        // The add action shows on the appointments only, as when the drawer chooses them.
        addItem.setVisible(fm.findFragmentById(R.id.fragment_container) instanceof AppointmentsFragmentWeek);

    }

    @Override
    public void onError() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // The items are kept so that navigation and back handling can show or hide them later.
        addItem = menu.findItem(R.id.action_add);
        sendItem = menu.findItem(R.id.action_send);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The up arrow pops one entry when there is one, and the item still goes on to super.
        if (id == android.R.id.home) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                getSupportFragmentManager().popBackStack();
        } else if (id == R.id.action_add) {
            // AddEventActivity opens on top, and this activity stays underneath it.
            Intent intent = new Intent(MainActivity.this, AddEventActivity.class);
            startActivity(intent);

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        FragmentManager fragmentManager = getSupportFragmentManager();

        switch (id) {
            case R.id.nav_calls:
                // Each case sets both actions before switching; only appointments shows the add
                // action.
                addItem.setVisible(false);
                sendItem.setVisible(false);
                // Each choice pushes a back stack entry, so back returns to the previous section.
                fragmentManager.beginTransaction().replace(R.id.fragment_container,new CallsFragment(),"fragmentTag").addToBackStack("fragmentTag2").commit();
                break;
            case R.id.nav_appointments:
                addItem.setVisible(true);
                sendItem.setVisible(false);
                fragmentManager.beginTransaction().replace(R.id.fragment_container, new AppointmentsFragmentWeek(),"fragmentTag").addToBackStack("fragmentTag3").commit();
                break;
            case R.id.nav_messages:
                addItem.setVisible(false);
                sendItem.setVisible(false);
                fragmentManager.beginTransaction().replace(R.id.fragment_container, new MessagesFragment(),"fragmentTag").addToBackStack("fragmentTag1").commit();
                break;
            case R.id.nav_statistics:
                addItem.setVisible(false);
                sendItem.setVisible(false);
                fragmentManager.beginTransaction().replace(R.id.fragment_container, new StatisticsFragment(),"fragmentTag").addToBackStack("fragmentTag4").commit();
                break;
            // Log out switches no fragment; disconnect ends this activity.
            case R.id.nav_log_out:
                disconnect();
                break;
        }
        // The drawer closes after every choice, including log out.
        drawer.closeDrawer(GravityCompat.START, true);
        // Returning true shows the chosen item as selected.
        return true;
    }

    @Override
    public void onFragmentInteraction(DentisteMessage message) {
        // The detail is added over the list instead of replacing it, so one back press pops it and
        // shows the list again.
        addItem.setVisible(false);
        sendItem.setVisible(true);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, DetailMessageFragment.newInstance(message), "fragmentTagMessage").addToBackStack("fragmentTagMessage").commit();
    }


    private void disconnect() {
        // Clearing removes the token and every other key in "User_info"; apply writes in the
        // background. finish removes this screen so that back from login does not return to it.
        sharedPreferences.edit().clear().apply();
        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // A dentist reply that comes later is dropped instead of reaching this destroyed screen.
        presenter.unBindView();
        super.onDestroy();
    }

    /**
     * Does the opposite of enableLoader(true): the loader is hidden and the no-internet panel is
     * shown.
     */
    public void showNoInternetConnection() {
        mLoadingLayout.setVisibility(View.GONE);
        mNoInternetLayout.setVisibility(View.VISIBLE);
    }

    /**
     * true locks the drawer closed and shows an up arrow whose click goes back, restores the
     * drawer and hides the keyboard. false undoes all of this.
     */
    public void showBackButton(boolean visible) {
        if (visible) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            toggle.setDrawerIndicatorEnabled(false);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            // This guard keeps repeated true calls from installing the listener again.
            if (!mToolBarNavigationListenerIsRegistered) {
                toggle.setToolbarNavigationClickListener(v -> {
                    onBackPressed();
                    showBackButton(false);
                    ClassUtils.hideSoftKeyboard(this);
                });
                mToolBarNavigationListenerIsRegistered = true;
            }
        } else {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(false);
            toggle.setDrawerIndicatorEnabled(true);
            // Removing the listener and resetting the flag lets the next true call install it
            // again.
            toggle.setToolbarNavigationClickListener(null);
            mToolBarNavigationListenerIsRegistered = false;
        }
    }
}
