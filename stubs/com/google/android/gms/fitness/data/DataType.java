// Stand-in for Google Fit's DataType (com.google.android.gms.fitness.data.DataType):
// no caller reads its content, so CREATOR only consumes one safe-parcel object to keep the parcel in step.
package com.google.android.gms.fitness.data;

import android.os.Parcelable;

import com.google.android.gms.internal.SkippedParcelable;

public final class DataType extends SkippedParcelable {
    public static final Parcelable.Creator<DataType> CREATOR = new SkippedParcelable.Skipping<>(DataType::new, DataType[]::new);
}
