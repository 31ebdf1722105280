/*
 * RaceController drives each lap sensor only through these calls, and the sensor answers only
 * through SensorListener, so the three kinds stay interchangeable.
 */
package app.sensor;

/**
 * A lap sensor: the lap buttons, the magnetic sensor or the voice. RaceController starts and
 * stops the one the user picked, and each one reports laps to its SensorListener.
 */
public interface SensorSource {

	/**
	 * Laps in System.nanoTime() values: primary is the local main lane, secondary the second lane.
	 */
	interface SensorListener {
		void onPrimaryLap(long timeNs);

		void onSecondaryLap(long timeNs);
	}

	boolean isAvailable();

	void start();

	void stop();

	void destroy();

	/**
	 * The time after a lap in which no other lap counts, in ms.
	 */
	void setTimeout(long ms);

	void setRmsLevel(float level);

	/**
	 * The three flags carry no names here; each implementation gives them its own meaning.
	 */
	void setOptions(boolean first, boolean second, boolean third);
}
