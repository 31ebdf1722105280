/*
 * Reads a CountrySpecification back from a Parcel in the safe-parcel layout. It scans tagged
 * fields until the object's end offset and passes the one recognised string to the constructor.
 */
package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wallet.CountrySpecification;

/**
* CountrySpecification Creator.
*/

public final class CountrySpecificationCreator
implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end;
		// Stays null when field 2 is absent. If the field occurs more than once, the last copy is
		// used.
		String str = null;
		end = SafeParcelReader.validateObjectHeader(parcel);
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// Only field id 2, taken from the header's low 16 bits, is read; every other id goes
			// to skipUnknownField.
			switch(65535 & header) {
				case 2:
					str = SafeParcelReader.createString(parcel, header);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}
		// Throws if the scan did not finish exactly on end.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new CountrySpecification(str);
	}

	@Override
	public final Object[] newArray(int size) {
		return new CountrySpecification[size];
	}
}
