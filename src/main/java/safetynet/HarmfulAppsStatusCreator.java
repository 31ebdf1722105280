package safetynet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.gp;
import com.google.android.gms.safetynet.zzh;

public final class HarmfulAppsStatusCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel parcel)
  {
    int i = gp.p(parcel);
    int j = 0;
    boolean bool = false;
    while (parcel.dataPosition() < i)
    {
      int k = parcel.readInt();
      // Field 2 is the int and 3 the boolean; other ids go to gp.l, and absent fields stay 0 and
      // false.
      switch (0xFFFF & k)
      {
      default: 
        gp.l(parcel, k);
        break;
      case 3: 
        bool = gp.o(parcel, k);
        break;
      case 2: 
        j = gp.t(parcel, k);
      }
    }
    gp.k(parcel, i);
    return new zzh(j, bool);
  }
  
  public final Object[] newArray(int size)
  {
    return new zzh[size];
  }
}
