/*
 * Holds one snapshot of the magnetic sensor preferences. read copies them out of the shared
 * preferences, show puts a stored one in an info dialog, and the id ties a snapshot to a build
 * once a caller sets it.
 */
package app.sensor;

import android.app.Activity;
import android.content.SharedPreferences;

import app.rating.StringIds;
import app.ui.StringUtils;
import app.ui.dialog.AppAlertDialog;
import app.util.PrefsTools;

/**
 * The magnetic sensor's settings: the threshold and the axes to watch, as SensibilityActivity
 * stores them. A plain bean, so it goes to and from JSON (the per-build map in ProfileActivity).
 */
public class SensorReading {
	/** Preference keys SensibilityActivity writes. 50.0 is the untuned threshold. */
	public static final String KEY_DELTA = "EMF_DELTA";
	public static final String KEY_AXIS_X = "EMF_AXIS_X";
	public static final String KEY_AXIS_Y = "EMF_AXIS_Y";
	public static final String KEY_AXIS_Z = "EMF_AXIS_Z";

	/** The build the reading belongs to, in the per-build map. */
	private int id;
	private float delta;
	private boolean axisX;
	private boolean axisY;
	private boolean axisZ;

	/**
	 * A snapshot of the current sensor preferences.
	 */
	public static SensorReading read(Activity activity) {
		SharedPreferences prefs = PrefsTools.getPrefs(activity);
		SensorReading r = new SensorReading();
		// Missing preferences give threshold 50 with no axis chosen, which show reports as XYZ.
		r.delta = prefs.getFloat(KEY_DELTA, 50.0f);
		r.axisX = prefs.getBoolean(KEY_AXIS_X, false);
		r.axisY = prefs.getBoolean(KEY_AXIS_Y, false);
		r.axisZ = prefs.getBoolean(KEY_AXIS_Z, false);
		return r;
	}

	/**
	 * Shows a stored reading: its axis and threshold.
	 */
	public static void show(Activity activity, SensorReading r) {
		// Only the first set flag counts, in X, Y, Z order: Y and Z both true gives "Y", and no
		// flag set gives "XYZ".
		String axis = r.axisX ? "X" : (r.axisY ? "Y" : (r.axisZ ? "Z" : "XYZ"));
		AppAlertDialog.show(activity, StringIds.sensitivityTitle,
				activity.getString(StringIds.sensitivityResult, axis, StringUtils.formatFloat(2, r.delta)),
				AppAlertDialog.Severity.Info);
	}

	public int getId() {
		return id;
	}

	/**
	 * read never sets the id, so a fresh snapshot has 0 until setId is called.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public float threshold() {
		return delta;
	}

	public boolean axisX() {
		return axisX;
	}

	public boolean axisY() {
		return axisY;
	}

	public boolean axisZ() {
		return axisZ;
	}
}
