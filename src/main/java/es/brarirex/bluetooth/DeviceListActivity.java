package es.brarirex.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import es.brarirex.scxCommon.BaseActionBarActivity;

import java.util.Set;

import app.ui.dialog.AppAlertDialog;
import app.rating.LayoutIds;
import app.rating.StringIds;
import app.rating.ViewIds;

public class DeviceListActivity extends BaseActionBarActivity {

	// Return Intent extra
	public static String deviceAddressKey = "device_address";
	private ArrayAdapter<String> foundDevicesAdapter;
	private ArrayAdapter<String> pairedDevicesAdapter;
	private BluetoothAdapter bluetoothAdapter;

	/**
	 * Pide confirmacion y devuelve el dispositivo pulsado
	 */
	private AdapterView.OnItemClickListener deviceClickListener = new AdapterView.OnItemClickListener() {


		@Override
		public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
			// A message row ("no devices") holds no "name\naddress", so it picks nothing.
			if (((TextView) view).getText().toString().indexOf('\n') < 0) {
				return;
			}
			// The clicked row's view is captured so its text can be parsed for the address after
			// confirmation. Any other button leaves this screen open.
			final AppAlertDialog confirmDlg = new AppAlertDialog(DeviceListActivity.this, StringIds.confirmDeviceTitle,
					StringIds.confirmDeviceText, true, AppAlertDialog.Severity.Info) {
				@Override
				public boolean onBtnClicked(AppAlertDialog.ButtonType btnType) {
					if (AppAlertDialog.ButtonType.OK.equals(btnType)) {
						returnSelectedDevice((TextView) view);
					}
					return true;
				}

			};
			confirmDlg.show();
		}
	};

	/**
	 * The BroadcastReceiver that listens for discovered devices and
	 * changes the title when discovery is finished
	 */
	private final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// When discovery finds a device
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				// Get the BluetoothDevice object from the Intent
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// If it's already paired, skip it
				if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
					// Bonded devices already appear in the paired list, so they are not added
					// twice.
					return;
				}
				// Add the name and address to an array adapter to show in a ListView
				foundDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				DeviceListActivity.this.setProgressBarIndeterminateVisibility(false);
				DeviceListActivity.this.setTitle(StringIds.discoveryFinishedTitle);
				// Adapter empty?
				if (foundDevicesAdapter.getCount() == 0) {
					String noDevicesFound = getResources().getText(StringIds.noDevicesFound).toString();
					foundDevicesAdapter.add(noDevicesFound);
				}
			}
		}
	};

	@Override
	protected int getLayoutResId() {
		return LayoutIds.deviceList;
	}

	@Override
	protected boolean showsHomeAsUp() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hide the sub-title for new devices
		findViewById(ViewIds.newDevicesTitle).setVisibility(View.GONE);

		// Set result CANCELED in case the user backs out
		setResult(Activity.RESULT_CANCELED);

		// Initialize the button to perform device discovery
		Button scanButton = (Button) findViewById(ViewIds.scanButton);
		scanButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startDiscovery();
				// The button hides itself after one press, so this screen starts discovery only
				// once and the found list is never cleared.
				v.setVisibility(View.GONE);
			}
		});

		// Initialize the array adapters
		pairedDevicesAdapter = new ArrayAdapter<>(this, LayoutIds.deviceName);
		foundDevicesAdapter = new ArrayAdapter<>(this, LayoutIds.deviceName);

		// Find and set up the ListView for paired devices
		ListView pairedListView = (ListView) findViewById(ViewIds.pairedDevicesList);
		pairedListView.setAdapter(pairedDevicesAdapter);
		pairedListView.setOnItemClickListener(deviceClickListener);

		// Find and set up the ListView for newly discovered devices
		ListView newDevicesListView = (ListView) findViewById(ViewIds.newDevicesList);
		newDevicesListView.setAdapter(foundDevicesAdapter);
		newDevicesListView.setOnItemClickListener(deviceClickListener);

		// Register for broadcasts when a device is discovered
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		// One receiver is registered with two filters. The single unregisterReceiver in onDestroy
		// removes both.
		this.registerReceiver(discoveryReceiver, filter);

		// Register for broadcasts when discovery has finished
		filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		this.registerReceiver(discoveryReceiver, filter);

		// Get the local Bluetooth adapter
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// Get a set of currently paired devices
		Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

		// If there are paired devices, add each one to the ArrayAdapter
		if (pairedDevices.size() > 0) {
			// The paired title is shown only when there are bonded devices. Otherwise a single
			// message row takes the list's place.
			findViewById(ViewIds.pairedDevicesTitle).setVisibility(View.VISIBLE);
			for (BluetoothDevice device : pairedDevices) {
				pairedDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
			}
		} else {
			findViewById(ViewIds.pairedDevicesTitle).setVisibility(View.GONE);
			String noDevices = getResources().getText(StringIds.noPairedDevices).toString();
			pairedDevicesAdapter.add(noDevices);
		}
	}

	/**
	 * Discovery belongs to the adapter, not to this activity, so it is cancelled here or it would
	 * keep scanning after the screen closes.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Make sure we're not doing discovery anymore
		if (bluetoothAdapter != null) {
			bluetoothAdapter.cancelDiscovery();
		}

		// Unregister broadcast listeners
		this.unregisterReceiver(discoveryReceiver);
	}

	/**
	 * Start device discover with the BluetoothAdapter
	 */
	private void startDiscovery() {
		// Indicate scanning in the title
		setProgressBarIndeterminateVisibility(true);
		setTitle(StringIds.scanningTitle);

		// Turn on sub-title for new devices
		findViewById(ViewIds.newDevicesTitle).setVisibility(View.VISIBLE);

		// If we're already discovering, stop it
		if (bluetoothAdapter.isDiscovering()) {
			// Cancelling first makes a scan that is already running restart rather than continue.
			bluetoothAdapter.cancelDiscovery();
		}

		// Request discover from BluetoothAdapter
		bluetoothAdapter.startDiscovery();
	}

	/**
	 * Set result and finish this Activity
	 */
	private void returnSelectedDevice(TextView view) {
		// Cancel discovery
		bluetoothAdapter.cancelDiscovery();

		// Get the device MAC address, which is the last 17 chars in the View
		String info = view.getText().toString();
		// An address such as 00:11:22:33:44:55 is 17 characters: six two-digit pairs plus five
		// colons. The row text must end with it.
		String address = info.substring(info.length() - 17);

		// Create the result Intent and include the MAC address
		Intent intent = new Intent();
		// Callers read the address back from the result with deviceAddressKey.
		intent.putExtra(deviceAddressKey, address);

		// Set result and finish this Activity
		setResult(Activity.RESULT_OK, intent);
		// Finishing after setResult delivers RESULT_OK and the address to the caller.
		finish();
	}
}
