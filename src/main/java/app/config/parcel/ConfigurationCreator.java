/*
 * Builds a Configuration from a safe-parcel: validateObjectHeader gives the position where this
 * object's data ends, the loop reads one field header at a time and dispatches on its id, and
 * ensureAtEnd checks the read before the constructor runs. Fields missing from the parcel keep
 * their defaults: 0 for the int and null for both arrays.
 */
package app.config.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.phenotype.Configuration;
import com.google.android.gms.phenotype.zzi;

/**
 * Creates a Configuration from a parcel
 */
public final class ConfigurationCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String[] strings = null;
        zzi[] entries = null;
        int intValue = 0;
        // If a field id appears twice, the later value overwrites the earlier one.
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
	            	intValue = SafeParcelReader.readInt(parcel, header);
	                continue;
                case 3: 
                	entries = SafeParcelReader.createTypedArray(parcel, header, zzi.CREATOR);
                	continue;
            	case 4: 
                	strings = SafeParcelReader.createStringArray(parcel, header);
	                continue;
       		}
        }
        // Checks that reading stopped exactly at end, so a field that overran the object's bounds
        // is caught before a Configuration is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Configuration(intValue, entries, strings);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // The array is typed as Configuration so callers can cast it to Configuration[]; every
        // element starts null.
        return new Configuration[size];
    }
}
