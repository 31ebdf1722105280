/*
 * Tests each lap sensor the way a user meets it: chosen in the sensors screen, configured in its
 * own settings screen, and counting laps in the race screen. Preferences are written before
 * `openRace` so the screen reads them when it is created. The lights run in real time, so tests
 * poll with sleeps and looper idles, and `abortLights` stops whatever a test leaves running. Lap
 * counts are read from the race controller's model snapshot through reflection rather than from
 * the screen. Voice results are injected through the speech recognizer shadow, and magnetometer
 * readings through the sensor manager shadow.
 */
package es.brarirex.scx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import app.race.RaceController;
import app.race2.LapTimer;
import app.race2.RaceSetup;
import app.race2.StartLights;
import app.rating.DrawableIds;
import app.rating.RawIds;
import app.rating.StringIds;
import app.rating.ViewIds;
import app.sensor.SensorReading;
import app.ui.ActivitySoundPlayer;

/** The lap sensors as the user meets them: chosen, set up, and counting laps in the race screen. */
@RunWith(RobolectricTestRunner.class)
public class LapSensorsTest {
    /**
     * Every screen a test opened, so `abortLights` reaches earlier screens as well as the current
     * one.
     */
    private final List<CarreraActivity> races = new ArrayList<>();
    private CarreraActivity race;

