package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.gp;
import com.google.android.gms.wallet.InstrumentInfo;

/**
* InstrumentInfo Creator.
*/

public final class InstrumentInfoCreator
implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		// Fields absent from the parcel stay null or 0.
		int end, value = 0;
		String str1 = null;
		String str2 = null;
		end = gp.p(parcel);
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// Field ids come from the header's low 16 bits; 2 and 3 are the strings, 4 the int,
			// others go to gp.l.
			switch(65535 & header) {
				case 2:
					str1 = gp.D(parcel, header);
					break;
				case 3:
					str2 = gp.D(parcel, header);
					break;
				case 4:
					value = gp.t(parcel, header);
					break;
				default:
					gp.l(parcel, header);
					break;
			}
		}
		gp.k(parcel, end);
		return new InstrumentInfo(str1, str2, value);
	}

	@Override
	public final Object[] newArray(int n) {
		return new InstrumentInfo[n];
	}
}
