// Stand-in for Phenotype's ExperimentTokens (com.google.android.gms.phenotype.ExperimentTokens):
// holds what ExperimentTokensCreator reads; CREATOR is that Creator.
package com.google.android.gms.phenotype;

import android.os.Parcelable;

import app.config.parcel.ExperimentTokensCreator;

/**
 * Not Parcelable, unlike Phenotype's class, so these tokens can be read through CREATOR but never
 * written back to a parcel.
 */
public final class ExperimentTokens {
    public static final Parcelable.Creator<ExperimentTokens> CREATOR = new ExperimentTokensCreator();

    public final String text;
    public final byte[] bytes;
    public final byte[][] byteArrays4;
    public final byte[][] byteArrays5;
    public final byte[][] byteArrays6;
    public final byte[][] byteArrays7;
    public final int[] ints;
    public final byte[][] byteArrays9;

    public ExperimentTokens(String text, byte[] bytes, byte[][] byteArrays4, byte[][] byteArrays5, byte[][] byteArrays6, byte[][] byteArrays7, int[] ints, byte[][] byteArrays9) {
        this.text = text;
        this.bytes = bytes;
        this.byteArrays4 = byteArrays4;
        this.byteArrays5 = byteArrays5;
        this.byteArrays6 = byteArrays6;
        this.byteArrays7 = byteArrays7;
        this.ints = ints;
        this.byteArrays9 = byteArrays9;
    }
}
