/*
 * Rebuilds a zza from a Parcel in the SafeParcel layout. The object header gives the position
 * where the object's data ends, and field headers are then read up to that point. Ids 1 to 4 and 6
 * become strings, id 5 becomes a nested zzb read with its own creator, and other ids are skipped.
 * Fields absent from the parcel stay null in the constructed object. newArray supplies typed zza
 * arrays for reads of parcelable arrays.
 */
package app.indexing.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.appindexing.internal.zza;
import com.google.firebase.appindexing.internal.zzb;

public final class ThingCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // Reads header/value pairs while dataPosition stays below end. Field ids may come in any
        // order.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String id = null;
        String url = null;
        String name = null;
        String description = null;
        zzb metadata = null;
        String type = null;
        while (parcel.dataPosition() < end)
        {
            int header = parcel.readInt();

            // Only the low 16 bits select the field; the whole header goes to the reader, which
            // uses it to find the field's length. For example, header 0x00100003 selects id 3, the
            // name.
            switch (65535 & header)
            {
                case 1:
                    id = SafeParcelReader.createString(parcel, header);
                    continue;
                case 2:
                    url = SafeParcelReader.createString(parcel, header);
                    continue;
                case 3:
                    name = SafeParcelReader.createString(parcel, header);
                    continue;
                case 4:
                    description = SafeParcelReader.createString(parcel, header);
                    continue;
                case 5:
                    metadata = SafeParcelReader.createParcelable(parcel, header, zzb.CREATOR);
                    continue;
                case 6:
                    type = SafeParcelReader.createString(parcel, header);
                    continue;
                default:
                    // Unknown ids are stepped over rather than rejected, so parcels that carry
                    // extra fields still decode.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws unless reading stopped exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zza(id, url, name, description, metadata, type);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new zza[size];
    }
}
