/*
 * Runs a race screen with a start-light sequence, lap timing from the chosen sensor (manual, auto
 * or voice) and an optional two-phone race over Bluetooth, where one phone is master and the other
 * slave. Buttons, menu items, sensor laps, light signals and peer messages all lead into
 * RaceController, and every light signal is applied in handleState. Peer messages come in through
 * the listener set in attachBluetooth and are routed to the handle methods, while local pauses,
 * light signals and laps are sent to the peer. The finished and bluetoothReady flags carry state
 * between callbacks, and results from child screens return by request code to onActivityResult.
 */
package es.brarirex.scxCommon;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;

import app.bluetooth.BluetoothException;
import app.ui.dialog.AppAlertDialog;
import app.ui.dialog.FirstHelpDialogs;
import fontsize.dialog.FontSizeDialog;
import permission.PermissionCallback;
import permission.PermissionChecker;
import app.race.BluetoothRaceManager;
import app.race.RaceController;
import app.rating.IconIds;
import app.rating.LayoutIds;
import app.rating.MarketLinks;
import app.rating.MenuIds;
import app.rating.StringIds;
import app.rating.ViewIds;
import app.sensor.SensorSource;
import app.ui.ActivitySoundPlayer;
import app.race2.LapTimer;
import app.race2.StartLights;
import app.util.ActivityTools;
import app.util.LanguageTools;
import app.util.PrefsTools;
import app.util.ShareHelper;

/**
 * Activity principal de carrera (sensor, voz y Bluetooth 2P).
 */
public class CarreraActivity extends BaseActionBarActivity implements PermissionCallback {
	/**
	 * Owns race state, timing and UI; nearly every event in this activity ends in a call to it.
	 */
	protected RaceController raceController;
	private StartLights startLights;
	private FontSizeDialog fontSizeDialog;
	/**
	 * Null until attachBluetooth obtains a manager, and set back to null by releaseBluetooth.
	 */
	private BluetoothRaceManager bluetooth;
	/**
	 * Last device name reported by a connect or disconnect callback.
	 */
	private String deviceName;
	/**
	 * Set by finishIfDone when the race reaches its end, and cleared by the stop button and by a
	 * FINISH from the peer; handleState reads it on FINISH to decide how the race ends and whether
	 * the finish cue plays.
	 */
	private boolean finished;
	/**
	 * Follows the connect and disconnect callbacks; while it is true, handleStartRequest sends a
	 * hello at once instead of opening the device list.
	 */
	private boolean bluetoothReady;
	/**
	 * Created in onCreate; runtime permission results are forwarded to it and come back through
	 * onPermissionsResult.
	 */
	private PermissionChecker permissionChecker;

	@Override
	protected int getLayoutResId() {
		return LayoutIds.carrera;
	}

	@Override
	protected boolean useActionBar() { // <--usar o no ActionBar
		return false;
	}

	/**
	 * Sound cues and the audio screen result go through the player returned here; this class
	 * returns null.
	 */
	protected ActivitySoundPlayer getSoundPlayer() {
		return null;
	}

	/**
	 * Starts a local race: refreshes the UI, starts the light sequence and marks the controller
	 * RUNNING. Reached from startSensor, from a granted voice permission and, on the master, from
	 * a peer hello.
	 */
	private void beginRace() {
		raceController.refreshUi(false);
		startLights.start();
		raceController.setState(RaceController.RaceState.RUNNING);
	}

	/**
	 * Called after every recorded lap, local or from the peer. finished is set before
	 * startLights.finish() so that handleState, on FINISH, treats the race as completed rather
	 * than stopped.
	 */
	private void finishIfDone() {
		if (raceController.isFinished()) {
			finished = true;
			startLights.finish();
		}
	}

