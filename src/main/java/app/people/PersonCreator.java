/*
 * Rebuilds a zzc from a SafeParcel Parcel. Fields 2 and 4 are strings, field 3 is a typed list of
 * zzh read through its CREATOR, and fields 5 and 6 are boxed Longs. All other ids are skipped, and
 * the values go to the constructor in field order 2 to 6.
 */
package app.people;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.people.protomodel.zzc;
import com.google.android.gms.people.protomodel.zzh;

import java.util.ArrayList;

public final class PersonCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Boxed types keep absent fields as null, unlike primitives, which would default to zero.
        Long secondLong = null;
        Long firstLong = null;
        String secondString = null;
        ArrayList<zzh> fieldList = null;
        String firstString = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header select the field; the rest of the header is left to
            // SafeParcelReader to size the value.
            switch (65535 & header) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 2: {
                    firstString = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 3: {
                    fieldList = SafeParcelReader.createTypedList(parcel, header, zzh.CREATOR);
                    continue;
                }
                case 4: {
                    secondString = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 5: {
                    firstLong = SafeParcelReader.readLongObject(parcel, header);
                    continue;
                }
                // Field 6 falls out of the switch into the read after it; every other case
                // continues the loop first.
                case 6: 
            }
            secondLong = SafeParcelReader.readLongObject(parcel, header);
        }
        // Fails unless the position lands exactly on the end reported by the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzc(firstString, fieldList, secondString, firstLong, secondLong);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzc[size];
    }
}
