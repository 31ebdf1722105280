/*
 * Exercises the race screen end to end: tests write the track and mode preferences, open the
 * screen, then press its buttons and menu items and hand other screens' results back with
 * receiveResult. The ActivityController kept in ctl carries configuration changes, pause and
 * recreate, while race always points at the current screen, which open, relaunch and recreate
 * replace. Private state is reached by reflection: the race controller, to start a race without
 * the light sequence, and the sound player's pool, whose shadow records every playback. Clicks are
 * spaced with real Thread.sleep waits, so timing assertions use ranges and patterns rather than
 * exact values.
 */
package es.brarirex.scx;

import static app.rating.ViewIds.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.race.RaceController;
import app.race2.RaceSetup;
import app.race2.StartLights.StartListener.Signal;
import app.rating.DrawableIds;
import app.rating.RawIds;
import app.rating.StringIds;
import es.brarirex.scxCommon.ModoCarreraActivity.RaceMode;

/** The race screen's jobs of issue 4, used as a user does: buttons, menu items, screens' results. */
@RunWith(RobolectricTestRunner.class)
public class RaceScreenTest {
    /**
     * Kept so a test can pause, resume, recreate or change the configuration of the same activity.
     */
    private ActivityController<CarreraActivity> ctl;
    private CarreraActivity race;

    /**
     * The preferences the race screen loads when created, so values must be committed before
     * open().
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * setup() runs create, start and resume; the new screen replaces race for every helper.
     */
    private CarreraActivity open() {
        ctl = Robolectric.buildActivity(CarreraActivity.class).setup();
        return race = ctl.get();
    }

    /**
     * Reads the private raceController field by name.
     */
    private RaceController controller() {
        return ReflectionHelpers.getField(race, "raceController");
    }

    /** What Start does, with the lights' signals sent as StartLights sends them but without their 8 s. */
    private void go() {
        // The UI refresh and the RUNNING state are set before the signals so the screen takes them
        // as a started race; the six signals come in light order, ending with GO.
        controller().refreshUi(false);
        controller().setState(RaceController.RaceState.RUNNING);
        for (Signal s : new Signal[] { Signal.L1, Signal.L2, Signal.L3, Signal.L4, Signal.READY, Signal.GO }) {
            race.handleState(s, true);
        }
    }

    /** A click of a race button (a lap button is the manual sensor) after the given wait. */
    private void click(int id, long afterMs) throws InterruptedException {
        // Sleeps on the test thread before the click so the wait counts as elapsed lap time;
        // idling afterwards runs whatever the click posted.
        Thread.sleep(afterMs);
        race.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return text(race, id);
    }

    private float size(int id) {
        return ((TextView) race.findViewById(id)).getTextSize();
    }

    /**
     * A copy of the current configuration with only the orientation changed, for
     * configurationChange.
     */
    private Configuration landscape() {
        Configuration c = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        c.orientation = Configuration.ORIENTATION_LANDSCAPE;
        return c;
    }

