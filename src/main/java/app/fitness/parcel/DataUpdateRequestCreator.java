/*
 * Rebuilds a DataUpdateRequest from a SafeParcel-layout Parcel. It reads the start and end times
 * (ids 1 and 2), the DataSet (id 3) and an IBinder (id 4) by field id until the object's end
 * offset, then passes them to the constructor. Times missing from the parcel stay 0, and missing
 * objects stay null.
 */
package app.fitness.parcel;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.request.DataUpdateRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DataUpdateRequestCreator implements android.os.Parcelable.Creator {
	@Override
	public final Object[] newArray(final int n) {
		return new DataUpdateRequest[n];
	}

	@Override
	public final Object createFromParcel(final Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		DataSet dataSet = null;
		IBinder binder = null;
		long startTime = 0L;
		long endTime = 0L;

		while (true) {
			if (parcel.dataPosition() >= end) {
				break;
			}
			int header = parcel.readInt();
			// Each continue goes back to the end-offset check; unknown ids are skipped using the
			// size encoded in their header.
			switch(header & 65535) {
			default:
				SafeParcelReader.skipUnknownField(parcel, header);
				continue;
			case 4:
				binder= SafeParcelReader.readIBinder(parcel, header);
				continue;
			case 3:
				dataSet= SafeParcelReader.createParcelable(parcel, header, DataSet.CREATOR);
				continue;
			case 2:
				endTime= SafeParcelReader.readLong(parcel,header);
				continue;
			case 1:
				startTime= SafeParcelReader.readLong(parcel,header);
				continue;
			}
			
		}
		SafeParcelReader.ensureAtEnd(parcel, end);

		return new DataUpdateRequest(startTime, endTime, dataSet, binder);
	}

}
