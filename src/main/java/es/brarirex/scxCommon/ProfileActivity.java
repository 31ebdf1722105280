/*
 * Shows and edits a racing profile (track, one or two drivers and builds, game mode, laps,
 * achievements and settings) as list rows, keeps the chosen ids in shared preferences, and fetches
 * the full beans from an external exchange app. onCreate sets up the adapter and click routing,
 * then initProfile either resets to an empty Profile or launches a reload from the saved ids.
 * Picker results arrive in onActivityResult, which stores the received bean in the Profile.
 * applyResult then persists ids, may launch another reload and saves the track record. The rows
 * are rebuilt in onPermissionsResult for request 60100, which follows each storage permission
 * request. The static helpers read and write the same preference keys, so other activities can
 * build a Race or store EMF references without this screen.
 */
package es.brarirex.scxCommon;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import es.brarirex.commons.scd_sct_exchange.ScdSctExchange;
import es.brarirex.commons.scd_sct_exchange.beans.Build;
import es.brarirex.commons.scd_sct_exchange.beans.Driver;
import es.brarirex.commons.scd_sct_exchange.beans.Profile;
import es.brarirex.commons.scd_sct_exchange.beans.Race;
import es.brarirex.commons.scd_sct_exchange.beans.Track;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.rating.DrawableIds;
import app.rating.LayoutIds;
import app.rating.MarketLinks;
import app.rating.StringIds;
import app.rating.ViewIds;
import app.ui.list.ListableAdapter;
import app.ui.list.SimpleListable;
import permission.PermissionCallback;
import permission.PermissionChecker;
import app.sensor.SensorReading;
import app.util.DialogTools;
import app.util.ImageTextAdapter;
import app.util.JsonUtils;
import app.util.MetricUnits;
import app.util.PrefsTools;
import app.util.TimeFormatter;

public class ProfileActivity extends BaseActionBarActivity implements PermissionCallback {

	/**
	 * Each row's listable id is the string form of one of these ordinals, and the click handler
	 * indexes values() with the row id, so reordering the constants changes which action each row
	 * opens.
	 */
	public enum ProfileItem { GAME_MODE, LAPS, TRACK, DRIVER, BUILD, SETTINGS, ACHIEVEMENTS, DRIVER2, BUILD2};

	/**
	 * Set once a result has been applied in onActivityResult; getExitResult turns it into
	 * RESULT_OK.
	 */
	private boolean resultChanged;
	private ListView listView;
	private ListableAdapter adapter;
	/**
	 * Set by resetProfile or by a reload result; while a reload launched from initProfile is
	 * pending it has not been set yet.
	 */
	private Profile profile;
	/**
	 * Created in onCreate before initProfile, because initProfile's outcome can trigger
	 * requestStoragePermission straight away.
	 */
	private PermissionChecker permissionHelper;

	// --------------
	//   Getters / Setters
	// --------------

	private Profile getProfile() {
		return profile;
	}

	private void setProfile(Profile profile) {
		this.profile = profile;
	}

	// --------------
	//   Métodos Static
	// --------------

	/**
	 * Leer de preferencias y asignar información que falta (id de la carrera)
	 */
	public static Race buildRaceFromPrefs(Activity ctx, Race.Modo modo) {
		// Returns null when the track or either id of car 1 is missing. In Race mode it also needs
		// both ids of car 2. For example, with track 4, build 7 and driver 2 saved, a non-Race
		// mode gives one Race, while Race mode with PROF_ID_BUILD2 at -1 gives null and a warning.
		Race race = null;
		SharedPreferences prefs = PrefsTools.getPrefs(ctx);
		int idTrack = prefs.getInt("PROF_ID_TRACK", -1);
		int idBuild1 = prefs.getInt("PROF_ID_BUILD1", -1);
		int idDriver1 = prefs.getInt("PROF_ID_DRIVER1", -1);
		String err = null;
		if (idTrack == -1) {
			err = "[BldRacePrf] Aborto porque falta Track";
		} else if (idBuild1 == -1 || idDriver1 == -1) {
			err = "[BldRacePrf] Aborto porque faltan parámetros '1'";
		} else {
			race = new Race(1);
			race.setIdCircuito(idTrack);
			race.setIdPiloto(idDriver1);
			race.setIdPreparacion(idBuild1);
			// The mode is stored as its enum ordinal, so it depends on the order of Race.Modo
			// constants.
			race.setModoCarrera(modo.ordinal());
			race.setTimestamp(System.currentTimeMillis());
			if (Race.Modo.Race.equals(modo)) {
				// Monta carrera con parámetros para el coche 2
				int idBuild2 = prefs.getInt("PROF_ID_BUILD2", -1);
				int idDriver2 = prefs.getInt("PROF_ID_DRIVER2", -1);
				if (idBuild2 == -1 || idDriver2 == -1) {
					race = null;
					err = "[BldRacePrf] Aborto porque faltan parámetros '2'";
				} else {
					Race race2 = new Race(1);
					race2.setIdCircuito(idTrack);
					race2.setIdPiloto(idDriver2);
					race2.setIdPreparacion(idBuild2);
					race2.setModoCarrera(modo.ordinal());
					// The second car reuses the first car's timestamp, so both races carry the
					// same creation time.
					race2.setTimestamp(race.getTimestamp());
					race.setRace2(race2);
				}
			} // Fin - Monta carrera con parámetros para el coche 2
		}
		// Only the first failure found is logged, since each branch sets err once.
		if (err != null) {
			Log.w("ProfAct", err);
		}
		return race;
	}

