/*
 * Runs one race session on a screen. It restores two LapTimer models from a saved Bundle or
 * creates new ones, binds the screen's text views, and builds a manual, an automatic and a speech
 * sensor that all report passes to one shared SensorListener. Track and mode settings come from
 * shared preferences. Passes come back through onLap, which picks a model, records the time and
 * hands off to a per-mode routine that formats labels and may pause or penalise. startRace,
 * toggleRace, stopRace and finishRace move the session through its states, while ChronoTimer feeds
 * clock text back through onTimeChanged. Whether a record was set is read back from the sector-1
 * text color, so display and finish logic share that view state.
 */
package app.race;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import es.brarirex.scxCommon.AchievementsActivity;
import es.brarirex.scxCommon.AudioSensorActivity;
import es.brarirex.scxCommon.CarreraActivity;
import es.brarirex.scxCommon.ModoCarreraActivity;
import es.brarirex.scxCommon.SensorsActivity;
import es.brarirex.scxCommon.TrackPrefsActivity;

import app.race2.ChronoTimer;
import app.race2.LapTimer;
import app.race2.RaceSetup;
import app.race2.StartLights;

import app.sensor.AutoSensor;
import app.sensor.SensorCallback;
import app.sensor.SensorReading;
import app.sensor.SensorSource;
import app.sensor.SensorSource.SensorListener;

import app.rating.MarketLinks;
import app.rating.StringIds;
import app.rating.ViewIds;

import app.ui.dialog.AppAlertDialog;

import app.util.PrefsTools;

import speech.SpeechRecognizerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Controlador de una sesión de carrera: orquesta los modelos de pasada, los sensores
 * (manual, automático, voz), los tiempos en pantalla y el estado de la UI.
 */
public class RaceController implements ChronoTimer.TimeListener {
    /**
     * Handed to the button panel through setState: resetUi and finishRace send STOPPED, pauseRace
     * sends PAUSE and resumeRace sends RESUME.
     */
    public enum RaceState { STOPPED, PAUSE, RESUME, RUNNING }

    private CarreraActivity activity;
    /**
     * Drives the running lap and split clocks and calls back into onTimeChanged with their values.
     */
    private ChronoTimer chronoTimer;
    /**
     * Start-light sequence: pauseRace aborts it during a started race, resumeRace calls go and, in
     * drag modes, start. While it reports running, onLap rejects every pass.
     */
    private StartLights session;

    private boolean running; // Started, pero no en Pausa
    private boolean hasStarted; // Carrera en marcha (entre el inicio y el fin)
    /**
     * Inverted and passed to loadPreferences, so restored models keep their own track settings
     * instead of being reconfigured from preferences.
     */
    private boolean firstRun; // Sin modelos guardados en el Bundle
    /**
     * Set by applyTrackSettings to the inverse of its vs flag. startRace reads it in Slave mode to
     * record the start pass at once.
     */
    private boolean resumePending = false; // Modo esclavo: marcar la salida al arrancar

    /**
     * Assigned by loadPreferences, the last constructor step. Every switch over mode in this class
     * depends on that assignment having run.
     */
    private ModoCarreraActivity.RaceMode mode;
    private String pilot1Name;
    private String pilot2Name;
    /**
     * Only takes effect in Entrenamiento and Sectores, through applyRallyFlag and isRallyMode.
     */
    private boolean rallyMode;
    /**
     * In drag modes it shows the clock button bar and lets startRace start or resume the chrono.
     */
    private boolean dragChronoMode;
    /** null: No hay info. true/false: Auto/manual start */
    private Boolean autoStart;

    private TextView lapCount;
    private TextView totalLaps;
    private TextView temporizadorSector1;
    private TextView temporizadorSector2;
    private TextView totalRecord;
    private TextView djLapBox;
    private TextView djSplitBox;
    private View djButtonBar;
    private TextView pilot1Label;
    private TextView lapsLabel;
    private TextView djSplitLabel;
    private TextView sector2Label;
    private TextView sector1Label;
    private TextView recordLabel;

    /**
     * In Carrera, isLocal passes go to mainModel and remote passes to secondModel. In Sectores,
     * secondModel holds the split times between the two sensors.
     */
    private LapTimer mainModel;
    private LapTimer secondModel;

    /**
     * During a race, only the source returned by currentSensor is started or stopped. stopSensors
     * and release act on all three.
     */
    private SensorSource manualSensor;
    private SensorSource autoSensor;
    private SensorSource voiceSensor;

    /**
     * Receives the manual source cast to ButtonController, so manualSensor must keep being created
     * as a ButtonController.
     */
    private RaceButtonPanel stateController;

    // Formatos de Etiquetas en Pantalla
    private String labelFormatBest;
    /**
     * Positional format strings: labelFormatLap takes name, time, name, time; labelFormatBehind
     * ends with a long lap count; labelFormatLimit takes three times.
     */
    private String labelFormatLap;
    private String labelFormatBehind;
    private String labelFormatLimit;

