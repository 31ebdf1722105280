package safetynet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.gp;
import com.google.android.gms.safetynet.zzf;

public final class ApkPackageNameCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel parcel)
  {
    int i = gp.p(parcel);
    String str = null;
    while (parcel.dataPosition() < i)
    {
      int j = parcel.readInt();
      // Only field 2 is kept; every other field id goes to gp.l, and str stays null if field 2 is
      // absent.
      if ((j & 0xFFFF) != 2) {
        gp.l(parcel, j);
      } else {
        str = gp.D(parcel, j);
      }
    }
    gp.k(parcel, i);
    return new zzf(str);
  }
  
  public final Object[] newArray(int size)
  {
    return new zzf[size];
  }
}
