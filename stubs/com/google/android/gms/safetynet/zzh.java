// Stand-in for SafetyNet's harmful-apps status (com.google.android.gms.safetynet.zzh):
// holds what HarmfulAppsStatusCreator reads; CREATOR is that Creator.
package com.google.android.gms.safetynet;

import android.os.Parcelable;

import safetynet.HarmfulAppsStatusCreator;

public final class zzh {
    public static final Parcelable.Creator<zzh> CREATOR = new HarmfulAppsStatusCreator();

    public final int value;
    public final boolean flag;

    public zzh(int value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
