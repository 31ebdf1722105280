package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wallet.TransactionInfo;

/**
* TransactionInfo Creator.
*/

public final class TransactionInfoCreator
implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		// Fields absent from the parcel stay null or 0.
		int end, value = 0;
		String str1 = null;
		String str2 = null;
		end = SafeParcelReader.validateObjectHeader(parcel);
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// The low 16 bits of each header are the field id; id 1 is the int, 2 and 3 the
			// strings, others go to skipUnknownField.
			switch(65535 & header) {
				case 1:
					value = SafeParcelReader.readInt(parcel, header);
					break;
				case 2:
					str1 = SafeParcelReader.createString(parcel, header);
					break;
				case 3:
					str2 = SafeParcelReader.createString(parcel, header);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new TransactionInfo(value, str1, str2);
	}

	@Override
	public final Object[] newArray(int size) {
		return new TransactionInfo[size];
	}
}
