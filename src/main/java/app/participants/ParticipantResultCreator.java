/*
 * Rebuilds a ParticipantResult from a Parcel written in the safe-parcel layout. It walks the
 * tagged fields up to the object's end offset, keeps one string and two ints, and passes them to
 * the constructor.
 */
package app.participants;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.multiplayer.ParticipantResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
* ParticipantResult Creator.
*/

public final class ParticipantResultCreator
implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		// Fields absent from the parcel keep these defaults: zero for both ints and null for the
		// string. If an id repeats, the last occurrence wins.
		int end, firstValue = 0, secondValue = 0;
		String str = null;
		end = SafeParcelReader.validateObjectHeader(parcel);
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// The low 16 bits of each header are the field id; ids 1 to 3 are read, any other goes
			// to skipUnknownField.
			switch(65535 & header) {
				case 1:
					str = SafeParcelReader.createString(parcel, header);
					break;
				case 2:
					firstValue = SafeParcelReader.readInt(parcel, header);
					break;
				case 3:
					secondValue = SafeParcelReader.readInt(parcel, header);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}
		// Throws if the scan stopped anywhere other than exactly at end.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new ParticipantResult(str, firstValue, secondValue);
	}

	@Override
	public final Object[] newArray(int size) {
		// Every slot of the new array starts as null.
		return new ParticipantResult[size];
	}
}
