/*
 * Shows the laps of a finished race from the RaceSetup passed in the intent, and shares a text
 * report of that race. Subclasses supply the lap lines and the highlight through loadLapInfo, and
 * each lane's report through buildStatsReport. onCreate calls loadLapInfo once, with the left
 * timer and the right timer as next. The share button later calls buildStatsReport for one or both
 * lanes of the same setup.
 */
package es.brarirex.scxCommon;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import app.race2.LapTimer;
import app.race2.RaceSetup;
import app.rating.LayoutIds;
import app.rating.StringIds;
import app.rating.ViewIds;
import app.ui.dialog.FirstHelpDialogs;
import app.util.MetricUnits;
import app.util.ShareHelper;

/**
 * Stats of the race in RQST_EXTRA (a RaceSetup): one line per lap, one of them highlighted, and a
 * report to share.
 */
public abstract class StatsActivity extends BaseActionBarActivity {

	/**
	 * The report of one lane, after the header prev.
	 */
	protected abstract String buildStatsReport(LapTimer current, String prev, ModoCarreraActivity.RaceMode mode);

	/**
	 * Fills lapTimeInfo with one line per lap and returns {row to highlight, ARGB colour}.
	 */
	protected abstract int[] loadLapInfo(ArrayList<String> lapTimeInfo, LapTimer t, LapTimer next);

	/** true: metric units, the "D" (decimal) strings. */
	protected boolean isMetric() {
		return MetricUnits.isMetric(this);
	}

	@Override
	protected int getLayoutResId() {
		return LayoutIds.stats;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast expects the starting intent to carry a RaceSetup under RQST_EXTRA. It is final
		// so the share listener below reads this same instance.
		final RaceSetup setup = (RaceSetup) getIntent().getSerializableExtra("RQST_EXTRA");

		ArrayList<String> lines = new ArrayList<>();
		// highlight[0] is a row index and highlight[1] an ARGB colour. An index that matches no
		// row leaves every row unhighlighted.
		final int[] highlight = loadLapInfo(lines, setup.getLeftTimer(), setup.getRightTimer());
		ListView list = (ListView) findViewById(ViewIds.statsLapList);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				// Every other row is reset to 0 (transparent) because ArrayAdapter reuses
				// convertView. Without the reset, a recycled row that once held the highlight
				// would keep its colour.
				row.setBackgroundColor(position == highlight[0] ? highlight[1] : 0);
				return row;
			}
		});

		findViewById(ViewIds.statsShare).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share(setup);
			}
		});
		FirstHelpDialogs.showHelpOnce(this, FirstHelpDialogs.HelpSection.SCT_Results);
	}

	/**
	 * One report per lane: the second lane only in the modes that time two cars.
	 */
	private void share(RaceSetup setup) {
		ModoCarreraActivity.RaceMode mode = setup.getMode();
		String report = buildStatsReport(setup.getLeftTimer(), mode + " - " + setup.getLeftName() + "\r\n", mode);
		// Entrenamiento and Drag1T get only the left lane's report. Every other mode appends a
		// CRLF and then the right lane's report, each headed "mode - name" on its own line.
		if (mode != ModoCarreraActivity.RaceMode.Entrenamiento && mode != ModoCarreraActivity.RaceMode.Drag1T) {
			report += "\r\n" + buildStatsReport(setup.getRightTimer(), mode + " - " + setup.getRightName() + "\r\n", mode);
		}
		ShareHelper.share(this, report, getString(StringIds.appName));
	}
}
