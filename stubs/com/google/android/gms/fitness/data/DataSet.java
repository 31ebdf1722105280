// Stand-in for Google Fit's DataSet (com.google.android.gms.fitness.data.DataSet):
// no caller reads its content, so CREATOR only consumes one safe-parcel object to keep the parcel in step.
package com.google.android.gms.fitness.data;

import android.os.Parcelable;

import com.google.android.gms.internal.SkippedParcelable;

public final class DataSet extends SkippedParcelable {
    public static final Parcelable.Creator<DataSet> CREATOR = new SkippedParcelable.Skipping<>(DataSet::new, DataSet[]::new);
}
