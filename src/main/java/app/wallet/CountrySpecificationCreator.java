package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.gp;
import com.google.android.gms.wallet.CountrySpecification;

/**
* CountrySpecification Creator.
*/

public final class CountrySpecificationCreator
implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end;
		// The string stays null when field id 2 is absent.
		String str = null;
		end = gp.p(parcel);
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// Only field id 2, taken from the header's low 16 bits, is read; every other id goes
			// to gp.l.
			switch(65535 & header) {
				case 2:
					str = gp.D(parcel, header);
					break;
				default:
					gp.l(parcel, header);
					break;
			}
		}
		gp.k(parcel, end);
		return new CountrySpecification(str);
	}

	@Override
	public final Object[] newArray(int size) {
		return new CountrySpecification[size];
	}
}
