// Stand-in for Firebase App Indexing's Thing (com.google.firebase.appindexing.internal.zza):
// holds what ThingCreator reads; CREATOR is that Creator.
package com.google.firebase.appindexing.internal;

import android.os.Parcelable;

import app.indexing.parcel.ThingCreator;

public final class zza {
    public static final Parcelable.Creator<zza> CREATOR = new ThingCreator();

    public final String id;
    public final String url;
    public final String name;
    public final String description;
    public final zzb metadata;
    public final String type;

    public zza(String id, String url, String name, String description, zzb metadata, String type) {
        this.id = id;
        this.url = url;
        this.name = name;
        this.description = description;
        this.metadata = metadata;
        this.type = type;
    }
}
