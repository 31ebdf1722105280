package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.gp;
import com.google.android.gms.wallet.ProxyCard;

/**
* ProxyCard Creator.
*/

public final class ProxyCardCreator
implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		// Fields absent from the parcel stay null or 0 in the built ProxyCard.
		int end, firstValue = 0, secondValue = 0;
		String str1 = null;
		String str2 = null;
		end = gp.p(parcel);
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// The low 16 bits of each header are the field id; ids 2 to 5 are read, any other goes
			// to gp.l.
			switch(65535 & header) {
				case 2:
					str1 = gp.D(parcel, header);
					break;
				case 3:
					str2 = gp.D(parcel, header);
					break;
				case 4:
					firstValue = gp.t(parcel, header);
					break;
				case 5:
					secondValue = gp.t(parcel, header);
					break;
				default:
					gp.l(parcel, header);
					break;
			}
		}
		gp.k(parcel, end);
		return new ProxyCard(str1, str2, firstValue, secondValue);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ProxyCard[size];
	}
}