    /**
     * Step order matters. The models must exist and the views must be bound before loadPreferences
     * writes track settings into the models and the lap total into totalLaps. autoSensor must
     * exist before loadPreferences calls updateSensorData.
     */
    public RaceController(CarreraActivity activity, Bundle bundle, StartLights session, SensorListener listener) {
        this.activity = activity;
        // Registers this controller as the timer's TimeListener, so onTimeChanged receives the
        // ticks.
        this.chronoTimer = new ChronoTimer(activity, this, 63);
        this.session = session;
        running = false;
        autoStart = null;

        // Formatos de Etiquetas en Pantalla
        labelFormatBest = activity.getString(StringIds.str_mode_best);
        labelFormatLap = activity.getString(StringIds.str_mode_lap);
        labelFormatBehind = activity.getString(StringIds.str_mode_behind);
        labelFormatLimit = activity.getString(StringIds.str_mode_limit);
        
        // Must run first, because it sets firstRun, which decides how loadPreferences treats the
        // models.
        restoreModels(bundle);
        bindViews();
        manualSensor = new ButtonController(listener);
        autoSensor = createAutoSensor(activity, listener);
        voiceSensor = createVoiceRecognizer(activity, listener);
        stateController = new RaceButtonPanel(activity, this, (ButtonController) this.manualSensor);
        // After a restore this passes true, which skips configureModels while mode, names and the
        // lap total still reload.
        loadPreferences(!firstRun);
    }

    /**
     * Pauses the race and stops the model on every call. Only a Bad lap can add a penalty: half
     * the last lap, if that exceeds 200, becomes the new minimum lap time and is persisted.
     * Example: a last lap of 900 gives 450, so the warning shows and 450 is saved. A last lap of
     * 300 gives 150, so the method returns -1 and nothing changes.
     */
    private long applyBadLapPenalty(LapTimer lap, String status) {
        stateController.pressButton(RaceButtonPanel.ButtonAction.Pause);
        lap.setRunning(false);
        // For a Bad state, showLapStatusColored returns without drawing, so a bad lap is signalled
        // only by the dialog.
        showLapStatus(lap.getState(), status);
        if (lap.getState() == LapTimer.LapState.Bad) {
            long lastLap = lap.getLastLap();
            long penalty = lastLap / 2L;
            if (penalty > 200L) {
                AppAlertDialog.show(activity, StringIds.str_page_warn, StringIds.bad_lap, AppAlertDialog.Severity.Warn);
                lap.setMinLapTime(penalty);
                TrackPrefsActivity.saveMinLapTime(activity, penalty);
                return penalty;
            }
        }
        return -1L;
    }

    /**
     * Draws the head-to-head label for one pilot against the other model. It skips the First and
     * Bad states and returns true only for the main pilot's counted passes, so only those update
     * the lap counter in onLap.
     */
    private boolean updateCarreraLap(LapTimer lap, long time, boolean isMain) {
        LapTimer.LapState state = lap.getState();
        if (state != LapTimer.LapState.First && state != LapTimer.LapState.Bad) {
            LapTimer lap2 = null;
            String name2 = null;
            String name1 = null;
            if (isMain) {
                lap2 = secondModel;
                name1 = pilot1Name;
                name2 = pilot2Name;
            } else {
                lap2 = mainModel;
                name1 = pilot2Name;
                name2 = pilot1Name;
            }

            int lapCount1 = lap.getLapIndex();
            int lapCount2 = lap2.getLapIndex();
            long lastLap1 = lap.getLastLap();
            long lastLap2 = lap2.getLastLap();
            String lapInfo;
            // Ahead: more completed laps than the rival, so no gap is shown. Example: lap index 5
            // against 4 shows own last lap and "--".
            if (lapCount1 > lapCount2) {
                // Vamos por delante
                lapInfo = String.format(labelFormatLap, name1, LapTimer.formatTime(lastLap1, true), name2, "--");
            } else if (lapCount1 == lapCount2) {
                // Vamos a la par
                long diff = lap.getTotalTime() - lap2.getTotalTime();
                // Level on laps: the gap is own total time minus the rival's. Example: 61000
                // against 60000 gives 1000, placed after the rival's name and last lap.
                lapInfo = String.format(labelFormatLap, name2, LapTimer.formatTime(lastLap2, true), name1, LapTimer.formatTime(diff, true));
            } else {
                // Vamos por detrás (pasada menos)
                lapInfo = String.format(labelFormatBehind, name2, LapTimer.formatTime(lastLap2, true), name1, (long) (lapCount2 - lapCount1));
            }
            
            // The best-lap line for both pilots goes to sector 1, but only when the state is Best
            // or Record. A Normal lap shows only lapInfo.
            String colorInfo = String.format(labelFormatBest, pilot1Name, LapTimer.formatTime(mainModel.getBestLap(), true), pilot2Name, LapTimer.formatTime(secondModel.getBestLap(), true));
            showLapStatusColored(state, lapInfo, colorInfo);
            return isMain ? true : false;
        }
        return false;
    }

    /**
     * Drag with two timers. A main pass after the second model already has a pass shows the second
     * lap, the difference and the main lap, then pauses. Example: main 5200 and second 5000 give a
     * difference of 200. Only that case returns true, so only it advances the lap counter.
     */
    private boolean updateDrag2TLap(long time, boolean isMain) {
        LapTimer lap1 = mainModel;
        LapTimer lap2 = secondModel;
        boolean recorded = false;
        LapTimer.LapState state = lap2.getState();
        if (isMain) {
            long lastLap1 = lap1.getLastLap();
            if (state != LapTimer.LapState.First) {
                // El segundo ya tiene pasada: mostrar la diferencia
                long lastLap2 = lap2.getLastLap();
                String lapInfo = String.format(labelFormatLimit, LapTimer.formatTime(lastLap2, true), LapTimer.formatTime(lastLap1 - lastLap2, true), LapTimer.formatTime(lastLap1, true));
                recorded = true;
                applyBadLapPenalty(mainModel, lapInfo);
            } else {
                // Pasada de arranque
                lap1.undoLap();
                applyBadLapPenalty(mainModel, "PorPonerAlgo");
                showLapStatus(LapTimer.LapState.Normal, activity.getString(StringIds.race));
            }
        } else {
            // A bad second pass pauses the race through the penalty routine. Any other second pass
            // just shows a waiting placeholder.
            if (state == LapTimer.LapState.Bad) {
                applyBadLapPenalty(secondModel, "--");
                return false;
            }
            showLapStatus(LapTimer.LapState.Normal, "...");
        }
        return recorded;
    }

