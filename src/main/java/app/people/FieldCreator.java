package app.people;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.gp;
import com.google.android.gms.people.protomodel.zzh;

/**
 * Rebuilds a zzh. Text comes from field 2 and number from field 3, and each is null when absent.
 */
public final class FieldCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = gp.p(parcel);
        Integer number = null;
        String text = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (65535 & header) {
                default: {
                    gp.l(parcel, header);
                    continue;
                }
                case 2: {
                    text = gp.D(parcel, header);
                    continue;
                }
                // Id 3 falls out of the switch to the number read below. Other ids are skipped.
                case 3: 
            }
            number = gp.u(parcel, header);
        }
        gp.k(parcel, end);
        return new zzh(text, number);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzh[size];
    }
}
