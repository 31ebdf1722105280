package app.u2f;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.KeyHandle;
import com.google.android.gms.fido.u2f.api.common.RegisteredKey;
import com.google.android.gms.internal.gp;

/**
 * Rebuilds a RegisteredKey from a parcel. Any field not present in the parcel stays null.
 */
public final class RegisteredKeyCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = gp.p(parcel);
        String appId = null;
        String challenge = null;
        KeyHandle keyHandle = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits pick the field, e.g. header 0x00120004 & 0xFFFF = 4. Unknown ids are
            // skipped, so extra fields do not break reading.
            switch (65535 & header) {
                default: {
                    gp.l(parcel, header);
                    continue;
                }
                case 2: {
                    keyHandle = gp.b(parcel, header, KeyHandle.CREATOR);
                    continue;
                }
                case 3: {
                    challenge = gp.D(parcel, header);
                    continue;
                }
                // Only id 4 falls out of the switch to the assignment below.
                case 4: 
            }
            appId = gp.D(parcel, header);
        }
        gp.k(parcel, end);
        return new RegisteredKey(keyHandle, challenge, appId);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RegisteredKey[size];
    }
}
