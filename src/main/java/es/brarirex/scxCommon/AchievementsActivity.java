/*
 * Keeps lifetime totals in the preferences as one distance key and one time key per race mode,
 * named LOGRO_DIST_ or LOGRO_TIME_ plus the mode name. saveRaceResult adds to them after a race.
 * onCreate reads them back and fills one row per mode plus a total row.
 */
package es.brarirex.scxCommon;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import app.rating.LayoutIds;
import app.rating.ViewIds;
import app.util.MetricUnits;
import app.util.PrefsTools;
import app.util.TimeFormatter;

/**
 * Distance and time raced, in total and per mode.
 */
public class AchievementsActivity extends BaseActionBarActivity {
	/** The modes shown, after the total; the fields below follow this order. */
	private static final ModoCarreraActivity.RaceMode[] MODES = { ModoCarreraActivity.RaceMode.Entrenamiento,
			ModoCarreraActivity.RaceMode.Sectores, ModoCarreraActivity.RaceMode.Carrera,
			ModoCarreraActivity.RaceMode.Drag1T, ModoCarreraActivity.RaceMode.Drag2T };
	/**
	 * Index 0 is the total row and index i+1 is mode MODES[i], so both arrays hold one entry more
	 * than MODES.
	 */
	private static final int[] DIST_FIELDS = { ViewIds.logroDistTotal, ViewIds.logroDistTraining, ViewIds.logroDistSectors,
			ViewIds.logroDistRace, ViewIds.logroDistDrag1T, ViewIds.logroDistDrag2T };
	private static final int[] TIME_FIELDS = { ViewIds.logroTimeTotal, ViewIds.logroTimeTraining, ViewIds.logroTimeSectors,
			ViewIds.logroTimeRace, ViewIds.logroTimeDrag1T, ViewIds.logroTimeDrag2T };

	/**
	 * Adds a race to the totals of its mode: the distance (laps by track length, when known, i.e.
	 * not -1) and the time.
	 */
	public static void saveRaceResult(Activity a, ModoCarreraActivity.RaceMode mode, int laps, long totalTimeMs,
			boolean record, float distance) {
		SharedPreferences prefs = PrefsTools.getPrefs(a);
		SharedPreferences.Editor ed = PrefsTools.getEditor(a, true);
		// Example: 10 laps on a 3.5 m track add 35 m. With distance -1 or no laps, only the time
		// below is added.
		if (distance >= 0 && laps > 0) {
			ed.putFloat("LOGRO_DIST_" + mode.name(), prefs.getFloat("LOGRO_DIST_" + mode.name(), 0) + laps * distance);
		}
		ed.putLong("LOGRO_TIME_" + mode.name(), prefs.getLong("LOGRO_TIME_" + mode.name(), 0) + totalTimeMs);
		ed.commit();
	}

	@Override
	protected int getLayoutResId() {
		return LayoutIds.achievements;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences prefs = PrefsTools.getPrefs(this);
		float totalDist = 0;
		long totalTime = 0;
		// Slave is not in MODES, so any totals stored for it show nowhere and stay out of the
		// total.
		for (int i = 0; i < MODES.length; i++) {
			float dist = prefs.getFloat("LOGRO_DIST_" + MODES[i].name(), 0);
			long time = prefs.getLong("LOGRO_TIME_" + MODES[i].name(), 0);
			showValues(i + 1, dist, time);
			totalDist += dist;
			totalTime += time;
		}
		// The total row is the sum of the rows shown, so it is written last.
		showValues(0, totalDist, totalTime);
	}

	private void showValues(int field, float meters, long ms) {
		((TextView) findViewById(DIST_FIELDS[field])).setText(MetricUnits.formatFloat(meters, 1) + " m");
		((TextView) findViewById(TIME_FIELDS[field])).setText(TimeFormatter.formatDuration(ms));
	}
}