	/**
	 * pause true pauses and false resumes. Only when the controller reports a change does anything
	 * else happen: with lap UI and a manager the peer is told, and the screen is kept on only
	 * while running. Calling it when nothing changes, as onPause and the menu may, has no further
	 * effect.
	 */
	private void toggleRace(boolean pause) {
		boolean changed = raceController.toggleRace(pause);
		if (changed && raceController.hasLapUi() && bluetooth != null) {
			try {
				if (pause) {
					bluetooth.sendPause();
				} else {
					bluetooth.sendResume();
				}
			} catch (BluetoothException ignored) {
				AppAlertDialog.show(this, StringIds.appName, StringIds.btSendError, AppAlertDialog.Severity.Error);
			}
		}
		if (changed) {
			ActivityTools.setKeepScreenOn(this, !pause);
		}
	}

	/**
	 * Returns true when the race may start now: the sensor is not EMF, or EMF_DELTA has been moved
	 * off its default of 50. Otherwise it shows a warning and returns false, so handleStartRequest
	 * stops; OK opens the EMF screen under request 967, and the other button re-enters
	 * handleStartRequest with checkEmf false so the warning is not shown twice.
	 */
	private boolean confirmEmfDelta(final boolean start) {
		if (!SensorsActivity.usesEmfSensor(this)) {
			return true;
		}
		SharedPreferences prefs = PrefsTools.getPrefs(this);
		// A stored 60 passes; a missing value reads as 50 and brings up the warning.
		if (prefs.getFloat("EMF_DELTA", 50.0f) != 50.0f) {
			return true;
		}
		new AppAlertDialog(this, StringIds.appName, StringIds.emfDeltaWarning, true, AppAlertDialog.Severity.Warn) {
			@Override
			public boolean onBtnClicked(ButtonType buttId) {
				if (ButtonType.OK.equals(buttId)) {
					startActivityWithExtra(MarketLinks.getHost().getEmfActivity(), 967, "EMF", null);
				} else {
					handleStartRequest(start, false);
				}

				return true;
			}
		}.show();
		return false;
	}

	/**
	 * Turns the adapter off and stops the manager before dropping it; onBluetoothResult calls this
	 * when the new profile has no lap UI.
	 */
	private void releaseBluetooth() {
		if (bluetooth != null) {
			bluetooth.disableBluetooth();
			bluetooth.stop();
			bluetooth = null;
		}
	}

	/**
	 * Returns true if Bluetooth is disabled in the sensor settings, or if the manager reports
	 * enabled, after calling enableBluetooth. Otherwise it shows an error whose OK calls
	 * enableBluetooth, and returns false. Needs a non-null manager once the settings allow
	 * Bluetooth.
	 */
	private boolean ensureBluetoothReady() {
		if (SensorsActivity.isBluetoothDisabled(this)) {
			return true;
		}
		if (bluetooth.isEnabled()) {
			bluetooth.enableBluetooth();
			return true;
		}

		new AppAlertDialog(CarreraActivity.this, StringIds.appName, StringIds.btNotReady, false, AppAlertDialog.Severity.Error) {
			@Override
			public boolean onBtnClicked(AppAlertDialog.ButtonType buttId) {
				if (AppAlertDialog.ButtonType.OK.equals(buttId)) {
					bluetooth.enableBluetooth();
				}
				return true;
			}
		}.show();
		return false;
	}

	/**
	 * Only the slave sends a hello on connect.
	 */
	private void handleConnected(String device) {
		bluetoothReady = true;
		deviceName = device;
		if (raceController.isSlaveMode()) {
			sendHello();
		}
	}

	/**
	 * The warning shows only when the controller has a lap UI.
	 */
	private void handleDisconnected(String device) {
		bluetoothReady = false;
		deviceName = device;
		if (raceController.hasLapUi()) {
			AppAlertDialog.show(this, StringIds.appName, StringIds.btDisconnected, AppAlertDialog.Severity.Warn);
		}
	}

