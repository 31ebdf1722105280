/*
 * Rebuilds a U2F SignResponseData from a SafeParcel Parcel. Field 2 is read as the key handle
 * bytes, field 3 as the client data string and field 4 as the signature bytes, and other ids are
 * skipped. The constructor receives them in field order, and absent ones are passed as null.
 */
package app.u2f;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.SignResponseData;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignResponseDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        byte[] signature = null;
        byte[] keyHandle = null;
        String clientData = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The switch uses only the low 16 bits of the header as the field id; e.g. 0x00200004
            // selects field 4.
            switch (65535 & header) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 2: {
                    keyHandle = SafeParcelReader.createByteArray(parcel, header);
                    continue;
                }
                case 3: {
                    clientData = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                // Field 4 leaves the switch and is read after it; fields 2, 3 and unknown ids
                // continue the loop before that read.
                case 4: 
            }
            signature = SafeParcelReader.createByteArray(parcel, header);
        }
        // Fails unless the read position ends exactly at the end given by the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignResponseData(keyHandle, clientData, signature);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignResponseData[size];
    }
}
