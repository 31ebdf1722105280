/*
 * Shows the race modes as an image-and-text list beside two flag checkboxes. The boxes start from
 * the stored flags, but nothing is written until a mode row is tapped. saveMode then stores the
 * mode and both flags together and closes. Leaving with Back or Up keeps the base RESULT_CANCELED
 * and drops any changes to the boxes.
 */
package es.brarirex.scxCommon;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import es.brarirex.commons.scd_sct_exchange.R;

import app.rating.DrawableIds;
import app.rating.LayoutIds;
import app.rating.StringIds;
import app.rating.ViewIds;
import app.util.ImageTextAdapter;
import app.util.PrefsTools;

/**
 * Choice of the race mode. It writes MODO_TIPO (the mode's name), MODO_RALLY and MODO_DRAG_CRONO.
 */
public class ModoCarreraActivity extends BaseActionBarActivity {

	/**
	 * Stored by name(), read back with valueOf: the names must not change.
	 */
	public enum RaceMode { Carrera, Drag1T, Drag2T, Slave, Sectores, Entrenamiento }

	/** One car, no Bluetooth. */
	public static final RaceMode DEFAULT_MODE = RaceMode.Entrenamiento;

	/** Image and text of each mode, in RaceMode order. */
	private static final int[] MODE_IMAGES = { DrawableIds.modeRace, DrawableIds.modeDrag1T, DrawableIds.modeDrag2T,
			DrawableIds.modeSlave, DrawableIds.modeTraining, DrawableIds.modeTraining };
	/**
	 * The row position indexes RaceMode.values(), so these arrays must keep the enum's declaration
	 * order; Sectores and Entrenamiento share one image.
	 */
	private static final int[] MODE_TEXTS = { StringIds.modeRaceInfo, StringIds.modeDrag1TInfo, StringIds.modeDrag2TInfo,
			StringIds.modeSlaveInfo, StringIds.modeSectorsInfo, StringIds.modeTrainingInfo };

	private CheckBox rallyBox;
	private CheckBox dragChronoBox;

	@Override
	protected int getLayoutResId() {
		return LayoutIds.modoCarrera;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences prefs = PrefsTools.getPrefs(this);
		rallyBox = (CheckBox) findViewById(ViewIds.modeRally);
		// Both flags default to false when never saved.
		rallyBox.setChecked(prefs.getBoolean("MODO_RALLY", false));
		dragChronoBox = (CheckBox) findViewById(ViewIds.modeDragChrono);
		dragChronoBox.setChecked(prefs.getBoolean("MODO_DRAG_CRONO", false));

		// One item per mode, built from the parallel arrays.
		ImageTextAdapter.ImageTextItem[] items = new ImageTextAdapter.ImageTextItem[MODE_IMAGES.length];
		for (int i = 0; i < items.length; i++) {
			items[i] = new ImageTextAdapter.ImageTextItem(MODE_IMAGES[i], MODE_TEXTS[i]);
		}
		ListView list = (ListView) findViewById(ViewIds.modeList);
		list.setAdapter(new ImageTextAdapter(this, R.layout.listitem_img_lbl, items));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Example: tapping the fifth row, position 4, saves Sectores.
				saveMode(RaceMode.values()[position]);
			}
		});
	}

	/**
	 * The rally flag applies to Entrenamiento and Sectores, the chrono flag to the drag modes; each
	 * mode reads only its own. Returns RESULT_OK so the profile shows the new mode.
	 */
	private void saveMode(RaceMode mode) {
		SharedPreferences.Editor ed = PrefsTools.getEditor(this, true);
		ed.putString("MODO_TIPO", mode.name());
		// Both flags are written whatever the mode, so a mode that ignores one still keeps its
		// value for the next time.
		ed.putBoolean("MODO_RALLY", rallyBox.isChecked());
		ed.putBoolean("MODO_DRAG_CRONO", dragChronoBox.isChecked());
		ed.commit();
		// Set before finish so the caller sees RESULT_OK and not the base exit result.
		setResult(RESULT_OK);
		finish();
	}
}
