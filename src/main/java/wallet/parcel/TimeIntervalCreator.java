package wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wallet.wobs.TimeInterval;

public final class TimeIntervalCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    // A time absent from the parcel stays 0, and a repeated id keeps the last value read.
    long endTime = 0L;
    int end = SafeParcelReader.validateObjectHeader(parcel);
    long startTime = 0L;
    // Fields may arrive in any order; ids other than 2 and 3 go to skipUnknownField.
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // the field id sits in the low 16 bits of the header
      switch (0xFFFF & header)
      {
      default:
        SafeParcelReader.skipUnknownField(parcel, header);
        break;
      case 2:
        startTime = SafeParcelReader.readLong(parcel, header);
        break;
      case 3:
        endTime = SafeParcelReader.readLong(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new TimeInterval(startTime, endTime);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new TimeInterval[size];
  }
}
