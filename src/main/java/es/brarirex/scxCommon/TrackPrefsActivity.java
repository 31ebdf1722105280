/*
 * Shows and edits the track settings (scale, length, unit system, lap record, minimum lap time,
 * lap count) and writes them to shared preferences. `onCreate` binds the views, wires the
 * listeners, fills the fields through `loadSettings`, then uses the request extra to choose which
 * sections and title to show. The save menu item runs `saveSettings`, which checks every field and
 * writes all keys in one commit only when all checks pass. Length is always stored in meters and
 * converted to yards for display and entry when the imperial system is chosen. The static `save*`
 * helpers let other screens overwrite single keys that this screen reads.
 */
package es.brarirex.scxCommon;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.dialog.FirstHelpDialogs;
import app.util.MetricUnits;
import app.util.PrefsTools;
import app.rating.LayoutIds;
import app.rating.MarketLinks;
import app.rating.MenuIds;
import app.rating.RatingHost;
import app.rating.StringIds;
import app.rating.ViewIds;

public class TrackPrefsActivity extends BaseActionBarActivity {

	private EditText recordInput;
	private EditText lengthInput;
	private TextView unitLabel;
	private EditText lapsInput;

	private EditText minLapInput;

	private RadioGroup unitGroup;
	private RadioButton customScaleButton;
	private EditText customScaleInput;

	private RadioButton scale24Button;
	private RadioButton scale32Button;
	private RadioButton scale43Button;

	/**
	 * Read once when the class is initialised, from the host's launch count; used as the lap count
	 * when none is stored or the entered one is out of range.
	 */
	public static final int DEFAULT_LAPS = MarketLinks.getHost().getLaunchCount();

	/**
	 * Runs when the unit radio selection changes and converts the number already in the length
	 * field into the new unit. For example, switching to meters treats the current text as yards
	 * and replaces it with the meter value, to three decimals. Commas are accepted as decimal
	 * points, and unparsable text converts as 0.
	 */
	private void updateUnitLabel(int checkedId) {
		float cval = 0.0f;
		try {
			cval = Float.parseFloat(lengthInput.getText().toString().replace(',', '.'));
		} catch (Exception e) {
			// Formato deficiente: contador a cero
		}
		if (checkedId == ViewIds.unitMeters) {// Metros
			unitLabel.setText(StringIds.unitMeters);
			lengthInput.setText(MetricUnits.formatFloat(MetricUnits.metersFromYards(cval), 3));
		} else {
			unitLabel.setText(StringIds.unitYards);
			lengthInput.setText(MetricUnits.formatFloat(MetricUnits.yardsFromMeters(cval), 3));
		}
	}

	/**
	 * The four scale buttons are kept mutually exclusive here by hand: every button except the
	 * pressed one is unchecked. With programmatic true (from `loadSettings`) the pressed button is
	 * also checked. From a user click, the click has already checked it, so focus moves to the
	 * custom input instead. The custom value field is enabled only while the custom choice is
	 * selected.
	 */
	private void selectScale(int pressedId, boolean programmatic) {
		if (pressedId != ViewIds.scale24) {// Se tiene que
			// desmarcar
			scale24Button.setChecked(false);
		} else if (programmatic) {// directive de marcar
			scale24Button.setChecked(true);
		}

		if (pressedId != ViewIds.scale32) {// Se tiene que
			// desmarcar
			scale32Button.setChecked(false);
		} else if (programmatic) {// directive de marcar
			scale32Button.setChecked(true);
		}

		if (pressedId != ViewIds.scale43) {// Se tiene que
			// desmarcar
			scale43Button.setChecked(false);
		} else if (programmatic) {// directive de marcar
			scale43Button.setChecked(true);
		}

		if (pressedId == ViewIds.scaleCustom) {
			customScaleInput.setEnabled(true);
			if (programmatic) {
				customScaleButton.setChecked(true);
			} else {
				customScaleInput.requestFocus();
			}
		} else {
			customScaleButton.setChecked(false);
			customScaleInput.setEnabled(false);
		}
	}

