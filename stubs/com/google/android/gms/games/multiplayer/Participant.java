// Stand-in for Play Games' Participant (com.google.android.gms.games.multiplayer.Participant): only its
// type is used, as the element of ParticipantsProvider's list.
package com.google.android.gms.games.multiplayer;

public interface Participant {
}
