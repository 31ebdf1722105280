// Stand-in for People's person field (com.google.android.gms.people.protomodel.zzh):
// holds what FieldCreator reads; CREATOR is that Creator.
package com.google.android.gms.people.protomodel;

import android.os.Parcelable;

import app.people.FieldCreator;

public final class zzh {
    public static final Parcelable.Creator<zzh> CREATOR = new FieldCreator();

    public final String text;
    public final Integer number;

    public zzh(String text, Integer number) {
        this.text = text;
        this.number = number;
    }
}
