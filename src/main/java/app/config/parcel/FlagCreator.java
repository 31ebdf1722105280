/*
 * Builds a zzi from a safe-parcel with the same header loop: the id in each field header selects
 * one of eight typed readers, and the values are passed to the zzi constructor in field-id order,
 * 2 through 9. Ids 2 and 6 both hold strings, and ids 8 and 9 both hold ints, so only the id
 * decides which slot gets a value. Fields missing from the parcel keep their defaults: 0, false,
 * 0.0 or null.
 */
package app.config.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.phenotype.zzi;

/**
 * Creates a zzi instance from a parcel
 */
public final class FlagCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        long longValue = 0L;
        int intValue = 0;
        boolean booleanValue = false;
        double doubleValue = 0.0;
        byte[] bytesValue = null;
        String firstString = null;
        String secondString = null;
        int secondIntValue = 0;
        // Reading continues until the position reaches end; a repeated id overwrites the earlier
        // value.
        while (parcel.dataPosition() < end)
        {
        	int header = parcel.readInt();
        	// the low 16 bits of the header hold the field id
        	switch (65535 & header)
        	{
                // Unknown field ids are passed to skipUnknownField instead of ending the read.
                default:
	            	SafeParcelReader.skipUnknownField(parcel, header);
	                continue;
                case 2: 
                	firstString = SafeParcelReader.createString(parcel, header);
               		continue;
                case 3:
                	longValue = SafeParcelReader.readLong(parcel, header);
	                continue;
                case 4:
                	booleanValue = SafeParcelReader.readBoolean(parcel, header);
               		continue;
              	case 5:
                	doubleValue = SafeParcelReader.readDouble(parcel, header);
	                continue;
                case 6:
                	secondString = SafeParcelReader.createString(parcel, header);
               		continue;
                case 7:
                	bytesValue = SafeParcelReader.createByteArray(parcel, header);
                	continue;
                case 8:
                	intValue = SafeParcelReader.readInt(parcel, header);
                	continue;
                case 9:
                	secondIntValue = SafeParcelReader.readInt(parcel, header);
                	continue;
            }
        }
        // Checks that the loop stopped exactly at the end position from the header before the
        // object is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzi(firstString, longValue, booleanValue, doubleValue, secondString, bytesValue, intValue, secondIntValue);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // The array is typed as zzi so callers can cast it to zzi[]; every element starts null.
        return new zzi[size];
    }
}
