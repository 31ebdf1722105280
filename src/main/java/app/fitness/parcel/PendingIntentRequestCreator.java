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
		// Fields may arrive in any order. A field that never arrives stays null.
		int end = SafeParcelReader.validateObjectHeader(parcel);
		android.app.PendingIntent i = null;
		IBinder b = null;
		while (true) {

			final int dataPosition = parcel.dataPosition();
			if (dataPosition >= end) {
				break;
			}
			int readInt=parcel.readInt();
			// The field id is the low 16 bits of the header int. Ids other than 1 and 2 fall to
			// the default branch.
			switch (65535 & readInt) {
			default:
				SafeParcelReader.skipUnknownField(parcel, readInt);
				break;
			case 2:
			b= SafeParcelReader.readIBinder(parcel,readInt);
			break;
			case 1:
			i=SafeParcelReader.createParcelable(parcel,readInt,android.app.PendingIntent.CREATOR);
			break;
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, end);
		// Field 1 becomes the first argument and field 2 the second.
		return new zzw(i,b);
	}

}