    /**
     * Sectores: a main pass closes a lap on mainModel and also records on secondModel. lap2's last
     * lap is then the time since the previous split pass, and mainLap minus it is the first
     * sector. Example: mainLap 8000 and lap2 4500 give a delta of 3500. Returns isMain, so only
     * main passes count laps.
     */
    private boolean updateSectoresLap(long time, boolean isMain) {
        LapTimer lap1 = mainModel;
        LapTimer lap2 = secondModel;
        LapTimer.LapState state = null;
        String lapInfo = null;
        if (isMain) {
            state = lap1.getState();
            // The first main pass starts both models together. With auto start, the clock waits
            // for this pass instead of starting in startRace.
            if (state == LapTimer.LapState.First) {
                lap2.recordLap(time, true);
                if (lap1.isAutoStart()) {
                    chronoTimer.start();
                }
            } else if (state != LapTimer.LapState.Bad) {
                lap2.recordLap(time, false);
                long lastLap = lap2.getLastLap();
                long mainLap = lap1.getLastLap();
                long delta = mainLap - lastLap;
                // If no split pass happened during the lap, lap2's last interval spans at least
                // the whole lap. The sector is then stored as -1 at the previous lap index, and
                // shown as "?".
                if (lastLap >= mainLap) {
                    // Nos hemos pasado del tiempo previo (error en los sectores)
                    lap2.setLapTime(lap1.getLapIndex() - 1, -1L);
                    lapInfo = String.format(labelFormatLimit, "?", "?", LapTimer.formatTime(mainLap, true));
                } else {
                    lap2.setLapTime(lap1.getLapIndex() - 1, lastLap);
                    lapInfo = String.format(labelFormatLimit, LapTimer.formatTime(lastLap, true), LapTimer.formatTime(delta, true), LapTimer.formatTime(mainLap, true));
                }
                showLapStatus(state, lapInfo);
            }
        } else if (lap2.getState() != LapTimer.LapState.Bad) {
            // A split pass shows only the split time and leaves the running clock untouched.
            long lastLap = lap2.getLastLap();
            lapInfo = String.format(labelFormatLimit, LapTimer.formatTime(lastLap, true), "--", "--");
            // A second-pilot sector is shown in the default white text.
            temporizadorSector2.setTextColor(Color.WHITE);
            temporizadorSector2.setText(lapInfo);
        }

        return isMain;
    }

    private void showLapStatus(LapTimer.LapState status, String lapInfo) {
        showLapStatusColored(status, lapInfo, lapInfo);
    }

    /**
     * Best paints both sector views green and Record paints them magenta. Normal writes only
     * sector 2 in white. First, Bad and any other state draw nothing and leave the current clock
     * running.
     */
    private void showLapStatusColored(LapTimer.LapState status, String lapInfo, String colorInfo) {
        int color = Color.WHITE;
        switch (status) {
            case Best:
                color = Color.GREEN;
                break;
            case Normal:
                temporizadorSector2.setTextColor(color);
                temporizadorSector2.setText(lapInfo);
                // Each drawn lap status also restarts the current-lap clock display.
                chronoTimer.resetCurrent();
                return;
            case Record:
                color = Color.WHITE;
                break;
            default:
                return;
        }

        // White here can only come from the Record case, so only Record is drawn in magenta. Best
        // keeps its own color. isRecordShown depends on this exact value, so change both together.
        color = color == Color.WHITE ? Color.MAGENTA : color;
        temporizadorSector1.setTextColor(color);
        temporizadorSector1.setText(colorInfo);
        temporizadorSector2.setTextColor(color);
        temporizadorSector2.setText(lapInfo);
        chronoTimer.resetCurrent();
    }

    /**
     * A null Bundle or a missing key gives a new LapTimer. A value of another type under the key
     * would fail the cast.
     */
    private static LapTimer loadModel(Bundle bundle, String key) {
        LapTimer model = (LapTimer) (bundle == null ? null : bundle.get(key));
        if (model == null) {
            model = new LapTimer();
        }

        return model;
    }

    private void restoreModels(Bundle bundle) {
        // firstRun depends only on the main key, so the second model can still come back fresh
        // when its own key is absent.
        firstRun = bundle == null || bundle.get("CarreraModel") == null;
        mainModel = loadModel(bundle, "CarreraModel");
        secondModel = loadModel(bundle, "CarreraModel2");
    }

