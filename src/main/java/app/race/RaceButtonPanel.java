package app.race;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.rating.ViewIds;
import app.rating.StringIds;
import es.brarirex.scxCommon.CarreraActivity;
import es.brarirex.scxCommon.ModoCarreraActivity;
import es.brarirex.scxCommon.SensorsActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Panel de Botones de la Carrera.<br>
 * <br>
 * Panel de Botones de la actividad de carrera - Cuando pulsas Carrera.<br>
 * Gestiona los botones y los divide por paneles básicamene.<br>
 * <br>
 * 
 */
public class RaceButtonPanel {
	/**
	 * Botones de la UI.
	 */
	private Button pauseButton;
	private Button startButton;
	private Button startSlaveButton;
	private Button masterLapButton;
	private Button stopButton;
	
	private Button slaveLapButton;
	private Button statsButton;

	/**
	 * Paneles - Contenedores de botones - 2, uno visible con la carrera detenida y otro con la carrera en marcha.
	 */
	private View countdownPanel;
	private View runningPanel;

	/**
	 * Actividad de Carrera.
	 */
	private CarreraActivity raceActivity;
	/**
	 * Listener del Controlador de Carrera.
	 */
	private RaceController listener;

	/**
	 * Returns a fixed-size view of a new array, so callers cannot add or remove buttons.
	 */
	private List<Button> allButtons() {
		return Arrays.asList(new Button[] { this.startButton, this.statsButton, this.pauseButton, this.stopButton,
				this.slaveLapButton, this.masterLapButton, this.startSlaveButton});
	}

	/**
	 * Constructor.
	 */
	public RaceButtonPanel(CarreraActivity carreraActivity, RaceController listener, ButtonController buttonController) {
		this.raceActivity = carreraActivity;
		this.listener = listener;
		// Runs in the constructor, so the activity's layout must already hold these views or the
		// listener calls throw.
		this.setupViews(buttonController);
	}