    /** Lights a test leaves running are aborted, so none reaches a later test. */
    @After
    public void abortLights() throws InterruptedException {
        // `abort` alone is not enough. The loop keeps idling until the lights stop running, so
        // their posted work completes inside this test.
        for (CarreraActivity r : races) {
            StartLights lights = ReflectionHelpers.getField(r, "startLights");
            lights.abort();
            while (lights.isRunning()) {
                Thread.sleep(25);
                idle();
            }
        }
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    private boolean shown(int id) {
        return race.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Each call makes a new screen that later calls then act on, and remembers it for the cleanup.
     */
    private void openRace() {
        race = Robolectric.buildActivity(CarreraActivity.class).setup().get();
        races.add(race);
    }

    /**
     * Index 0 is the main car's timer and index 1 the second car's, both from a snapshot of the
     * model.
     */
    private LapTimer[] laps() {
        RaceSetup s = ReflectionHelpers.<RaceController>getField(race, "raceController").getModelSnapshot();
        return new LapTimer[] { s.getLeftTimer(), s.getRightTimer() };
    }

    /** The screen a click opened for a result, checked by class and request code. */
    private static Intent opened(Activity from, Class<?> screen, int requestCode) {
        // Fails unless the next activity started for a result has this class and request code;
        // returns its intent for building that screen.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return next.intent;
    }

    /** Waits, in real time, for the green light of the lights Start began. */
    private void waitForGo() throws InterruptedException {
        ImageView lamp = (ImageView) race.findViewById(ViewIds.startLight2);
        for (int i = 0; i < 500 && shadowOf(lamp.getDrawable()).getCreatedFromResId() != DrawableIds.lightGo; i++) {
            Thread.sleep(25);
            idle();
        }
        assertEquals(DrawableIds.lightGo, shadowOf(lamp.getDrawable()).getCreatedFromResId());
    }

    private int icon() {
        return shadowOf(((ImageView) race.findViewById(ViewIds.sensorIcon)).getDrawable()).getCreatedFromResId();
    }

    /** Picks a sensor type, and maybe Bluetooth off, in the sensors screen opened from the race menu. */
    private void chooseSensor(int type, boolean btOff) {
        // The sensors screen opens with request code 967. Leaving it with Back produces the result
        // handed to the race screen.
        shadowOf(race).clickMenuItem(ViewIds.menuSensors);
        Intent intent = opened(race, SensorsActivity.class, 967);
        SensorsActivity sensors = Robolectric.buildActivity(SensorsActivity.class, intent).setup().get();
        click(sensors, type);
        if (btOff) {
            click(sensors, ViewIds.sensorBtOff);
        }
        sensors.onBackPressed();
        shadowOf(race).receiveResult(intent, shadowOf(sensors).getResultCode(), null);
        idle();
    }

    /** The help dialog of the sensor icon: its text, and the screen its settings button opens. */
    private void helpOpens(int text, Class<?> settings) {
        click(race, ViewIds.sensorIcon);
        assertEquals(race.getString(text), message());
        if (settings == null) {
            assertFalse(dialog().getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
            press(DialogInterface.BUTTON_POSITIVE);
        } else {
            press(DialogInterface.BUTTON_NEGATIVE);
            opened(race, settings, 967);
        }
    }

    /**
     * Job 1: the sensors screen keeps the type and the Bluetooth choice; the race screen's icon, help
     * dialog with its settings button, Start, and lap buttons follow it.
     */
    @Test
    public void sensorsScreenChoiceDrivesTheRaceScreen() {
        // An EMF_DELTA is stored here, unlike the calibration test, where Start shows the EMF
        // warning instead of racing.
        prefs().edit().putString("MODO_TIPO", "Carrera").putFloat("EMF_DELTA", 60f).commit();
        openRace();
        // Without a stored sensor type the screen shows the manual sensor.
        assertEquals(DrawableIds.sensorManual, icon());
        helpOpens(StringIds.sensorManualHelp, null);
        // With Bluetooth in use a two-car race waits for the other phone.
        click(race, ViewIds.startButton);
        assertEquals(race.getString(StringIds.btNotReady), message());
        // The not-ready message keeps the screen on the countdown panel.
        assertTrue(shown(ViewIds.countdownPanel));

        chooseSensor(ViewIds.sensorTypeVoice, false);
        assertEquals(DrawableIds.sensorVoice, icon());
        helpOpens(StringIds.sensorVoiceHelp, AudioSensorActivity.class);

        // Choosing the magnetic sensor with Bluetooth off lets Start go straight to the running
        // panel.
        chooseSensor(ViewIds.sensorTypeAuto, true);
        assertEquals(DrawableIds.sensorAuto, icon());
        helpOpens(StringIds.sensorAutoHelp, SensibilityActivity.class);
        click(race, ViewIds.startButton);
        assertTrue(shown(ViewIds.runningPanel));
        // The magnetic sensor counts laps by itself, so neither lap button appears.
        assertFalse(shown(ViewIds.masterLapButton) || shown(ViewIds.slaveLapButton));

        // A fresh screen with the manual sensor shows both cars' lap buttons.
        openRace();
        chooseSensor(ViewIds.sensorTypeManual, false);
        click(race, ViewIds.startButton);
        assertTrue(shown(ViewIds.masterLapButton) && shown(ViewIds.slaveLapButton));
    }

    /**
     * Job 5: the sounds screen, opened from the race menu, switches a cue off and gives another a
     * ringtone; back in the race screen the sound player follows both.
     */
    @Test
    public void audioSettingsReachTheRaceSoundPlayer() {
        openRace();
        ActivitySoundPlayer player = race.getSoundPlayer();
        shadowOf(race).clickMenuItem(ViewIds.menuAudio);
        Intent intent = opened(race, AudioSettingsActivity.class, 901);
        AudioSettingsActivity audio = Robolectric.buildActivity(AudioSettingsActivity.class, intent).setup().get();
        // Turns the lap cue off and picks a ringtone for the finish cue.
        click(audio, ViewIds.soundLap);
        click(audio, ViewIds.toneFinish);
        Intent pick = shadowOf(audio).getNextStartedActivity();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, pick.getAction());
        Uri tone = Uri.parse("file:///sdcard/Ringtones/checkered.ogg");
        // The tone's media info is registered, with a 900 ms duration, so the player can prepare
        // that file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio, tone), new ShadowMediaPlayer.MediaInfo(900, 0));
        shadowOf(audio).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        // The button shows the picked tone's file name.
        assertEquals("checkered.ogg", ((Button) audio.findViewById(ViewIds.toneFinish)).getText().toString());
        audio.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(audio).getResultCode());

        SoundPool sounds = ReflectionHelpers.getField(player, "soundPool");
        // Called before the race screen gets the result.
        assertFalse(player.toggleRingtone(ActivitySoundPlayer.Cue.FINISH));
        // Delivering the sounds screen's result is what makes the player take up the new settings.
        shadowOf(race).receiveResult(intent, Activity.RESULT_OK, null);
        player.playCue(ActivitySoundPlayer.Cue.LAP);
        player.playCue(ActivitySoundPlayer.Cue.FLAP);
        player.playCue(ActivitySoundPlayer.Cue.FINISH);
        assertFalse(shadowOf(sounds).wasResourcePlayed(RawIds.lap));
        assertTrue(shadowOf(sounds).wasResourcePlayed(RawIds.flap));
        // The lap cue is off and the finish cue uses the ringtone, so only the flap cue plays from
        // the raw resources.
        assertFalse(shadowOf(sounds).wasResourcePlayed(RawIds.finish));
    }

    /** Edits one keyword in the keywords screen and returns the two words it shows. */
    private static String[] editKeyword(int button, String word) {
        AudioSensorActivity voice = Robolectric.buildActivity(AudioSensorActivity.class).setup().get();
        if (word != null) {
            click(voice, button);
            ((EditText) shadowOf(dialog()).getView()).setText(word);
            press(DialogInterface.BUTTON_POSITIVE);
        }
        return new String[] { ((Button) voice.findViewById(ViewIds.voiceKeyword1)).getText().toString(),
                ((Button) voice.findViewById(ViewIds.voiceKeyword2)).getText().toString() };
    }

    /**
     * The recognizer hears a phrase, as the speech service reports it: the start of speech (which the
     * shadow has no trigger for, so its listener is called), then the transcript.
     */
    private static void hear(String phrase) {
        // The listener is read from the shadow's state by reflection, since no public call reaches
        // it.
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        RecognitionListener listener = ReflectionHelpers.getField(
                ReflectionHelpers.callInstanceMethod(shadowOf(recognizer), "getState"), "recognitionListener");
        listener.onBeginningOfSpeech();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(phrase)));
        shadowOf(recognizer).triggerOnResults(results);
        idle();
    }

    /**
     * Job 2: keywords are edited and kept; Start asks for the microphone with its rationale and only a
     * grant starts the lights; in the race the first keyword counts laps of the main car, the second
     * of the second car, other words nothing; a server error's OK stops the race.
     */
    @Test
    public void voiceSensorAsksForTheMicrophoneAndCountsSpokenLaps() throws Exception {
        assertEquals("Coche", editKeyword(ViewIds.voiceKeyword2, "Coche")[1]);
        // The edit was kept, and the first keyword is still "lap".
        assertEquals(Arrays.asList("lap", "Coche"), Arrays.asList(editKeyword(0, null)));
        // Voice sensor with a 50 ms minimum lap, so the 100 ms sleep below lets a second lap
        // count.
        prefs().edit().putString("SENSOR_TYPE", "VOZ").putLong("TRACK_MINLAP_ms", 50).commit();
        // Making the rationale due means every Start first shows the rationale dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        openRace();
        // The first round is denied and must stay on the countdown; the second is granted and must
        // show the running panel.
        for (int grant : new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED }) {
            click(race, ViewIds.startButton);
            assertEquals(race.getString(StringIds.recordAudioRationale), message());
            press(DialogInterface.BUTTON_POSITIVE);
            ShadowActivity.PermissionsRequest asked = shadowOf(race).getLastRequestedPermission();
            // The microphone request uses request code 60200.
            assertEquals(60200, asked.requestCode);
            assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
            // The answer comes back the way the system's permission screen sends it.
            shadowOf(race).internalCallDispatchActivityResult("@android:requestPermissions:", 60200, Activity.RESULT_OK,
                    new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] { grant }));
            idle();
            assertEquals(grant == PackageManager.PERMISSION_GRANTED, shown(ViewIds.runningPanel));
        }
        // Not listening yet: the recognizer is only started at the green light.
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertNull(recognizer.getLastRecognizerIntent());
        waitForGo();
        assertNotNull(recognizer.getLastRecognizerIntent()); // the race started listening
        // "one lap" starts timing for the main car. "coche two" starts the second car. "hello"
        // matches neither keyword.
        hear("one lap");
        hear("coche two");
        hear("hello");
        Thread.sleep(100);
        // Sent 100 ms later, the uppercase "LAP" still matches the first keyword and completes the
        // main car's first lap.
        hear("LAP again");
        assertEquals(1, laps()[0].getLapIndex());
        // The second car heard its keyword once, so it has started timing but completed no lap.
        assertEquals(0, laps()[1].getLapIndex());

        // A server error shows its dialog, and its OK ends the race.
        recognizer.triggerOnError(SpeechRecognizer.ERROR_SERVER);
        idle();
        assertEquals(race.getString(StringIds.voice_server_error), message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shown(ViewIds.countdownPanel));
        // The keywords are unchanged after the race.
        assertEquals(Arrays.asList("lap", "Coche"), Arrays.asList(editKeyword(0, null)));
    }

    /** A magnetometer on the device; its readings reach every listener registered for it. */
    private static ShadowSensorManager magnetometer() {
        ShadowSensorManager sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        return sensors;
    }

    /** One reading of the X, Y and Z field, with an event time on a clock other than nanoTime. */
    private static void field(ShadowSensorManager sensors, float x, float y, float z) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)).setValues(new float[] { x, y, z })
                .setTimestamp(1L).build());
        // Idling lets the screen handle the reading before the caller asserts.
        idle();
    }

    /**
     * Job 3: in the race the magnetic sensor counts a pass when the watched axis rises through the
     * stored threshold, once per dead time (the minimum lap); lower readings and other axes count
     * nothing; Stop unregisters it.
     */
    @Test
    public void magneticSensorCountsPassesOverTheStoredThreshold() throws Exception {
        ShadowSensorManager sensors = magnetometer();
        // Threshold 80 on the Y axis, with a 300 ms minimum lap as the dead time.
        prefs().edit().putString("SENSOR_TYPE", "AUTO").putFloat("EMF_DELTA", 80f).putBoolean("EMF_AXIS_Y", true)
                .putLong("TRACK_MINLAP_ms", 300).commit();
        openRace();
        click(race, ViewIds.startButton);
        waitForGo();
        // Exactly one listener is registered once the race is at the green light.
        assertEquals(1, sensors.getListeners().size());
        // Y at 100 is above 80 and only starts timing, so the lap index stays 0. The next
        // reading's 200 is on X, which is not watched. Its Y of 10 is low, and 70 is still below
        // 80.
        field(sensors, 0, 100, 0);
        field(sensors, 200, 10, 0);
        field(sensors, 0, 70, 0);
        assertEquals(0, laps()[0].getLapIndex());
        // Waiting 350 ms, longer than the 300 ms dead time, lets the next rise count.
        Thread.sleep(350);
        // Y rising from 70 to 90 crosses 80 and completes lap 1.
        field(sensors, 0, 90, 0);
        assertEquals(1, laps()[0].getLapIndex());
        LapTimer.LapState lap = laps()[0].getState();
        // Falling to 10 and rising to 95 again within the dead time leaves the timer's state
        // unchanged.
        field(sensors, 0, 10, 0);
        field(sensors, 0, 95, 0);
        assertEquals(lap, laps()[0].getState());
        assertEquals("1", ((TextView) race.findViewById(ViewIds.lapCountText)).getText().toString());

        click(race, ViewIds.stopButton);
        // Stop removes the listener.
        assertTrue(sensors.getListeners().isEmpty());
    }

    /**
     * Job 4: the race screen's EMF warning opens the calibration; its dialogs sample the field at rest
     * and while the car passes, and the threshold and axis it stores are what the race then reads.
     */
    @Test
    public void calibrationFromTheEmfWarningStoresThresholdAndAxis() {
        ShadowSensorManager sensors = magnetometer();
        // The magnetic sensor with no stored EMF_DELTA, so Start shows the EMF warning.
        prefs().edit().putString("SENSOR_TYPE", "AUTO").commit();
        openRace();
        click(race, ViewIds.startButton);
        assertEquals(race.getString(StringIds.emfDeltaWarning), message());
        press(DialogInterface.BUTTON_POSITIVE);
        // The warning's OK opens the calibration screen with request code 967.
        Intent intent = opened(race, SensibilityActivity.class, 967);
        ActivityController<SensibilityActivity> c = Robolectric.buildActivity(SensibilityActivity.class, intent).setup();
        // Three dialogs lead into sampling the field at rest.
        int[] steps = { StringIds.sensitivityIntro, StringIds.sensitivityPrepare, StringIds.sensitivityRestInfo };
        for (int step : steps) {
            assertEquals(race.getString(step), message());
            press(DialogInterface.BUTTON_POSITIVE);
        }
        field(sensors, 30, 20, 40);
        field(sensors, -35, 25, 41);
        // Fifteen seconds of looper time end the rest sampling, which opens the next dialogs.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        for (int step : new int[] { StringIds.sensitivityPrepareCar, StringIds.sensitivityPassInfo }) {
            assertEquals(race.getString(step), message());
            press(DialogInterface.BUTTON_POSITIVE);
        }
        // Two readings while the car passes, then 5 s of looper time end that sampling.
        field(sensors, 36, -105, 44);
        field(sensors, 34, 60, 42);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The result dialog names the Y axis and a threshold of 65.00.
        assertEquals(race.getString(StringIds.sensitivityResult, "Y", "65.00"), message());
        press(DialogInterface.BUTTON_POSITIVE);
        // The calibration screen finishes with OK.
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        assertTrue(c.get().isFinishing());
        c.pause();

        // The stored reading holds the same threshold and only the Y axis.
        SensorReading stored = SensorReading.read(race);
        assertEquals(65f, stored.threshold(), 0.001f);
        assertTrue(!stored.axisX() && stored.axisY() && !stored.axisZ());
        // With a threshold now stored, Start goes straight to the running panel instead of
        // warning.
        shadowOf(race).receiveResult(intent, Activity.RESULT_OK, null);
        idle();
        click(race, ViewIds.startButton);
        assertTrue(shown(ViewIds.runningPanel));
    }
}
