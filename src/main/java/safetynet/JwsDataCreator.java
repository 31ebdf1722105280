package safetynet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.safetynet.zza;

public final class JwsDataCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel parcel)
  {
    int i = SafeParcelReader.validateObjectHeader(parcel);
    String str = null;
    while (parcel.dataPosition() < i)
    {
      int j = parcel.readInt();
      // Only field 2 is kept; every other field id goes to SafeParcelReader.skipUnknownField, and str stays null if field 2 is
      // absent.
      if ((j & 0xFFFF) != 2) {
        SafeParcelReader.skipUnknownField(parcel, j);
      } else {
        str = SafeParcelReader.createString(parcel, j);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, i);
    return new zza(str);
  }
  
  public final Object[] newArray(int size)
  {
    return new zza[size];
  }
}
