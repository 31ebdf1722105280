/*
 * Drives Bluetooth from an Activity: it asks the system to enable the adapter, picks a device
 * through DeviceListActivity and forwards the results to a BluetoothChatService. The activity
 * results come back through onActivityResult, which matches them to the request codes sent by
 * enableBluetooth and launchDeviceList. The service exists only after enableBluetooth finds the
 * adapter on, or after the enable request succeeds. getState, write and device connection
 * therefore need one of those first.
 */
package app.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;

import es.brarirex.bluetooth.DeviceListActivity;

public class BluetoothController {
    private String address;
    private Activity activity;
    private BluetoothAdapter adapter = null;
    private Handler handler;
    private BluetoothChatService service = null;

    /**
     * Throws BT_NOT_AVAILABLE when the device has no Bluetooth adapter.
     */
    public BluetoothController(Activity activity, Handler handler) throws BluetoothException {
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        this.activity = activity;
        this.handler = handler;
        if (this.adapter == null) {
            throw new BluetoothException(BluetoothException.Reason.BT_NOT_AVAILABLE);
        }
    }

    private void connectToSelectedDevice(Intent data) {
        // The chosen device's address comes back as an extra of DeviceListActivity's result.
        this.address = data.getExtras().getString(DeviceListActivity.deviceAddressKey);
        connectDevice(this.address);
    }

    private void connectDevice(String address) {
        BluetoothDevice device = this.adapter.getRemoteDevice(address);
        this.service.connect(device);
    }

    /**
     * The only place the service is created; a new service starts in state 0, idle.
     */
    private void createService() {
        this.service = new BluetoothChatService(this.handler);
    }

    public void stop() {
        if (this.service != null) {
            this.service.stop();
        }
    }

    public void disable() {
        this.adapter.disable();
    }

    public void ensureDiscoverable() {
        // Unless already connectable and discoverable, the user is asked to make the device
        // discoverable for 300 seconds.
        if (this.adapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
            Intent discoverableIntent = new Intent("android.bluetooth.adapter.action.REQUEST_DISCOVERABLE");
            discoverableIntent.putExtra("android.bluetooth.adapter.extra.DISCOVERABLE_DURATION", 300);
            this.activity.startActivity(discoverableIntent);
        }
    }

    public Activity getActivity() {
        return this.activity;
    }

    public String[] getDeviceInfo() {
        // Returns the local adapter's name first, then its address.
        return new String[]{this.adapter.getName(), this.adapter.getAddress()};
    }

    public int getState() {
        return this.service.getState();
    }

    /**
     * The request codes match those sent by enableBluetooth and launchDeviceList.
     */
    public void onActivityResult(int request, int result, Intent data) throws Exception {
        // 912 answers the enable request: a refusal throws and success creates the service. 923
        // answers the device picker: only an OK result connects, and a cancelled pick is ignored.
        switch (request) {
            case 912:
                if (result != Activity.RESULT_OK) {
                    throw new Exception("BT Not Enabled!!!");
                }
                createService();
                return;
            case 923:
                if (result == Activity.RESULT_OK) {
                    connectToSelectedDevice(data);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Returns true only when the adapter was already on and the service was created now. It
     * returns false when the enable dialog was launched, since the service comes later in
     * onActivityResult, or when the service already exists.
     */
    public boolean enableBluetooth() {
        if (!isEnabled()) {
            Intent enableBtIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
            this.activity.startActivityForResult(enableBtIntent, 912);
        } else if (this.service == null) {
            createService();
            return true;
        }
        return false;
    }

    public boolean isEnabled() {
        return this.adapter.isEnabled();
    }

    public void startIfIdle() {
        // Restarts listening only from state 0, where a new service or stop() leaves it.
        if (isEnabled() && this.service != null && this.service.getState() == 0) {
            this.service.start();
        }
    }

    public void launchDeviceList() {
        Intent serverIntent = new Intent(this.activity, DeviceListActivity.class);
        this.activity.startActivityForResult(serverIntent, 923);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Synchronized on the controller, separately from the service's own lock.
     */
    public synchronized int write(byte[] out) {
        return this.service.write(out);
    }
}
