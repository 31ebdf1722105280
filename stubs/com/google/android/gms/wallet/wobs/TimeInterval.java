// Stand-in for Wallet objects' TimeInterval (com.google.android.gms.wallet.wobs.TimeInterval):
// holds what TimeIntervalCreator reads; CREATOR is that Creator.
package com.google.android.gms.wallet.wobs;

import android.os.Parcelable;

import wallet.parcel.TimeIntervalCreator;

/**
 * Not Parcelable, unlike Wallet's class: read-only via CREATOR.
 */
public final class TimeInterval {
    public static final Parcelable.Creator<TimeInterval> CREATOR = new TimeIntervalCreator();

    public final long startTime;
    public final long endTime;

    public TimeInterval(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
