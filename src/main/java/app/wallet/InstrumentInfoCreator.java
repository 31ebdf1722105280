/*
 * Rebuilds an InstrumentInfo from a Parcel in the safe-parcel layout. It loops over tagged fields
 * up to the object's end offset and passes two strings and an int to the constructor.
 */
package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wallet.InstrumentInfo;

/**
* InstrumentInfo Creator.
*/

public final class InstrumentInfoCreator
implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		// Missing fields default to 0 for the int and null for both strings.
		int end, value = 0;
		String str1 = null;
		String str2 = null;
		end = SafeParcelReader.validateObjectHeader(parcel);
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// Field ids come from the header's low 16 bits; 2 and 3 are the strings, 4 the int,
			// others go to skipUnknownField.
			switch(65535 & header) {
				case 2:
					str1 = SafeParcelReader.createString(parcel, header);
					break;
				case 3:
					str2 = SafeParcelReader.createString(parcel, header);
					break;
				case 4:
					value = SafeParcelReader.readInt(parcel, header);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, end);
		// The argument order follows field ids 2, 3 and 4, not the order in which the fields
		// appear in the parcel.
		return new InstrumentInfo(str1, str2, value);
	}

	@Override
	public final Object[] newArray(int n) {
		return new InstrumentInfo[n];
	}
}
