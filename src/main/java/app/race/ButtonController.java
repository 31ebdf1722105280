/*
 * Turns two on-screen buttons into a lap sensor source. bindButtons stores the buttons, so a click
 * on the first reports a primary lap and a click on the second reports a secondary lap, each
 * stamped with System.nanoTime(). start and stop enable or disable both buttons, and destroy
 * detaches the click handlers.
 */
package app.race;

import android.view.View;
import android.widget.Button;

import app.sensor.SensorSource;

/**
 * Clase ButtonController, Implementación de la interfaz SensorSource.<br>
 * 
 */
public class ButtonController implements SensorSource {
	/**
	 * Null until bindButtons runs; start, stop and destroy dereference both buttons, so bind
	 * first.
	 */
	private Button firstButton;
	private Button secondButton;
	/**
	 * Receives every lap click. It is set only in the constructor and is used only inside the
	 * click handlers.
	 */
	private SensorSource.SensorListener callback;

	/**
	* Constructor.
	*/
	public ButtonController(SensorSource.SensorListener sensorListener) {
		this.callback = sensorListener;
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public void start() {
		firstButton.setEnabled(true);
		secondButton.setEnabled(true);
	}

	/**
	 * Ignored by this source, as are setTimeout and setOptions.
	 */
	@Override
	public void setRmsLevel(float level) {
	}

	@Override
	public void stop() {
		firstButton.setEnabled(false);
		secondButton.setEnabled(false);
	}

	@Override
	public void destroy() {
		// Only the listeners are cleared and the enabled state is left as it was, so the buttons
		// report laps again only after another bindButtons call.
		firstButton.setOnClickListener(null);
		secondButton.setOnClickListener(null);
	}

	@Override
	public void setTimeout(long time) {
	}

	@Override
	public void setOptions(boolean first, boolean second, boolean third) {
	}

	/**
	 * Calling this again replaces both stored buttons, but the previously bound buttons keep their
	 * listeners.
	 */
	public void bindButtons(Button button1, Button button2) {
		this.firstButton = button1;
		this.secondButton = button2;
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The timestamp comes from the monotonic nanosecond clock when the click handler
				// runs, not from wall time.
				ButtonController.this.callback.onPrimaryLap(System.nanoTime());
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ButtonController.this.callback.onSecondaryLap(System.nanoTime());
			}
		});
	}
}
