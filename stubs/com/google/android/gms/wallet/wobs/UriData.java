// Stand-in for Wallet objects' UriData (com.google.android.gms.wallet.wobs.UriData):
// holds what UriDataCreator reads; CREATOR is that Creator.
package com.google.android.gms.wallet.wobs;

import android.os.Parcelable;

import wallet.parcel.UriDataCreator;

/**
 * Not Parcelable, unlike Wallet's: read-only via CREATOR.
 */
public final class UriData {
    public static final Parcelable.Creator<UriData> CREATOR = new UriDataCreator();

    public final String uri;
    public final String description;

    public UriData(String uri, String description) {
        this.uri = uri;
        this.description = description;
    }
}
