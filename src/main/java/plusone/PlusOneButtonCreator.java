package plusone;

import android.os.IInterface;

import dynamic.WrappedObject;

public abstract interface PlusOneButtonCreator
  extends IInterface
{
  /**
   * Returns the button wrapped; arguments follow the wrapped context in this fixed order.
   */
  public abstract WrappedObject createPlusOneButton(WrappedObject context, int size, int style, String url, int requestCode);
}
