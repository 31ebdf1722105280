/*
 * Rebuilds a U2F RegisteredKey from a SafeParcel Parcel. Field 2 is a nested KeyHandle parcelable,
 * field 3 the challenge string and field 4 the app id, and unknown fields are skipped. The
 * constructor takes them in field order, and any that are absent are passed as null.
 */
package app.u2f;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.KeyHandle;
import com.google.android.gms.fido.u2f.api.common.RegisteredKey;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RegisteredKeyCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String appId = null;
        String challenge = null;
        KeyHandle keyHandle = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (65535 & header) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 2: {
                    // The nested KeyHandle is decoded by its own CREATOR within the bounds of this
                    // field.
                    keyHandle = SafeParcelReader.createParcelable(parcel, header, KeyHandle.CREATOR);
                    continue;
                }
                case 3: {
                    challenge = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                // Field 4 breaks out of the switch and is read by the line after it, the only path
                // to that read.
                case 4: 
            }
            appId = SafeParcelReader.createString(parcel, header);
        }
        // Checks that the loop consumed the object exactly up to its declared end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new RegisteredKey(keyHandle, challenge, appId);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RegisteredKey[size];
    }
}
