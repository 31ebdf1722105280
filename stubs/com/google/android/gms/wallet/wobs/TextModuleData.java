// Stand-in for Wallet objects' TextModuleData (com.google.android.gms.wallet.wobs.TextModuleData):
// holds what TextModuleDataCreator reads; CREATOR is that Creator.
package com.google.android.gms.wallet.wobs;

import android.os.Parcelable;

import wallet.parcel.TextModuleDataCreator;

/**
 * Not Parcelable, unlike Wallet's class: read-only via CREATOR.
 */
public final class TextModuleData {
    public static final Parcelable.Creator<TextModuleData> CREATOR = new TextModuleDataCreator();

    public final String header;
    public final String body;

    public TextModuleData(String header, String body) {
        this.header = header;
        this.body = body;
    }
}
