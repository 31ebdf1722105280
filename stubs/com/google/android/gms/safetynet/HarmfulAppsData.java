// Stand-in for SafetyNet's harmful-app entry (com.google.android.gms.safetynet.HarmfulAppsData):
// holds what HarmfulAppsDataCreator reads; CREATOR is that Creator.
package com.google.android.gms.safetynet;

import android.os.Parcelable;

import safetynet.HarmfulAppsDataCreator;

/**
 * Not Parcelable, unlike SafetyNet's class: only read through CREATOR.
 */
public final class HarmfulAppsData {
    public static final Parcelable.Creator<HarmfulAppsData> CREATOR = new HarmfulAppsDataCreator();

    public final String text;
    public final byte[] bytes;
    public final int value;

    public HarmfulAppsData(String text, byte[] bytes, int value) {
        this.text = text;
        this.bytes = bytes;
        this.value = value;
    }
}
