package wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wallet.wobs.LabelValue;

public final class LabelValueCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    // A field absent from the parcel stays null, and a repeated id keeps the last value read.
    String value = null;
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String label = null;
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
        label = SafeParcelReader.createString(parcel, header);
        break;
      case 3:
        value = SafeParcelReader.createString(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new LabelValue(label, value);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new LabelValue[size];
  }
}
