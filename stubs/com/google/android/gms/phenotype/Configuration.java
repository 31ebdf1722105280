// Stand-in for Phenotype's Configuration (com.google.android.gms.phenotype.Configuration):
// holds what ConfigurationCreator reads; CREATOR is that Creator.
package com.google.android.gms.phenotype;

import android.os.Parcelable;

import app.config.parcel.ConfigurationCreator;

/**
 * Not Parcelable, unlike the library's class: only read through CREATOR.
 */
public final class Configuration {
    public static final Parcelable.Creator<Configuration> CREATOR = new ConfigurationCreator();

    public final int intValue;
    public final zzi[] entries;
    public final String[] strings;

    public Configuration(int intValue, zzi[] entries, String[] strings) {
        this.intValue = intValue;
        this.entries = entries;
        this.strings = strings;
    }
}
