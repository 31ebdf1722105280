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
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String jwsResult = null;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // Only field 2 is kept; every other field id goes to skipUnknownField, and jwsResult stays null if field 2 is
      // absent.
      if ((header & 0xFFFF) != 2) {
        SafeParcelReader.skipUnknownField(parcel, header);
      } else {
        jwsResult = SafeParcelReader.createString(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new zza(jwsResult);
  }
  
  public final Object[] newArray(int size)
  {
    return new zza[size];
  }
}
