// Stand-in for Wallet objects' LabelValue (com.google.android.gms.wallet.wobs.LabelValue):
// holds what LabelValueCreator reads; CREATOR is that Creator.
package com.google.android.gms.wallet.wobs;

import android.os.Parcelable;

import wallet.parcel.LabelValueCreator;

/**
 * Not Parcelable, unlike Wallet's: read-only via CREATOR.
 */
public final class LabelValue {
    public static final Parcelable.Creator<LabelValue> CREATOR = new LabelValueCreator();

    public final String label;
    public final String value;

    public LabelValue(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
