// Stand-in for Google Fit's DataSource (com.google.android.gms.fitness.data.DataSource):
// no caller reads its content, so CREATOR only consumes one safe-parcel object to keep the parcel in step.
package com.google.android.gms.fitness.data;

import android.os.Parcelable;

import com.google.android.gms.internal.SkippedParcelable;

public final class DataSource extends SkippedParcelable {
    public static final Parcelable.Creator<DataSource> CREATOR = new SkippedParcelable.Skipping<>(DataSource::new, DataSource[]::new);
}
