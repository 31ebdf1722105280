package safetynet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.safetynet.HarmfulAppsData;
import com.google.android.gms.safetynet.zzd;

public final class HarmfulAppsResponseCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel parcel)
  {
    HarmfulAppsData[] harmfulApps = null;
    int i = SafeParcelReader.validateObjectHeader(parcel);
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
        SafeParcelReader.skipUnknownField(parcel, k);
        break;
      case 5: 
        bool = SafeParcelReader.readBoolean(parcel, k);
        break;
      case 4: 
        j = SafeParcelReader.readInt(parcel, k);
        break;
      case 3: 
        harmfulApps = (HarmfulAppsData[])SafeParcelReader.createTypedArray(parcel, k, HarmfulAppsData.CREATOR);
        break;
      case 2: 
        l = SafeParcelReader.readLong(parcel, k);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, i);
    return new zzd(l, harmfulApps, j, bool);
  }
  
  public final Object[] newArray(int size)
  {
    return new zzd[size];
  }
}