	/**
	 * Guarda los valores de referencia de EMF de un Build conocido
	 */
	@SuppressLint("UseSparseArrays")
	public static void saveEmfMapping(Activity ctx, int idBuild1, SensorReading reading) {
		// Rebuilds the stored list without any entry for this build id and then appends the new
		// reading, so after a save exactly one entry has that id. For example, stored ids [3, 7]
		// saved for 7 become [3, new 7].
		SharedPreferences prefs = PrefsTools.getPrefs(ctx);
		String valuesAsJson = prefs.getString("PROF_MAP_EMF", null);
		List<SensorReading> list;
		if (valuesAsJson != null) {
			SensorReading[] valuesOld = JsonUtils.fromJson(valuesAsJson, SensorReading[].class);
			list = new ArrayList<>(valuesOld.length + 1);
			for (SensorReading oldReading : valuesOld) {
				if (oldReading.getId() != idBuild1) {
					// Añade los otros, pero si es el que tenemos que actualizar, no
					list.add(oldReading);
				}
			}
		} else {
			// Primer elemento, build1 parece desconocido
			list = new ArrayList<>(1);
		}
		// Inserta (o actualiza) el campo de referencia
		reading.setId(idBuild1);
		list.add(reading);
		SharedPreferences.Editor editor = PrefsTools.getEditor(ctx, true);
		editor.putString("PROF_MAP_EMF", JsonUtils.toJson(list));
		// commit writes synchronously, so a following read of PROF_MAP_EMF sees the new list.
		editor.commit();
	}

	/** Guarda referencia EMF para el Build 1 */
	public static void saveEmfForBuild1(Activity activity, SensorReading reading1) {
		SharedPreferences prefs = PrefsTools.getPrefs(activity);
		// Does nothing when no first build has been saved yet.
		int idBuild1 = prefs.getInt("PROF_ID_BUILD1", -1);
		if (idBuild1 != -1) {
			saveEmfMapping(activity, idBuild1, reading1);
		}
	}

	// --------------
	//   Métodos privados
	// --------------

	/**
	 *  Refresca las filas del listview en función del modo de juego
	 */
	private void refreshRows() {
		// The mode comes from MODO_TIPO, defaulting to DEFAULT_MODE; Enum.valueOf throws
		// IllegalArgumentException if the stored name matches no constant.
		SharedPreferences prefs = PrefsTools.getPrefs(this);
		ModoCarreraActivity.RaceMode modo = ModoCarreraActivity.RaceMode.valueOf(
				prefs.getString("MODO_TIPO", ModoCarreraActivity.DEFAULT_MODE.name()));

		// Fresh row objects are built on every call and handed to the adapter, replacing the
		// previous rows rather than updating them.
		SimpleListable rowBuild1 = new SimpleListable();
		SimpleListable rowAchievements = new SimpleListable();
		SimpleListable rowDriver1 = new SimpleListable();
		SimpleListable rowGameMode = new SimpleListable();
		SimpleListable rowLaps = new SimpleListable();
		SimpleListable rowSettings = new SimpleListable();
		SimpleListable rowTrack = new SimpleListable();
		// Refresca información de fila
		bindAchievements(rowAchievements);
		bindBuild(rowBuild1, ProfileItem.BUILD);
		bindDriver(rowDriver1, ProfileItem.DRIVER);
		bindGameMode(rowGameMode);
		bindLaps(rowLaps);
		bindSettings(rowSettings);
		bindTrack(rowTrack);
		//
		List<SimpleListable> newList;

		// Modes other than Carrera show seven rows. Carrera shows nine, with driver 2 and build 2
		// placed after their first-car rows.
		if (!ModoCarreraActivity.RaceMode.Carrera.equals(modo)) {
			// No en modo Carrera
			newList = Arrays.asList(new SimpleListable[]{
					rowTrack, rowDriver1, rowBuild1, rowGameMode, rowLaps, rowAchievements, rowSettings
			});
		} else {
			// Refresca información de fila - Build2 y Driver2
			SimpleListable rowBuild2 = new SimpleListable();
			SimpleListable rowDriver2 = new SimpleListable();
			bindBuild(rowBuild2, ProfileItem.BUILD2);
			bindDriver(rowDriver2, ProfileItem.DRIVER2);
			// Modo CARRERA
			newList = Arrays.asList(new SimpleListable[]{
					rowTrack, rowDriver1, rowDriver2, rowBuild1, rowBuild2, rowGameMode, rowLaps, rowAchievements, rowSettings
			});
		}

		// The adapter's content is swapped for the new list in the order built above.
		adapter.replaceItems(newList);
	}


