/*
 * Checks the ClassUtils date helpers on fixed dates: rewriting both accepted input forms,
 * formatting a Calendar and a time in milliseconds, and building month labels.
 */
package com.velsaren.mondentistepro.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The conversions between the server's dates, the calls screens' dates and the labels. */
public class ClassUtilsTest {

    private static final SimpleDateFormat WS = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    @Test
    public void serverAndScreenDatesAreRewrittenInTheGivenFormat() {
        // The server's date-time parses with the first pattern; the output format then drops the
        // seconds.
        assertEquals("31/03/2025 09:05", ClassUtils.getDateFormatted("2025-03-31 09:05:00",
                new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US)));
        // The shown "dd-MM-yyyy" form fails the strict first pattern and parses with the second.
        assertEquals("2025-03-31", ClassUtils.getDateFormatted("31-03-2025", WS));
    }

    @Test
    public void calendarDatesFollowTheScreensAndTheServersFormats() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // A time of 23:30 must not change the date in any of the three outputs below.
        calendar.set(2025, Calendar.MARCH, 1, 23, 30);
        assertEquals("01-03-2025", ClassUtils.getDate(calendar));
        assertEquals("2025-03-01", ClassUtils.getDateWS(calendar));
        assertEquals("2025-03-01", ClassUtils.getDateFromMilliseconds(WS, calendar.getTimeInMillis()));
        assertEquals("2025-03-01", ClassUtils.getDate(WS, 2025, 2, 1)); // the month counts from 0
    }

    @Test
    public void monthNamesAreFrenchAndEndInASpace() {
        // The index is the month number minus one, so "01" reads the first name.
        assertEquals("Janv ", ClassUtils.getMonthName("01"));
        assertEquals("Août ", ClassUtils.getMonthName("08"));
        assertEquals("Déc ", ClassUtils.getMonthName("12"));
    }
}
