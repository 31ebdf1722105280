package safetynet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.gp;
import com.google.android.gms.safetynet.HarmfulAppsData;
import com.google.android.gms.safetynet.zzd;

public final class HarmfulAppsResponseCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel parcel)
  {
    HarmfulAppsData[] harmfulApps = null;
    int i = gp.p(parcel);
    long l = 0L;
    boolean bool = false;
    int j = 0;
    while (parcel.dataPosition() < i)
    {
      int k = parcel.readInt();
      // Field 2 is the long, 3 the array, 4 the int, 5 the boolean; absent ones stay 0, null, 0 or
      // false.
      switch (0xFFFF & k)
      {
      default: 
        gp.l(parcel, k);
        break;
      case 5: 
        bool = gp.o(parcel, k);
        break;
      case 4: 
        j = gp.t(parcel, k);
        break;
      case 3: 
        harmfulApps = (HarmfulAppsData[])gp.m(parcel, k, HarmfulAppsData.CREATOR);
        break;
      case 2: 
        l = gp.v(parcel, k);
      }
    }
    gp.k(parcel, i);
    return new zzd(l, harmfulApps, j, bool);
  }
  
  public final Object[] newArray(int size)
  {
    return new zzd[size];
  }
}
