// Stand-in for Play Games' ParticipantResult (com.google.android.gms.games.multiplayer.ParticipantResult):
// holds what ParticipantResultCreator reads; CREATOR is that Creator.
package com.google.android.gms.games.multiplayer;

import android.os.Parcelable;

import app.participants.ParticipantResultCreator;

/**
 * Not Parcelable, unlike the library's class: it can only be read through CREATOR.
 */
public final class ParticipantResult {
    public static final Parcelable.Creator<ParticipantResult> CREATOR = new ParticipantResultCreator();

    public final String str;
    public final int firstValue;
    public final int secondValue;

    public ParticipantResult(String str, int firstValue, int secondValue) {
        this.str = str;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
}
