// Stand-in for SafetyNet's APK package name (com.google.android.gms.safetynet.zzf):
// holds what ApkPackageNameCreator reads; CREATOR is that Creator.
package com.google.android.gms.safetynet;

import android.os.Parcelable;

import safetynet.ApkPackageNameCreator;

public final class zzf {
    public static final Parcelable.Creator<zzf> CREATOR = new ApkPackageNameCreator();

    public final String packageName;

    public zzf(String packageName) {
        this.packageName = packageName;
    }
}