	/**
	 * Crea el VO que representa los modos registrados
	 * @param row: a modificar
	 */
	private void bindGameMode(SimpleListable row) {
		// Reads the same MODO_TIPO and MODO_RALLY keys that the game mode screen opened by
		// openGameMode is expected to edit; only Entrenamiento shows the rally flag.
		SharedPreferences prefs = PrefsTools.getPrefs(this);
		ModoCarreraActivity.RaceMode modo = ModoCarreraActivity.RaceMode.valueOf(
				prefs.getString("MODO_TIPO", ModoCarreraActivity.DEFAULT_MODE.name()));
		boolean rally = prefs.getBoolean("MODO_RALLY", false);

		String descArriba;
		String descIzda;
		String descDrcha = getString(StringIds.gameModeTitle);
		int drawableId;

		// The id is set before the switch, so even a row for an unlisted mode still opens the game
		// mode screen when clicked.
		row.setListableId(String.valueOf(ProfileItem.GAME_MODE.ordinal()));
		row.setImageBytes(null);
		switch (modo) {
			case Carrera:
				descIzda = getString(StringIds.modeRaceInfo);
				descArriba = getString(StringIds.modeTwoCarsHint);
				drawableId = DrawableIds.modeRace;
				break;
			case Drag1T:
				descIzda = getString(StringIds.modeDrag1TInfo);
				descArriba = getString(StringIds.modeOneCarHint);
				drawableId = DrawableIds.modeDrag1T;
				break;
			case Drag2T:
				descIzda = getString(StringIds.modeDrag2TInfo);
				descArriba = getString(StringIds.modeTwoCarsHint);
				drawableId = DrawableIds.modeDrag2T;
				break;
			case Slave:
				descIzda = getString(StringIds.modeSlaveInfo);
				descArriba = getString(StringIds.modeTwoCarsHint);
				drawableId = DrawableIds.modeSlave;
				break;
			case Sectores:
				descIzda = getString(StringIds.modeSectorsInfo);
				descArriba = getString(StringIds.modeTwoCarsHint);
				drawableId = DrawableIds.modeTraining;
				break;
			case Entrenamiento:
				descIzda = getString(StringIds.modeTrainingInfo)+" - Rally: " + (rally ? "ON" : "Off");
				descArriba = getString(StringIds.modeOneCarHint);
				drawableId = DrawableIds.modeTraining;
				break;
			// A mode not listed above gets only its title; hint, info line and image keep the
			// defaults of a new SimpleListable.
			default:
				// Modo desconocido: sólo el título
				row.setTitle(descDrcha);
				return;
		}

		row.setTitle(descDrcha);
		row.setTopRightHint(descArriba);
		row.setInfoLine(descIzda);
		// The image URL carries a drawable resource id as text, unlike bean rows, which take their
		// URL from the bean.
		row.setImageURL(String.valueOf(drawableId));
	}

	/**
	 * Crea el VO que representa el nº de vueltas configurado
	 * @param row: a modificar
	 */
	private void bindLaps(SimpleListable row) {
		SharedPreferences prefs = PrefsTools.getPrefs(this);
		// TRACK_LAPS falls back to TrackPrefsActivity.DEFAULT_LAPS when nothing has been saved.
		int laps = prefs.getInt("TRACK_LAPS", TrackPrefsActivity.DEFAULT_LAPS);

		row.setTitle(getString(StringIds.lapsTitle));
		row.setListableId(String.valueOf(ProfileItem.LAPS.ordinal()));
		row.setImageBytes(null);
		row.setTopRightHint(String.valueOf(laps));
		row.setInfoLine(getString(StringIds.lapsInfo));
		row.setImageURL(String.valueOf(DrawableIds.laps));
	}


	/**
	 * A fixed row with no per-profile data; the hint is set empty to show nothing in that slot.
	 */
	private void bindSettings(SimpleListable row) {
		row.setTitle(getString(StringIds.settingsTitle));
		row.setListableId(String.valueOf(ProfileItem.SETTINGS.ordinal()));
		row.setImageBytes(null);
		row.setTopRightHint("");
		row.setInfoLine(getString(StringIds.settingsInfo));
		row.setImageURL(String.valueOf(DrawableIds.settings));
	}

	/**
	 * Crea el VO que representa al Driver seleccionado
	 * @param row: a modificar
	 * @param item: dato que avisa de si pintamos driver1 o driver2
	 */
	private void bindDriver(SimpleListable row, ProfileItem item) {
		// Only DRIVER selects the first driver; any other item, in practice DRIVER2, reads
		// getDriver2.
		final boolean first = ProfileItem.DRIVER.equals(item);

		row.setListableId(String.valueOf(item.ordinal()));

		Driver driver = first ? getProfile().getDriver() : getProfile().getDriver2();
		if (driver == null) {
			row.setTitle(getString(StringIds.noDriverTitle));
			row.setImageBytes(null);
			row.setTopRightHint("");
			row.setInfoLine(getString(StringIds.noDriverInfo));
			row.setImageURL(String.valueOf(DrawableIds.noDriver));
		} else {
			row.setTitle(driver.getTitle());
			row.setImageBytes(driver.getFoto());
			row.setTopRightHint(driver.getTopRightHint());
			// If the bean cannot build its info line, the exception message is shown in the row
			// instead of failing the whole refresh.
			try {
				row.setInfoLine(driver.getInfoLine(getResources()));
			} catch (Exception ex) {
				row.setInfoLine(ex.getMessage());
			}
			// Imagen desde recurso local
			row.setImageURL(driver.getImageURL());
			// Photo bytes are handed to the adapter cache under the row's image URL only when the
			// bean has a photo.
			if (row.getImageBytes() != null) {
				// Cargamos la imagen asíncronamente en cache
				adapter.loadImage(row.getImageURL(), row.getImageBytes());
			} else {
				Log.d("ProfAct", "[Driver] Sin afoto");
			}
		}
	}