    /**
     * Must run after the activity's layout holding these ids is set; otherwise findViewById
     * returns null and later view calls fail.
     */
    private void bindViews() {
        lapCount = (TextView) activity.findViewById(ViewIds.lapCountText);
        totalLaps = (TextView) activity.findViewById(ViewIds.lapsText);
        temporizadorSector1 = (TextView) activity.findViewById(ViewIds.sector1Text);
        temporizadorSector2 = (TextView) activity.findViewById(ViewIds.sector2Text);
        totalRecord = (TextView) activity.findViewById(ViewIds.recordText);
        djSplitBox = (TextView) activity.findViewById(ViewIds.djSplitText);
        djLapBox = (TextView) activity.findViewById(ViewIds.djLapText);
        djButtonBar = activity.findViewById(ViewIds.djButtons);
        pilot1Label = (TextView) activity.findViewById(ViewIds.pilotLabel);
        lapsLabel = (TextView) activity.findViewById(ViewIds.lapsLabel);
        djSplitLabel = (TextView) activity.findViewById(ViewIds.djSplitLabel);
        sector2Label = (TextView) activity.findViewById(ViewIds.sector2Label);
        sector1Label = (TextView) activity.findViewById(ViewIds.sector1Label);
        recordLabel = (TextView) activity.findViewById(ViewIds.recordLabel);
    }

    private void applyRallyFlag() {
        boolean rallyEnabled = false;
        // Entrenamiento and Sectores fall through into default on purpose. Every mode resets both
        // models, and only those two pass the rally setting; the rest pass false.
        switch (mode) {
            case Entrenamiento:
            case Sectores:
                rallyEnabled = rallyMode;
            default:
                mainModel.reset(rallyEnabled);
                secondModel.reset(rallyEnabled);
        }
    }

    private AutoSensor createAutoSensor(CarreraActivity activity, SensorListener listener) {
        // The string is the system sensor service name, the same value as Context.SENSOR_SERVICE.
        SensorManager sm = (SensorManager) activity.getSystemService("sensor");
        // Live readings are ignored. Each trigger, whatever its flags, is reported as a
        // primary-lap pass with the sensor's timestamp.
        return new AutoSensor("main", sm, false, new SensorCallback() {
            @Override
            public void onReading(float value, float peak, float threshold, boolean triggered, boolean aux, boolean second, long timestamp) {

            }

            @Override
            public void onTrigger(boolean ok, boolean aux, boolean two, long timestamp) {
                listener.onPrimaryLap(timestamp);
            }
        });
    }

