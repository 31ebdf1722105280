/*
 * Rebuilds a zzw from a SafeParcel-layout Parcel holding a PendingIntent as field 1 and an IBinder
 * as field 2. Either stays null when absent, and any other field id is skipped. newArray supplies
 * a typed zzw array of the requested length.
 */
package app.fitness.parcel;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.fitness.request.zzw;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PendingIntentRequestCreator implements android.os.Parcelable.Creator {
	
	@Override
	public final Object[] newArray(final int n) {
		return new zzw[n];
	}


	@Override
	public final Object createFromParcel(final Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		android.app.PendingIntent intent = null;
		IBinder binder = null;
		while (true) {
			if (parcel.dataPosition() >= end) {
				break;
			}
			int header = parcel.readInt();
			switch (65535 & header) {
			default:
				SafeParcelReader.skipUnknownField(parcel, header);
				break;
			case 2:
			binder= SafeParcelReader.readIBinder(parcel,header);
			break;
			case 1:
			intent=SafeParcelReader.createParcelable(parcel,header,android.app.PendingIntent.CREATOR);
			break;
			}
		}
		// Fails when the read position is not exactly at the end offset.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new zzw(intent,binder);
	}

}