	/**
	 * Inicializa los botones.
	 */
	private void setupViews(ButtonController buttonController) {
		// Boton - Listener comun.
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// pressButton replays clicks by passing the same Button fields to this method.
				RaceButtonPanel.this.raceActivity.handleButtonPress(v);
			}
		};

		this.countdownPanel = this.raceActivity.findViewById(ViewIds.countdownPanel);
		this.runningPanel = this.raceActivity.findViewById(ViewIds.runningPanel);
		
		// Botones - Panel de la Carrera
		this.pauseButton = ((Button) this.raceActivity.findViewById(ViewIds.pauseButton));
		this.stopButton = ((Button) this.raceActivity.findViewById(ViewIds.stopButton));
		this.startButton = ((Button) this.raceActivity.findViewById(ViewIds.startButton));
		this.statsButton = ((Button) this.raceActivity.findViewById(ViewIds.statsButton));
		// Botones - Panel Slave
		this.startSlaveButton = ((Button)this.raceActivity.findViewById(ViewIds.startSlaveButton));
		
		// Listeners para los Botones.
		this.pauseButton.setOnClickListener(onClickListener);
		this.startButton.setOnClickListener(onClickListener);
		this.stopButton.setOnClickListener(onClickListener);
		this.statsButton.setOnClickListener(onClickListener);

		this.startSlaveButton.setOnClickListener(onClickListener);

		// Botones Master/Slave - Listeners implementados por el SensorSource (ButtonController).
		this.masterLapButton = ((Button) this.raceActivity.findViewById(ViewIds.masterLapButton));
		this.slaveLapButton = ((Button) this.raceActivity.findViewById(ViewIds.slaveLapButton));
		// The lap buttons take their listeners from ButtonController and never reach
		// handleButtonPress.
		buttonController.bindButtons(this.masterLapButton, this.slaveLapButton);
	}

	public List<? extends TextView> getButtonViews() {
		return allButtons();
	}

	/**
	 * Both INVISIBLE and GONE count as hidden.
	 */
	public boolean isPanelHidden() {
		// Devuelve si el panel de running esta o no visible.
		return this.runningPanel.getVisibility() != View.VISIBLE;
	}

	public void pressButton(ButtonAction buttonAction) {
		switch (buttonAction) {
			case Pause:
				this.raceActivity.handleButtonPress(this.pauseButton);
				return;
			case Start:
				this.raceActivity.handleButtonPress(this.startButton);
				return;
			case StartSlave:
				this.raceActivity.handleButtonPress(this.startSlaveButton);
				return;
			case Stats:
				this.raceActivity.handleButtonPress(this.statsButton);
				return;
			case Stop:
				this.raceActivity.handleButtonPress(this.stopButton);
				return;
			case MasterLap:
			case SlaveLap:
		}
		// MasterLap and SlaveLap fall out of the switch here, since their clicks go to
		// ButtonController, not handleButtonPress.
		throw new IllegalArgumentException("Botón no Enviable: " + buttonAction.toString());
	}

	public void setButtonsEnabled(boolean enable) {
		// Habilita/Deshabilita los botones.
		for (Button button : allButtons())
			button.setEnabled(enable);
	}

	/**
	 * Determina qué botones o paneles mostrar y el estado de cada uno de ellos, a raiz del estado de la carrera actual.
	 */
	public void updateState(RaceController.RaceState raceState) {
		boolean showLapButtons = SensorsActivity.showsLapButtons(this.raceActivity);
		boolean hasLapUi = this.listener.hasLapUi();
		boolean isSlave = this.listener.isSlaveMode();
		// The master lap button needs lap buttons shown and not slave mode; the slave one needs
		// lap buttons and hasLapUi.
		boolean masterLapEnabled = (showLapButtons) && (!isSlave);
		boolean slaveLapEnabled = (showLapButtons) && (hasLapUi);
		boolean buttonInUI = (masterLapEnabled) || (slaveLapEnabled);

		// Obtenemos que estado actual de carrera es.
		switch(raceState) {
			// Only the panels change; button text and visibility keep their last values.
			case STOPPED:
				this.countdownPanel.setVisibility(View.VISIBLE);
				this.runningPanel.setVisibility(View.GONE);
				break;
			case PAUSE: {
				String pauseText = this.raceActivity.getResources().getString(StringIds.pauseStateLabel);
				this.pauseButton.setText(pauseText);
				// The panels are left as they are; Stop is enabled only when a lap button would be
				// in the UI.
				this.stopButton.setEnabled(buttonInUI);
				this.stopButton.setVisibility(View.VISIBLE);
				this.masterLapButton.setVisibility(View.GONE);
				this.slaveLapButton.setVisibility(View.GONE);
				break;
			}
			// No break: RUNNING swaps the panels, then falls into the RESUME setup.
			case RUNNING: {
				this.countdownPanel.setVisibility(View.GONE);
				this.runningPanel.setVisibility(View.VISIBLE);
			}
			case RESUME: {
				String resumeText = this.raceActivity.getResources().getString(StringIds.runningStateLabel);
				this.pauseButton.setText(resumeText);
				this.masterLapButton.setVisibility(masterLapEnabled ? View.VISIBLE : View.GONE);
				this.slaveLapButton.setVisibility(slaveLapEnabled ? View.VISIBLE : View.GONE);
				// Without any lap button, Stop is shown and enabled in its place; with one, Stop
				// is hidden.
				if (!buttonInUI) {
					this.stopButton.setVisibility(View.VISIBLE);
					this.stopButton.setEnabled(true);
				} else {
					this.stopButton.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Cambia los Botones según el modo de carrera.
	 */
	public void updateModeVisibility(ModoCarreraActivity.RaceMode raceMode) {
		// Only Slave mode swaps Start and Stats for the slave start button.
		if (raceMode == ModoCarreraActivity.RaceMode.Slave) {
			this.startButton.setVisibility(View.GONE);
			this.statsButton.setVisibility(View.GONE);
			this.startSlaveButton.setVisibility(View.VISIBLE);
		} else {
			this.startButton.setVisibility(View.VISIBLE);
			this.statsButton.setVisibility(View.VISIBLE);
			this.startSlaveButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Actualiza las etiquetas de los botones según el modo de carrera seleccionado.<br>
	 * Cambia por ejemplo los textos correspondientes a los botones de los sensores, ya que son (a veces) completamente diferentes según el modo de juego.
	 */
	public void updateLabels(ModoCarreraActivity.RaceMode raceMode, String masterLapLabel, String slaveLapLabel) {
		// Actualizamos en nuestro caso las el texto correspondiente a las etiquetas de cada boton.
		switch(raceMode) {
			// The two label arguments are used only in Carrera; the other modes use string
			// resources.
			case Entrenamiento:
			case Drag1T:
				this.masterLapButton.setText(this.raceActivity.getText(StringIds.lapLabel));
				break;
			case Carrera:
				this.masterLapButton.setText(masterLapLabel);
				this.slaveLapButton.setText(slaveLapLabel);
				break;
			case Drag2T:
				this.slaveLapButton.setText(this.raceActivity.getText(StringIds.drag2TSlaveLapLabel));
				this.masterLapButton.setText(this.raceActivity.getText(StringIds.lapLabel));
				break;
			// Slave, like Entrenamiento and Drag1T, sets one button and leaves the other's text
			// unchanged.
			case Slave:
				this.slaveLapButton.setText(this.raceActivity.getText(StringIds.lapLabel));
				break;
			case Sectores:
				this.slaveLapButton.setText(this.raceActivity.getText(StringIds.sectorsSlaveLapLabel));
				this.masterLapButton.setText(this.raceActivity.getText(StringIds.lapLabel));
				break;
			// Other modes leave both labels unchanged.
			default:
				break;
		}
	}


	/**
	 * Enum ButtonAction, especifica el tipo de botones posibles.
	 */
	public enum ButtonAction {
		Pause, Stop, Start, Stats, StartSlave, MasterLap, SlaveLap;
	}
}
