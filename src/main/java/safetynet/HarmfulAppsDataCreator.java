/*
 * Rebuilds HarmfulAppsData from a SafeParcel. The object header gives the end position, and field
 * headers are walked until that end, keeping a string, a byte array and an int. Unknown fields are
 * skipped, and the parcel must end exactly at end.
 */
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
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String text = null;
    byte[] bytes = null;
    int value = 0;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // The low 16 bits are the field id: 2 is the string, 3 the bytes and 4 the int. Absent
      // fields stay null, null and 0.
      switch (0xFFFF & header)
      {
      default: 
        SafeParcelReader.skipUnknownField(parcel, header);
        break;
      case 4: 
        value = SafeParcelReader.readInt(parcel, header);
        break;
      case 3: 
        bytes = SafeParcelReader.createByteArray(parcel, header);
        break;
      case 2: 
        text = SafeParcelReader.createString(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    // Constructor arguments follow field id order: text (2), bytes (3), value (4).
    return new HarmfulAppsData(text, bytes, value);
  }
  
  public final Object[] newArray(int size)
  {
    return new HarmfulAppsData[size];
  }
}
