/*
 * Runs one full single-phone race with the manual lap button: the welcome screen opens the race
 * screen for a result, Start runs the lights in real time, and clicks on the master lap button
 * count laps. A first race is paused, resumed and stopped short of the lap count. A second race
 * runs to the finish, and closing the screen must shut down the executors of the lights and of the
 * sounds.
 */
package es.brarirex.scx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.ExecutorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.rating.DrawableIds;
import app.rating.RawIds;
import app.rating.StringIds;
import app.rating.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class CarreraActivityTest {
    /**
     * The five start lamps in order. `startAndWaitForGo` counts those showing the lit drawable.
     */
    private static final int[] LAMPS = { ViewIds.startLight1, ViewIds.startLight2, ViewIds.startLight3,
            ViewIds.startLight4, ViewIds.startLight5 };

    private CarreraActivity race;

    private void click(int id) {
        race.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The resource id the lamp's current drawable was made from.
     */
    private int lamp(int i) {
        return shadowOf(((ImageView) race.findViewById(LAMPS[i])).getDrawable()).getCreatedFromResId();
    }

    private String text(int id) {
        return ((TextView) race.findViewById(id)).getText().toString();
    }

    /** Presses Start and follows the lights, whose timer runs in real time: lamps lit, then GO. */
    private String startAndWaitForGo() throws InterruptedException {
        click(ViewIds.startButton);
        StringBuilder lit = new StringBuilder();
        for (int i = 0; i < 600 && lamp(1) != DrawableIds.lightGo; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            int on = 0;
            for (int l = 0; l < LAMPS.length; l++) {
                on += lamp(l) == DrawableIds.lightOn ? 1 : 0;
            }
            if (on > 0 && (lit.length() == 0 || lit.charAt(lit.length() - 1) != (char) ('0' + on))) {
                lit.append(on);
            }
        }
        return lit + (lamp(1) == DrawableIds.lightGo ? "GO" : "");
    }

    /** A lap of the manual sensor, 100 ms after the last: longer than the minimum lap set below. */
    private void lap() throws InterruptedException {
        // The 100 ms sleep is more than the 50 ms minimum lap stored in the test, so every click
        // counts.
        Thread.sleep(100);
        click(ViewIds.masterLapButton);
    }

    /**
     * Job 2: Start opens the race; the manual sensor's race runs five lights then GO, counts laps,
     * pauses, resumes, stops, and ends at the lap count with the finish cue.
     */
    @Test
    public void startOpensTheRaceWhichRunsToTheFinish() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(ViewIds.welcomeStart).performClick();
        ShadowActivity.IntentForResult started = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(CarreraActivity.class.getName(), started.intent.getComponent().getClassName());
        // The race screen is started for a result with request code 123.
        assertEquals(123, started.requestCode);

        // Stored before the race screen is built, so it sees 3 laps and a 50 ms minimum lap.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("TRACK_LAPS", 3).putLong("TRACK_MINLAP_ms", 50).commit();
        ActivityController<CarreraActivity> screen = Robolectric.buildActivity(CarreraActivity.class, started.intent).setup();
        race = screen.get();
        // The sound pool is read by reflection so the test can ask which raw resources were
        // played.
        SoundPool sounds = ReflectionHelpers.getField(race.getSoundPlayer(), "soundPool");
        assertEquals("3", text(ViewIds.lapsText));

        // First race: laps count, none while paused, again after Resume; then Stop.
        assertEquals("12345GO", startAndWaitForGo());
        lap();
        lap();
        // Two clicks give a count of 1: the first click only starts timing.
        assertEquals("1", text(ViewIds.lapCountText));
        click(ViewIds.pauseButton);
        assertEquals(race.getString(StringIds.pauseStateLabel), text(ViewIds.pauseButton));
        lap();
        // The click while paused added nothing.
        assertEquals("1", text(ViewIds.lapCountText));
        click(ViewIds.pauseButton);
        assertEquals(race.getString(StringIds.runningStateLabel), text(ViewIds.pauseButton));
        lap();
        assertEquals("2", text(ViewIds.lapCountText));
        click(ViewIds.pauseButton);
        click(ViewIds.stopButton);
        assertEquals(View.VISIBLE, race.findViewById(ViewIds.countdownPanel).getVisibility());
        // Stopping before the third lap does not play the finish cue.
        assertFalse(shadowOf(sounds).wasResourcePlayed(RawIds.finish));

        // Second race: lap times show, and it finishes at the lap count with the finish cue.
        assertEquals("12345GO", startAndWaitForGo());
        lap();
        lap();
        // After two clicks the sector text holds a lap time in minutes, seconds and milliseconds.
        assertTrue(text(ViewIds.sector2Text).matches("0:00:\\d{3}"));
        lap();
        lap();
        // Four clicks reach the lap count of 3, which ends the race.
        assertEquals("3", text(ViewIds.lapCountText));
        assertTrue(shadowOf(sounds).wasResourcePlayed(RawIds.finish));
        assertEquals(View.VISIBLE, race.findViewById(ViewIds.countdownPanel).getVisibility());
        assertEquals(View.VISIBLE, race.findViewById(ViewIds.limitLights).getVisibility());

        // Closing the screen ends the lights' and the sounds' threads.
        ExecutorService lights = ReflectionHelpers.getField(ReflectionHelpers.getField(race, "startLights"), "executor");
        ExecutorService cues = ReflectionHelpers.getField(race.getSoundPlayer(), "executor");
        screen.pause().stop().destroy();
        assertTrue(lights.isShutdown());
        assertTrue(cues.isShutdown());
    }
}
