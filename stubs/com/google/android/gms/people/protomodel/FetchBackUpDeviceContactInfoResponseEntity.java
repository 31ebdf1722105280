// Stand-in for People's backup contact-info response (com.google.android.gms.people.protomodel.FetchBackUpDeviceContactInfoResponseEntity):
// holds what BackUpContactInfoCreator reads; CREATOR is that Creator.
package com.google.android.gms.people.protomodel;

import android.os.Parcelable;

import app.people.BackUpContactInfoCreator;

import java.util.List;

public final class FetchBackUpDeviceContactInfoResponseEntity {
    public static final Parcelable.Creator<FetchBackUpDeviceContactInfoResponseEntity> CREATOR = new BackUpContactInfoCreator();

    public final List<zzc> entries;

    public FetchBackUpDeviceContactInfoResponseEntity(List<zzc> entries) {
        this.entries = entries;
    }
}
