// Stand-in for FIDO U2F's RegisteredKey (com.google.android.gms.fido.u2f.api.common.RegisteredKey):
// holds what RegisteredKeyCreator reads; CREATOR is that Creator.
package com.google.android.gms.fido.u2f.api.common;

import android.os.Parcelable;

import app.u2f.RegisteredKeyCreator;

/**
 * Not a Parcelable here, though it has a CREATOR, while the FIDO class is parcelable.
 */
public final class RegisteredKey {
    public static final Parcelable.Creator<RegisteredKey> CREATOR = new RegisteredKeyCreator();

    public final KeyHandle keyHandle;
    public final String challenge;
    public final String appId;

    public RegisteredKey(KeyHandle keyHandle, String challenge, String appId) {
        this.keyHandle = keyHandle;
        this.challenge = challenge;
        this.appId = appId;
    }
}
