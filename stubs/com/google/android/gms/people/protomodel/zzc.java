// Stand-in for People's person entry (com.google.android.gms.people.protomodel.zzc):
// holds what PersonCreator reads; CREATOR is that Creator.
package com.google.android.gms.people.protomodel;

import android.os.Parcelable;

import app.people.PersonCreator;

import java.util.List;

public final class zzc {
    public static final Parcelable.Creator<zzc> CREATOR = new PersonCreator();

    public final String firstString;
    public final List<zzh> fieldList;
    public final String secondString;
    public final Long firstLong;
    public final Long secondLong;

    public zzc(String firstString, List<zzh> fieldList, String secondString, Long firstLong, Long secondLong) {
        this.firstString = firstString;
        this.fieldList = fieldList;
        this.secondString = secondString;
        this.firstLong = firstLong;
        this.secondLong = secondLong;
    }
}
