package app.config.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.phenotype.ExperimentTokens;

/**
 * Creates an ExperimentTokens instance from a parcel.
 * Numeric suffixes of the locals are the parcel field ids.
 */
public final class ExperimentTokensCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // Reads until the position reaches end. Absent fields stay null, and a repeated id keeps
        // its last value.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        byte[][] byteArrays9 = null;
        int[] ints = null;
        byte[][] byteArrays7 = null;
        byte[][] byteArrays6 = null;
        byte[][] byteArrays5 = null;
        byte[][] byteArrays4 = null;
        byte[] bytes = null;
        String text = null;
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
                	text = SafeParcelReader.createString(parcel, header);
	                continue;
                case 3: 
               		bytes = SafeParcelReader.createByteArray(parcel, header);
                	continue;
                // Ids 4, 5, 6, 7 and 9 are all read with createByteArrayArray, so only the id decides which array
                // is filled.
                case 4:
                	byteArrays4 = SafeParcelReader.createByteArrayArray(parcel, header);
                    continue;
                case 5:
                	byteArrays5 = SafeParcelReader.createByteArrayArray(parcel, header);
                    continue;
                case 6:
               		byteArrays6 = SafeParcelReader.createByteArrayArray(parcel, header);
                	continue;
               	case 7:
                	byteArrays7 = SafeParcelReader.createByteArrayArray(parcel, header);
                	continue;
            	case 8:
                	ints = SafeParcelReader.createIntArray(parcel, header);
               		continue;
                case 9:
                	byteArrays9 = SafeParcelReader.createByteArrayArray(parcel, header);
                	continue;
           	}
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field id order 2 through 9, so ints (id 8) comes before byteArrays9.
        return new ExperimentTokens(text, bytes, byteArrays4, byteArrays5, byteArrays6, byteArrays7, ints, byteArrays9);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new ExperimentTokens[size];
    }
}