	/**
	 * Reply to a hello. The slave answers with its own hello; the master sets auto-start, sends
	 * the race settings and starts its own lights, so a hello reaching the master is what begins a
	 * two-phone race.
	 */
	private void handleHello(boolean autoStart) {
		try {
			if (raceController.isSlaveMode()) {
				bluetooth.sendHello();
			} else {
				raceController.setAutoStart(autoStart);
				LapTimer mainModel = raceController.getMainModel();
				// The minimum lap time is halved in sector mode and never sent below 200: 300 in
				// sector mode gives 150, raised to 200, and 500 outside sector mode stays 500.
				long minLapTime = Math.max(200L, raceController.isSectorMode() ?
						mainModel.getMinLapTime() / 2L : mainModel.getMinLapTime());
				bluetooth.sendInitRace(mainModel.getLapCount(), minLapTime, raceController.isLapMode(), raceController.isRallyMode(),
						raceController.getPilot2Name());
				beginRace();
			}
		} catch (BluetoothException ignored) {
			AppAlertDialog.show(this, StringIds.appName, StringIds.btSendError, AppAlertDialog.Severity.Error);
		}
	}

	/**
	 * Slave side of the init message: refreshes the UI, then applies the master's lap count,
	 * minimum lap time, race flags and second pilot name.
	 */
	private void handleInitRace(int lapCount, long minLapTime, boolean lapRace, boolean lapSwap, String pilot2) {
		raceController.refreshUi(false);
		raceController.applyTrackSettings(lapCount, minLapTime, lapRace, lapSwap, pilot2);
	}

	/**
	 * Peer lap message. The slave only marks a start; the master records a slave lap stamped with
	 * its own current nanoTime and passes the received value along.
	 */
	private void handleLap(long slaveLapNs) {
		if (raceController.isSlaveMode()) {
			raceController.markStart();
		} else {
			startSlaveLap(System.nanoTime(), slaveLapNs);
		}
	}

	/**
	 * Pause from the peer calls the controller directly rather than toggleRace, so nothing is sent
	 * back.
	 */
	private void handlePause() {
		raceController.toggleRace(true);
		ActivityTools.setKeepScreenOn(this, false);
	}

	/**
	 * Resume from the peer, likewise not sent back.
	 */
	private void handleResume() {
		raceController.toggleRace(false);
		ActivityTools.setKeepScreenOn(this, true);
	}

	/**
	 * Light signal from the peer. L1 puts the controller into RUNNING, and FINISH clears finished
	 * so the race ends as stopped; handleState then runs with manualControl false, which shows the
	 * light and plays no cue.
	 */
	private void handleSemaphore(StartLights.StartListener.Signal semaphore) {
		if (semaphore == StartLights.StartListener.Signal.L1) {
			raceController.setState(RaceController.RaceState.RUNNING);
		} else if (semaphore == StartLights.StartListener.Signal.FINISH) {
			finished = false;
		}

		handleState(semaphore, false);
	}

	/**
	 * Entry point for the start button (start true) and the Bluetooth button (start false).
	 * checkEmf false skips the EMF warning, as when that warning's own dialog calls back.
	 */
	private void handleStartRequest(boolean start, boolean checkEmf) {
		if (checkEmf && !confirmEmfDelta(start)) {
			return;
		}
		int maxLaps = MarketLinks.getHost().getRatingCount();
		int currentLaps = raceController.getMainModel().getLapCount();
		// A positive rating count caps the saved lap count: with a cap of 10 and 25 laps set, 10
		// is saved and the preferences and sectors panel are reloaded. Zero or less means no cap.
		if (maxLaps > 0 && currentLaps > maxLaps) {
			TrackPrefsActivity.saveLaps(this, maxLaps);
			raceController.loadPreferences(false);
			raceController.updateSectorsPanel();
		}
		if (start) {
			// A two-phone start needs lap UI and Bluetooth allowed in settings. Then a connected
			// link sends a hello, a missing manager shows an error, and otherwise the device list
			// opens once the adapter is ready. Any other start runs the local sensor.
			if (raceController.hasLapUi() && !SensorsActivity.isBluetoothDisabled(this)) {
				if (bluetoothReady) {
					sendHello();
				} else if (bluetooth == null) {
					AppAlertDialog.show(CarreraActivity.this, StringIds.appName, StringIds.btUnavailable, AppAlertDialog.Severity.Error);
				} else if (ensureBluetoothReady()) {
					bluetooth.launchDeviceList();
				}
			} else {
				startSensor();
			}
		} else if (bluetooth != null) {
			if (bluetooth.isEnabled()) {
				// The first two entries are shown, so ensureDiscoverable must return at least two.
				String[] deviceInfo = bluetooth.ensureDiscoverable();
				AppAlertDialog.show(this, StringIds.appName,
						getString(StringIds.btDeviceInfo, deviceInfo[0], deviceInfo[1]), AppAlertDialog.Severity.Info);
			} else {
				ensureBluetoothReady();
			}
		}
	}

