/*
 * Keeps the sensor type and the Bluetooth opt-out in the preferences, and offers static readers
 * for other screens. The radio group and the checkbox commit on each change, and the two buttons
 * open the host's voice or magnetic settings. Any commit makes the screen exit with RESULT_OK.
 */
package es.brarirex.scxCommon;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import app.rating.DrawableIds;
import app.rating.LayoutIds;
import app.rating.MarketLinks;
import app.rating.ViewIds;
import app.util.PrefsTools;

/**
 * Choice of the lap sensor (lap buttons, magnetic sensor or voice) and of Bluetooth use.
 */
public class SensorsActivity extends BaseActionBarActivity {

	/**
	 * The names are stored and the ordinals index typeButtons in onCreate, so neither the order
	 * nor the names may change.
	 */
	public enum SensorType { MANUAL, AUTO, VOZ }

	/** Stored by name. */
	private static final String TYPE_KEY = "SENSOR_TYPE";
	private static final String BT_OFF_KEY = "SENSOR_BT_OFF";

	private boolean changed;

	public static SensorType getSensorType(Activity a) {
		// Unset gives MANUAL; a stored string that is not a constant name makes valueOf throw
		// IllegalArgumentException.
		return SensorType.valueOf(PrefsTools.getPrefs(a).getString(TYPE_KEY, SensorType.MANUAL.name()));
	}

	/**
	 * The icon of the current sensor type. The flag is kept for the callers' sake.
	 */
	public static int getSensorIcon(Activity a, boolean large) {
		switch (getSensorType(a)) {
			case AUTO:
				return DrawableIds.sensorAuto;
			case VOZ:
				return DrawableIds.sensorVoice;
			default:
				return DrawableIds.sensorManual;
		}
	}

	/** The magnetic (EMF) sensor is in use. */
	public static boolean usesEmfSensor(Activity a) {
		return getSensorType(a) == SensorType.AUTO;
	}

	/** The lap buttons are the manual sensor. */
	public static boolean showsLapButtons(Activity a) {
		return getSensorType(a) == SensorType.MANUAL;
	}

	/** The user turned the two-phone race off. */
	public static boolean isBluetoothDisabled(Activity a) {
		// Defaults to false, so Bluetooth counts as allowed until the box is ticked.
		return PrefsTools.getPrefs(a).getBoolean(BT_OFF_KEY, false);
	}

	public static void openVoiceSettings(Activity a, int requestCode) {
		// The target activity comes from MarketLinks.getHost(), and the request code comes back
		// unchanged in the caller's onActivityResult.
		a.startActivityForResult(new Intent(a, MarketLinks.getHost().getVoiceActivity()), requestCode);
	}

	public static void openAutoSettings(Activity a, int requestCode) {
		a.startActivityForResult(new Intent(a, MarketLinks.getHost().getEmfActivity()), requestCode);
	}

	@Override
	protected int getLayoutResId() {
		return LayoutIds.sensors;
	}

	@Override
	protected int getExitResult() {
		return changed ? RESULT_OK : RESULT_CANCELED;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final int[] typeButtons = { ViewIds.sensorTypeManual, ViewIds.sensorTypeAuto, ViewIds.sensorTypeVoice };
		RadioGroup group = (RadioGroup) findViewById(ViewIds.sensorTypeGroup);
		// Checked before the listener is attached, so showing the stored type saves nothing.
		group.check(typeButtons[getSensorType(this).ordinal()]);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup grp, int checkedId) {
				// Maps the checked id back to its enum by position; for example, the voice button
				// at index 2 stores VOZ. An id not in the array stores nothing.
				for (int i = 0; i < typeButtons.length; i++) {
					if (typeButtons[i] == checkedId) {
						save(PrefsTools.getEditor(SensorsActivity.this, true).putString(TYPE_KEY, SensorType.values()[i].name()));
					}
				}
			}
		});

		CheckBox btOff = (CheckBox) findViewById(ViewIds.sensorBtOff);
		// Also set before the listener, for the same reason.
		btOff.setChecked(isBluetoothDisabled(this));
		btOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				save(PrefsTools.getEditor(SensorsActivity.this, true).putBoolean(BT_OFF_KEY, checked));
			}
		});

		findViewById(ViewIds.sensorVoiceButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 0 here; this screen does not read the result.
				openVoiceSettings(SensorsActivity.this, 0);
			}
		});
		findViewById(ViewIds.sensorAutoButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openAutoSettings(SensorsActivity.this, 0);
			}
		});
	}

	private void save(SharedPreferences.Editor ed) {
		ed.commit();
		// changed never goes back to false, so even undoing a change still exits with RESULT_OK.
		changed = true;
	}
}
