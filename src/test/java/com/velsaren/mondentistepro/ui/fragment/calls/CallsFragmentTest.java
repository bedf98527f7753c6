/*
 * Tests the received and missed calls tabs inside CallsFragment, the section MainActivity shows
 * right after logIn. tab finds a child fragment by type, numbers waits for a tab's list and reads
 * the number on each row, and count reads the total shown above the list. The tests cover today's
 * lists, dialing, playing a recording through Robolectric's media player shadow, and reloading for
 * a range picked in DateRangePickerActivity, whose result is handed back to MainActivity by the
 * test itself.
 */
package com.velsaren.mondentistepro.ui.fragment.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView;
import com.velsaren.mondentistepro.AppTestSupport;
import com.velsaren.mondentistepro.R;
import com.velsaren.mondentistepro.ui.activities.DateRangePickerActivity;
import com.velsaren.mondentistepro.ui.activities.main.MainActivity;
import com.velsaren.mondentistepro.ui.fragment.calls.missedAndOccupied.MissedCallsFragment;
import com.velsaren.mondentistepro.ui.fragment.calls.received.ReceivedCallsFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Jobs 4, 5 and 6: the two calls tabs of CallsFragment, the first section of MainActivity. */
public class CallsFragmentTest extends AppTestSupport {

    private MainActivity activity;

    @Before
    public void openCalls() {
        logIn();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Searches the child fragments of whatever fragment sits in the container, and fails with the
     * requested type if none matches.
     */
    private Fragment tab(Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError(type);
    }

    /** Waits for the tab's list to be filled anew (after old), then returns its rows' numbers. */
    private List<String> numbers(Fragment tab, int list, Object old) {
        RecyclerView rv = tab.getView().findViewById(list);
        // A reload is detected by adapter identity: with old set, the wait ends only when a
        // different adapter is in place; with null, any adapter will do.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter() != old);
        // 100 ms of looper time lets the rows be laid out, since findViewByPosition returns only
        // laid-out rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            numbers.add(((TextView) rv.getLayoutManager().findViewByPosition(i).findViewById(R.id.numero)).getText().toString());
        }
        return numbers;
    }

    private String count(Fragment tab) {
        return ((TextView) tab.getView().findViewById(R.id.tv_total_search_result)).getText().toString();
    }

    @Test
    public void receivedTabListsTodaysRecordedCallsDialsAndPlays() {
        Fragment tab = tab(ReceivedCallsFragment.class);
        assertEquals(List.of("+0611111111"), numbers(tab, R.id.rv_received_calls_number, null));
        assertEquals("1 appel trouvé", count(tab));
        RecyclerView rv = tab.getView().findViewById(R.id.rv_received_calls_number);
        View row = rv.getLayoutManager().findViewByPosition(0);

        // The call button starts a dial intent on the application; the dialed number has no
        // leading plus.
        row.findViewById(R.id.call).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0611111111", dial.getDataString());

        // A recording that can't be opened leaves the row idle, so a new tap tries again.
        DataSource recording = DataSource.toDataSource("http://127.0.0.1/rec-1.wav");
        // The shadow throws this exception when a player is given this data source, so opening the
        // recording fails.
        ShadowMediaPlayer.addException(recording, new IOException("refusé"));
        ImageView play = row.findViewById(R.id.ivPlayPause);
        play.performClick();
        // After the failure the play button shows again, the progress spinner is hidden and the
        // clock reads zero.
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.ivProgressBar).getVisibility());
        assertEquals("00:00", ((TextView) row.findViewById(R.id.run_time)).getText().toString());

        // Clearing the shadow's static state drops the exception, and the media info gives the
        // source a 120000 ms duration, so the next tap can play.
        ShadowMediaPlayer.resetStaticState();
        ShadowMediaPlayer.addMediaInfo(recording, new ShadowMediaPlayer.MediaInfo(120000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // The create listener keeps each player the app creates, so the test can check that one is
        // playing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(players.get(0).isPlaying());
        assertEquals(R.drawable.pause_button, shadowOf(play.getDrawable()).getCreatedFromResId());

        // Paused, then bound anew, the row's clock goes on once playback resumes.
        play.performClick();
        // Pausing, then rebinding through notifyDataSetChanged, checks that playback state
        // survives a new bind; the row is fetched again because binding can hand out another view.
        rv.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        row = rv.getLayoutManager().findViewByPosition(0);
        row.findViewById(R.id.ivPlayPause).performClick();
        // 2500 ms of looper time after resuming shows 00:02, so the clock counts whole seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("00:02", ((TextView) row.findViewById(R.id.run_time)).getText().toString());
    }

    @Test
    public void missedTabListsTodaysCallsWithoutRecordingAndDials() {
        Fragment tab = tab(MissedCallsFragment.class);
        assertEquals(List.of("+0622222222", "+0633333333"), numbers(tab, R.id.rv_missed_calls_number, null));
        assertEquals("2 appels trouvés", count(tab));
        RecyclerView rv = tab.getView().findViewById(R.id.rv_missed_calls_number);
        // In the missed tab a tap on the row itself dials; position 1 is the second number.
        rv.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("tel:0633333333", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /** The picker, run on its own, gives the result that each tab gets back and reloads for. */
    @SuppressWarnings("unchecked")
    @Test
    public void eachTabReloadsForThePickedRange() {
        // Each case holds the tab type, list id, year, zero-based month, first and last day, and
        // the only number expected in that range; the missed case picks one day twice.
        Object[][] cases = {
                {ReceivedCallsFragment.class, R.id.rv_received_calls_number, 2025, 2, 10, 11, "+0644444444"},
                {MissedCallsFragment.class, R.id.rv_missed_calls_number, 2024, 6, 1, 1, "+0666666666"}};
        for (Object[] c : cases) {
            Fragment tab = tab((Class<? extends Fragment>) c[0]);
            numbers(tab, (int) c[1], null); // today's list first, so it can't come after the reload
            // The current adapter marks the list as it was before the reload, so numbers waits for
            // its replacement.
            Object old = ((RecyclerView) tab.getView().findViewById((int) c[1])).getAdapter();
            tab.getView().findViewById(R.id.btn_date_range).performClick();
            Intent request = shadowOf(activity).getNextStartedActivity();
            assertEquals(DateRangePickerActivity.class.getName(), request.getComponent().getClassName());

            Activity picker = Robolectric.buildActivity(DateRangePickerActivity.class, request).setup().get();
            DateRangeCalendarView calendar = picker.findViewById(R.id.calendar);
            // Selecting a second day completes the range, which is expected to finish the picker.
            for (int day : new int[]{(int) c[4], (int) c[5]}) {
                Calendar pick = Calendar.getInstance();
                pick.set((int) c[2], (int) c[3], day);
                calendar.selectDay(pick);
            }
            assertTrue(picker.isFinishing());
            // The picker's result code and intent are delivered to MainActivity as the answer to
            // its request, which is how the tab that asked gets the range.
            shadowOf(activity).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

            assertEquals(List.of(c[6]), numbers(tab, (int) c[1], old));
            assertEquals("1 appel trouvé", count(tab));
            // Day and month are zero-padded and the month gets one added: day 10 with month index
            // 2 shows as 10-03 followed by the year.
            assertEquals(String.format("%02d-%02d-%d", c[4], (int) c[3] + 1, c[2]),
                    ((TextView) tab.getView().findViewById(R.id.date_picker_start)).getText().toString());
        }
    }
}