	/**
	 * Explains the current sensor type. The icon flag also decides whether a settings button is
	 * added, so MANUAL gets none; that button's Cancel result opens voice or auto settings under
	 * request 967, which returns to onSensorResult. An unknown type throws.
	 */
	private void showSensorDialog() {
		final SensorsActivity.SensorType sensorType = SensorsActivity.getSensorType(this);
		boolean showIcon;
		int msgId;
		switch (sensorType) {
			case MANUAL:
				msgId = StringIds.sensorManualHelp;
				showIcon = false;
				break;
			case AUTO:
				msgId = StringIds.sensorAutoHelp;
				showIcon = true;
				break;
			case VOZ:
				msgId = StringIds.sensorVoiceHelp;
				showIcon = true;
				break;
			default:
				throw new IllegalStateException("SensorType RARO: " + sensorType);
		}
		AppAlertDialog sensorDialog = new AppAlertDialog(this, StringIds.appName, msgId, showIcon, AppAlertDialog.Severity.Info) {
			@Override
			public boolean onBtnClicked(ButtonType buttId) {
				if (ButtonType.Cancel.equals(buttId)) {
					if (sensorType == SensorsActivity.SensorType.VOZ) {
						SensorsActivity.openVoiceSettings(CarreraActivity.this, 967);
					} else if (sensorType == SensorsActivity.SensorType.AUTO) {
						SensorsActivity.openAutoSettings(CarreraActivity.this, 967);
					}
				}
				return true;
			}
		};
		if (showIcon) {
			sensorDialog.setNegativeButton(StringIds.sensorSettings, sensorDialog);
		}
		sensorDialog.show();
	}

	// dialog 0 is the font size dialog
	private void showFontSizeDialog() {
		showDialog(0);
	}

	/**
	 * Restart closes the screen with result 1, the same result the language dialog uses; any other
	 * action leaves it open.
	 */
	private void onFontResult(FontSizeDialog.Action result) {
		if (FontSizeDialog.Action.Restart.equals(result)) {
			setResult(1);
			finish();
		}
	}

