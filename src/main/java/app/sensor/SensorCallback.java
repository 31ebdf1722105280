/*
 * Both callbacks carry a timestamp and an aux flag; onReading adds the value, peak and threshold
 * state, onTrigger an ok flag.
 */
package app.sensor;

/**
 * What AutoSensor reports: every reading, and each pass that crosses the threshold.
 */
public interface SensorCallback {
	void onReading(float value, float peak, float threshold, boolean triggered, boolean aux, boolean second,
			long timestamp);

	void onTrigger(boolean ok, boolean aux, boolean two, long timestamp);
}
