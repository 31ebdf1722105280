/*
 * Builds a plus-one button view by getting a creator through RemoteCreator and unwrapping the view
 * it returns. Any failure, including a null URL, yields a local PlusOneFallbackView of the same
 * size. createFromBinder turns the binder into a PlusOneButtonCreator, using the in-process object
 * when one exists and a proxy otherwise.
 */
package plusone;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.view.View;

import dynamic.ObjectWrapper;
import remote.RemoteCreator;
import widget.PlusOneFallbackView;

public final class PlusOneButtonLoader
  extends RemoteCreator
{
  /**
   * A single shared instance whose getCreator is used for every button.
   */
  private static final PlusOneButtonLoader instance = new PlusOneButtonLoader();
  
  private PlusOneButtonLoader()
  {
    super("com.google.android.gms.plus.plusone.PlusOneButtonCreatorImpl");
  }
  
  public static View createButton(Context context, int size, int style, String url, int requestCode)
  {
    try
    {
      // A null URL is turned into an exception so that the catch below returns the fallback view.
      if (url == null) {
        throw new NullPointerException();
      }
      return (View)ObjectWrapper.unwrap(((PlusOneButtonCreator)instance.getCreator(context)).createPlusOneButton(ObjectWrapper.wrap(context), size, style, url, requestCode));
    }
    catch (Exception e)
    {
      // The remote creator is not available: use the local view instead
      return new PlusOneFallbackView(context, size);
    }
  }
  
  protected final Object createFromBinder(IBinder binder)
  {
    // A null binder gives null, not a proxy.
    if (binder == null) {
      return null;
    }
    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.plus.internal.IPlusOneButtonCreator");
    // queryLocalInterface returns an object only for an in-process binder, which is then used
    // without a proxy.
    if ((localInterface instanceof PlusOneButtonCreator)) {
      return localInterface;
    }
    return new PlusOneButtonCreatorProxy(binder);
  }
}
