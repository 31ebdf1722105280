// Stand-in for FIDO U2F's KeyHandle (com.google.android.gms.fido.u2f.api.common.KeyHandle):
// no caller reads its content, so CREATOR only consumes one safe-parcel object to keep the parcel in step.
package com.google.android.gms.fido.u2f.api.common;

import android.os.Parcelable;

import com.google.android.gms.internal.SkippedParcelable;

public final class KeyHandle extends SkippedParcelable {
    public static final Parcelable.Creator<KeyHandle> CREATOR = new SkippedParcelable.Skipping<>(KeyHandle::new, KeyHandle[]::new);
}
