/*
 * Runs DeviceListActivity against Robolectric's Bluetooth shadows. Paired devices come from the
 * adapter's bonded set, Scan starts discovery, found devices arrive as ACTION_FOUND broadcasts and
 * ACTION_DISCOVERY_FINISHED ends the scan. Picking a row opens a confirmation dialog, and only its
 * positive button finishes the activity with the chosen address. The paired list is already filled
 * after setup, so bonded devices must be set before the activity is built.
 */
package es.brarirex.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.rating.StringIds;
import app.rating.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {
    /**
     * The default adapter, whose shadow holds the bonded devices and the discovery state that the
     * activity reads.
     */
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private DeviceListActivity list;

    private BluetoothDevice device(String address, String name, int bond) {
        // Name and bond state are set on the shadow, so each test can make a device paired or not.
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(bond);
        return device;
    }

    private Object row(int listId, int i) {
        // The assertions compare rows with strings made of the name, a newline and the address.
        return ((ListView) list.findViewById(listId)).getAdapter().getItem(i);
    }

    private int rows(int listId) {
        return ((ListView) list.findViewById(listId)).getAdapter().getCount();
    }

    /**
     * The broadcast goes through the activity, and idling the main looper lets its receiver run
     * before anything is asserted.
     */
    private void broadcast(Intent intent) {
        list.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    private void scan() {
        list.findViewById(ViewIds.scanButton).performClick();
    }

    /** Picks a row and answers the confirmation with the given button. */
    private void pick(int listId, int i, int button) {
        // The click and the dialog button each need the looper idled before the next step sees
        // their effect.
        shadowOf((ListView) list.findViewById(listId)).performItemClick(i);
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Job 1: paired phones are listed; Scan shows found phones that are not paired yet; a pick is
     * confirmed first, and the confirmed one returns its address with RESULT_OK.
     */
    @Test
    public void listsPairedAndFoundPhonesAndReturnsTheConfirmedAddress() {
        BluetoothDevice paired = device("00:11:22:33:44:55", "Paired", BluetoothDevice.BOND_BONDED);
        // Set before the activity is built, so the device is listed when setup fills the paired
        // list.
        shadowOf(adapter).setBondedDevices(Collections.singleton(paired));
        list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        assertEquals("Paired\n00:11:22:33:44:55", row(ViewIds.pairedDevicesList, 0));
        assertEquals(View.VISIBLE, list.findViewById(ViewIds.pairedDevicesTitle).getVisibility());
        assertEquals(View.GONE, list.findViewById(ViewIds.newDevicesTitle).getVisibility());

        scan();
        assertTrue(adapter.isDiscovering());
        assertEquals(list.getText(StringIds.scanningTitle), list.getTitle());
        assertEquals(View.VISIBLE, list.findViewById(ViewIds.newDevicesTitle).getVisibility());
        assertEquals(View.GONE, list.findViewById(ViewIds.scanButton).getVisibility());
        // The paired device is reported as found too, and it must stay out of the new-devices
        // list, which ends with one row.
        for (BluetoothDevice found : new BluetoothDevice[] { paired,
                device("00:11:22:33:44:66", "Found", BluetoothDevice.BOND_NONE) }) {
            broadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        }
        broadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        assertEquals(list.getText(StringIds.discoveryFinishedTitle), list.getTitle());
        assertEquals(1, rows(ViewIds.newDevicesList));
        assertEquals("Found\n00:11:22:33:44:66", row(ViewIds.newDevicesList, 0));

        // The negative answer keeps the activity open, so the same row can be picked again.
        pick(ViewIds.newDevicesList, 0, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(list.isFinishing());
        pick(ViewIds.newDevicesList, 0, AlertDialog.BUTTON_POSITIVE);
        assertTrue(list.isFinishing());
        // Confirming also stops discovery before the activity finishes.
        assertFalse(adapter.isDiscovering());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The chosen address comes back in the device_address extra.
        assertEquals("00:11:22:33:44:66", shadowOf(list).getResultIntent().getStringExtra("device_address"));
    }

    /** No paired phone and a scan that finds none: each list shows its message, which picks nothing. */
    @Test
    public void emptyListsShowTheirMessages() {
        list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        // With nothing bonded, the list still has one row, the message row, and the paired title
        // is hidden.
        assertEquals(1, rows(ViewIds.pairedDevicesList));
        assertEquals(list.getString(StringIds.noPairedDevices), row(ViewIds.pairedDevicesList, 0));
        assertEquals(View.GONE, list.findViewById(ViewIds.pairedDevicesTitle).getVisibility());
        // Clicking the message row opens no dialog and does not finish the activity.
        shadowOf((ListView) list.findViewById(ViewIds.pairedDevicesList)).performItemClick(0);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(list.isFinishing());

        scan();
        // A scan that finishes with nothing found leaves only the no-devices message as the list's
        // single row.
        broadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        assertEquals(1, rows(ViewIds.newDevicesList));
        assertEquals(list.getString(StringIds.noDevicesFound), row(ViewIds.newDevicesList, 0));
    }
}
