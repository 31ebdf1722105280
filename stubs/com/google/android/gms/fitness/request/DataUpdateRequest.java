// Stand-in for Google Fit's DataUpdateRequest (com.google.android.gms.fitness.request.DataUpdateRequest):
// holds what DataUpdateRequestCreator reads; CREATOR is that Creator.
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcelable;

import app.fitness.parcel.DataUpdateRequestCreator;
import com.google.android.gms.fitness.data.DataSet;

/**
 * Unlike Google Fit's Parcelable class, this stub has no writeToParcel.
 */
public final class DataUpdateRequest {
    public static final Parcelable.Creator<DataUpdateRequest> CREATOR = new DataUpdateRequestCreator();

    public final long startTime;
    public final long endTime;
    public final DataSet dataSet;
    public final IBinder binder;

    public DataUpdateRequest(long startTime, long endTime, DataSet dataSet, IBinder binder) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.dataSet = dataSet;
        this.binder = binder;
    }
}
