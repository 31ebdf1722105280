// Stand-in for Google Cast's ApplicationMetadata, a Parcelable sent by CastSessionProxy.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplicationMetadata implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, unlike Cast's class, which parcels its fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
