/*
 * Shows a date-range calendar and returns the chosen range to the activity that started it. Once
 * both ends are picked, the start and end Calendar objects go into the result Intent as the
 * start_date and end_date extras. The result is then set to RESULT_OK and the screen closes.
 */
package com.velsaren.mondentistepro.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView;
import com.velsaren.mondentistepro.R;

import java.util.Calendar;

public class DateRangePickerActivity extends AppCompatActivity {

    Intent intent;
    @BindView(R.id.calendar)
    DateRangeCalendarView mRangeCalendarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_range_picker);
        ButterKnife.bind(this);
        intent = new Intent();

        mRangeCalendarView.setCalendarListener(new DateRangeCalendarView.CalendarListener() {
            // Picking only the first date does nothing; the screen waits for the second.
            @Override
            public void onFirstDateSelected(Calendar startDate) {
            }

            @Override
            public void onDateRangeSelected(Calendar startDate, Calendar endDate) {

                intent.putExtra("start_date", startDate);
                intent.putExtra("end_date", endDate);
                setResult(RESULT_OK,intent);
                finish();

            }
        });
    }
}
