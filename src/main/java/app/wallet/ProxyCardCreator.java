/*
 * Recreates a ProxyCard from a Parcel in the safe-parcel layout. Tagged fields are read until the
 * object's end offset, then two strings and two ints go to the constructor, ordered by field id.
 */
package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wallet.ProxyCard;

/**
* ProxyCard Creator.
*/

public final class ProxyCardCreator
implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		// Absent fields keep 0 or null, so a parcel holding only field 2 yields a card with a null
		// second string and both ints 0.
		int end, firstValue = 0, secondValue = 0;
		String str1 = null;
		String str2 = null;
		end = SafeParcelReader.validateObjectHeader(parcel);
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// The low 16 bits of each header are the field id; ids 2 to 5 are read, any other goes
			// to skipUnknownField.
			switch(65535 & header) {
				case 2:
					str1 = SafeParcelReader.createString(parcel, header);
					break;
				case 3:
					str2 = SafeParcelReader.createString(parcel, header);
					break;
				case 4:
					firstValue = SafeParcelReader.readInt(parcel, header);
					break;
				case 5:
					secondValue = SafeParcelReader.readInt(parcel, header);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}
		// Fails unless the last field ended exactly at the object's end offset.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new ProxyCard(str1, str2, firstValue, secondValue);
	}

	@Override
	public final Object[] newArray(int size) {
		// The new array's slots all start as null.
		return new ProxyCard[size];
	}
}