	/**
	 * Crea el VO que representa al Build seleccionado
	 * @param row: a modificar
	 * @param item: dato que avisa de si pintamos build1 o build2
	 */
	private void bindBuild(SimpleListable row, ProfileItem item) {
		// Only BUILD selects the first build; BUILD2 reads getBuild2. The rest mirrors bindDriver.
		final boolean first = ProfileItem.BUILD.equals(item);

		row.setListableId(String.valueOf(item.ordinal()));

		Build build = first ? getProfile().getBuild() : getProfile().getBuild2();
		if (build == null) {
			row.setTitle(getString(StringIds.noBuildTitle));
			row.setImageBytes(null);
			row.setTopRightHint("");
			row.setInfoLine(getString(StringIds.noBuildInfo));
			// Imagen desde recurso local
			row.setImageURL(String.valueOf(DrawableIds.noBuild));
		} else {
			row.setTitle(build.getTitle());
			row.setImageBytes(build.getFoto());
			row.setTopRightHint(build.getTopRightHint());
			try {
				row.setInfoLine(build.getInfoLine(getResources()));
			} catch (Exception ex) {
				row.setInfoLine(ex.getMessage());
			}
			row.setImageURL(build.getImageURL());
			if (row.getImageBytes() != null) {
				// Cargamos la imagen asíncronamente en cache
				adapter.loadImage(row.getImageURL(), row.getImageBytes());
			} else {
				Log.d("ProfAct", "[Build] Sin afoto");
			}
		}
	}

	/**
	 * Crea el VO que representa al Track seleccionado
	 * @param row: a modificar
	 */
	private void bindTrack(SimpleListable row) {
		// With no Track bean the row describes a custom track from preferences: scale defaults to
		// 32, length to 3.0 and record to 9999 ms.
		SharedPreferences prefs = PrefsTools.getPrefs(this);
		final int ud = MetricUnits.getUnitSystem(prefs);

		row.setListableId(String.valueOf(ProfileItem.TRACK.ordinal()));

		Track track = getProfile().getTrack();
		if (track == null) {
			int escala = prefs.getInt("TRACK_SCALE", 32);
			float cuerda = prefs.getFloat("TRACK_LENGTH", 3.0F);
			long record = prefs.getLong("TRACK_RECORD_ms", 9999L);
			row.setTitle(getString(StringIds.customTrackTitle));
			row.setImageBytes(null);
			// A record of zero or less leaves the time blank in the info text.
			String tiempo2 = record > 0 ? TimeFormatter.formatDuration(record) : "";
			row.setInfoLine(getString(StringIds.customTrackInfo, tiempo2));
			row.setImageURL(String.valueOf(DrawableIds.customTrack));
			String textoCuerda;
			// The unit system is compared as an ordinal of MetricUnits.UnitSystem; anything other
			// than Decimal is shown in yards converted from the stored meters.
			if (ud == MetricUnits.UnitSystem.Decimal.ordinal()) {
				// Sistema de unidades decimal
				textoCuerda = getString(StringIds.trackLengthDecimal, MetricUnits.formatFloat(cuerda, 3), escala);
			} else {
				// Sistema de unidades inglés
				textoCuerda = getString(StringIds.trackLengthImperial,
						MetricUnits.formatFloat(MetricUnits.yardsFromMeters(cuerda), 3),
						escala);
			}
			row.setTopRightHint(textoCuerda);
		} else {
			row.setTitle(track.getTitle());
			row.setImageBytes(track.getFoto());
			row.setTopRightHint(track.getTopRightHint());

			try {
				// The track is flagged for its second data set only when the mode is Carrera,
				// before getInfoLine builds the text; an invalid stored mode lands in the catch
				// below.
				ModoCarreraActivity.RaceMode modo = ModoCarreraActivity.RaceMode.valueOf(prefs.getString("MODO_TIPO", ModoCarreraActivity.DEFAULT_MODE.name()));
				track.setShowDatos2(ModoCarreraActivity.RaceMode.Carrera.equals(modo));

				row.setInfoLine(track.getInfoLine(getResources()));
			} catch (Exception ex) {
				row.setInfoLine(ex.getMessage());
			}
			// Imagen desde recurso local
			row.setImageURL(track.getImageURL());
			if (row.getImageBytes() != null) {
				// Cargamos la imagen asíncronamente en cache
				adapter.loadImage(row.getImageURL(), row.getImageBytes());
			} else {
				Log.d("ProfAct", "[Driver] Sin afoto");
			}
		}
	}

	/**
	 * Ir a Logros
	 */
	private void launchAchievements() {
		// Request code 890 has no branch in onActivityResult, so an OK result from this screen
		// still runs applyResult with no component flags set.
		Intent intent = new Intent(this, MarketLinks.getHost().achievementsClass());
		startActivityForResult(intent, 890);
	}

