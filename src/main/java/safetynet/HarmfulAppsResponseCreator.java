/*
 * Rebuilds a zzd from a SafeParcel by walking field headers up to the end given by the object
 * header. It keeps a long, an array of HarmfulAppsData, an int and a boolean, skips other ids, and
 * checks the end before constructing.
 */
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
    int end = SafeParcelReader.validateObjectHeader(parcel);
    long time = 0L;
    boolean flag = false;
    int value = 0;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // Field ids: 2 is time, 3 is the array, 4 is the int and 5 is the flag. Missing ones keep 0,
      // null, 0 and false.
      switch (0xFFFF & header)
      {
      default: 
        SafeParcelReader.skipUnknownField(parcel, header);
        break;
      case 5: 
        flag = SafeParcelReader.readBoolean(parcel, header);
        break;
      case 4: 
        value = SafeParcelReader.readInt(parcel, header);
        break;
      case 3: 
        // Each element is built through HarmfulAppsData.CREATOR.
        harmfulApps = SafeParcelReader.createTypedArray(parcel, header, HarmfulAppsData.CREATOR);
        break;
      case 2: 
        time = SafeParcelReader.readLong(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    // The constructor takes time, array, int and flag, which is field id order 2, 3, 4, 5.
    return new zzd(time, harmfulApps, value, flag);
  }
  
  public final Object[] newArray(int size)
  {
    return new zzd[size];
  }
}
