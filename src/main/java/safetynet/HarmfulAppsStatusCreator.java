package safetynet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.safetynet.zzh;

public final class HarmfulAppsStatusCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel parcel)
  {
    int i = SafeParcelReader.validateObjectHeader(parcel);
    int j = 0;
    boolean bool = false;
    while (parcel.dataPosition() < i)
    {
      int k = parcel.readInt();
      // Field 2 is the int and 3 the boolean; other ids go to SafeParcelReader.skipUnknownField, and absent fields stay 0 and
      // false.
      switch (0xFFFF & k)
      {
      default: 
        SafeParcelReader.skipUnknownField(parcel, k);
        break;
      case 3: 
        bool = SafeParcelReader.readBoolean(parcel, k);
        break;
      case 2: 
        j = SafeParcelReader.readInt(parcel, k);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, i);
    return new zzh(j, bool);
  }
  
  public final Object[] newArray(int size)
  {
    return new zzh[size];
  }
}