	/**
	 * Crea el VO que representa el botón Logros
	 * @param row: a modificar
	 */
	private void bindAchievements(SimpleListable row) {
		row.setTitle(getString(StringIds.achievementsTitle));
		row.setListableId(String.valueOf(ProfileItem.ACHIEVEMENTS.ordinal()));
		row.setImageBytes(null);
		row.setTopRightHint("");
		row.setInfoLine("");
		row.setImageURL(String.valueOf(DrawableIds.achievements));
	}

	/**
	 * Lanza SCDExchange para editar Build
	 */
	private void pickCar(ProfileItem item) {
		// BUILD picks the first car and BUILD2 the second; if the exchange app cannot be launched,
		// the download alert is shown instead.
		boolean first = ProfileItem.BUILD.equals(item);
		boolean ok = ScdSctExchange.launchPickCar(this, first);
		if (!ok) {
			ScdSctExchange.showAlertDescargaSCD(this);
		}
	}

	/**
	 * Lanza SCDExchange para editar Driver
	 */
	private void pickDriver(ProfileItem item) {
		// Same pattern as pickCar, for the first or second driver.
		boolean first = ProfileItem.DRIVER.equals(item);
		boolean ok = ScdSctExchange.launchPickDriver(this, first);
		if (!ok) {
			ScdSctExchange.showAlertDescargaSCD(this);
		}
	}

	/**
	 * Inicializa nuevo profile
	 */
	private void resetProfile() {
		// Every component starts null, so each bind method shows its placeholder row.
		final Profile profile = new Profile(null, null, null, null, null, 1);
		setProfile(profile);
	}

