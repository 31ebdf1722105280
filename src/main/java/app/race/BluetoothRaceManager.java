package app.race;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.bluetooth.BluetoothController;
import app.bluetooth.BluetoothException;
import app.race2.StartLights;
import app.rating.MarketLinks;
import es.brarirex.scxCommon.SensorsActivity;

/**
* Clase BluetoothRaceManager.<br>
* 
*/
public class BluetoothRaceManager {
	/**
	 * Public and mutable; a failed construction leaves it null, so the next getInstance retries.
	 */
	public static BluetoothRaceManager instance;
	private BluetoothController connection;
	private RaceListener listener;
	private String deviceName;
	private boolean connected;
	private final Handler handler;

	/**
	* Constructor.
	*/
	private BluetoothRaceManager(Activity activity) throws BluetoothException {
		// A Handler built without a Looper binds to the current thread's, so construction needs a
		// Looper thread.
		this.handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String str;
				BluetoothException.Reason reason;
				switch(msg.what) {
					case 2:
						byte[] bytes = (byte[])msg.obj;
						// Only the first arg1 bytes are decoded, with the platform default
						// charset, as getBytes encodes them.
						str = new String(bytes, 0, msg.arg1);

						// One buffer may hold several commands; each pass consumes one, and the
						// loop ends on an empty remainder.
						do {
							str = BluetoothRaceManager.this.handleIncoming(str);
						} while(!str.equals(""));
						break;
					case 1:
						switch(msg.arg1) {
							case 0:
								BluetoothRaceManager.this.notifyDisconnected();
								break;
							case 3:
								BluetoothRaceManager.this.connected = true;
								if(BluetoothRaceManager.this.listener != null)
									BluetoothRaceManager.this.listener.onConnected(BluetoothRaceManager.this.deviceName);
							case 1:
							case 2:
								break;
						}
					// The inner switch has no break after it, so case 1 falls into this break and
					// nothing else runs.
					case 3:
					default:
						break;
					case 4:
						BluetoothRaceManager.this.deviceName = msg.getData().getString("device_name");
						break;
					case 5:
						str = msg.getData().getString("toast");

						try {
							// Toast text that is null or not a Reason name throws here and is
							// ignored.
							reason = BluetoothException.Reason.valueOf(str);
							switch(reason) {
								case BT_UNABLE_TO_CONNECT:
								case BT_CONNECTION_LOST:
								case BT_DISCONNECTED:
								case BT_NOT_AVAILABLE:
									BluetoothRaceManager.this.notifyDisconnected();
									break;
								default:
									break;
							}
						} catch(Exception ignored) {
						}
				}

			}
		};
		this.connection = new BluetoothController(activity, this.handler);
		this.listener = null;
		this.connected = false;
	}

	/**
	* Obtiene la Instancia única, la crea si no existe.
	*/
	public static BluetoothRaceManager getInstance(Activity activity) {
		if(instance == null) {
			try {
				instance = new BluetoothRaceManager(activity);
			} catch(BluetoothException ignored) {
				instance = null;
			}
		} else {
			instance.attachActivity(activity);
		}

		return instance;
	}

	/**
	* Maneja mensajes entrantes.
	* Devuelve el resto del mensaje que queda por procesar.
	*/
	private String handleIncoming(String data) {
		// Without a listener the whole remainder is dropped, not kept for later.
		if(this.listener == null)
			return "";
		// An empty token from doubled spaces is not a command, so it ends parsing.
		String[] parts = data.split(" ");
		Command command;
		try {
			command = BluetoothRaceManager.Command.valueOf(parts[0]);
		} catch (Exception e) {
			return "";
		}
		// Índice del primer elemento que pertenece al siguiente comando.
		int i = 1;
		switch (command) {
			case Hello: {
				i = 2;
				if (parts.length < 2)
					return "";
				long value;
				try {
					value = Long.valueOf(parts[1]).longValue();
				} catch (NumberFormatException e) {
					return "";
				}
				// An even value means this side is master; see sendHello.
				this.listener.onHello(value % 2L == 0L);
				break;
			}
			case InitRace: {
				if (parts.length < 5)
					return "";
				int numLaps;
				long timePerLap;
				try {
					numLaps = Integer.valueOf(parts[1]).intValue();
					timePerLap = Long.valueOf(parts[2]).longValue();
				} catch (NumberFormatException e) {
					return "";
				}
				boolean lightsInverted = Boolean.valueOf(parts[3]).booleanValue();
				boolean flatout = Boolean.valueOf(parts[4]).booleanValue();
				String extra = null;
				// Sin más elementos no queda nada por procesar.
				i = -1;
				// Decides whether parts[5] starts the next command. Example: "InitRace 3 5000
				// false true Race Lap 42 " resumes at 6 with "Lap 42 "; "... true Pause " resumes
				// at 5.
				if (parts.length > 5) {
					extra = parts[5].replace('.', ' ');
					try {
						if (BluetoothRaceManager.Command.valueOf(extra).equals(Command.Lap)) {
							// A Lap at parts[5] with nothing after it leaves i at -1 and drops the
							// rest; a non-numeric parts[6] resumes at 6.
							if (parts.length > 6) {
								Long.parseLong(parts[6]);
								i = 5;
							}
						} else {
							i = 5;
						}
					} catch (Exception e) {
						i = 6;
					}
				}
				this.listener.onInitRace(numLaps, timePerLap, lightsInverted, flatout, extra);
				break;
			}
			case Lap: {
				i = 2;
				if (parts.length < 2)
					return "";
				long lapTime;
				try {
					lapTime = Long.valueOf(parts[1]).longValue();
				} catch (NumberFormatException e) {
					return "";
				}
				this.listener.onLap(lapTime);
				break;
			}
			case Semaphore: {
				i = 2;
				if (parts.length < 2)
					return "";
				StartLights.StartListener.Signal signal;
				try {
					signal = StartLights.StartListener.Signal.valueOf(parts[1]);
				} catch (IllegalArgumentException e) {
					return "";
				}
				this.listener.onSemaphore(signal);
				break;
			}
			case Pause:
				this.listener.onPause();
				break;
			case Resume:
				this.listener.onResume();
		}
		String str = "";
		// The j > 0 guard turns i = -1 into an empty remainder; tokens are rejoined with single
		// trailing spaces.
		for (int j = i; (j > 0) && (j < parts.length); j++)
			str = str + parts[j] + " ";
		return str;
	}

	/**
	* Notifica una desconexión.
	*/
	private synchronized void notifyDisconnected() {
		// Reported only on the change from connected to not connected, so repeated disconnect
		// messages notify once.
		if(this.connected) {
			this.connected = false;
			if(this.listener != null) {
				this.listener.onDisconnected(this.deviceName);
			}
		}
	}

	private void sendCommand(String msg) throws BluetoothException {
		// When isBluetoothDisabled is true the message is dropped without an exception.
		if(SensorsActivity.isBluetoothDisabled(this.connection.getActivity()))
			return;
		// Any connection state other than 3 throws BT_DISCONNECTED before writing.
		if(this.connection.getState() != 3)
			throw new BluetoothException(BluetoothException.Reason.BT_DISCONNECTED);
		if(msg.length() > 0) {
			byte[] bytes = msg.getBytes();
			this.connection.write(bytes);
		}
	}

	/**
	* Adjunta una actividad al Administrador.
	*/
	private void attachActivity(Activity activity) {
		this.connection.setActivity(activity);
	}

	public void stop() {
		this.connection.stop();
	}

	public void startIfIdle() {
		this.connection.startIfIdle();
	}

	public void disableBluetooth() {
		if (this.connection != null)
			this.connection.disable();
	}

	/**
	* Asks to make this device discoverable and returns its Bluetooth name and address.
	*/
	public String[] ensureDiscoverable() {
		this.connection.ensureDiscoverable();
		return this.connection.getDeviceInfo();
	}

	/**
	* Asks to switch Bluetooth on, or creates the chat service when it is already on.
	*/
	public boolean enableBluetooth() {
		return (this.connection != null) && (this.connection.enableBluetooth());
	}

	/**
	* Devuelve si el Bluetooth está encendido.
	*/
	public boolean isEnabled() {
		return this.connection.isEnabled();
	}

	/**
	* Maneja el onActivityResult de la actividad.
	*/
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request codes 912 and 923 are claimed; for them true is returned even if the
		// connection throws.
		if ((requestCode != 912) && (requestCode != 923))
			return false;
		try {
			this.connection.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
		}
		return true;
	}

	/**
	* Envía el comando de Hello.
	*/
	public void sendHello() throws BluetoothException {
		long time = System.currentTimeMillis();
		// Role > 0 forces an odd timestamp, otherwise even. Example: 1000 becomes 1001 with role
		// 1, so the peer's onHello gets false.
		if (MarketLinks.getHost().getRole() > 0) {
			if (time % 2L == 0L) time += 1L;
		} else if (time % 2L == 1L) time += 1L;
		sendCommand(Command.Hello.name() + " " + time + " ");
	}

	/**
	* Envía el comando de iniciar carrera.
	*/
	public void sendInitRace(int numLaps, long timePerLap, boolean lightsInverted, boolean flatout, String message) throws BluetoothException {
		// Spaces become dots so the message stays one token (the receiver turns them back); a null
		// message throws, and an empty one arrives as a null extra.
		sendCommand(Command.InitRace.name() + " " + numLaps + " " + timePerLap + " " + lightsInverted + " " + flatout + " " + message.replace(' ', '.') + " ");
	}
	
	/**
	* Envía el comando de vuelta.
	*/
	public void sendLap(long lapTime) throws BluetoothException {
		sendCommand(Command.Lap.name() + " " + lapTime + " ");
	}

	/**
	* Envía el comando de pausa.
	*/
	public void sendPause() throws BluetoothException {
		sendCommand(Command.Pause.name() + " ");
	}

	/**
	* Envía el comando de reanudar carrera.
	*/
	public void sendResume() throws BluetoothException {
		sendCommand(Command.Resume.name() + " ");
	}

	/**
	* Envía el comando de semáforo.
	*/
	public void sendSemaphore(StartLights.StartListener.Signal signal) throws BluetoothException {
		sendCommand(Command.Semaphore.name() + " " + signal.name() + " ");
	}

	/**
	* Establece el listener.
	*/
	public void setListener(RaceListener raceListener) {
		this.listener = raceListener;
	}

	public void launchDeviceList() {
		this.connection.launchDeviceList();
	}

	/**
	* Interfaz RaceListener.
	*/
	public interface RaceListener {
		void onHello(boolean isMaster);

		void onSemaphore(StartLights.StartListener.Signal signal);

		void onInitRace(int numLaps, long timePerLap, boolean lightsInverted, boolean flatout, String message);

		void onDisconnected(String deviceName);

		void onConnected(String deviceName);

		void onLap(long lapTime);

		void onPause();

		void onResume();
	}

	/**
	* Enum Command, define los tipos de mensajes posibles.
	*/
	private enum Command {
		Pause, Resume, Semaphore, InitRace, Lap, Hello
		}
}
