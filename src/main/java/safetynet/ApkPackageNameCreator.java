package safetynet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.safetynet.zzf;

public final class ApkPackageNameCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String packageName = null;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // Only field 2 is kept; every other field id goes to skipUnknownField, and packageName stays null if field 2 is
      // absent.
      if ((header & 0xFFFF) != 2) {
        SafeParcelReader.skipUnknownField(parcel, header);
      } else {
        packageName = SafeParcelReader.createString(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new zzf(packageName);
  }
  
  public final Object[] newArray(int size)
  {
    return new zzf[size];
  }
}
