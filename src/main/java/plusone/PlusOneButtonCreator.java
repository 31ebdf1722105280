/*
 * Binder interface that returns a wrapped plus-one button view built from the given arguments.
 */
package plusone;

import android.os.IInterface;

import dynamic.WrappedObject;

public interface PlusOneButtonCreator
  extends IInterface
{
  WrappedObject createPlusOneButton(WrappedObject context, int size, int style, String url, int requestCode);
}
