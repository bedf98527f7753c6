/*
 * Shows the dentist's appointments two ways, switched by the bottom navigation: a WeekView
 * timetable, or a month calendar with swipeable cards for the chosen day. On view creation it
 * binds a CalendarPresenter and requests the appointments with MainActivity's token. The reply
 * arrives in listRdvDentiste, which rebuilds the timetable events, marks the busy calendar days
 * and copies the list into the static DentisteRDV.dentiste_rdv_arr. Picking a day filters that
 * shared list into the adapter, and card buttons send confirm or cancel through the presenter,
 * whose success reply reloads everything.
 */
package com.velsaren.mondentistepro.ui.fragment.appointments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alamkanak.weekview.MonthLoader;
import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.velsaren.mondentistepro.R;
import com.velsaren.mondentistepro.Utils.ClassUtils;
import com.velsaren.mondentistepro.model.DentisteRDV;
import com.velsaren.mondentistepro.ui.activities.main.MainActivity;
import com.velsaren.mondentistepro.view.DotsPagerIndicatorDecoration;
import com.velsaren.mondentistepro.view.EventDecorator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class AppointmentsFragmentWeek extends Fragment implements CalendarContract.View, AppointmentsAdapter.OnAppointmentConfirmListener,
        WeekView.EventClickListener, WeekView.EventLongPressListener, MonthLoader.MonthChangeListener, BottomNavigationView.OnNavigationItemSelectedListener, OnDateSelectedListener {

    @BindView(R.id.week_view)
    WeekView mWeekView;
    @BindView(R.id.calendar_view)
    MaterialCalendarView mCalendarView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView mBottomNavigationView;

    /**
     * Same "yyyy-MM-dd" shape as the first ten characters of an appointment start, so a selected
     * day is matched by plain string comparison.
     */
    private SimpleDateFormat mSimpleDateFormat;
    private CalendarPresenter mCalendarPresenter;
    private Context mContext;
    /**
     * Days holding at least one appointment. getAllEvents clears and refills this one collection,
     * and it is the collection the EventDecorator receives.
     */
    private Collection<CalendarDay> mCalendarDaysEvents = new ArrayList<>();
    /**
     * Events of every month; onMonthChange hands WeekView only the month it asks for.
     */
    private List<WeekViewEvent> mWeekViewEvents = new ArrayList<>();

    private String token;
    /**
     * Cards of the selected day. The adapter holds this same object, so getListByDate clears and
     * refills it in place.
     */
    private List<DentisteRDV> rdvList = new ArrayList<>();
    private AppointmentsAdapter adapter;
    /**
     * Null until a day is picked; after that each reload refills that day's cards.
     */
    private String mSelectedDate;


    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appointments_week, container, false);
        ButterKnife.bind(this, view);

        // Binding comes before the first request so replies reach this view. They are delivered on
        // the main thread, so they arrive only after this method returns and the adapter below
        // exists.
        mCalendarPresenter = new CalendarPresenter();
        mCalendarPresenter.bindView(this);

        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        mCalendarView.setOnDateChangedListener(this);


        mContext = getActivity();
        if (mContext != null) {

            MainActivity mainActivity = (MainActivity) mContext;
            token = mainActivity.token;
            // Without a connection nothing is requested and both views stay empty.
            if (ClassUtils.isNetworkAvailable(mContext))
                mCalendarPresenter.getRdvDentiste(token);
            else
                ((MainActivity) mContext).showNoInternetConnection();
        }


        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalLayoutManager);

        // The pager snap stops the horizontal list on one card per swipe; the decoration draws the
        // page dots.
        SnapHelper startSnapHelper = new PagerSnapHelper();
        startSnapHelper.attachToRecyclerView(recyclerView);

        adapter = new AppointmentsAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DotsPagerIndicatorDecoration());

        mWeekView.setMonthChangeListener(this);
        mWeekView.setOnEventClickListener(this);
        mWeekView.setEventLongPressListener(this);
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);

        return view;
    }

    /**
     * Runs after onCreateView, which set mContext from the hosting MainActivity.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) mContext).tabLayout.setVisibility(View.GONE);
        ((MainActivity) mContext).toolbar.setTitle(R.string.menu_appointments);

    }


    @Override
    public void listRdvDentiste(List<DentisteRDV> rdvList) {

        mWeekViewEvents = getAllEvents(rdvList);
        // WeekView asks onMonthChange again only when told the events changed.
        mWeekView.notifyDatasetChanged();
        // The decorator receives the day collection that getAllEvents just refilled.
        EventDecorator calendarEvent = new EventDecorator(mCalendarDaysEvents);
        mCalendarView.addDecorator(calendarEvent);


        // The shared static list is replaced with the latest reply; an empty reply only clears it.
        if (rdvList.size() > 0) {
            DentisteRDV.dentiste_rdv_arr.clear();
            DentisteRDV.dentiste_rdv_arr.addAll(rdvList);

        } else {
            DentisteRDV.dentiste_rdv_arr.clear();
        }
        // The chosen day's cards are refilled, so a confirm or cancel shows its new status.
        if (mSelectedDate != null) {
            getListByDate(mSelectedDate);
        }
    }

    /**
     * Parses each start by position. Year is characters 0 to 3, month 5 to 6, day 8 to 9, hour 11
     * to 12 and minute 14 to 15, so a month of "03" becomes Calendar.MONTH 2. The event name is
     * surname then first name, the reverse of the card.
     */
    private List<WeekViewEvent> getAllEvents(List<DentisteRDV> rdvList) {
        mCalendarDaysEvents.clear();
        List<WeekViewEvent> events = new ArrayList<>();
        for (int i = 0; i < rdvList.size(); i++) {
            //range calendar
            mCalendarDaysEvents.add(CalendarDay.from(ClassUtils.getLocalDate(rdvList.get(i).getStart().substring(0, 10))));

            DentisteRDV rdv = rdvList.get(i);

            String names = rdv.getNom() +" "+ rdv.getPrenom();
            String tel = rdv.getTel();

            // Calendar.getInstance starts at the current moment, and seconds and milliseconds,
            // never set here, keep that moment's values.
            Calendar startTime = Calendar.getInstance();

            int startYear = Integer.parseInt(rdv.getStart().substring(0,4));
            int startMonth = Integer.parseInt(rdv.getStart().substring(5,7));
            int startDate = Integer.parseInt(rdv.getStart().substring(8,10));
            int startHour = Integer.parseInt(rdv.getStart().substring(11,13));
            int endHour = Integer.parseInt(rdv.getEnd().substring(11,13));

            int startMinute = Integer.parseInt(rdv.getStart().substring(14,16));
            int endMinute = Integer.parseInt(rdv.getEnd().substring(14,16));

            startTime.set(Calendar.YEAR, startYear);
            startTime.set(Calendar.MONTH, startMonth - 1);
            startTime.set(Calendar.DAY_OF_MONTH, startDate);
            startTime.set(Calendar.HOUR_OF_DAY, startHour);
            startTime.set(Calendar.MINUTE, startMinute);

            // The end takes only hour and minute from getEnd and is placed on the start's year,
            // month and day.
            Calendar endTime = Calendar.getInstance();
            endTime.set(Calendar.YEAR, startYear);
            endTime.set(Calendar.MONTH, startMonth - 1);
            endTime.set(Calendar.DAY_OF_MONTH, startDate);
            endTime.set(Calendar.HOUR_OF_DAY, endHour);
            endTime.set(Calendar.MINUTE, endMinute);
            // The id must parse as an int or NumberFormatException is thrown. The phone number
            // fills the location slot, which onEventClick reads to place a call.
            WeekViewEvent event = new WeekViewEvent(Integer.parseInt(rdv.getId()), names, tel, startTime, endTime);
            events.add(event);

        }
        return events;
    }

    /**
     * Keeps only the events whose start year and month equal the given pair. newMonth counts from
     * 1, as MonthLoader passes it, while Calendar.MONTH counts from 0.
     */
    private List<WeekViewEvent> filterEvents(List<WeekViewEvent> events, int newYear, int newMonth) {
        List<WeekViewEvent> filteredEvents = new ArrayList<>();
        for (int i = 0; i < events.size(); i++) {
            WeekViewEvent event = events.get(i);
            int year = event.getStartTime().get(Calendar.YEAR);
            int month = event.getStartTime().get(Calendar.MONTH);
            if (year == newYear && month + 1 == newMonth)
                filteredEvents.add(event);
        }
        return filteredEvents;
    }


    @Override
    public void showSuccess(final String msg) {
        // Reloads once the message is shown, so the calendar and cards show the new status.
        View v = Objects.requireNonNull(getView());
        Snackbar snackbar = Snackbar.make(v, msg,
                Snackbar.LENGTH_SHORT);
        snackbar.show();
        mCalendarPresenter.getRdvDentiste(token);
    }


    @Override
    public void showError() {
        Toast.makeText(mContext, "Erreur", Toast.LENGTH_LONG).show();

    }

    @Override
    public void enableLoader(boolean active) {
        ((MainActivity) mContext).enableLoader(active);
    }

    @Override
    public void onSessionExpired() {
        ((MainActivity) mContext).onSessionExpired();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCalendarPresenter.unBindView();
    }

    //get event by date
    private void getListByDate(String datetime) {
        // Keeps the shared appointments whose first ten start characters equal the given
        // "yyyy-MM-dd" day.
        rdvList.clear();
        for (int i = 0; i < DentisteRDV.dentiste_rdv_arr.size(); i++) {
            DentisteRDV dentisteRDV = DentisteRDV.dentiste_rdv_arr.get(i);
            if (dentisteRDV.getStart().substring(0, 10).equals(datetime)) {
                rdvList.add(dentisteRDV);
            }
        }
        adapter.setData(rdvList);

    }


    @Override
    public void onConfirm(String id) {
        // The list is requested at once without waiting for the confirm reply, and showSuccess
        // requests it again once that reply arrives.
        if (ClassUtils.isNetworkAvailable(mContext)) {
            mCalendarPresenter.confirm(token, id);
            mCalendarPresenter.getRdvDentiste(token);
        } else
            ((MainActivity) mContext).showNoInternetConnection();

    }

    @Override
    public void onCancel(String id) {
        if (ClassUtils.isNetworkAvailable(mContext))
            mCalendarPresenter.cancel(token, id);
        else
            ((MainActivity) mContext).showNoInternetConnection();
        // Redraws the cards at once with unchanged data; the new status appears when showSuccess
        // reloads after a cancel reply with code "200".
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEventClick(WeekViewEvent event, RectF eventRect) {
        // The location holds the appointment's phone number, as set in getAllEvents.
        ClassUtils.makeCall(mContext,event.getLocation());
    }

    @Override

    public void onEventLongPress(WeekViewEvent event, RectF eventRect) {
        Toast.makeText(mContext, event.getName(),Toast.LENGTH_SHORT).show();
    }

    /**
     * WeekView calls this for each month it shows, and the answer comes from the last loaded list.
     */
    @Override
    public List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth) {
        return filterEvents(mWeekViewEvents, newYear, newMonth);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // "Day" shows only the timetable and "month" shows the calendar with its cards. Returning
        // true marks the tapped item as selected, and any other id changes no visibility.
        switch (item.getItemId()) {
            case R.id.action_day:
                mCalendarView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                mWeekView.setVisibility(View.VISIBLE);
                break;
            case R.id.action_month:
                mCalendarView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                mWeekView.setVisibility(View.GONE);
                break;
        }
        return true;
    }


    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        int year = date.getYear();
        // The month minus one goes to ClassUtils.getDate, and the result is stored and matched
        // against start strings, so it must come out in mSimpleDateFormat's "yyyy-MM-dd" shape.
        int month = date.getMonth() - 1;
        int day = date.getDay();
        String datetime = ClassUtils.getDate(mSimpleDateFormat, year, month, day);
        mSelectedDate = datetime;
        getListByDate(datetime);
    }
}