	private boolean saveSettings() {
		// Stays 32 if no scale button is checked.
		int scale = 32;
		if (scale32Button.isChecked()) {
			scale = 32;
		} else if (scale24Button.isChecked()) {
			scale = 24;
		} else if (scale43Button.isChecked()) {
			scale = 43;
		} else if (customScaleButton.isChecked()) {
			scale = 0;
			// A blank or non-numeric custom value leaves scale at 0, which the check below
			// rejects.
			try {
				scale = Integer.valueOf(customScaleInput.getText().toString());
			} catch (Exception e) {
			}
			if (scale <= 0) {
				// La escala debe ser un número mayor que 0
				customScaleInput.requestFocus();
				Toast.makeText(this, getResources().getString(StringIds.errorScale), Toast.LENGTH_LONG).show();
				return false;
			}
		}

		// NºVueltas: Si el valor se sale del rango de valores de puntuacion
		// definidos, pongo los
		// valores por defecto (#vuelta de inicio)
		int laps = 0;
		try {
			laps = Integer.parseInt(lapsInput.getText().toString());
		} catch (Exception e) {
		}
		RatingHost host = MarketLinks.getHost();
		// An upper bound applies only when the host defines ratings. For example, with 10 ratings,
		// an entry of 12 (or 0, or text) becomes DEFAULT_LAPS; the laps value is corrected
		// silently and never rejected.
		if ((laps <= 0) || ((host.getRatingCount() > 0) && (laps > host.getRatingCount()))) {
			// el valor se sale del rango de valores de puntuacion definidos,
			// pongo los
			// valores por defecto (#vuelta de inicio)
			laps = DEFAULT_LAPS;
		}

		long recordTime = 0;
		long minLapTime = 0;
		try {
			minLapTime = Long.parseLong(minLapInput.getText().toString());
		} catch (Exception e) {
			// Formato deficiente: contador a cero
		}
		// Comprobamos que el tiempo mínimo por vuelta sea por lo menos
		// mayor que 0
		if (minLapTime <= 0) {
			minLapInput.requestFocus();
			Toast.makeText(this, getResources().getString(StringIds.errorMinLap), Toast.LENGTH_LONG).show();
			return false;
		} else {
			try {
				recordTime = Long.parseLong(recordInput.getText().toString());
			} catch (Exception e) {
				// Formato deficiente: contador a cero
			}

			// Comprobamos que el tiempo de récord sea mayor que el tiempo
			// mínimo por vuelta
			if (recordTime <= minLapTime) {
				recordInput.requestFocus();
				Toast.makeText(this, getResources().getString(StringIds.errorRecord), Toast.LENGTH_LONG).show();
				return false;
			}

			MetricUnits.UnitSystem newUS = MetricUnits.UnitSystem.Imperial;
			if (unitGroup.getCheckedRadioButtonId() == ViewIds.unitMeters) {// Metros
				newUS = MetricUnits.UnitSystem.Decimal;
			}
			float length = 0.0f;
			try {
				// The entered value is in the selected unit and is converted so that TRACK_LENGTH
				// always holds meters. Only a parse failure is rejected, so 0 or negative lengths
				// pass.
				length = Float.parseFloat(lengthInput.getText().toString().replace(',', '.'));
				if (newUS == MetricUnits.UnitSystem.Imperial) {
					length = MetricUnits.metersFromYards(length);
				}
			} catch (Exception e) {
				lengthInput.requestFocus();
				Toast.makeText(this, getResources().getString(StringIds.errorLength), Toast.LENGTH_LONG).show();
				return false;
			}

			// Si llego aqui, todo ha ido bien y podemos cambiar las
			// preferencias persistentes
			SharedPreferences.Editor ed = PrefsTools.getEditor(this, true);
			ed.putInt("TRACK_SCALE", scale);
			ed.putFloat("TRACK_LENGTH", length);
			ed.putLong("TRACK_RECORD_ms", recordTime);
			ed.putInt("TRACK_LAPS", laps);
			ed.putLong("TRACK_MINLAP_ms", minLapTime);
			MetricUnits.saveUnitSystem(ed, newUS.ordinal());
			ed.commit();// Guardar
		}

		return true;
	}

