/*
 * Drives the race screen against a simulated second phone over Robolectric's Bluetooth socket:
 * `send` writes the peer's space-separated commands into the socket's input feeder, and `received`
 * collects what the screen writes to its output sink. Each test first calls `open`, which stores
 * the race preferences and the adapter state before the screen is created. In "Carrera" mode the
 * screen is the master and connects to a device picked from the paired list. In "Slave" mode it
 * listens, and `peerConnects` reaches into the race manager's service to accept the peer. The link
 * is read on another thread, so `received` polls in real time and idles the main looper between
 * reads.
 */
package es.brarirex.scx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.bluetooth.BluetoothChatService;
import app.race.BluetoothRaceManager;
import app.rating.DrawableIds;
import app.rating.StringIds;
import app.rating.ViewIds;
import es.brarirex.bluetooth.DeviceListActivity;

/** The two-phone race: the race screen on one side, the other phone played through the socket. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothRaceTest {
    /**
     * The five start lamps in left-to-right order. `lit` counts how many of them show the lit
     * drawable, and the slave test reads the second one to check for the green light.
     */
    private static final int[] LAMPS = { ViewIds.startLight1, ViewIds.startLight2, ViewIds.startLight3,
            ViewIds.startLight4, ViewIds.startLight5 };

    /**
     * Robolectric's default adapter, so `setEnabled`, `setBondedDevices`, `setName` and
     * `setAddress` in each test shape what the screen sees.
     */
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * The device that plays the other phone, both as the master's pick and as the one connecting
     * to a listening slave.
     */
    private final BluetoothDevice peer = adapter.getRemoteDevice("00:11:22:33:44:55");
    /**
     * Kept so a test can walk the screen through pause, stop and destroy.
     */
    private ActivityController<CarreraActivity> screen;
    private CarreraActivity race;
    /**
     * The peer's end of the link. `peerConnects` sets it for a slave, and the master test sets it
     * after the device pick; `send` and `received` fail until it is set.
     */
    private ShadowBluetoothSocket link;

    /**
     * Running it both before and after means a test that fails midway still leaves no manager for
     * the next one.
     */
    @Before
    @After
    public void forgetTheManager() {
        // The manager is a process-wide singleton; no screen may meet another test's radio.
        BluetoothRaceManager.instance = null;
    }

    /**
     * The preferences are committed before `setup` so the screen finds them when it is created: 3
     * laps, a 50 ms minimum lap, and a pilot name containing a space.
     */
    private void open(String mode, boolean bluetoothOn) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("MODO_TIPO", mode).putString("MODO_PIL2", "Juan Perez")
                .putInt("TRACK_LAPS", 3).putLong("TRACK_MINLAP_ms", 50).commit();
        shadowOf(adapter).setEnabled(bluetoothOn);
        screen = Robolectric.buildActivity(CarreraActivity.class).setup();
        race = screen.get();
    }

    /**
     * Idling the main looper runs whatever the click posted before the caller asserts.
     */
    private void click(int id) {
        race.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) race.findViewById(id)).getText().toString();
    }

    /**
     * Reads the latest alert dialog, so a test that expects a new dialog will read an older
     * message if none appeared.
     */
    private String dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Only the lit drawable counts, so a lamp showing the green light adds nothing.
     */
    private int lit() {
        int on = 0;
        for (int id : LAMPS) {
            on += shadowOf(((ImageView) race.findViewById(id)).getDrawable()).getCreatedFromResId() == DrawableIds.lightOn ? 1 : 0;
        }
        return on;
    }

    /**
     * Every command string ends in a space, which is how consecutive commands stay separate tokens
     * on the stream.
     */
    private void send(String commands) throws Exception {
        link.getInputStreamFeeder().write(commands.getBytes());
        link.getInputStreamFeeder().flush();
    }

    /** What the race screen sends, read until it holds {@code until} or {@code ms} pass. */
    private String received(String until, long ms) throws Exception {
        StringBuilder out = new StringBuilder();
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end
                && (until == null || !out.toString().contains(until)); Thread.sleep(20)) {
            // Idling first lets the screen react to earlier input before the sink is drained.
            ShadowLooper.idleMainLooper();
            while (link.getOutputStreamSink().available() > 0) {
                out.append((char) link.getOutputStreamSink().read());
            }
        }
        return out.toString();
    }

    /**
     * Walks the private fields `connection` and then `service` by reflection, so renaming either
     * breaks every test that calls this.
     */
    private static BluetoothChatService service() {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(BluetoothRaceManager.instance, "connection"), "service");
    }

    /** The other phone connects to this screen, which listens since it opened. */
    private void peerConnects() throws Exception {
        Object service = service();
        // The listening socket of the service's accept thread, which a slave has open from the
        // moment the screen opens.
        BluetoothServerSocket server = ReflectionHelpers.getField(ReflectionHelpers.getField(service, "acceptThread"), "serverSocket");
        // `deviceConnected` hands the peer's connection to that server socket and returns the
        // socket pair's shadow used for both directions.
        link = shadowOf(shadowOf(server).deviceConnected(peer));
    }

    /**
     * Jobs 1 and 3, the master: Start opens the device list, the picked phone is connected; the
     * slave's Hello gets InitRace and the lights, each sent as Semaphore; the slave's laps show,
     * Pause goes out, its Resume comes in, and a lost connection shows the warning.
     */
    @Test
    public void masterConnectsToThePickedPhoneAndRunsTheRace() throws Exception {
        // A named, paired peer so the device list has one entry to pick.
        shadowOf(peer).setName("Peer");
        shadowOf(adapter).setBondedDevices(Collections.singleton(peer));
        open("Carrera", true);
        // In master mode with Bluetooth on, Start opens the device list for a result rather than
        // racing at once.
        click(ViewIds.startButton);
        ShadowActivity.IntentForResult pick = shadowOf(race).getNextStartedActivityForResult();
        assertEquals(923, pick.requestCode);
        // The list screen is built from the very intent Start sent, so it gets whatever extras the
        // race screen passed.
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, pick.intent).setup().get();
        shadowOf((ListView) list.findViewById(ViewIds.pairedDevicesList)).performItemClick(0);
        // Confirms the dialog that follows the pick before handing the result back.
        ShadowLooper.idleMainLooper();
        press(AlertDialog.BUTTON_POSITIVE);
        // Delivers the list's result code and intent to the race screen, which then connects.
        shadowOf(race).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        link = shadowOf(peer.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        // The master sends nothing until the slave says Hello.
        assertEquals("", received(null, 300));

        // The minimum lap sent is never below 200 ms; the pilot name travels as one token.
        send("Hello 1000 ");
        // Worked example: the local minimum lap of 50 ms goes out as 200, the 3 laps are kept, and
        // the name's space becomes a dot. The 12 s wait covers the lights, which run in real time.
        assertEquals("InitRace 3 200 true false Juan.Perez Semaphore L1 Semaphore L2 Semaphore L3 "
                + "Semaphore L4 Semaphore READY Semaphore GO ", received("GO ", 12000));
        send("Lap 1500 Lap 1600 ");
        received(null, 200);
        // The slave's second lap of 1600 ms shows under the pilot's name as 1:600.
        assertTrue(text(ViewIds.sector2Text), text(ViewIds.sector2Text).startsWith("Juan Perez: 1:600"));

        // A local Pause is sent to the slave, and the slave's Resume sets the button back to the
        // running label.
        click(ViewIds.pauseButton);
        assertEquals("Pause ", received("Pause ", 1000));
        send("Resume ");
        received(null, 200);
        assertEquals(race.getString(StringIds.runningStateLabel), text(ViewIds.pauseButton));

        // Closing the feeder ends the reader's stream, which the screen reports as a lost
        // connection.
        link.getInputStreamFeeder().close();
        received(null, 300);
        assertEquals(race.getString(StringIds.btDisconnected), dialog());
    }

    /**
     * Job 3, the slave: it says Hello on connect, takes the master's InitRace, draws each light
     * the master sends, sends its own laps (timed from the master's Lap) and follows Pause/Resume.
     */
    @Test
    public void slaveSaysHelloDrawsTheMastersLightsAndSendsItsLaps() throws Exception {
        open("Slave", true);
        peerConnects();
        // The reply to a connection is Hello followed by an even number, if any digits.
        assertTrue(received(" ", 2000).matches("Hello \\d*[02468] "));

        send("InitRace 3 500 true false Juan.Perez ");
        received(null, 100);
        // InitRace sets the lap count shown on the slave.
        assertEquals("3", text(ViewIds.lapsText));
        String[] lights = { "L1", "L2", "L3", "L4", "READY" };
        for (int i = 0; i < lights.length; i++) {
            send("Semaphore " + lights[i] + " ");
            received(null, 100);
            // Each Semaphore lights one more lamp, so after L1 to READY the count goes 1 to 5.
            assertEquals(i + 1, lit());
        }
        send("Semaphore GO ");
        received(null, 100);
        // GO replaces the lamps with the green light, checked on the second lamp.
        assertEquals(DrawableIds.lightGo, shadowOf(((ImageView) race.findViewById(LAMPS[1])).getDrawable()).getCreatedFromResId());

        click(ViewIds.slaveLapButton);
        // A lap pressed before any Lap from the master goes out as 0.
        assertEquals("Lap 0 ", received(" ", 1000));
        send("Lap 900 ");
        received(null, 600);
        click(ViewIds.slaveLapButton);
        // After the master's Lap and a 600 ms wait, the next local lap is at least three digits,
        // so it is timed from that Lap.
        assertTrue(received(" ", 1000).matches("Lap \\d{3,} "));

        send("Pause ");
        received(null, 100);
        assertEquals(race.getString(StringIds.pauseStateLabel), text(ViewIds.pauseButton));
        send("Resume ");
        received(null, 100);
        assertEquals(race.getString(StringIds.runningStateLabel), text(ViewIds.pauseButton));

        // Closing the screen stops the link; the reader's failure from its closed socket comes
        // later and must not put the phone back to listening.
        screen.pause().stop().destroy();
        link.getInputStreamFeeder().close();
        Thread.sleep(300);
        // State 0 after destroy shows that the late reader failure did not restart listening.
        assertEquals(0, service().getState());
    }

    /** Several commands in one read; the pilot name's dots become spaces again (M14). */
    @Test
    public void initRaceBringsThePilotNameBackWithItsSpaces() throws Exception {
        open("Slave", true);
        peerConnects();
        // Consumes the slave's Hello so later reads see only new output.
        received(" ", 2000);
        final List<String> calls = new ArrayList<>();
        // A recording proxy replaces the listener, so the test sees exactly what the manager
        // parsed, as each method name plus its arguments.
        BluetoothRaceManager.instance.setListener((BluetoothRaceManager.RaceListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] { BluetoothRaceManager.RaceListener.class },
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                }));
        // Three commands in a single write must still be split and delivered in order.
        send("InitRace 5 700 true true Juan.Perez Lap 42 Pause ");
        received(null, 200);
        assertEquals(Arrays.asList("onInitRace[5, 700, true, true, Juan Perez]", "onLap[42]", "onPause"), calls);
    }

    /**
     * Job 2: with Bluetooth off the race screen says it is not ready and asks to switch it on
     * (912); refused, Start says so again instead of opening the device list; accepted, it opens.
     */
    @Test
    public void bluetoothOffAsksToTurnItOnAndShowsNotReadyWhenRefused() {
        open("Carrera", false);
        // With the adapter off, the screen shows the not-ready message as soon as it is created.
        assertEquals(race.getString(StringIds.btNotReady), dialog());
        press(AlertDialog.BUTTON_POSITIVE);
        // The positive button asks the system to enable Bluetooth, with request code 912.
        ShadowActivity.IntentForResult ask = shadowOf(race).getNextStartedActivityForResult();
        assertEquals(912, ask.requestCode);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        // Refused: the adapter stays off.
        shadowOf(race).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);

        click(ViewIds.startButton);
        assertEquals(race.getString(StringIds.btNotReady), dialog());
        // No device list was started for that Start.
        assertNull(shadowOf(race).getNextStartedActivityForResult());
        press(AlertDialog.BUTTON_POSITIVE);
        ask = shadowOf(race).getNextStartedActivityForResult();
        assertEquals(912, ask.requestCode);
        // The adapter is switched on before the OK result so that the next Start finds it enabled.
        shadowOf(adapter).setEnabled(true);
        shadowOf(race).receiveResult(ask.intent, Activity.RESULT_OK, null);
        click(ViewIds.startButton);
        // Now Start opens the device list, request code 923.
        assertEquals(923, shadowOf(race).getNextStartedActivityForResult().requestCode);
    }

    /** Job 2: "Do not use Bluetooth" ticked in the sensors screen: the Hello gets no answer. */
    @Test
    public void bluetoothOffInTheSensorsScreenSendsNothing() throws Exception {
        open("Slave", true);
        peerConnects();
        received(" ", 2000);
        race.onOptionsItemSelected(new RoboMenuItem(ViewIds.menuSensors));
        ShadowActivity.IntentForResult sensors = shadowOf(race).getNextStartedActivityForResult();
        // The sensors screen is built from the race screen's intent, and its result goes back
        // through `receiveResult`.
        SensorsActivity screen = Robolectric.buildActivity(SensorsActivity.class, sensors.intent).setup().get();
        screen.findViewById(ViewIds.sensorBtOff).performClick();
        screen.onBackPressed();
        shadowOf(race).receiveResult(sensors.intent, shadowOf(screen).getResultCode(), null);

        send("Hello 2 Semaphore L1 ");
        // No reply to Hello, yet the incoming Semaphore is still drawn.
        assertEquals("", received(null, 300));
        assertEquals(1, lit());
    }

    /**
     * Job 4: the slave's button shows this phone's Bluetooth name and address and asks to make it
     * discoverable; Exit while Bluetooth is on offers to switch it off.
     */
    @Test
    public void slaveButtonShowsItsNameAndExitOffersToSwitchBluetoothOff() {
        adapter.setName("Slave phone");
        shadowOf(adapter).setAddress("AA:BB:CC:DD:EE:FF");
        open("Slave", true);
        // The slave button shows this phone's name and address and starts the request to be
        // discoverable, not for a result.
        click(ViewIds.startSlaveButton);
        assertEquals(race.getString(StringIds.btDeviceInfo, "Slave phone", "AA:BB:CC:DD:EE:FF"), dialog());
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, shadowOf(race).getNextStartedActivity().getAction());

        // Exit from the menu while the adapter is on brings up the warning.
        race.onOptionsItemSelected(new RoboMenuItem(ViewIds.menuExit));
        ShadowLooper.idleMainLooper();
        assertEquals(race.getString(StringIds.btExitWarning), dialog());
        press(AlertDialog.BUTTON_POSITIVE);
        // Accepting it switches the adapter off and finishes the screen with an OK result.
        assertFalse(adapter.isEnabled());
        assertTrue(race.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(race).getResultCode());
    }
}
