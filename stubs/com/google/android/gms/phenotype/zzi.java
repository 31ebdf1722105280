// Stand-in for Phenotype's flag (com.google.android.gms.phenotype.zzi):
// holds what FlagCreator reads; CREATOR is that Creator.
package com.google.android.gms.phenotype;

import android.os.Parcelable;

import app.config.parcel.FlagCreator;

public final class zzi {
    public static final Parcelable.Creator<zzi> CREATOR = new FlagCreator();

    public final String firstString;
    public final long longValue;
    public final boolean booleanValue;
    public final double doubleValue;
    public final String secondString;
    public final byte[] bytesValue;
    public final int intValue;
    public final int secondIntValue;

    public zzi(String firstString, long longValue, boolean booleanValue, double doubleValue, String secondString, byte[] bytesValue, int intValue, int secondIntValue) {
        this.firstString = firstString;
        this.longValue = longValue;
        this.booleanValue = booleanValue;
        this.doubleValue = doubleValue;
        this.secondString = secondString;
        this.bytesValue = bytesValue;
        this.intValue = intValue;
        this.secondIntValue = secondIntValue;
    }
}
