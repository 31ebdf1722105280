/*
 * Listens to the device's default magnetic-field sensor. For each event it takes the largest
 * absolute value over the chosen axes, reports it to the callback with the running peak and the
 * threshold, and fires onTrigger when that value crosses the threshold upward and the timeout
 * allows it. setRmsLevel, setOptions and setTimeout set the rules, start and stop register and
 * unregister the listener, and destroy drops the callback and sensor so that later events are
 * ignored.
 */
package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

/**
 * Magnetic pass detector (the EMF sensor): a lap is counted when the field on the watched axes
 * rises through the threshold, at most once per timeout window.
 */
public class AutoSensor implements SensorSource, SensorEventListener {
	private final String name;
	private SensorManager sensorManager;
	private Sensor sensor;
	private SensorCallback callback;
	/**
	 * True only while a registration succeeded; it keeps start from registering twice and stop
	 * from unregistering when nothing is registered.
	 */
	private boolean listening;

	/**
	 * While the threshold is zero nothing can trigger, because lastValue is an absolute value and
	 * is never below zero.
	 */
	private float threshold;
	/** The axes X, Y and Z to watch; none set watches all three. */
	private boolean[] axes = { false, false, false };
	/**
	 * Defaults to zero, so until setTimeout is called every upward crossing counts.
	 */
	private long timeoutMs;

	/**
	 * The previous reading, so a trigger needs a rise through the threshold and not merely a value
	 * that stays above it.
	 */
	private float lastValue;
	/**
	 * The highest value since the last start; nothing but start lowers it.
	 */
	private float peak;
	private long lastTriggerNs;
	/**
	 * Lets the first crossing through whatever the timeout, since lastTriggerNs means nothing
	 * before it. Start does not reset it, so after a restart the timeout still counts from the
	 * earlier trigger.
	 */
	private boolean triggeredOnce;

	/**
	 * The flag is kept for the callers' sake; no behaviour depends on it.
	 */
	public AutoSensor(String name, SensorManager sensorManager, boolean flag, SensorCallback callback) {
		this.name = name;
		this.sensorManager = sensorManager;
		// A null manager, or a device with no magnetometer, leaves sensor null, so isAvailable
		// returns false and start does nothing.
		this.sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		this.callback = callback;
	}

	@Override
	public boolean isAvailable() {
		return sensor != null;
	}

	@Override
	public void start() {
		if (sensor != null && !listening) {
			Log.d("AutoSensor", "[" + name + "] start, threshold " + threshold);
			// Resetting lastValue to zero means that a field already above the threshold counts as
			// a crossing on the first event after start, subject to the timeout.
			lastValue = 0;
			peak = 0;
			// registerListener returns false on failure, which leaves listening false so that a
			// later start tries again.
			listening = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	@Override
	public void stop() {
		if (listening) {
			sensorManager.unregisterListener(this);
			listening = false;
		}
	}

	@Override
	public void destroy() {
		stop();
		// After destroy, onSensorChanged returns at once because callback is null, and start does
		// nothing because sensor is null.
		callback = null;
		sensor = null;
	}

	@Override
	public void setTimeout(long ms) {
		// Given in milliseconds and compared in nanoseconds.
		timeoutMs = ms;
	}

	@Override
	public void setRmsLevel(float level) {
		threshold = level;
	}

	/**
	 * The three flags are the axes X, Y and Z SensibilityActivity picked.
	 */
	@Override
	public void setOptions(boolean x, boolean y, boolean z) {
		axes = new boolean[] { x, y, z };
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (callback == null) {
			return;
		}
		// Example: with axes {false, true, false} and values (3, -7, 2) the value is 7; with no
		// axis set, all three are read and the value is also 7.
		boolean all = !axes[0] && !axes[1] && !axes[2];
		float value = 0;
		for (int i = 0; i < 3; i++) {
			if (all || axes[i]) {
				value = Math.max(value, Math.abs(event.values[i]));
			}
		}
		peak = Math.max(peak, value);
		// LapTimer compares laps with System.nanoTime(), so the event's own clock is not used.
		long now = System.nanoTime();
		// Example: with threshold 5, previous value 4, new value 6 and a 500 ms timeout, a last
		// trigger 300 ms ago blocks the trigger and one 600 ms ago allows it. The multiplication
		// is done in long arithmetic.
		boolean triggered = value >= threshold && lastValue < threshold
				&& (!triggeredOnce || now - lastTriggerNs >= timeoutMs * 1000000L);
		// This is updated even when the timeout blocks a crossing, so that crossing is not retried
		// until the value drops below the threshold and rises again.
		lastValue = value;
		// Every reading is reported, and always before onTrigger, with the same timestamp the
		// trigger uses.
		callback.onReading(value, peak, threshold, triggered, false, false, now);
		if (triggered) {
			triggeredOnce = true;
			lastTriggerNs = now;
			callback.onTrigger(true, false, false, now);
		}
	}

	/**
	 * Accuracy changes are ignored.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