    /**
     * Returns the screen to a stopped, empty race: it clears the clocks, sector texts and colors,
     * hides the finish lights and reapplies any lap limit. It then sets the pilot label and button
     * bar for the current mode. Clearing the sector-1 color also makes isRecordShown false.
     */
    private void resetUi() {
        chronoTimer.resetAndNotify();
        updateLapCount(mainModel.getLapCount());
        lapCount.setText("0");
        temporizadorSector1.setText("");
        temporizadorSector2.setText("");
        temporizadorSector2.setTextColor(Color.WHITE);
        temporizadorSector1.setTextColor(Color.WHITE);
        setState(RaceState.STOPPED);
        // The start and limit lights stay hidden until a finish.
        setLapButtonsVisible(View.GONE);
        updateSectorsPanel();
        switch (mode) {
            case Drag2T:
            case Drag1T:
                pilot1Label.setText(StringIds.drag_mode_label);
                djButtonBar.setVisibility(dragChronoMode ? View.VISIBLE : View.GONE);
                break;
            case Carrera:
                // A name appears only when it is non-empty and the host pilot limit is negative.
                // Otherwise control falls through to the Entrenamiento label.
                if (pilot1Name != null && pilot1Name.length() > 0 && MarketLinks.getHost().getPilotLimit() < 0) {
                    pilot1Label.setText(pilot1Name + " - ");
                    djButtonBar.setVisibility(View.VISIBLE);
                    break;
                }
                // Sin nombre de piloto: igual que en entrenamiento
            case Entrenamiento:
            case Sectores:
                pilot1Label.setText(StringIds.lap_mode_label);
                djButtonBar.setVisibility(View.VISIBLE);
                break;
            case Slave:
                djButtonBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        stateController.updateModeVisibility(mode);
    }

    /**
     * Builds the voice source. Keywords are fetched from the audio settings on each request,
     * matches become passes, and errors can stop the race. createRecognizer is called before the
     * instance is returned.
     */
    private SpeechRecognizerImpl createVoiceRecognizer(CarreraActivity activity, SensorListener listener) {
        SpeechRecognizerImpl recognizer = new SpeechRecognizerImpl(activity, new SpeechRecognizerImpl.Callback() {
            @Override
            public String[] getKeywords() {
                return AudioSensorActivity.getKeywords(activity);
            }

            @Override
            public boolean onMatch(boolean match, String keyword, int keywordIndex, String transcription, long timestamp) {
                // Keyword 0 maps to the primary lap and any higher index to the secondary lap. A
                // no-match (-1) records no lap.
                if (keywordIndex == 0) {
                    listener.onPrimaryLap(timestamp);
                } else if (keywordIndex > 0) {
                    listener.onSecondaryLap(timestamp);
                }

                // Returns true for every result, including no-match.
                return true;
            }

            @Override
            public boolean onError(SpeechRecognizerImpl.Callback.ErrorType errorType, int error, String errorReason) {
                switch (errorType) {
                    case TIMEOUT:
                    case NOMATCH:
                        // Timeouts and no-matches just return whether the race is running, so the
                        // recognizer's decision follows the race state.
                        return running;
                    case SERVER:
                        // The server error dialog stops the race only when the user presses OK.
                        AppAlertDialog dlg = new AppAlertDialog(activity, StringIds.error, activity.getString(StringIds.voice_server_error), false, false, AppAlertDialog.Severity.Error) {
                            @Override
                            public boolean onBtnClicked(ButtonType buttonType) {
                                if (ButtonType.OK.equals(buttonType)) {
                                    stateController.pressButton(RaceButtonPanel.ButtonAction.Stop);
                                }

                                return true;
                            }
                        };
                        dlg.show();
                        return false;
                    case OTRO:
                        // Other errors are shown with their code and stop the race, but only
                        // between start and finish. Otherwise they are dropped silently.
                        if (hasStarted) {
                            AppAlertDialog.show(activity, StringIds.error, "ERROR-" + error + ": " + errorReason, AppAlertDialog.Severity.Error);
                            stateController.pressButton(RaceButtonPanel.ButtonAction.Stop);
                        }

                        return false;
                    default:
                        return false;
                }
            }

            @Override
            public void onEvent(SpeechRecognizerImpl.Callback.EventType eventType) {
            }
        });
        recognizer.createRecognizer();
        return recognizer;
    }

    private boolean canToggleRace(boolean pauseRequested) {
        // Refuses while the button panel is hidden, and otherwise only when the request matches
        // the current state. Example: with a model already paused, a pause request returns false.
        return stateController.isPanelHidden() ? false : isAnyPaused() != pauseRequested;
    }

    private void updateModelTime(long windowMs) {
        // One window serves as the minimum lap time on both models and as the automatic sensor's
        // timeout.
        mainModel.setMinLapTime(windowMs);
        secondModel.setMinLapTime(windowMs);
        autoSensor.setTimeout(windowMs);
    }

    /**
     * Can only lower the lap total, never raise it. With a positive host limit, either pilot type
     * is capped at half the limit. Example: a limit of 20 and 15 laps give 10, with a dialog,
     * saved preferences and both models updated. With no positive limit, only a non-second call
     * caps at half the default limit, and a second-pilot call changes nothing.
     */
    private void applyPilotLimit(boolean isSecondPilot) {
        int laps = mainModel.getLapCount();
        int limit = MarketLinks.getHost().getPilotLimit();
        String limitMsg = null;
        if (limit > 0) {
            int halfLimit = limit / 2;
            if (isSecondPilot) {
                laps = Math.min(laps, halfLimit);
                limitMsg = activity.getString(StringIds.str_prolaps_range, laps);
            } else {
                laps = Math.min(laps, halfLimit);
                limitMsg = activity.getString(StringIds.str_prolaps_range2, laps);
            }
        } else if (!isSecondPilot) {
            laps = Math.min(laps, MarketLinks.getHost().getDefaultLimit() / 2);
            limitMsg = activity.getString(StringIds.str_prolaps_range, laps);
        }

        if (mainModel.getLapCount() > laps) {
            AppAlertDialog.show(activity, StringIds.warning_unpro, limitMsg, AppAlertDialog.Severity.Info);
            TrackPrefsActivity.saveLaps(activity, laps);
            mainModel.setLapCount(laps);
            secondModel.setLapCount(laps);
            totalLaps.setText(Integer.toString(laps));
        }
    }

    private void pauseRace() {
        running = false;
        // Stops the source chosen at this moment, before the models and the clock are paused.
        currentSensor().stop();
        mainModel.pause();
        secondModel.pause();
        setState(RaceState.PAUSE);
        chronoTimer.pause();
        // The start lights are aborted only inside a started race, not while merely stopped.
        if (hasStarted) {
            session.abort();
        }
    }

    /**
     * Both models always receive identical track settings.
     */
    private void configureModels(long recordTime, float distance, int scale, int lapCount, long minLapTime) {
        mainModel.setRecordTime(recordTime);
        mainModel.setDistance(distance);
        mainModel.setMultiplier(scale);
        mainModel.setLapCount(lapCount);
        mainModel.setMinLapTime(minLapTime);
        secondModel.setRecordTime(recordTime);
        secondModel.setDistance(distance);
        secondModel.setMultiplier(scale);
        secondModel.setLapCount(lapCount);
        secondModel.setMinLapTime(minLapTime);
    }

    /**
     * Reloads preferences into the models and stops a running race. The record check comes before
     * resetUi, because resetUi puts the sector color back to white and would hide a shown record.
     * A shown record is then rolled back to the saved best values before applyRallyFlag resets the
     * models.
     */
    public void restartRace() {
        loadPreferences(false);
        if (hasStarted) {
            stateController.pressButton(RaceButtonPanel.ButtonAction.Stop);
            if (isRecordShown()) {
                resetModels();
            }
        }

        applyRallyFlag();
        resetUi();
        stateController.updateLabels(mode, pilot1Name, pilot2Name);
    }

    /**
     * The timeout is the same minimum lap time that loadPreferences reads.
     */
    private void updateSensorData(float threshold, boolean axisX, boolean axisY, boolean axisZ, long timeoutMs) {
        autoSensor.setRmsLevel(threshold);
        autoSensor.setOptions(axisX, axisY, axisZ);
        autoSensor.setTimeout(timeoutMs);
    }

    public void setState(RaceState state) {
        stateController.updateState(state);
    }

    private void updateLapCount(int lapNumber) {
        totalLaps.setText(String.valueOf(lapNumber));
        // The record label always comes from the main model, whatever count is passed.
        totalRecord.setText(mainModel.getRecordTimeText(false));
    }

    private void setLapButtonsVisible(int visibility) {
        // The start lights and the limit lights always share one visibility.
        View lapButtons = activity.findViewById(ViewIds.startLights);
        lapButtons.setVisibility(visibility);
        View limitButtons = activity.findViewById(ViewIds.limitLights);
        limitButtons.setVisibility(visibility);
    }

    /**
     * Missing keys fall back to the defaults given here. Example: with no TRACK_MINLAP_ms, 1500
     * becomes both the model minimum lap and the sensor timeout. Sensor settings are applied only
     * when the EMF sensor is in use. An unknown MODO_TIPO name makes valueOf throw
     * IllegalArgumentException.
     */
    public void loadPreferences(boolean pauseSensor) {
        SharedPreferences prefs = PrefsTools.getPrefs(activity);
        int scale = prefs.getInt("TRACK_SCALE", 32);
        float length = prefs.getFloat("TRACK_LENGTH", 3.0F);
        long bestLap = prefs.getLong("TRACK_RECORD_ms", 9999L);
        int lapCount = prefs.getInt("TRACK_LAPS", TrackPrefsActivity.DEFAULT_LAPS);
        long minLap = prefs.getLong("TRACK_MINLAP_ms", 1500L);
        if (SensorsActivity.usesEmfSensor(activity)) {
            SensorReading r = SensorReading.read(activity);
            updateSensorData(r.threshold(), r.axisX(), r.axisY(), r.axisZ(), minLap);
        }

        // With true, the models keep their current track settings, while mode, names and flags
        // below still reload.
        if (!pauseSensor) {
            configureModels(bestLap, length, scale, lapCount, minLap);
        }

        mode = ModoCarreraActivity.RaceMode.valueOf(prefs.getString("MODO_TIPO", ModoCarreraActivity.DEFAULT_MODE.name()));
        pilot1Name = prefs.getString("MODO_PIL1", "P1");
        pilot2Name = prefs.getString("MODO_PIL2", "P2");
        rallyMode = prefs.getBoolean("MODO_RALLY", false);
        dragChronoMode = prefs.getBoolean("MODO_DRAG_CRONO", false);
        updateLapCount(lapCount);
    }

    /**
     * Ends the clock and destroys all three sensors, so the controller cannot run again
     * afterwards.
     */
    public void release() {
        chronoTimer.release();
        running = false;
        autoSensor.stop();
        autoSensor.destroy();
        voiceSensor.stop();
        voiceSensor.destroy();
        manualSensor.stop();
        manualSensor.destroy();
    }

    public void stopSensors() {
        autoSensor.stop();
        voiceSensor.stop();
        manualSensor.stop();
    }

    /**
     * Reapplies the lap limit for the current mode. Drag1T always counts as a second-pilot call,
     * Entrenamiento only with auto start, Slave never, and other modes only once autoStart is
     * known.
     */
    public void updateSectorsPanel() {
        switch (mode) {
            case Drag1T:
                applyPilotLimit(true);
                return;
            case Entrenamiento:
                if (mainModel.isAutoStart()) {
                    applyPilotLimit(true);
                }
                return;
            case Slave:
                return;
            default:
                if (autoStart != null) {
                    applyPilotLimit(autoStart.booleanValue());
                }
                return;
        }
    }

    /**
     * Re-enables the buttons first, then finishes as an aborted race, which discards any record.
     */
    public void stopRace() {
        stateController.setButtonsEnabled(true);
        finishRace(false);
    }

    /**
     * A race run to the end shows the finish lights and saves a shown record as the lower of the
     * two models' record times. An aborted race restores the saved best values and tells the user
     * the record was not kept. The sector color is left as it is, so the stored result's record
     * flag also requires wasRunning.
     */
    public void finishRace(boolean wasRunning) {
        hasStarted = false;
        chronoTimer.stop();
        running = false;
        currentSensor().stop();
        setState(RaceState.STOPPED);
        if (wasRunning) {
            setLapButtonsVisible(View.VISIBLE);
            if (isRecordShown()) {
                TrackPrefsActivity.saveRecordTime(activity, getBestRecordTime());
            }
        } else if (isRecordShown()) {
            resetModels();
            Toast.makeText(activity, activity.getString(StringIds.record_not_saved), Toast.LENGTH_LONG).show();
        }

        // A distance is reported only when the host pilot limit is negative; otherwise -1.
        float distance = MarketLinks.getHost().getPilotLimit() < 0 ?
                getMainModel().getDistance() : -1.0F;
        AchievementsActivity.saveRaceResult(activity, mode, getMainModel().getLapIndex(),
                getMainModel().getTotalTime(), wasRunning && isRecordShown(), distance);
    }

    /**
     * Drag modes take their start pass at once. The clock runs only in chrono mode: it resumes if
     * main already has laps and otherwise starts. Lap modes snapshot best values and start the
     * clock now unless auto start leaves that to the first pass. Slave never starts the clock.
     */
    public void startRace() {
        hasStarted = true;
        stateController.setButtonsEnabled(true);
        switch (mode) {
            case Drag2T:
            case Drag1T:
                startModel(mainModel);
                startModel(secondModel);
                if (dragChronoMode) {
                    if (mainModel.getLapIndex() > 0) {
                        chronoTimer.resume();
                        return;
                    }
                    break;
                }
                return;
            case Entrenamiento:
            case Sectores:
            case Carrera:
                mainModel.saveBest();
                mainModel.setRunning(true);
                secondModel.saveBest();
                secondModel.setRunning(true);
                if (mainModel.isAutoStart()) {
                    return;
                }
                break;
            case Slave:
                mainModel.saveBest();
                mainModel.setRunning(true);
                // The start pass is recorded immediately, under a 50 ms minimum lap so it is not
                // rejected.
                if (resumePending) {
                    mainModel.setMinLapTime(50L);
                    markStart();
                }

                return;
            default:
                Toast.makeText(activity, "PENDIENTE!!!!", Toast.LENGTH_LONG).show();
                return;
        }

        chronoTimer.start();
    }

    public void disableButtons() {
        stateController.setButtonsEnabled(false);
    }

    public void resumeSensors() {
        running = true;
        // Sets running before starting, so ensureSensorActive will restart the source later.
        currentSensor().start();
    }

    /**
     * Resets both models with flight as the rally flag, then applies the laps and the window. vs
     * chooses the pilot label, and a vs race clears resumePending, so Slave startRace skips its
     * immediate start pass.
     */
    public void applyTrackSettings(int laps, long windowMs, boolean vs, boolean flight, String driverName) {
        mainModel.reset(flight);
        secondModel.reset(flight);
        rallyMode = flight;
        mainModel.setLapCount(laps);
        secondModel.setLapCount(laps);
        totalLaps.setText(String.valueOf(laps));
        boolean repeat = true;
        if (vs) {
            if (driverName != null && driverName.length() > 0 && MarketLinks.getHost().getPilotLimit() < 0) {
                pilot1Label.setText(driverName + " - ");
            } else {
                pilot1Label.setText(StringIds.lap_mode_label);
            }

            repeat = false;
        } else {
            pilot1Label.setText(StringIds.drag_mode_label);
        }

        resumePending = repeat;
        updateModelTime(windowMs);
    }

    /**
     * A negative lap index means no start pass yet, so the first recording is flagged as the
     * start. Otherwise a normal pass is recorded. The time comes from System.nanoTime, as in
     * startModel.
     */
    public void markStart() {
        if (mainModel.getLapIndex() < 0) {
            mainModel.recordLap(System.nanoTime(), true);
        } else {
            mainModel.recordLap(System.nanoTime(), false);
        }
    }

    /**
     * Reports whether the chosen source is available. It starts that source only while the race is
     * running.
     */
    public boolean ensureSensorActive() {
        SensorSource src = this.currentSensor();
        if (src.isAvailable()) {
            if (running) {
                src.start();
            }
            return true;
        }
        return false;
    }

    /**
     * Lap modes resume the clock and the sensor. Drag modes instead restart the current clock and
     * the start lights, and leave running false so no sensor starts here.
     */
    private void resumeRace() {
        mainModel.resume();
        secondModel.resume();
        setState(RaceState.RESUME);
        session.go();
        running = true;
        switch (mode) {
            case Drag2T:
            case Drag1T:
                chronoTimer.resetCurrent();
                session.start();
                running = false;
                break;
            case Entrenamiento:
            case Sectores:
            case Carrera:
                chronoTimer.resume();
                break;
            case Slave:
                break;
            default:
                Toast.makeText(activity, "N.A.!!!!", Toast.LENGTH_LONG).show();
        }

        if (running) {
            this.currentSensor().start();
        }

    }

    private SensorSource currentSensor() {
        // The sensor preference is read on every call, so the source follows the latest setting.
        // An unexpected type throws.
        SensorsActivity.SensorType sensorMode = SensorsActivity.getSensorType(activity);
        switch (sensorMode) {
            case AUTO:
                return autoSensor;
            case MANUAL:
                return manualSensor;
            case VOZ:
                return voiceSensor;
            default:
                throw new IllegalStateException("Sensor Activo RARO: " + sensorMode);
        }
    }

    public LapTimer getMainModel() {
        return mainModel;
    }

    public String getPilot2Name() {
        return pilot2Name;
    }

    public long getMainLapTime() {
        return mainModel.getLastLap();
    }

    public ModoCarreraActivity.RaceMode getMode() {
        return mode;
    }

    public long getBestRecordTime() {
        return Math.min(mainModel.getRecordTime(), secondModel.getRecordTime());
    }

    public RaceSetup getModelSnapshot() {
        return new RaceSetup(mainModel, secondModel, mode, pilot1Name, pilot2Name);
    }

    public TextView[] getTextViews() {
        // The fixed views come first in this order, followed by the button panel's views.
        List<TextView> base = Arrays.asList(
                pilot1Label, lapCount, lapsLabel, totalLaps, djLapBox,
                djSplitLabel, djSplitBox, sector2Label, temporizadorSector2, sector1Label,
                temporizadorSector1, recordLabel, totalRecord
        );
        List<TextView> all = new ArrayList<>();
        all.addAll(base);

        List<? extends TextView> buttons = stateController.getButtonViews();
        all.addAll(buttons);

        return all.toArray(new TextView[0]);
    }

    public boolean toggleRace(boolean pauseRequested) {
        if (!this.canToggleRace(pauseRequested)) {
            return false;
        }
        else {
            if (pauseRequested) {
                pauseRace();
            } else {
                resumeRace();
            }
            return true;
        }
    }

    public void refreshUi(boolean reloadedFromPrefs) {
        // When preferences were not just reloaded, the models are reset with the rally flag before
        // the screen is cleared.
        if (!reloadedFromPrefs) {
            applyRallyFlag();
        }
        resetUi();
    }

    public boolean isSectorMode() {
        return mode == ModoCarreraActivity.RaceMode.Sectores;
    }

    public boolean isSlaveMode() {
        return mode == ModoCarreraActivity.RaceMode.Slave;
    }

    public boolean hasLapUi() {
        switch (mode) {
            case Drag1T:
            case Entrenamiento:
                return false;
            default:
                return true;
        }
    }

    /**
     * Carrera ends only when both models are complete, Slave when the second model is, and every
     * other mode on the main model alone.
     */
    public boolean isFinished() {
        switch (mode) {
            case Carrera:
                return mainModel.isComplete() && secondModel.isComplete();
            case Slave:
                return secondModel.isComplete();
            default:
                return mainModel.isComplete();
            }
    }

    public boolean isLapMode() {
        switch (mode) {
            case Drag2T:
            case Drag1T:
                return false;
            default:
                return true;
            }
    }

    /**
     * Reads the Record outcome back from the UI. Magenta is the sector-1 text color that
     * showLapStatusColored sets only for the Record state. Best sets a different color, and
     * resetUi puts back white, so this turns false again after every reset.
     */
    public boolean isRecordShown() {
        return temporizadorSector1.getCurrentTextColor() == Color.MAGENTA;
    }

    public boolean isAnyPaused() {
        return mainModel.isPaused() || secondModel.isPaused();
    }

    public boolean isRallyMode() {
        switch (mode) {
            case Entrenamiento:
            case Sectores:
                return rallyMode;
            default:
                return false;
            }
    }

    @Override
    public void onTimeChanged(int[] lapTime, int[] totalTime) {
        String time1 = ChronoTimer.formatTime(lapTime);
        String time2 = ChronoTimer.formatTime(totalTime);
        djLapBox.setText(time1);
        djSplitBox.setText(time2);
    }

    public boolean isFirstRun() {
        return firstRun;
    }

    /**
     * A pass counts only when its model is running, not paused, and the start lights are idle.
     * Otherwise it is logged and reported as Bad. After recording with the sensor time, the mode
     * routine draws the result and decides whether the lap counter changes. The return value is
     * the model's state after that handling.
     */
    public LapTimer.LapState onLap(long timestamp, boolean isLocal, long sensorTime) {
        LapTimer lap;
        // isLocal selects the local main model. Otherwise the pass goes to the second, remote
        // model.
        if (isLocal) {
            lap = mainModel;
        } else {
            lap = secondModel;
        }

        String tag = "[onLap-" + (!isLocal ? "remoto" : "local") + "]";
        if (lap.isRunning() && !lap.isPaused() && !session.isRunning()) {
            lap.recordLapWithTime(timestamp, true, sensorTime);
            String lastLap = lap.getLastLapText();
            Log.d("RaceControl", tag + " Pasada. lastLap: " + lastLap + "; Status: " + lap.getState());
            boolean applyRules = true;
            LapTimer.LapState status = null;
            switch (mode) {
                case Drag2T:
                    applyRules = updateDrag2TLap(timestamp, isLocal);
                    break;
                case Drag1T:
                    this.applyBadLapPenalty(lap, lastLap);
                    break;
                case Entrenamiento:
                    status = lap.getState();
                    // With auto start, the first training pass starts the clock.
                    if (lap.isAutoStart() && status == LapTimer.LapState.First) {
                        chronoTimer.start();
                    }

                    showLapStatus(status, lastLap);
                    break;
                case Sectores:
                    applyRules = updateSectoresLap(timestamp, isLocal);
                    break;
                case Carrera:
                    applyRules = updateCarreraLap(lap, timestamp, isLocal);
                    break;
                case Slave:
                    status = lap.getState();
                    showLapStatus(status, lastLap);
                    break;
                default:
                    applyRules = false;
                    Toast.makeText(activity, "Modo NO SOPORTADO!! (De momento)", Toast.LENGTH_LONG).show();
            }

            // applyRules false keeps the lap counter unchanged. Only main passes toggle the finish
            // buttons: visible when the lap index reaches the lap count, gone otherwise.
            if (applyRules) {
                int lapIndex = lap.getLapIndex();
                lapCount.setText(Integer.toString(lapIndex));
                if (isLocal) {
                    if (lapIndex == lap.getLapCount()) {
                        setLapButtonsVisible(View.VISIBLE);
                    } else {
                        setLapButtonsVisible(View.GONE);
                    }
                }
            }

            return lap.getState();
        } else {
            Log.d("RaceControl", tag + " Pasada NULA");
            return LapTimer.LapState.Bad;
        }
    }

    /**
     * Keys must match the ones restoreModels and loadModel read back.
     */
    public void saveState(Bundle outState) {
        outState.putSerializable("CarreraModel", this.mainModel);
        outState.putSerializable("CarreraModel2", this.secondModel);
    }

    /**
     * Rolls both models back to the best values captured by saveBest when the race started.
     */
    public void resetModels() {
        mainModel.restoreBest();
        secondModel.restoreBest();
    }

    public boolean hasLaps() {
        return mainModel.getLapIndex() > 0 || secondModel.getLapIndex() > 0;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
        // The limit is skipped only for an auto start while the host pilot limit is negative.
        if (MarketLinks.getHost().getPilotLimit() >= 0 || !autoStart) {
            applyPilotLimit(autoStart);
        }

    }

    /**
     * The first call on a fresh model snapshots best values and records the start pass. Later
     * calls record an ordinary pass.
     */
    private static void startModel(LapTimer lap) {
        lap.setRunning(true);
        if (lap.getLapIndex() < 0) {
            lap.saveBest();
            lap.recordLap(System.nanoTime(), true);
        } else {
            lap.recordLap(System.nanoTime(), false);
        }
    }
}
