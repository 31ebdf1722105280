package app.fitness.parcel;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.request.DataUpdateRequest;
import com.google.android.gms.internal.gp;

public final class DataUpdateRequestCreator implements android.os.Parcelable.Creator {
	@Override
	public final Object[] newArray(final int n) {
		return new DataUpdateRequest[n];
	}

	@Override
	public final Object createFromParcel(final Parcel parcel) {
		int end = gp.p(parcel);
		DataSet s = null;
		IBinder b = null;
		// Times missing from the parcel stay 0.
		long startTime = 0L;
		long endTime = 0L;

		while (true) {
			final int dataPosition = parcel.dataPosition();
			if (dataPosition >= end) {
				break;
			}
			int readInt = parcel.readInt();
			// The field id is the low 16 bits. For example, 0x00080002 & 65535 = 2, which is the
			// end time.
			switch(readInt & 65535) {
			default:
				com.google.android.gms.internal.gp.l(parcel, readInt);
				// continue works the same as break here, because nothing follows the switch inside
				// the loop.
				continue;
			case 4:
				b= com.google.android.gms.internal.gp.E(parcel, readInt);
				continue;
			case 3:
				s= com.google.android.gms.internal.gp.b(parcel, readInt, DataSet.CREATOR);
				continue;
			case 2:
				endTime= com.google.android.gms.internal.gp.v(parcel,readInt);
				continue;
			case 1:
				startTime= com.google.android.gms.internal.gp.v(parcel,readInt);
				continue;
			}
			
		}
		gp.k(parcel, end);

		// Argument order differs from field order: field 1 (startTime) comes first, then field 2,
		// then field 3 (DataSet).
		return new DataUpdateRequest(startTime, endTime, s, b);
	}

}
