/*
 * Rebuilds a zzh from a SafeParcel Parcel: field 2 becomes the text and field 3 a boxed Integer.
 * Any other field is skipped.
 */
package app.people;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.people.protomodel.zzh;

public final class FieldCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Integer number = null;
        String text = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Fields may come in any order; a repeated id overwrites the earlier value, and an
            // absent one stays null.
            switch (65535 & header) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 2: {
                    text = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                // Field 3 leaves the switch and is read by the statement after it, while field 2
                // and unknown ids continue the loop.
                case 3: 
            }
            number = SafeParcelReader.readIntegerObject(parcel, header);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzh(text, number);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzh[size];
    }
}
