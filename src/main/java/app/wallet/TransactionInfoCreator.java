package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.gp;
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
		end = gp.p(parcel);
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			// The low 16 bits of each header are the field id; id 1 is the int, 2 and 3 the
			// strings, others go to gp.l.
			switch(65535 & header) {
				case 1:
					value = gp.t(parcel, header);
					break;
				case 2:
					str1 = gp.D(parcel, header);
					break;
				case 3:
					str2 = gp.D(parcel, header);
					break;
				default:
					gp.l(parcel, header);
					break;
			}
		}
		gp.k(parcel, end);
		return new TransactionInfo(value, str1, str2);
	}

	@Override
	public final Object[] newArray(int size) {
		return new TransactionInfo[size];
	}
}
