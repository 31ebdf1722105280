// Stand-in for Google Fit's PendingIntent request (com.google.android.gms.fitness.request.zzw):
// holds what PendingIntentRequestCreator reads; CREATOR is that Creator.
package com.google.android.gms.fitness.request;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcelable;

import app.fitness.parcel.PendingIntentRequestCreator;

public final class zzw {
    public static final Parcelable.Creator<zzw> CREATOR = new PendingIntentRequestCreator();

    public final PendingIntent intent;
    public final IBinder binder;

    public zzw(PendingIntent intent, IBinder binder) {
        this.intent = intent;
        this.binder = binder;
    }
}
