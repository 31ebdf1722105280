/*
 * Rebuilds a DataUpdateListenerRegistrationRequest from a Parcel written in the SafeParcel layout.
 * The object header gives the end offset. Each field header then carries its id in the low 16 bits
 * and is sent to the matching reader. Fields may come in any order, absent ones stay null, and
 * unknown ids are skipped.
 */
package app.fitness.parcel;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataUpdateListenerRegistrationRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DataUpdateListenerRegistrationCreator implements android.os.Parcelable.Creator {
	@Override
	public final Object[] newArray(final int n) {
		return new DataUpdateListenerRegistrationRequest[n];
	}

	@Override
	public final Object createFromParcel(final Parcel parcel) {
	// validateObjectHeader returns the parcel position where this object's data ends, and the loop
	// stops there.
	int end = SafeParcelReader.validateObjectHeader(parcel);
	DataSource dataSource = null;
	DataType dataType = null;
	android.app.PendingIntent intent = null;
	IBinder binder = null;
	while (true) {
			if (parcel.dataPosition() >= end) {
				break;
			}

			int header = parcel.readInt();
			// Masking with 65535 keeps only the field id, but the whole header is still passed to
			// the readers, which take the field's length from it.
			switch (65535 & header) {
			default:
				SafeParcelReader.skipUnknownField(parcel, header);
				break;
					case 4 :{
						binder= SafeParcelReader.readIBinder(parcel,header);
						break;
					}
					case 3:{
          intent= SafeParcelReader.createParcelable(parcel,header,android.app.PendingIntent.CREATOR);
						break;
					}
				case 2:
					dataType= SafeParcelReader.createParcelable(parcel, header,DataType.CREATOR);
					break;
				case 1:
					dataSource= SafeParcelReader.createParcelable(parcel, header,DataSource.CREATOR);
					break;
				}
			}
			// Throws unless reading stopped exactly at the end offset, so a field that overran the
			// object's bounds is reported.
			SafeParcelReader.ensureAtEnd(parcel, end);
			return new DataUpdateListenerRegistrationRequest(dataSource, dataType, intent, binder);
	}


}
