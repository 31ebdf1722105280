// Stand-in for Wallet's InstrumentInfo (com.google.android.gms.wallet.InstrumentInfo):
// holds what InstrumentInfoCreator reads; CREATOR is that Creator.
package com.google.android.gms.wallet;

import android.os.Parcelable;

import app.wallet.InstrumentInfoCreator;

/**
 * Not Parcelable, unlike Wallet's class: read-only via CREATOR.
 */
public final class InstrumentInfo {
    public static final Parcelable.Creator<InstrumentInfo> CREATOR = new InstrumentInfoCreator();

    public final String str1;
    public final String str2;
    public final int value;

    public InstrumentInfo(String str1, String str2, int value) {
        this.str1 = str1;
        this.str2 = str2;
        this.value = value;
    }
}
