/*
 * Runs a calibration. onCreate starts the SensitivityFlow at once, and the magnetometer feeds it
 * only while the screen is resumed. The flow then calls applySensitivity with the result, which is
 * saved and ends the screen.
 */
package es.brarirex.scxCommon;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import app.race2.SensitivityFlow;
import app.rating.LayoutIds;
import app.sensor.SensorReading;
import app.util.PrefsTools;

/**
 * Calibration of the magnetic sensor: SensitivityFlow guides the user through a resting and a
 * passing phase, fed here with the magnetometer's readings, and ends in applySensitivity.
 */
public class SensibilityActivity extends BaseActionBarActivity {
	private SensitivityFlow flow;
	private SensorManager sensorManager;

	/**
	 * The same instance is registered in onResume and unregistered in onPause.
	 */
	private final SensorEventListener sampler = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			// Samples that arrive outside the flow's listening phases are dropped.
			if (flow.isListening()) {
				// The flow keeps positive values only, so each channel goes in as its strength.
				flow.addSample(Math.abs(event.values[0]), Math.abs(event.values[1]), Math.abs(event.values[2]));
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	@Override
	protected int getLayoutResId() {
		return LayoutIds.sensibility;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		flow = new SensitivityFlow(this);
		flow.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering here and unregistering in onPause stops sampling while the screen is hidden.
		// Without a magnetometer, nothing is registered and the flow gets no samples.
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		if (sensor != null) {
			// SENSOR_DELAY_GAME delivers readings faster than the default normal delay.
			sensorManager.registerListener(sampler, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	@Override
	protected void onPause() {
		sensorManager.unregisterListener(sampler);
		super.onPause();
	}

	/**
	 * Stores the threshold and the axis to watch, as SensorReading reads them, also as the
	 * reference of the profile's build 1, and closes with RESULT_OK.
	 */
	public void applySensitivity(float threshold, boolean x, boolean y, boolean z) {
		SharedPreferences.Editor ed = PrefsTools.getEditor(this, true);
		ed.putFloat(SensorReading.KEY_DELTA, threshold);
		ed.putBoolean(SensorReading.KEY_AXIS_X, x);
		ed.putBoolean(SensorReading.KEY_AXIS_Y, y);
		ed.putBoolean(SensorReading.KEY_AXIS_Z, z);
		ed.commit();
		// Runs after the commit, so the snapshot read back holds the values just written.
		ProfileActivity.saveEmfForBuild1(this, SensorReading.read(this));
		setResult(RESULT_OK);
		finish();
	}
}
