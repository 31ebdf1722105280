/*
 * Rebuilds a zzh from a SafeParcel by walking field headers up to the end position read from the
 * object header, keeping one int and one boolean, then checking that the walk stopped at end.
 */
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
    int end = SafeParcelReader.validateObjectHeader(parcel);
    int value = 0;
    boolean flag = false;
    while (parcel.dataPosition() < end)
    {
      // The low 16 bits of each header, masked in the switch, give the field id.
      int header = parcel.readInt();
      // Field 2 is the int and 3 the boolean; other ids go to skipUnknownField, and absent fields stay 0 and
      // false.
      switch (0xFFFF & header)
      {
      default: 
        SafeParcelReader.skipUnknownField(parcel, header);
        break;
      case 3: 
        flag = SafeParcelReader.readBoolean(parcel, header);
        break;
      case 2: 
        value = SafeParcelReader.readInt(parcel, header);
      }
    }
    // Checks that the walk ended exactly at end before the object is built.
    SafeParcelReader.ensureAtEnd(parcel, end);
    // The constructor takes the int first, then the boolean, matching fields 2 and 3.
    return new zzh(value, flag);
  }
  
  public final Object[] newArray(int size)
  {
    // Returns a null-filled array of the requested size, as Parcelable.Creator requires.
    return new zzh[size];
  }
}
