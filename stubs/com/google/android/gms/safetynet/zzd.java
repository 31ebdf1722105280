// Stand-in for SafetyNet's harmful-apps response (com.google.android.gms.safetynet.zzd):
// holds what HarmfulAppsResponseCreator reads; CREATOR is that Creator.
package com.google.android.gms.safetynet;

import android.os.Parcelable;

import safetynet.HarmfulAppsResponseCreator;

public final class zzd {
    public static final Parcelable.Creator<zzd> CREATOR = new HarmfulAppsResponseCreator();

    public final long time;
    public final HarmfulAppsData[] harmfulApps;
    public final int value;
    public final boolean flag;

    public zzd(long time, HarmfulAppsData[] harmfulApps, int value, boolean flag) {
        this.time = time;
        this.harmfulApps = harmfulApps;
        this.value = value;
        this.flag = flag;
    }
}