	/**
	 * Overwrites only the minimum lap time key, with no range check, and commits at once.
	 */
	public static void saveMinLapTime(Activity activity, long minLap) {
		SharedPreferences.Editor ed = PrefsTools.getEditor(activity, true);
		ed.putLong("TRACK_MINLAP_ms", minLap);
		ed.commit();// Guardar
	}

	public static void saveLaps(Activity activity, int laps) {
		SharedPreferences.Editor ed = PrefsTools.getEditor(activity, true);
		ed.putInt("TRACK_LAPS", laps);
		ed.commit();// Guardar
	}

	public static void saveRecordTime(Activity activity, long ms) {
		SharedPreferences.Editor ed = PrefsTools.getEditor(activity, true);
		ed.putLong("TRACK_RECORD_ms", ms);
		ed.commit();// Guardar
	}

	/**
	 * Fills the form from preferences. Defaults apply when a key is absent: scale 32, length 3.0
	 * m, record 9999 ms, minimum lap 1500 ms, and DEFAULT_LAPS.
	 */
	private void loadSettings() {
		// Si no habia valor, pongo el tamaño más normalito
		SharedPreferences prefs = PrefsTools.getPrefs(this);
		int scale = prefs.getInt("TRACK_SCALE", 32);
		float length = prefs.getFloat("TRACK_LENGTH", 3.0f);
		long recordTime = prefs.getLong("TRACK_RECORD_ms", 9999);
		int laps = prefs.getInt("TRACK_LAPS", DEFAULT_LAPS);
		long minlap = prefs.getLong("TRACK_MINLAP_ms", 1500);
		int um = MetricUnits.getUnitSystem(prefs);

		recordInput.setText(String.valueOf(recordTime));
		minLapInput.setText(String.valueOf(minlap));
		lapsInput.setText(String.valueOf(laps));

		switch (scale) {
		case (24):
			selectScale(ViewIds.scale24, true);
			break;
		case (32):
			selectScale(ViewIds.scale32, true);
			break;
		case (43):
			selectScale(ViewIds.scale43, true);
			break;
		// Any stored scale other than 24, 32 or 43 (for example 18) selects the custom button and
		// shows that number in the custom field.
		default:
			// Cualquier otro tamaño, Personalizado
			selectScale(ViewIds.scaleCustom, true);
			customScaleInput.setText(Integer.toString(scale));
			break;
		}
		if (um == MetricUnits.UnitSystem.Decimal.ordinal()) {
			RadioButton rb = (RadioButton) findViewById(ViewIds.unitMeters);
			rb.setChecked(true);
			unitLabel.setText(StringIds.unitMeters);
			lengthInput.setText(MetricUnits.formatFloat(length, 3));
		} else {
			RadioButton rb = (RadioButton) findViewById(ViewIds.unitYards);
			rb.setChecked(true);
			unitLabel.setText(StringIds.unitYards);
			// The stored length is in meters, so it is converted for display when yards are
			// selected.
			lengthInput.setText(MetricUnits.formatFloat(MetricUnits.yardsFromMeters(length), 3));
		}
	}

	@Override
	protected int getLayoutResId() {
		return LayoutIds.trackPrefs;
	}

	@Override
	protected boolean showsHomeAsUp() {
		return true;
	}