	/**
	 * Item 1 saves "EN" and any other item saves "ES"; either choice then closes the screen with
	 * result 1.
	 */
	private void showLanguageDialog() {
		AlertDialog.Builder langDialog = new AlertDialog.Builder(this);
		langDialog.setTitle(StringIds.languageTitle);
		langDialog.setItems(IconIds.languageOptions, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String LANG;
				if (which == 1) {
					LANG = "EN";
				} else {
					LANG = "ES";
				}
				LanguageTools.saveLanguage(CarreraActivity.this, LANG);
				CarreraActivity.this.setResult(1);
				CarreraActivity.this.finish();
			}
		});
		langDialog.show();
	}

	/**
	 * Result of the profile screen (request 956). On OK the race restarts and Bluetooth is
	 * attached or released to match whether the new settings have lap UI. Otherwise an existing
	 * manager is fetched again from getInstance.
	 */
	private void onBluetoothResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			raceController.restartRace();
			if (raceController.hasLapUi()) {
				attachBluetooth();
			} else {
				releaseBluetooth();
			}
		} else if (bluetooth != null) {
			bluetooth = BluetoothRaceManager.getInstance(this);
		}
	}

	/**
	 * The share text is built from the app name, the label "GooglePlay" and the market URI.
	 */
	private void shareApp() {
		String shareBodyText = getText(StringIds.shareText).toString();
		String market = getString(StringIds.appName);
		String url = MarketLinks.buildMarketUri(this, false).toString();
		ShareHelper.share(this, shareBodyText, getString(StringIds.shareFormat, market, "GooglePlay", url));
	}

	/**
	 * Also handles request 956, after onBluetoothResult: on OK it reloads the preferences and the
	 * sectors panel.
	 */
	private void onProfileResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			raceController.loadPreferences(false);
			raceController.updateSectorsPanel();
		}
	}

	private void exitWithResult() {
		// The warning appears only while Bluetooth is enabled. OK also switches Bluetooth off, and both
		// buttons finish with RESULT_OK.
		if (bluetooth != null && bluetooth.isEnabled()) {
			new AppAlertDialog(CarreraActivity.this, StringIds.appName, StringIds.btExitWarning, true, AppAlertDialog.Severity.Warn) {
				@Override
				public boolean onBtnClicked(ButtonType buttId) {
					if (AppAlertDialog.ButtonType.OK.equals(buttId)) {
						bluetooth.disableBluetooth();
					}
					CarreraActivity.this.setResult(RESULT_OK);
					CarreraActivity.this.finish();
					return true;
				}
			}.show();
		} else {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Return from the sensor settings (request 967, also used by the sensor dialog and the EMF
	 * warning). Runs whatever the result code, reloading preferences and the sensor icon and
	 * showing the sensor help once.
	 */
	private void onSensorResult(int requestCode, int resultCode, Intent data) {
		raceController.loadPreferences(false);
		ImageView sensorIcon = (ImageView) findViewById(ViewIds.sensorIcon);
		sensorIcon.setImageResource(SensorsActivity.getSensorIcon(this, true));
		FirstHelpDialogs.showHelpOnce(this, FirstHelpDialogs.HelpSection.SCT_Sensors);
	}

	/**
	 * Only request 60200, the RECORD_AUDIO request made by startSensor, acts on the result: a
	 * grant begins the race, and a denial is only logged.
	 */
	@Override
	public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		boolean granted = false;
		String permission = permissions[0];
		// Only the first entry is read, so the arrays must not be empty.
		if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			granted = true;
		}
		Log.d("CarreraActv", "[RqstPermRes] granted?" + granted + "; perm=" + permission);
		if (requestCode == 60200 && granted) {
			beginRace();
		}
	}

	/**
	 * Click handler for the race buttons; every button is ignored while the start lights run. Stop
	 * clears finished before ending the lights, so the race ends as stopped, not completed.
	 */
	public void handleButtonPress(View view) {
		if (startLights.isRunning()) {
			return;
		}
		int id = view.getId();
		if (id == ViewIds.btnPause) {
			toggleRace(!raceController.isAnyPaused());
		} else if (id == ViewIds.btnStart) {
			handleStartRequest(true, true);
		} else if (id == ViewIds.btnStop) {
			finished = false;
			startLights.finish();
			raceController.setState(RaceController.RaceState.STOPPED);
		} else if (id == ViewIds.btnStats) {
			if (raceController.hasLaps()) {
				// Stats get a snapshot of the models under request 678; with no laps a toast shows
				// instead.
				startActivityWithExtra(MarketLinks.getHost().getStatsActivity(), 678, "Stats", raceController.getModelSnapshot());
			} else {
				Toast.makeText(this, getString(StringIds.noStats), Toast.LENGTH_LONG).show();
			}
		} else if (id == ViewIds.btnBluetooth) {
			handleStartRequest(false, true);
		}
	}

	/**
	 * The Bluetooth manager sees every result first; if it claims one, a non-OK result shows the
	 * disconnect warning. Other codes map to the screens opened by startActivityWithExtra and the
	 * sensor dialog.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean handled = bluetooth != null && bluetooth.onActivityResult(requestCode, resultCode, data);
		if (handled) {
			if (resultCode != RESULT_OK) {
				AppAlertDialog.show(this, StringIds.appName, StringIds.btDisconnected, AppAlertDialog.Severity.Warn);
			}
			return;
		}
		if (requestCode == 967) {
			onSensorResult(requestCode, resultCode, data);
		} else if (requestCode == 956) {
			onBluetoothResult(requestCode, resultCode, data);
			onProfileResult(requestCode, resultCode, data);
		} else if (requestCode == 345) {
            /* do nothing */
		} else if (requestCode == 678) {
            /* do nothing */
		} else if (requestCode == 901) {
			getSoundPlayer().onActivityResult(resultCode, data);
		}
	}

	/**
	 * Any configuration change pauses the race.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		toggleRace(true);//pause
	}

	/**
	 * Order matters: the sensor listener and start lights must exist before RaceController, which
	 * takes both, and the font dialog needs the controller's text views. Preferences and the UI
	 * are then loaded with !isFirstRun.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		permissionChecker = new PermissionChecker(this, this);
		final SensorSource.SensorListener sensorListener = new SensorSource.SensorListener() {
			@Override
			public void onPrimaryLap(long lapNs) {
				CarreraActivity.this.onSensorLap(lapNs);
			}

			@Override
			public void onSecondaryLap(long lapNs) {
				// In slave mode the second lap button is the only one shown, and it times this
				// phone's own car, whose laps go to the master.
				if (raceController.isSlaveMode()) {
					CarreraActivity.this.onSensorLap(lapNs);
				} else {
					// On the master the second button records a slave lap.
					startSlaveLap(lapNs, -1L);
				}
			}
		};
		startLights = new StartLights(this, new StartLights.StartListener() {
			@Override
			public void onSignal(Signal semaphore) {
				// Local light signals go to the peer first, then to handleState with manualControl
				// true; a failed send only shows an error, and the lights carry on.
				if (bluetooth != null) {
					try {
						bluetooth.sendSemaphore(semaphore);
					} catch (BluetoothException ignored) {
						AppAlertDialog.show(CarreraActivity.this, StringIds.appName, StringIds.btSendError, AppAlertDialog.Severity.Error);
					}
				}
				handleState(semaphore, true);
			}
		});
		raceController = new RaceController(this, savedInstanceState, startLights, sensorListener);
		TextView[] allTVs = raceController.getTextViews();
		fontSizeDialog = new FontSizeDialog(this, allTVs, new FontSizeDialog.ResultListener() {
			@Override
			public void onResult(FontSizeDialog.Action result) {
				onFontResult(result);
			}
		});
		// The hardware volume keys act on the music stream while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		raceController.loadPreferences(!raceController.isFirstRun());
		
		raceController.refreshUi(!raceController.isFirstRun());

		ImageView sensorIcon = (ImageView) findViewById(ViewIds.sensorIcon);
		sensorIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSensorDialog();
			}
		});
		sensorIcon.setImageResource(SensorsActivity.getSensorIcon(this, true));
		FirstHelpDialogs.showHelpOnce(this, FirstHelpDialogs.HelpSection.SCT_Menu);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 0 has a dialog, the font size dialog built in onCreate; any other id gives null.
		return id != 0 ? null : fontSizeDialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate from .xml resource (adds items to the action bar if present).
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(MenuIds.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Releases the controller and the lights; the manager is stopped, but unlike releaseBluetooth
	 * this leaves the adapter on.
	 */
	@Override
	protected void onDestroy() {
		raceController.release();
		startLights.release();
		if (bluetooth != null) {
			bluetooth.stop();
		}
		super.onDestroy();
	}

	/**
	 * Menu items do nothing while the lights run. Otherwise the race is paused before any item is
	 * handled, whatever the item.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (startLights.isRunning()) { //do nothing while running
			return super.onOptionsItemSelected(item);
		}
		toggleRace(true);//pause

		if (item.getItemId() == ViewIds.menuSensors) {
			startActivityWithExtra(MarketLinks.getHost().getSensorsActivity(), 967, "SENSORES", null);
		} else if (item.getItemId() == ViewIds.menuAbout) {
			startActivityWithExtra(MarketLinks.getHost().getAboutActivity(), 345, "ABOUT", null);
		} else if (item.getItemId() == ViewIds.menuLanguage) {
			showLanguageDialog();
		} else if (item.getItemId() == ViewIds.menuProfile) {
			startActivityWithExtra(MarketLinks.getHost().getProfileActivity(), 956, "PROFILE", null);
		} else if (item.getItemId() == ViewIds.menuShare) {
			shareApp();
		} else if (item.getItemId() == ViewIds.menuExit) {
			exitWithResult();
		} else if (item.getItemId() == ViewIds.menuAudio) {
			startActivityWithExtra(MarketLinks.getHost().getAudioActivity(), 901, "AUDIO", null);
		} else if (item.getItemId() == ViewIds.menuFontSize) {
			showFontSizeDialog();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Aborts any light sequence, then pauses the race.
	 */
	@Override
	protected void onPause() {
		startLights.abort();
		toggleRace(true);//pause
		super.onPause();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		permissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Reactivates the sensors and restarts an idle manager before the superclass runs.
	 */
	@Override
	protected void onResume() {
		raceController.ensureSensorActive();
		if (bluetooth != null) {
			bluetooth.startIfIdle();
		}
		super.onResume();
	}

	/**
	 * Controller state goes into the same bundle that onCreate later passes back to
	 * RaceController.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		raceController.saveState(outState);
	}

	/**
	 * Bluetooth is attached on every start, but only when the controller has lap UI.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (raceController.hasLapUi()) {
			attachBluetooth();
		}
	}

	/**
	 * Sensors stop whenever the screen leaves view; onResume reactivates them.
	 */
	@Override
	protected void onStop() {
		raceController.stopSensors();
		super.onStop();
	}

	/**
	 * Records a lap from the local sensor. Its time goes to the peer on the slave and in sector
	 * mode, a cue plays by lap type (LAP for Normal and First, FLAP for Best and Record, none for
	 * Bad), and the race is checked for its end. Returns the lap type.
	 */
	protected LapTimer.LapState onSensorLap(final long timeNs) {
		final LapTimer.LapState type = raceController.onLap(timeNs, true, -1L);
		if (bluetooth != null) {
			try {
				if (raceController.isSlaveMode()) {
					bluetooth.sendLap(raceController.getMainLapTime());
				} else if (raceController.isSectorMode()) {
					bluetooth.sendLap(raceController.getMainLapTime());
				}
			} catch (BluetoothException ignored) {
				AppAlertDialog.show(this, StringIds.appName, StringIds.btSendError, AppAlertDialog.Severity.Error);
			}
		}

		switch (type) {
			case Bad:
				Log.e("Carrera", "BadLap");
				break;
			case Normal:
				Log.e("Carrera", "Normal - Sound on");
				getSoundPlayer().playCue(ActivitySoundPlayer.Cue.LAP);
				break;
			case First:
				Log.e("Carrera", "First - Sound on");
				getSoundPlayer().playCue(ActivitySoundPlayer.Cue.LAP);
				break;
			case Best:
				Log.e("Carrera", "Best - Sound on");
				getSoundPlayer().playCue(ActivitySoundPlayer.Cue.FLAP);
				break;
			case Record:
				Log.e("Carrera", "Record - Sound on");
				getSoundPlayer().playCue(ActivitySoundPlayer.Cue.FLAP);
				break;
		}

		finishIfDone();
		return type;
	}

	/**
	 * Applies one light signal. manualControl true means the local lights made it, so the cues
	 * play here; false means it came from the peer, so it is shown but silent. The screen is kept
	 * on from L1 and released on ABORTED and FINISH.
	 */
	protected void handleState(StartLights.StartListener.Signal state, boolean manualControl) {
		if (!manualControl) {
			startLights.showSignal(state);
		}
		switch (state) {
			case ABORTED:
				ActivityTools.setKeepScreenOn(this, false);
				raceController.stopRace();
				break;
			case GO:
				if (manualControl) {
					getSoundPlayer().playCue(ActivitySoundPlayer.Cue.GO);
				}
				raceController.startRace();
				break;
			case L4:
			case L3:
			case L2:
				if (manualControl) {
					getSoundPlayer().playCue(ActivitySoundPlayer.Cue.LIGHT);
				}
				break;
			case L1:
				ActivityTools.setKeepScreenOn(this, true);
				raceController.disableButtons();
				if (manualControl) {
					getSoundPlayer().playCue(ActivitySoundPlayer.Cue.LIGHT);
				}
				break;
			case READY:
				if (manualControl) {
					getSoundPlayer().playCue(ActivitySoundPlayer.Cue.LIGHT);
				}
				raceController.resumeSensors();
				break;
			case FINISH:
				// finished true means completed; false (stop button or peer FINISH) means stopped,
				// and only a completed local finish plays the FINISH cue.
				raceController.finishRace(finished);
				if (finished && manualControl) {
					getSoundPlayer().playCue(ActivitySoundPlayer.Cue.FINISH);
				}
				ActivityTools.setKeepScreenOn(this, false);
				break;
		}
	}

	/**
	 * Gets the manager once, wires each peer message to its handle method, then checks the
	 * adapter.
	 */
	private void attachBluetooth() {
		if (bluetooth == null) {
			bluetooth = BluetoothRaceManager.getInstance(this);
		}
		if (bluetooth != null) {// getInstance may return null
			bluetooth.setListener(new BluetoothRaceManager.RaceListener() {
				@Override
				public void onConnected(String deviceName) {
					handleConnected(deviceName);
				}

				@Override
				public void onHello(boolean autoStart) {
					handleHello(autoStart);
				}

				@Override
				public void onInitRace(int maxLaps, long minLapTime, boolean lapRace, boolean lapSwap, String pilot2Name) {
					handleInitRace(maxLaps, minLapTime, lapRace, lapSwap, pilot2Name);
				}

				@Override
				public void onLap(long timeMs) {
					handleLap(timeMs);
				}

				@Override
				public void onSemaphore(StartLights.StartListener.Signal semaphore) {
					handleSemaphore(semaphore);
				}

				@Override
				public void onPause() {
					handlePause();
				}

				@Override
				public void onResume() {
					handleResume();
				}

				@Override
				public void onDisconnected(String deviceName) {
					handleDisconnected(deviceName);
				}
			});
			ensureBluetoothReady();
		}
	}

	/**
	 * The request code decides which branch of onActivityResult gets the answer; data is attached
	 * as RQST_EXTRA only when it is non-null.
	 */
	private void startActivityWithExtra(Class clazz, int requestCode, String name, Serializable data) {
		Intent startIntent = new Intent(this, clazz);
		if (data != null) {
			startIntent.putExtra("RQST_EXTRA", data);
		}
		startActivityForResult(startIntent, requestCode);
	}

	/**
	 * averageLapNs is -1 when the lap comes from onSecondaryLap, which is the same value local
	 * sensor laps pass.
	 */
	private void startSlaveLap(long slaveStartNs, long averageLapNs) {
		// A slave lap always plays the SLAVE cue and is recorded with the false flag, then the
		// race is checked for its end.
		getSoundPlayer().playCue(ActivitySoundPlayer.Cue.SLAVE);
		raceController.onLap(slaveStartNs, false, averageLapNs);
		finishIfDone();
	}

	/**
	 * Sends a hello and turns a failed send into an error dialog.
	 */
	private void sendHello() {
		try {
			bluetooth.sendHello();
		} catch (BluetoothException ignored) {
			AppAlertDialog.show(this, StringIds.appName, StringIds.btSendError, AppAlertDialog.Severity.Error);
		}
	}

	/**
	 * Begins the local race for the current sensor type.
	 */
	private void startSensor() {
		SensorsActivity.SensorType sensorType = SensorsActivity.getSensorType(this);
		switch (sensorType) {
			case VOZ:
				// The voice sensor needs RECORD_AUDIO, and the race begins from
				// onPermissionsResult. Every other sensor type begins at once.
				permissionChecker.requestPermission(Manifest.permission.RECORD_AUDIO, 60200, StringIds.recordAudioRationale);
				break;
			default:
				beginRace();
				break;
		}
	}

}
