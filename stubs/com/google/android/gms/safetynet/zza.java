// Stand-in for SafetyNet's attestation (JWS) result (com.google.android.gms.safetynet.zza):
// holds what JwsDataCreator reads; CREATOR is that Creator.
package com.google.android.gms.safetynet;

import android.os.Parcelable;

import safetynet.JwsDataCreator;

public final class zza {
    public static final Parcelable.Creator<zza> CREATOR = new JwsDataCreator();

    public final String jwsResult;

    public zza(String jwsResult) {
        this.jwsResult = jwsResult;
    }
}
