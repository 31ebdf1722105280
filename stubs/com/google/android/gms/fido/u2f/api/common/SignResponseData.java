// Stand-in for FIDO U2F's SignResponseData (com.google.android.gms.fido.u2f.api.common.SignResponseData):
// holds what SignResponseDataCreator reads; CREATOR is that Creator.
package com.google.android.gms.fido.u2f.api.common;

import android.os.Parcelable;

import app.u2f.SignResponseDataCreator;

/**
 * Not Parcelable, unlike the library's class: it can only be read through CREATOR.
 */
public final class SignResponseData {
    public static final Parcelable.Creator<SignResponseData> CREATOR = new SignResponseDataCreator();

    public final byte[] keyHandle;
    public final String clientData;
    public final byte[] signature;

    public SignResponseData(byte[] keyHandle, String clientData, byte[] signature) {
        this.keyHandle = keyHandle;
        this.clientData = clientData;
        this.signature = signature;
    }
}
