/*
 * Client proxy for IPlusOneButtonCreator. It writes the wrapped context, size, style, URL and
 * request code into a Parcel, sends it through w with code 1, and turns the returned binder into a
 * WrappedObject.
 */
package plusone;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.vv0;
import com.google.android.gms.internal.xv0;

import dynamic.WrappedObject;

public final class PlusOneButtonCreatorProxy
  extends vv0
  implements PlusOneButtonCreator
{
  PlusOneButtonCreatorProxy(IBinder binder)
  {
    super(binder, "com.google.android.gms.plus.internal.IPlusOneButtonCreator");
  }
  
  public final WrappedObject createPlusOneButton(WrappedObject context, int size, int style, String url, int requestCode)
  {
    Parcel data = I();
    xv0.b(data, context);
    // The write order (context, size, style, url, requestCode) must match the order the receiving
    // side reads in.
    data.writeInt(size);
    data.writeInt(style);
    data.writeString(url);
    data.writeInt(requestCode);
    Parcel reply = w(1, data);
    WrappedObject result = WrappedObject.WrappedObjectStub.asInterface(reply.readStrongBinder());
    // The reply is recycled only after its binder has been read.
    reply.recycle();
    return result;
  }
}
