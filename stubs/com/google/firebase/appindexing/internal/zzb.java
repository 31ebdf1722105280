// Stand-in for Firebase App Indexing's Thing metadata (com.google.firebase.appindexing.internal.zzb):
// no caller reads its content, so CREATOR only consumes one safe-parcel object to keep the parcel in step.
package com.google.firebase.appindexing.internal;

import android.os.Parcelable;

import com.google.android.gms.internal.SkippedParcelable;

public final class zzb extends SkippedParcelable {
    public static final Parcelable.Creator<zzb> CREATOR = new SkippedParcelable.Skipping<>(zzb::new, zzb[]::new);
}