	/**
	 * Inicia el perfil desde las preferencias de usuario
	 * @return TRUE => Se inicia por defecto (sin Build ni Driver)
	 */
	private boolean initProfile() {
		// The download panel is hidden first and shown again only when the exchange app is
		// missing, in which case its button opens the download alert.
		View btnDESCSCD = findViewById(ViewIds.scdDownloadPanel);
		btnDESCSCD.setVisibility(View.GONE);
		if (!ScdSctExchange.existeSCD(this)) {
			// Sin SCX - para bloquear el inicio
			btnDESCSCD.setVisibility(View.VISIBLE);
			ImageView butIM = findViewById(ViewIds.scdDownloadButton);
			butIM.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					ScdSctExchange.showAlertDescargaSCD(ProfileActivity.this);
				}
			});
			resetProfile();
			// Returning true tells onCreate to request storage permission, whose callback fills
			// the rows with the empty profile.
			return true;
		}
		// Recupera la información de SCX
		SharedPreferences prefs = PrefsTools.getPrefs(this);
		int idBuild1 = prefs.getInt("PROF_ID_BUILD1", -1);
		int idDriver1 = prefs.getInt("PROF_ID_DRIVER1", -1);
		int idBuild2 = prefs.getInt("PROF_ID_BUILD2", -1);
		int idDriver2 = prefs.getInt("PROF_ID_DRIVER2", -1);
		int idTrack = prefs.getInt("PROF_ID_TRACK", -1);
		// Only all five ids at -1 count as a blank profile. With just PROF_ID_TRACK saved, for
		// example, a reload is still launched with -1 for the other four.
		boolean init = (idBuild1 == -1 && idDriver1 == -1 &&
				idBuild2 == -1 && idDriver2 == -1 && idTrack == -1);
		if (init) {
			// Preferencias vacías => Suficiente por hoy
			resetProfile();
			return true;
		}
		// Pide a SCX el Build/Driver solicitado
		boolean ok = ScdSctExchange.launchReload(this, idTrack, idDriver1, idBuild1, idDriver2, idBuild2);
		// Without a reload the rows show an empty profile, as with no saved ids.
		if (!ok) {
			resetProfile();
		}
		// True when the reload could not start and the profile was reset; false means rows wait
		// for the RQST_PICK_RELOAD result.
		return !ok;
	}

	/**
	 * Permite acceder al mapeado EMF para el Build seleccionado
	 */
	private void openEmfMap() {
		// Looks up the stored EMF reading for the current first build and shows it. When none is
		// found it takes a new sensor reading and saves it for that build. For example, with
		// stored ids [3, 7], build 7 shows the stored reading and build 9 reads and stores a new
		// one. The first build must be set.
		SharedPreferences prefs = PrefsTools.getPrefs(this);
		String valuesAsJson = prefs.getString("PROF_MAP_EMF", null);
		SensorReading reading = null;
		if (valuesAsJson != null) {
			SensorReading[] potentialValues = JsonUtils.fromJson(valuesAsJson, SensorReading[].class);
			// An empty or unparsed array skips the search and falls through to a new reading.
			if (potentialValues != null && potentialValues.length > 0) {
				final int idBuild = getProfile().getBuild().getId();
				// Encuentra valores de referencia
				for (int i = 0; i < potentialValues.length && reading == null; i++) {
					if (potentialValues[i].getId() == idBuild) {
						reading = potentialValues[i];
					}
				}
			}
			if (reading != null) {
				SensorReading.show(this, reading);
				return;
			}
		}
		// Si hemos llegado aquí es que no hay valor de referencia para el Build1
		reading = SensorReading.read(this);
		// Además, lo guarda como la referencia para el Build seleccionado
		saveEmfMapping(ProfileActivity.this, getProfile().getBuild().getId(), reading);
	}

	/**
	 * Guarda el mejor tiempo conocido del Track seleccionado
	 */
	private void saveTrackRecord() {
		// The editor is opened before the null check, so the commit below runs even when no track
		// exists, writing nothing new.
		SharedPreferences.Editor prefsE = PrefsTools.getEditor(this, true);
		Track track = getProfile().getTrack();
		if (track != null) {
	           // Tiers are tried in order: driver-and-build records, then build records, then
	           // driver records, then the circuit record, then 19999. Within a tier both values
	           // give their minimum, but a tier is skipped when its first value is not positive,
	           // even if the second is. For example, pilYPrep1 0, prep1 41000 and prep2 39500 give
	           // 39500.
	           long best =
	            track.getRecordPilYPrep1() > 0
	              ? track.getRecordPilYPrep2() > 0
	                ? Math.min(track.getRecordPilYPrep1(), track.getRecordPilYPrep2())
	                : track.getRecordPilYPrep1()
	            : track.getRecordPrep1() > 0
	                ? track.getRecordPrep2() > 0
	                    ? Math.min(track.getRecordPrep1(), track.getRecordPrep2())
	                    : track.getRecordPrep1()
	                : track.getRecordPil1() > 0
	                    ? track.getRecordPil2() > 0
	                        ? Math.min(track.getRecordPil1(), track.getRecordPil2())
	                        : track.getRecordPil1()
	                    : track.getRecordCirc() > 0
	                        ? track.getRecordCirc() : 19999L;
			prefsE.putLong("TRACK_RECORD_ms", best);
		}
		prefsE.commit();
	}

	/**
	 * Guarda escala y longitud del Track seleccionado
	 */
	private void saveTrackScale() {
		// Needs a non-null track; it is called only after a track pick has been stored. These keys
		// later feed the custom-track row in bindTrack.
		SharedPreferences.Editor prefsE = PrefsTools.getEditor(this, true);
		prefsE.putInt("TRACK_SCALE", getProfile().getTrack().getEscala());
		prefsE.putFloat("TRACK_LENGTH", getProfile().getTrack().getCuerda());
		prefsE.commit();
	}
	/**
	 * Edita el Modo de Juego
	 */
	private void openGameMode() {
		// Request code 789 has no branch in onActivityResult; an OK result goes through
		// applyResult with no component flags.
		Intent intent = new Intent(this, MarketLinks.getHost().gameModeClass());
		startActivityForResult(intent, 789);
	}

	/**
	 * Edita el número de vueltas
	 */
	private void openLapsSettings() {
		// The picker receives the enum constant as a serializable extra to know which setting to
		// edit; code 23401 is handled like 789.
		Intent intent = new Intent(this, MarketLinks.getHost().pickerClass());
		intent.putExtra("RQST_EXTRA", ProfileItem.LAPS);
		startActivityForResult(intent, 23401);
	}

	/**
	 * Abre los ajustes
	 */
	private void openSettings() {
		// Same picker as laps, told by the SETTINGS extra to show settings; code 23402.
		Intent intent = new Intent(this, MarketLinks.getHost().pickerClass());
		intent.putExtra("RQST_EXTRA", ProfileItem.SETTINGS);
		startActivityForResult(intent, 23402);
	}

	/**
	 * Ofrece la elección SCD o definido por usuario
	 */
	private void showTrackChoice() {
		// Without the exchange app the only option is a user-defined track, so the picker opens
		// directly.
		if (!ScdSctExchange.existeSCD(this)) {
			// Intenta directamente definición de circuito
			openTrackPicker();
		} else {
			ImageTextAdapter.ImageTextItem[] opciones;
			// Option 0 always picks a track from the exchange app. Option 1 is labelled as
			// settings when no track is set and as edit when one is, but both open
			// openTrackPicker.
			if (getProfile().getTrack() == null) {
				opciones = new ImageTextAdapter.ImageTextItem[]{
						new ImageTextAdapter.ImageTextItem(DrawableIds.pickTrack, StringIds.pickTrack),
						new ImageTextAdapter.ImageTextItem(android.R.drawable.ic_menu_edit, StringIds.settingsTitle)
				};
			} else {
				opciones = new ImageTextAdapter.ImageTextItem[]{
						new ImageTextAdapter.ImageTextItem(DrawableIds.pickTrack, StringIds.pickTrack),
						new ImageTextAdapter.ImageTextItem(DrawableIds.editTrack, StringIds.editTrack)
				};
			}
			DialogTools.showImageListDialog(this, StringIds.trackChoiceTitle, opciones,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == 0) {
								boolean ok = ScdSctExchange.launchPickTrack(ProfileActivity.this);
								if (!ok) {
									ScdSctExchange.showAlertDescargaSCD(ProfileActivity.this);
								}
							} else {
								openTrackPicker();
							}
						}
					});
		}
	}

	private void openTrackPicker() {
		// An OK result on 23403 clears the profile track and resets PROF_ID_TRACK to -1, so the
		// track row falls back to the custom track values.
		Intent intent = new Intent(this, MarketLinks.getHost().pickerClass());
		intent.putExtra("RQST_EXTRA", ProfileItem.TRACK);
		startActivityForResult(intent, 23403);
	}

	/**
	 * Guarda información de origen
	 * @param requestCode: de entrada
	 */
	private void applyResult(int requestCode) {
		// Información sobre qué es lo que se ha actualizado
		boolean bFullProfile = (ScdSctExchange.RQST_PICK_RELOAD == requestCode);
		// A full reload result sets every component flag, so every non-null component is saved
		// below.
		boolean bBuild = (ScdSctExchange.RQST_PICK_CAR == requestCode) || bFullProfile;
		boolean bTrack = (ScdSctExchange.RQST_PICK_TRACK == requestCode) || bFullProfile;
		boolean bDriver1 = (ScdSctExchange.RQST_PICK_DRIVER == requestCode) || bFullProfile;
		boolean bBuild2 = (ScdSctExchange.RQST_PICK_CAR2 == requestCode) || bFullProfile;
		boolean bDriver2 = (ScdSctExchange.RQST_PICK_DRIVER2 == requestCode) || bFullProfile;
		boolean bDefault = (23403 == requestCode);

		// Actualiza las preferencias (con los cambios hechos)
		SharedPreferences.Editor editor = PrefsTools.getEditor(this, true);
		// Each id is written only when its flag is set and the component exists; a null component
		// leaves the old saved id in place.
		if (bBuild && getProfile().getBuild() != null) {
			// Salvar Build 1
			editor.putInt("PROF_ID_BUILD1", getProfile().getBuild().getId());
		}
		if (bDriver1 && getProfile().getDriver() != null) {
			// Salvar Driver e iniciales
			editor.putInt("PROF_ID_DRIVER1", getProfile().getDriver().getId());
			// The driver's initials are kept under MODO_PIL1 alongside the id, and under MODO_PIL2
			// for the second driver.
			editor.putString("MODO_PIL1", getProfile().getDriver().getIniciales());
		}
		if (bBuild2 && getProfile().getBuild2() != null) {
			// Salvar Build 2
			editor.putInt("PROF_ID_BUILD2", getProfile().getBuild2().getId());
		}
		if (bDriver2 && getProfile().getDriver2() != null) {
			// Salvar Driver e iniciales
			editor.putInt("PROF_ID_DRIVER2", getProfile().getDriver2().getId());
			editor.putString("MODO_PIL2", getProfile().getDriver2().getIniciales());
		}
		if (bTrack && getProfile().getTrack() != null) {
			// Salvar id Track
			editor.putInt("PROF_ID_TRACK", getProfile().getTrack().getId());
		}
		if (bDefault) {
			// Olvida el Track seleccionado
			editor.putInt("PROF_ID_TRACK", -1);
		}
		// commit writes synchronously before the follow-up steps below, which may launch other
		// screens.
		editor.commit();

		// Only a first-car pick opens the EMF mapping; a second-car pick does not.
		if (ScdSctExchange.RQST_PICK_CAR == requestCode) {
			openEmfMap();
		}

		// Scale and length are copied only after a pick from the exchange app, not after a full
		// reload.
		if (ScdSctExchange.RQST_PICK_TRACK == requestCode) {
			saveTrackScale();
		}

		// The reload call below reads track, driver and build ids from the profile, so it is gated
		// on isFullDefined1.
		if (getProfile().isFullDefined1()) {
			// Only single-component results start a reload. A full-profile result (RQST_PICK_RELOAD) never
			// does. The second car is passed as -1 when absent.
			if (!bFullProfile && (bBuild || bDriver1 || bBuild2 || bDriver2 || bTrack)) {
				// Se ha cambiado un componente, recargamos el profile
				int idBuild2 = getProfile().getBuild2() == null ? -1 : getProfile().getBuild2().getId();
				int idDriver2 = getProfile().getDriver2() == null ? -1 : getProfile().getDriver2().getId();
				ScdSctExchange.launchReload(this, getProfile().getTrack().getId(), getProfile().getDriver().getId(),
						getProfile().getBuild().getId(), idDriver2, idBuild2);
			}
		}

		// Runs for every applied result, so TRACK_RECORD_ms is rewritten whenever a track is set,
		// even after a laps or mode change.
		saveTrackRecord();
	}

	private void requestStoragePermission() {
		// Request code 60100 is the one onPermissionsResult answers by rebuilding the rows.
		permissionHelper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				60100, StringIds.storagePermissionRationale);
	}

	// --------------
	//   Métodos ancestros
	// --------------

	@Override
	protected int getLayoutResId() {
		// The layout must contain the list, download panel and download button looked up by id in
		// onCreate and initProfile.
		return LayoutIds.activityProfile;
	}

	@Override
	protected int getExitResult() {
		// RESULT_OK once a result has been applied in this activity, RESULT_CANCELED before that.
		return resultChanged ? RESULT_OK : RESULT_CANCELED;
	}

	@Override
	protected boolean showsHomeAsUp() {
		return true;
	}

	/**
	 * Comprueba los permisos recibidos
	 * @param requestCode: de entrada
	 * @param permissions: recibidos
	 * @param grantResults: recibidos
	 */
	@Override
	public void onPermissionsResult(final int requestCode, final String[] permissions, int[] grantResults) {
		// Only the first permission and grant result are read; the rows are refreshed for 60100
		// whether or not the permission was granted.
		String permission = permissions[0];
		boolean ok = grantResults[0] == PackageManager.PERMISSION_GRANTED;
		Log.d("ProfileActv", "[RqstPermRes] granted?"+ok+"; perm="+permission);
		if (requestCode == 60100) {
			refreshRows();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// success starts true and is replaced by the version check only for picker results that
		// returned OK. Codes with no branch, such as 890, 789, 23401 and 23402, keep it true.
		boolean success = true;

		if (ScdSctExchange.RQST_PICK_CAR == requestCode || ScdSctExchange.RQST_PICK_CAR2 == requestCode) {
			if (Activity.RESULT_OK == resultCode) {
				// The received bean is stored only when checkReceivedVersion reports OK; any other
				// status leaves the profile unchanged and routes the result to super.
				Build b1 = (Build) intent.getSerializableExtra(ScdSctExchange.EXTRA_RESULT);
				success = ScdSctExchange.VersionStatus.OK.equals(
						ScdSctExchange.checkReceivedVersion(this, b1, true, true));
				if (success) {
					// Guarda valor
					if (ScdSctExchange.RQST_PICK_CAR == requestCode) {
						getProfile().setBuild(b1);
					} else {
						// Build2
						getProfile().setBuild2(b1);
					}
				}
			}
		} else if (ScdSctExchange.RQST_PICK_TRACK == requestCode) {
			if (Activity.RESULT_OK == resultCode) {
				Track t1 = (Track) intent.getSerializableExtra(ScdSctExchange.EXTRA_RESULT);
				success = ScdSctExchange.VersionStatus.OK.equals(
						ScdSctExchange.checkReceivedVersion(this, t1, true, true));
				if (success) {
					// Guarda valor
					getProfile().setTrack(t1);
				}
			}
		} else if (ScdSctExchange.RQST_PICK_DRIVER == requestCode || ScdSctExchange.RQST_PICK_DRIVER2 == requestCode) {
			if (Activity.RESULT_OK == resultCode) {
				Driver d1 = (Driver) intent.getSerializableExtra(ScdSctExchange.EXTRA_RESULT);
				success = ScdSctExchange.VersionStatus.OK.equals(
						ScdSctExchange.checkReceivedVersion(this, d1, true, true));
				if (success) {
					// Guarda valor
					if (ScdSctExchange.RQST_PICK_DRIVER == requestCode) {
						getProfile().setDriver(d1);
					} else {
						// Driver 2
						getProfile().setDriver2(d1);
					}
				}
			}
		} else if (23403 == requestCode) {
			// Returning OK from the user-defined track picker means the exchange track is dropped
			// in favour of the custom track values.
			if (Activity.RESULT_OK == resultCode) {
				getProfile().setTrack(null);
				success = true;
			}
		} else if (ScdSctExchange.RQST_PICK_RELOAD == requestCode) {
			if (Activity.RESULT_OK == resultCode) {
				Profile profile = (Profile) intent.getSerializableExtra(ScdSctExchange.EXTRA_RESULT);
				success = ScdSctExchange.VersionStatus.OK.equals(
						ScdSctExchange.checkReceivedVersion(this, profile, true, true));
				if (success) {
					// Guarda valor
					if (profile == null) {
						resetProfile();
					} else {
						setProfile(profile);
					}
				}
			}
		}

		// Control de errores
		if (success && Activity.RESULT_OK == resultCode) {
			// Each applied result ends in a storage permission request, whose callback rebuilds
			// the rows.
			applyResult(requestCode);
			requestStoragePermission();
			resultChanged = true;
		} else {
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter starts empty; rows appear only when refreshRows runs.
		adapter = new ListableAdapter(this, new ArrayList<>(0),
				"perfil", true);
		listView = findViewById(ViewIds.profileList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The row id is used directly as a ProfileItem ordinal, matching the listable ids
				// set by the bind methods.
				final ProfileItem item = ProfileItem.values()[(int)l];
				switch (item) {
					case GAME_MODE:
						openGameMode();
						break;
					case LAPS:
						openLapsSettings();
						break;
					case ACHIEVEMENTS:
						launchAchievements();
						break;
					case BUILD:
					case BUILD2:
						pickCar(item);
						break;
					case DRIVER:
					case DRIVER2:
						pickDriver(item);
						break;
					case SETTINGS:
						openSettings();
						break;
					case TRACK:
						showTrackChoice();
						break;
				}
			}
		});
		permissionHelper = new PermissionChecker(this, this);
		// True means the profile was reset and needs a permission request to get the rows shown.
		// False means a reload is pending and its result will run the same request.
		boolean askForStorage = initProfile();
		if (askForStorage) {
			requestStoragePermission();
		}
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, int[] grantResults) {
		// The helper was created with this activity as its callback, so the results it handles
		// come back through onPermissionsResult.
		permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

}
