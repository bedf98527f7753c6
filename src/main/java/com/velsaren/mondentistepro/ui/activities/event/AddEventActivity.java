/*
 * Collects a patient's name, first name, mail, phone and description plus a chosen date and time,
 * and sends them as a new event through AddEventPresenter. onCreate binds the views and reads a
 * token from the "User_info" preferences. It then binds the presenter and shows the current
 * date-time in the start field. Tapping that field opens a date picker, and its callback opens a
 * time picker; the two callbacks fill dateServer and timeServer in turn. The save menu item checks
 * the fields and those two strings before calling the presenter, which answers through onError or
 * onSuccess, and a success clears the text fields.
 */
package com.velsaren.mondentistepro.ui.activities.event;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.velsaren.mondentistepro.R;
import com.velsaren.mondentistepro.Utils.ClassUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public class AddEventActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener, AddEventContarct.View {

    /**
     * Display form "day-month-year" written by onDateSet and read by onTimeSet to build the label;
     * it stays null until a date has been picked.
     */
    private String date;


    /**
     * Only used for the first label in onCreate, with pattern dd-MM-yyyy HH:mm in the device
     * locale.
     */
    SimpleDateFormat dateFormat;
    /**
     * Created once in onCreate and shown again by every onDateSet, so date and time are always
     * picked in that order.
     */
    private TimePickerDialog timePickerDialog;
    public String token;
    private SharedPreferences sharedPreferences;



    @BindView(R.id.start_time)
    LinearLayout mLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.start_time_value)
    TextView mStartTimeValue;

    @BindView(R.id.patient_name)
    AppCompatEditText mPatientName;

    @BindView(R.id.patient_first_name)
    AppCompatEditText mPatientFirstName;

    @BindView(R.id.patient_mail)
    AppCompatEditText mPatientMail;

    @BindView(R.id.patient_phone)
    AppCompatEditText mPatientPhone;

    @BindView(R.id.patient_description)
    AppCompatEditText mPatientDescription;

    /**
     * Both start empty and are only filled by the picker callbacks, so saving is refused until a
     * date and then a time have been chosen.
     */
    private String dateServer="";
    private String timeServer="";

    private AddEventPresenter mAddEventPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_event);
        ButterKnife.bind(this);
        sharedPreferences = getSharedPreferences("User_info", MODE_PRIVATE);
        // Read once here; a token stored later is not seen until the activity is created again.
        token = "Bearer " + sharedPreferences.getString("token", "");

        mAddEventPresenter= new AddEventPresenter();
        // Bound before the menu exists, so addEvent always has a view to report to.
        mAddEventPresenter.bind(this);

        toolbar.setTitle(getString(R.string.label_add_event));

        setSupportActionBar(toolbar);
        dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
        // The action bar exists because setSupportActionBar ran just above; requireNonNull would
        // throw otherwise.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Calendar calendar = Calendar.getInstance();
        // Opens on today; Calendar months are zero-based, which is what the picker takes and gives
        // back in onDateSet.
        final DatePickerDialog datepickerdialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // true asks for the 24-hour clock, matching the HH pattern of the first label.
        timePickerDialog = TimePickerDialog.newInstance(this, true);


        // The label shows the current date-time, but dateServer and timeServer stay empty, so
        // saving without picking still shows the set-date toast.
        mStartTimeValue.setText(ClassUtils.setDate(calendar.getTime(), dateFormat));
        mLayout.setOnClickListener(view -> datepickerdialog.show(getSupportFragmentManager(), "date"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_event, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the save item is handled. The else below pairs with the inner date/time check, so
        // empty required fields send nothing and show no message. The description is only checked
        // for null and may be empty.
        if (item.getItemId() == R.id.action_save)

            if ( mPatientName.getText()!=null && mPatientFirstName.getText()!=null && mPatientMail.getText()!=null
                    && mPatientPhone.getText()!=null && mPatientDescription.getText()!=null
                    && !mPatientName.getText().toString().equalsIgnoreCase("")
                    && !mPatientFirstName.getText().toString().equalsIgnoreCase("")
                    && !mPatientMail.getText().toString().equalsIgnoreCase("")
                    && !mPatientPhone.getText().toString().equalsIgnoreCase(""))
                if ( ! dateServer.equalsIgnoreCase("") && ! timeServer.equalsIgnoreCase(""))
                {

                    // Arguments follow the order of AddEventContarct.Presenter.addEvent: token,
                    // name, first name, mail, phone, date, time, description.
                    mAddEventPresenter.addEvent(token, mPatientName.getText().toString(), mPatientFirstName.getText().toString(),
                    mPatientMail.getText().toString(), mPatientPhone.getText().toString(), dateServer, timeServer, mPatientDescription.getText().toString());


                }else {
                    Toast.makeText(this, R.string.label_set_date, Toast.LENGTH_SHORT).show();
                }

        // Reached for every item, including save, after any request has been started.
        return super.onOptionsItemSelected(item);
    }





    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // No zero padding: monthOfYear 2 and dayOfMonth 5 give "5-3-" plus the year here, and the
        // year plus "-3-5" on the next line.
        date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
        dateServer=year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        // Chaining the time picker here makes one tap on the start field cover both date and time.
        timePickerDialog.show(getSupportFragmentManager(), "heur");
    }

    @Override
    public void onTimeSet(TimePickerDialog timePickerDialog, int hours, int minute, int seconds) {

        // Only the minute is padded: 9 h 5 min gives "9:05", 14 h 30 min gives "14:30"; the hour
        // is never padded.
        if (minute<10){

            timeServer=hours+":0"+minute;
            mStartTimeValue.setText(date +" "+ hours+":0"+minute);

        }else{
            timeServer=hours+":"+minute;
            mStartTimeValue.setText(date +" "+ hours+":"+minute);
        }

    }

    @Override
    public void enableLoader(boolean flag) {

    }

    @Override
    public void onError(String message) {

        // Shows either the fixed network message or the server's alert message passed by the
        // presenter.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String message) {

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // Only the text fields are cleared; dateServer and timeServer keep their values, so the
        // next save reuses the same slot unless a new one is picked.
        clearAllText();

    }

    @Override
    protected void onDestroy() {
        mAddEventPresenter.unBind();
        super.onDestroy();
    }

    void clearAllText(){

        // Each requireNonNull throws if a field's Editable is null instead of clearing the
        // remaining fields.
        Objects.requireNonNull(mPatientName.getText()).clear();
        Objects.requireNonNull(mPatientFirstName.getText()).clear();
        Objects.requireNonNull(mPatientMail.getText()).clear();
        Objects.requireNonNull(mPatientPhone.getText()).clear();
        Objects.requireNonNull(mPatientDescription.getText()).clear();
    }

}
