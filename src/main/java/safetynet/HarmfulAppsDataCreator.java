package safetynet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.safetynet.HarmfulAppsData;

public final class HarmfulAppsDataCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel parcel)
  {
    int i = SafeParcelReader.validateObjectHeader(parcel);
    String str = null;
    byte[] bytes = null;
    int j = 0;
    while (parcel.dataPosition() < i)
    {
      int k = parcel.readInt();
      // The low 16 bits of each header pick the field; absent fields keep null, null and 0.
      switch (0xFFFF & k)
      {
      default: 
        SafeParcelReader.skipUnknownField(parcel, k);
        break;
      case 4: 
        j = SafeParcelReader.readInt(parcel, k);
        break;
      case 3: 
        bytes = SafeParcelReader.createByteArray(parcel, k);
        break;
      case 2: 
        str = SafeParcelReader.createString(parcel, k);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, i);
    // Arguments come in field order 2, 3, 4.
    return new HarmfulAppsData(str, bytes, j);
  }
  
  public final Object[] newArray(int size)
  {
    return new HarmfulAppsData[size];
  }
}
