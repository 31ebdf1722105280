/*
 * Rebuilds a FetchBackUpDeviceContactInfoResponseEntity from a SafeParcel-encoded Parcel, reading
 * field 2 as a typed list of zzc and skipping every other field.
 */
package app.people;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.people.protomodel.FetchBackUpDeviceContactInfoResponseEntity;
import com.google.android.gms.people.protomodel.zzc;

import java.util.ArrayList;

public final class BackUpContactInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList<zzc> entries = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is the low 16 bits of each header, e.g. 0x00080002 gives 2; unknown ids
            // are skipped by size.
            switch (65535 & header) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                // Field 2 ends the switch and falls through to the read below; the other branch
                // continues the loop without reaching it.
                case 2: 
            }
            entries = SafeParcelReader.createTypedList(parcel, header, zzc.CREATOR);
        }
        // Checks that reading stopped exactly at the object's end; a missing field 2 leaves
        // entries null.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new FetchBackUpDeviceContactInfoResponseEntity(entries);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FetchBackUpDeviceContactInfoResponseEntity[size];
    }
}
