// Stand-in for Google Fit's DataUpdateListenerRegistrationRequest (com.google.android.gms.fitness.request.DataUpdateListenerRegistrationRequest):
// holds what DataUpdateListenerRegistrationCreator reads; CREATOR is that Creator.
package com.google.android.gms.fitness.request;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcelable;

import app.fitness.parcel.DataUpdateListenerRegistrationCreator;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

/**
 * Unlike Google Fit's Parcelable class, this stub has no writeToParcel, so it can only be read.
 */
public final class DataUpdateListenerRegistrationRequest {
    public static final Parcelable.Creator<DataUpdateListenerRegistrationRequest> CREATOR = new DataUpdateListenerRegistrationCreator();

    public final DataSource dataSource;
    public final DataType dataType;
    public final PendingIntent intent;
    public final IBinder binder;

    public DataUpdateListenerRegistrationRequest(DataSource dataSource, DataType dataType, PendingIntent intent, IBinder binder) {
        this.dataSource = dataSource;
        this.dataType = dataType;
        this.intent = intent;
        this.binder = binder;
    }
}