    /** The welcome screen gets the race screen's result; result 1 relaunches it after 500 ms. */
    private Intent relaunch(WelcomeActivity welcome, Intent start) {
        // The race's result code goes to the welcome screen under the start intent; after 500 ms
        // of looper time it starts the race again with request code 123, and the new screen
        // becomes race. The returned intent is the one the next relaunch must use.
        shadowOf(welcome).receiveResult(start, shadowOf(race).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        IntentForResult again = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(123, again.requestCode);
        race = Robolectric.buildActivity(CarreraActivity.class, again.intent).setup().get();
        return again.intent;
    }

    private int visibility(int id) {
        return race.findViewById(id).getVisibility();
    }

    /**
     * The SoundPool inside the race's sound player; its shadow records playbacks by raw resource
     * id.
     */
    private ShadowSoundPool sounds() {
        return shadowOf((SoundPool) ReflectionHelpers.getField(race.getSoundPlayer(), "soundPool"));
    }

    /**
     * Returns only the started intent, which later serves as the key for receiveResult.
     */
    private Intent menu(int item) {
        shadowOf(race).clickMenuItem(item);
        return shadowOf(race).getNextStartedActivityForResult().intent;
    }

    private static String message(Dialog d) {
        return shadowOf((AlertDialog) d).getMessage().toString();
    }

    /** The mode screen, reached from the profile, writes MODO_TIPO; the profile's OK reloads the race screen. */
    private void choose(RaceMode mode, boolean rally) {
        // The profile intent only serves as the request key; the mode screen is built on its own.
        // Clicking the mode's row at its ordinal writes MODO_TIPO as the enum name and sets
        // RESULT_OK, and RESULT_OK under the profile request makes the race reload its settings.
        Intent profile = menu(menuProfile);
        ModoCarreraActivity screen = Robolectric.buildActivity(ModoCarreraActivity.class).setup().get();
        ((CheckBox) screen.findViewById(modeRally)).setChecked(rally);
        ListView list = screen.findViewById(modeList);
        list.performItemClick(list.getAdapter().getView(mode.ordinal(), null, list), mode.ordinal(), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(mode.name(), prefs().getString("MODO_TIPO", null));
        shadowOf(race).receiveResult(profile, Activity.RESULT_OK, null);
    }

    /** Job 1: each mode shows its panel, labels and lines once chosen on the mode screen. */
    @Test
    public void eachModeChosenOnTheModeScreenShowsItsPanelLabelsAndLines() throws Exception {
        // One phone: the two-phone race is switched off in the sensor settings.
        prefs().edit().putInt("TRACK_LAPS", 5).putLong("TRACK_MINLAP_ms", 50).putBoolean("SENSOR_BT_OFF", true).commit();
        open();

        // Rally training: timing starts at the first pass, not at GO.
        choose(RaceMode.Entrenamiento, true);
        assertEquals("Lap ", text(pilotLabel));
        assertEquals(View.VISIBLE, visibility(djButtons));
        go();
        assertEquals(View.GONE, visibility(slaveLapButton));
        // The first pass, after 600 ms, starts the timing, so the pass 100 ms later is lap 1 with
        // a time under 600 ms, as the [0-5] digit in the pattern requires.
        click(masterLapButton, 600);
        click(masterLapButton, 100);
        assertEquals("1", text(lapCountText));
        assertTrue(text(sector2Text).matches("0:00:[0-5]\\d\\d"));

        choose(RaceMode.Sectores, false);
        assertEquals("Sector", text(slaveLapButton));
        go();
        // Master, sector button, master: the second master pass closes a lap and fills the sector,
        // gap and lap times.
        click(masterLapButton, 0);
        click(slaveLapButton, 100);
        click(masterLapButton, 100);
        assertTrue(text(sector2Text), text(sector2Text).matches("Sector 0:\\d{3} · gap 0:\\d{3} · lap 0:\\d{3}"));

        choose(RaceMode.Carrera, false);
        assertEquals("P1", text(masterLapButton));
        assertEquals("P2", text(slaveLapButton));
        go();
        // Each car starts with one pass; P1 laps first, so P2 still shows --, and P2's lap then
        // fills both times and the best line.
        click(masterLapButton, 0);
        click(slaveLapButton, 0);
        click(masterLapButton, 100);
        assertTrue(text(sector2Text).matches("P1: 0:\\d{3} · P2: --"));
        click(slaveLapButton, 100);
        assertTrue(text(sector2Text).matches("P1: 0:\\d{3} · P2: 0:\\d{3}"));
        assertTrue(text(sector1Text).matches("Best P1: 0:\\d{3} · P2: 0:\\d{3}"));
        assertEquals("1", text(lapCountText));

        // A drag run ends at its pass and pauses; without the chrono option the chrono bar is hidden.
        choose(RaceMode.Drag1T, false);
        assertEquals("Start ", text(pilotLabel));
        assertEquals(View.GONE, visibility(djButtons));
        go();
        // One pass ends the drag run and leaves the pause button with its paused label.
        click(masterLapButton, 100);
        assertTrue(text(sector2Text).matches("0:00:\\d{3}"));
        assertEquals(race.getString(StringIds.pauseStateLabel), text(pauseButton));

        choose(RaceMode.Drag2T, false);
        assertEquals("Lane 2", text(slaveLapButton));
        go();
        // Lane 2 passes first, so the line shows ... until lane 1 passes.
        click(slaveLapButton, 100);
        assertEquals("...", text(sector2Text));
        click(masterLapButton, 50);
        assertTrue(text(sector2Text).matches("Sector 0:\\d{3} · gap 0:\\d{3} · lap 0:\\d{3}"));

        // The Bluetooth slave: its own start button in place of Start and Stats, and its lap button.
        choose(RaceMode.Slave, false);
        assertEquals(View.GONE, visibility(startButton));
        assertEquals(View.GONE, visibility(statsButton));
        assertEquals(View.VISIBLE, visibility(startSlaveButton));
        assertEquals(View.GONE, visibility(djButtons));
        // Even while running, the slave hides the master lap button and keeps its own.
        go();
        assertEquals(View.GONE, visibility(masterLapButton));
        assertEquals("Lap", text(slaveLapButton));
    }
    /**
     * Job 2 (and job 8's help): a lap under the minimum is bad and silent; a best lap and a record
     * play FLAP; a finished race saves its record, shows the extra-laps help once, while a stopped
     * race says the record was not saved and puts the previous one back.
     */
    @Test
    public void lapRulesBadBestAndRecordWhichIsSavedOnlyByAFinish() throws Exception {
        // Rally: each lap is timed from the first pass on.
        prefs().edit().putInt("TRACK_LAPS", 2).putLong("TRACK_MINLAP_ms", 200).putLong("TRACK_RECORD_ms", 1000)
                .putBoolean("MODO_RALLY", true).commit();
        open();
        // The 1000 ms record shows in the m:ss:mmm form.
        assertEquals("0:01:000", text(recordText));
        go();
        // The first pass starts the timing, and sounds are cleared so only later passes count; the
        // pass 50 ms on is under the 200 ms minimum, so it adds no lap and plays neither LAP nor
        // FLAP.
        click(masterLapButton, 0);
        sounds().clearPlayed();
        click(masterLapButton, 50);
        assertEquals("0", text(lapCountText));
        assertFalse(sounds().wasResourcePlayed(RawIds.lap) || sounds().wasResourcePlayed(RawIds.flap));
        // The pass 1200 ms later is over the minimum and counts as lap 1, with the sector line in
        // the colour asserted.
        click(masterLapButton, 1200);
        assertEquals("1", text(lapCountText));
        assertEquals(0xFF00FF00, ((TextView) race.findViewById(sector1Text)).getCurrentTextColor());
        // A 400 ms lap beats the 1000 ms record and ends the 2-lap race: FLAP has played twice and
        // FINISH once, and the saved record lies between 400 and 1000 because a sleep can
        // overshoot.
        click(masterLapButton, 400);
        assertEquals(2, sounds().getResourcePlaybacks(RawIds.flap).size());
        assertTrue(sounds().wasResourcePlayed(RawIds.finish));
        long record = prefs().getLong("TRACK_RECORD_ms", 0);
        assertTrue(record >= 400 && record < 1000);
        assertEquals(race.getString(R.string.firstHlp_extralaps), message(ShadowDialog.getLatestDialog()));

        // A new record, then Pause and Stop: not saved, and the previous record comes back.
        go();
        // Another run on the same screen; the record text is kept to compare after Stop.
        String saved = text(recordText);
        click(masterLapButton, 0);
        click(masterLapButton, 250);
        // A 250 ms lap beats the saved record, and the sector line takes a colour other than the
        // one of lap 1 above.
        assertEquals(0xFFFF00FF, ((TextView) race.findViewById(sector1Text)).getCurrentTextColor());
        click(pauseButton, 0);
        click(stopButton, 0);
        assertEquals(race.getString(StringIds.record_not_saved), ShadowToast.getTextOfLatestToast());
        // Stopping a paused, unfinished race keeps the stored record unchanged.
        assertEquals(record, prefs().getLong("TRACK_RECORD_ms", 0));
        go();
        assertEquals(saved, text(recordText));
        // Counts every shown alert carrying the help message: over a finish, a stop and a restart
        // it appeared once.
        int helps = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            helps += d instanceof AlertDialog && message(d).equals(race.getString(R.string.firstHlp_extralaps)) ? 1 : 0;
        }
        assertEquals(1, helps);

        // A drag run under the minimum pauses, warns, and halves the run into the new minimum.
        prefs().edit().putString("MODO_TIPO", "Drag1T").putLong("TRACK_MINLAP_ms", 2000).commit();
        open();
        go();
        click(masterLapButton, 500);
        assertEquals(race.getString(StringIds.bad_lap), message(ShadowDialog.getLatestDialog()));
        assertEquals(race.getString(StringIds.pauseStateLabel), text(pauseButton));
        long minLap = prefs().getLong("TRACK_MINLAP_ms", 0);
        // The new minimum is half the run: 500 ms / 2 = 250, with room above for sleep overshoot.
        assertTrue(minLap >= 250 && minLap < 1000);
        assertFalse(sounds().wasResourcePlayed(RawIds.lap) || sounds().wasResourcePlayed(RawIds.flap));
    }
    /**
     * Jobs 3 and 6: Start caps the laps at the free maximum before the race (preferences rewritten
     * and reloaded); the real lights play LIGHT five times and GO, the laps LAP and FLAP, the end
     * FINISH; once the audio settings turn them off, none sounds.
     */
    @Test
    public void startCapsTheLapsAndEveryCueSoundsUntilTheAudioSettingsMuteIt() throws Exception {
        // Rally: the laps are timed from the first pass on, so the first lap is the quickest.
        prefs().edit().putInt("TRACK_LAPS", 15).putLong("TRACK_MINLAP_ms", 50).putBoolean("MODO_RALLY", true).commit();
        open();
        assertEquals("15", text(lapsText));
        // Start with 15 laps rewrites TRACK_LAPS to 10, and the label follows.
        click(startButton, 0);
        assertEquals(10, prefs().getInt("TRACK_LAPS", 0));
        assertEquals("10", text(lapsText));
        // The real lights run on their own timers; this polls up to 600 × 25 ms = 15 s for six
        // beeps, idling the looper so the posted cues play.
        for (int i = 0; i < 600 && sounds().getResourcePlaybacks(RawIds.beep).size() < 6; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        List<ShadowSoundPool.Playback> beeps = sounds().getResourcePlaybacks(RawIds.beep);
        assertEquals(6, beeps.size());
        // The fifth beep plays at left volume 0.5 and the sixth at rate 1.5.
        assertEquals(0.5f, beeps.get(4).leftVolume, 0f);
        assertEquals(1.5f, beeps.get(5).rate, 0f);
        // The first pass starts the timing; one 100 ms lap and nine 300 ms laps make 10, so only
        // the first is a best lap: FLAP once, LAP ten times, FINISH once.
        click(masterLapButton, 0);
        click(masterLapButton, 100);
        for (int lap = 2; lap <= 10; lap++) {
            click(masterLapButton, 300);
        }
        assertEquals(1, sounds().getResourcePlaybacks(RawIds.flap).size());
        assertEquals(10, sounds().getResourcePlaybacks(RawIds.lap).size());
        assertEquals(1, sounds().getResourcePlaybacks(RawIds.finish).size());

        // Clicking each of the four boxes switches that cue off; Back returns the result the race
        // reloads from.
        Intent audio = menu(menuAudio);
        AudioSettingsActivity settings = Robolectric.buildActivity(AudioSettingsActivity.class, audio).setup().get();
        for (int box : new int[] { soundLap, soundFlap, soundLight, soundFinish }) {
            settings.findViewById(box).performClick();
        }
        settings.onBackPressed();
        shadowOf(race).receiveResult(audio, shadowOf(settings).getResultCode(), null);
        sounds().clearPlayed();
        go();
        // Eleven passes 60 ms apart: the first starts the timing and ten laps over the 50 ms
        // minimum finish the race with no cue sounding, the beep included.
        for (int lap = 0; lap <= 10; lap++) {
            click(masterLapButton, 60);
        }
        assertEquals("10", text(lapCountText));
        for (int raw : new int[] { RawIds.beep, RawIds.lap, RawIds.flap, RawIds.finish }) {
            assertFalse(sounds().wasResourcePlayed(raw));
        }
    }

    /** Job 3: the free host's pilot limit caps the first car, with its warning, and leaves the second. */
    @Test
    public void pilotLimitCapsTheFirstCarWithAWarning() {
        prefs().edit().putInt("TRACK_LAPS", 15).commit();
        open();
        // With auto start on, the label stays at 15; switching it off applies the limit, a warning
        // with 10 and TRACK_LAPS rewritten to 10.
        controller().setAutoStart(true);
        assertEquals("15", text(lapsText));
        controller().setAutoStart(false);
        assertEquals(race.getString(StringIds.str_prolaps_range, 10), message(ShadowDialog.getLatestDialog()));
        assertEquals(10, prefs().getInt("TRACK_LAPS", 0));
        assertEquals("10", text(lapsText));
    }
    /**
     * Job 4: Stats without laps says so; with laps it opens the stats screen with the race, which in
     * this free build shows sample lines (one highlighted), totals, the race track's speeds, the PRO
     * link and the share of its report.
     */
    @Test
    public void statsButtonOpensTheRaceStatsOrSaysThereAreNoLaps() throws Exception {
        prefs().edit().putLong("TRACK_MINLAP_ms", 50).commit();
        open();
        // With no laps, Stats only shows a toast and starts no screen.
        click(statsButton, 0);
        assertEquals(race.getString(StringIds.noStats), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(race).getNextStartedActivityForResult());
        go();
        // One lap, then Pause and Stop; the RaceSetup sent as RQST_EXTRA holds lap index 1 for the
        // left timer.
        click(masterLapButton, 0);
        click(masterLapButton, 100);
        click(pauseButton, 0);
        click(stopButton, 0);
        click(statsButton, 0);
        IntentForResult stats = shadowOf(race).getNextStartedActivityForResult();
        assertEquals(678, stats.requestCode);
        assertEquals(1, ((RaceSetup) stats.intent.getSerializableExtra("RQST_EXTRA")).getLeftTimer().getLapIndex());

        StatsActivity screen = Robolectric.buildActivity(StatsActivity.class, stats.intent).setup().get();
        ListView lines = screen.findViewById(statsLapList);
        // Five sample lines: row 2 has one of two colours, row 1 has background colour 0.
        assertEquals(5, lines.getAdapter().getCount());
        int highlight = ((ColorDrawable) lines.getAdapter().getView(2, null, lines).getBackground()).getColor();
        assertTrue(highlight == 0xFFFF00FF || highlight == 0xFF00FF00);
        assertEquals(0, ((ColorDrawable) lines.getAdapter().getView(1, null, lines).getBackground()).getColor());
        assertEquals("123", text(screen, R.id.racestats_lblLapCount));
        // Lap count and total come from the sample data, not the one-lap race; the speed below is
        // 3 m / 9.876 s = 0.304 m/s ≈ 1.09 km/h, and × 32 ≈ 35.0 km/h real.
        assertEquals("20:30:400", text(screen, R.id.racestats_lblTotalTime));
        // 3 m at 1:32, the default track, in 9.876 s
        assertEquals("1.09 km/h (real 35.0 km/h)", text(screen, R.id.racestats_lblMediumSpeed));
        // With a store installed, the PRO button starts a details intent for the pro package.
        WelcomeActivityTest.installStore();
        screen.findViewById(R.id.racestats_btnPRO).performClick();
        assertEquals("market://details?id=es.brarirex.scx.pro", shadowOf(screen).getNextStartedActivity().getDataString());
        // Share starts a chooser whose wrapped intent carries the report, lines joined by CRLF and
        // fields by tabs.
        screen.findViewById(statsShare).performClick();
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String report = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(report, report.startsWith("Entrenamiento - P1\r\nTrack length (m)\t3.0\r\nScale\t1:32"));
        // The race was stopped, so its record row is the track's record put back.
        assertTrue(report.contains("\r\nRecord\t9:999\t"));
    }

    /**
     * Job 5: Sensors, Profile, About and Audio open with their request codes, and the sensor chosen
     * comes back as the sensor icon; Share sends the text and market link through a chooser; Exit
     * closes, and while Bluetooth is on it first warns.
     */
    @Test
    public void menuOpensItsScreensSharesAndExits() {
        open();
        int[] items = { menuSensors, menuProfile, menuAbout, menuAudio };
        int[] codes = { 967, 956, 345, 901 };
        Class<?>[] screens = { SensorsActivity.class, ProfileActivity.class, AboutActivity.class, AudioSettingsActivity.class };
        // Each of the four items starts its screen for result under its own code; class and code
        // are checked by index.
        for (int i = 0; i < items.length; i++) {
            shadowOf(race).clickMenuItem(items[i]);
            IntentForResult opened = shadowOf(race).getNextStartedActivityForResult();
            assertEquals(screens[i].getName(), opened.intent.getComponent().getClassName());
            assertEquals(codes[i], opened.requestCode);
        }
        Intent sensors = menu(menuSensors);
        SensorsActivity sensorScreen = Robolectric.buildActivity(SensorsActivity.class, sensors).setup().get();
        // Picking the auto sensor and pressing Back returns a result that makes the race swap its
        // sensor icon.
        sensorScreen.findViewById(sensorTypeAuto).performClick();
        sensorScreen.onBackPressed();
        shadowOf(race).receiveResult(sensors, shadowOf(sensorScreen).getResultCode(), null);
        assertEquals(DrawableIds.sensorAuto,
                shadowOf(((ImageView) race.findViewById(sensorIcon)).getDrawable()).getCreatedFromResId());

        // Share wraps a text/plain send intent in a chooser.
        shadowOf(race).clickMenuItem(menuShare);
        Intent chooser = shadowOf(race).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("I time my slot-car races with this app.\nSCX Lap Timer on GooglePlay: "
                + "http://market.android.com/search?q=pname:es.brarirex.scx", send.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(race).clickMenuItem(menuExit);
        assertTrue(race.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(race).getResultCode());

        // A two-car race with Bluetooth on: Exit asks first, and OK switches Bluetooth off.
        app.race.BluetoothRaceManager.instance = null;
        // With the static manager instance cleared, the adapter enabled and the two-car mode
        // saved, the reopened screen warns on Exit before finishing.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        prefs().edit().putString("MODO_TIPO", "Carrera").commit();
        open();
        shadowOf(race).clickMenuItem(menuExit);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(race.getString(StringIds.btExitWarning), message(warning));
        assertFalse(race.isFinishing());
        // OK finishes with RESULT_OK and switches the adapter off.
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(race.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(race).getResultCode());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    /**
     * Job 5: the font size SeekBar resizes every race text and OK keeps it; Restart has the welcome
     * screen relaunch the race screen (result 1), and so does a language chosen from the menu.
     */
    @Test
    public void fontSizeAndLanguageRelaunchTheRaceThroughTheWelcomeScreen() {
        // The race is started from the welcome screen so its result has somewhere to go, which
        // relaunch relies on.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(welcomeStart).performClick();
        Intent start = shadowOf(welcome).getNextStartedActivityForResult().intent;
        race = Robolectric.buildActivity(CarreraActivity.class, start).setup().get();
        float lap = size(lapCountText);
        float button = size(startButton);
        shadowOf(race).clickMenuItem(menuFontSize);
        Dialog font = ShadowDialog.getLatestDialog();
        SeekBar bar = font.findViewById(fontSizeSeekBar);
        assertEquals(10, bar.getMax());
        // Progress 5 adds 5 to every race text size at once, before OK is pressed.
        bar.setProgress(5);
        assertEquals(lap + 5, size(lapCountText), 0f);
        assertEquals(button + 5, size(startButton), 0f);
        // OK closes the dialog and keeps the size; the relaunched screen still shows lap + 5.
        font.findViewById(okButton).performClick();
        assertFalse(font.isShowing());
        // Restart: its button shows only on Android 3.x to 4.0.x.
        shadowOf(race).clickMenuItem(menuFontSize);
        // Restart finishes the race, and the welcome screen relaunches it.
        ShadowDialog.getLatestDialog().findViewById(restartButton).performClick();
        assertTrue(race.isFinishing());
        start = relaunch(welcome, start);
        assertEquals(lap + 5, size(lapCountText), 0f);

        shadowOf(race).clickMenuItem(menuLanguage);
        ShadowAlertDialog languages = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Español", languages.getItems()[0].toString());
        // The first item saves ES and finishes; the relaunched screen shows Start in Spanish, and
        // item 1 switches back to EN.
        languages.clickOnItem(0);
        assertEquals("ES", prefs().getString("CUSTOM_LANGUAGE", null));
        assertTrue(race.isFinishing());
        start = relaunch(welcome, start);
        assertEquals("Salida", text(startButton));
        shadowOf(race).clickMenuItem(menuLanguage);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        relaunch(welcome, start);
        assertEquals("EN", prefs().getString("CUSTOM_LANGUAGE", null));
        assertEquals("Start", text(startButton));
    }

    /**
     * Job 7: a configuration change pauses the running race on the same screen; a restore keeps the
     * race, with its own track settings and laps, which the stats screen then gets.
     */
    @Test
    public void configChangePausesTheRaceAndARestoreKeepsIt() throws Exception {
        prefs().edit().putInt("TRACK_LAPS", 5).putLong("TRACK_MINLAP_ms", 50).commit();
        open();
        go();
        click(masterLapButton, 0);
        click(masterLapButton, 100);
        click(masterLapButton, 100);
        // The configuration change keeps the same instance and only pauses the race, so the pass
        // made while paused leaves the count at 2.
        ctl.configurationChange(landscape());
        assertSame(race, ctl.get());
        assertEquals(race.getString(StringIds.pauseStateLabel), text(pauseButton));
        click(masterLapButton, 100);
        assertEquals("2", text(lapCountText));

        // TRACK_LAPS is changed before recreate, yet the restored race keeps its own 5 laps and
        // lap index 2, which reach the stats screen's RaceSetup.
        prefs().edit().putInt("TRACK_LAPS", 9).commit();
        ctl.recreate();
        race = ctl.get();
        assertEquals("5", text(lapsText));
        click(statsButton, 0);
        RaceSetup setup = (RaceSetup) shadowOf(race).getNextStartedActivityForResult().intent.getSerializableExtra("RQST_EXTRA");
        assertEquals(2, setup.getLeftTimer().getLapIndex());
    }

    private void reconnect() {
        // Idled so the receiver runs before the banner is checked.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Job 8: the banner is rebuilt on reconnect, on return from another screen (and then not by a
     * reconnect until the screen has paused), and on a configuration change.
     */
    @Test
    public void bannerIsRebuiltOnReconnectReturnAndConfigChange() {
        open();
        ViewGroup ads = race.findViewById(R.id.race_layAds);
        // No banner exists before the first connectivity event.
        assertEquals(0, ads.getChildCount());
        reconnect();
        View banner = ads.getChildAt(0);
        assertTrue(banner instanceof com.google.android.gms.ads.AdView);
        // Returning from About rebuilds the banner; a reconnect straight after keeps it.
        shadowOf(race).receiveResult(menu(menuAbout), Activity.RESULT_CANCELED, null);
        assertNotSame(banner, banner = ads.getChildAt(0));
        reconnect();
        assertSame(banner, ads.getChildAt(0));
        // After a pause and resume, a reconnect rebuilds it again.
        ctl.pause().resume();
        reconnect();
        assertNotSame(banner, banner = ads.getChildAt(0));
        // A configuration change replaces it, leaving still one child in the container.
        ctl.configurationChange(landscape());
        assertNotSame(banner, ads.getChildAt(0));
        assertEquals(1, ads.getChildCount());
    }
}
