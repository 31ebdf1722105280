package app.participants;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

/**
* Interfaz que proporciona la lista de participantes.
*/
public interface ParticipantsProvider {
	/**
	 * Declared as ArrayList, so implementations must return that concrete type.
	 */
	ArrayList<Participant> getParticipants();
}