	@Override
	public void onCreate(Bundle sis) {
		super.onCreate(sis);

		recordInput = (EditText) findViewById(ViewIds.trackRecord);
		lengthInput = (EditText) findViewById(ViewIds.trackLength);
		unitLabel = (TextView) findViewById(ViewIds.lengthUnitLabel);
		lapsInput = (EditText) findViewById(ViewIds.trackLaps);
		minLapInput = (EditText) findViewById(ViewIds.trackMinLap);

		unitGroup = (RadioGroup) findViewById(ViewIds.unitGroup);
		customScaleInput = (EditText) findViewById(ViewIds.scaleCustomValue);
		scale24Button = (RadioButton) findViewById(ViewIds.scale24);
		scale32Button = (RadioButton) findViewById(ViewIds.scale32);
		scale43Button = (RadioButton) findViewById(ViewIds.scale43);
		customScaleButton = (RadioButton) findViewById(ViewIds.scaleCustom);

		// Clears the flags so that the first-use help dialogs appear again.
		ImageButton helpButton = (ImageButton) findViewById(ViewIds.resetHelpButton);
		helpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {// Borrar los flags de presentar ventanas de ayudas iniciales
				FirstHelpDialogs.resetHelpFlags(TrackPrefsActivity.this);
			}
		});

		// Cargar settings y colocar valores por pantalla
		View.OnClickListener scaleChoicesListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectScale(v.getId(), false);
			}
		};

		scale24Button.setOnClickListener(scaleChoicesListener);
		scale32Button.setOnClickListener(scaleChoicesListener);
		scale43Button.setOnClickListener(scaleChoicesListener);
		customScaleButton.setOnClickListener(scaleChoicesListener);

		// Must run before the unit listener below is attached. Otherwise, checking the unit button
		// here would call `updateUnitLabel` and convert the already converted length a second
		// time.
		loadSettings();

		unitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup grp, int chkId) {
				updateUnitLabel(chkId);
			}
		});

		try {
			Intent inte = getIntent();
			Bundle extras = inte.getExtras();
			// Missing extras make this throw, which skips everything below and leaves the layout's
			// own visibility and title in place.
			ProfileActivity.ProfileItem mode = (ProfileActivity.ProfileItem) extras.getSerializable("RQST_EXTRA");
			Log.w("[TrackPrefs]", "Modo: " + mode);

			// A non-null mode other than these three hides every section and keeps the default
			// title.
			boolean showLaps = ProfileActivity.ProfileItem.LAPS.equals(mode);
			boolean showTrack = ProfileActivity.ProfileItem.TRACK.equals(mode);
			boolean showAll = ProfileActivity.ProfileItem.SETTINGS.equals(mode);

			if(showLaps) {
				TextView tvTitle = (TextView) findViewById(ViewIds.trackPrefsTitle);
				tvTitle.setText(StringIds.titleLaps);
			}
			else if(showAll) {
				TextView tvTitle = (TextView) findViewById(ViewIds.trackPrefsTitle);
				tvTitle.setText(StringIds.titleSettings);
			}
			else if(showTrack) {
				TextView tvTitle = (TextView) findViewById(ViewIds.trackPrefsTitle);
				tvTitle.setText(StringIds.titleTrack);
			}

			findViewById(ViewIds.lapsSection).setVisibility(showLaps ? View.VISIBLE : View.GONE);
			findViewById(ViewIds.settingsHeader).setVisibility(showAll ? View.VISIBLE : View.GONE);

			findViewById(ViewIds.settingsBody).setVisibility(showAll ? View.VISIBLE : View.GONE);
			findViewById(ViewIds.settingsFooter).setVisibility(showAll ? View.VISIBLE : View.GONE);

			findViewById(ViewIds.trackHeader).setVisibility(showTrack ? View.VISIBLE : View.GONE);
			findViewById(ViewIds.trackBody).setVisibility(showTrack ? View.VISIBLE : View.GONE);
			findViewById(ViewIds.trackFooter).setVisibility(showTrack ? View.VISIBLE : View.GONE);
		} catch (Exception e) {
			Log.e("[TrackPrefs]", "ERROR pillando Extra: " + e.toString());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(MenuIds.options, menu);
		return (super.onCreateOptionsMenu(menu));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A failed save keeps the screen open with its error toast; only a successful save returns
		// RESULT_OK and closes.
		if (item.getItemId() == ViewIds.saveMenuItem) {
			// Grabar los "settings"... si todo está OK, volver a la Home
			if (saveSettings()) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
		return (super.onOptionsItemSelected(item));
	}

}
