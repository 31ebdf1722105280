/*
 * Receives connection commands over binder and sends them to the abstract CastConnectionController
 * methods that a subclass implements. The constructor registers this object under the
 * ICastConnectionController descriptor. onTransact first offers each call to the inherited zza. If
 * zza does not handle it, the arguments are decoded by transaction code and the call is
 * acknowledged with a no-exception reply.
 */
package app.cast.session;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.internal.wv0;
import com.google.android.gms.internal.xv0;

public abstract class CastConnectionControllerStub
        extends wv0
        implements CastConnectionController {

    public CastConnectionControllerStub() {
        this.attachInterface(this, "com.google.android.gms.cast.framework.ICastConnectionController");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // A true result from zza ends the transaction here, and the switch is never reached.
        boolean handled = zza(code, data, reply, flags);
        if (handled) {
            return true;

        } else {
            String id;
            switch(code) {
                case 1:
                    // Arguments are read in the order the caller wrote them, the extra string
                    // first and then the id; swapping the reads would pass each value to the wrong
                    // parameter.
                    String extra = data.readString();
                    id = data.readString();
                    this.connect(extra, id);
                    break;
                case 2:
                    String appId = data.readString();
                    LaunchOptions options = xv0.a(data, LaunchOptions.CREATOR);
                    this.launch(appId, options);
                    break;
                case 3:
                    id = data.readString();
                    this.disconnect(id);
                    break;
                case 4:
                    int volume = data.readInt();
                    this.setVolume(volume);
                    break;
                case 5:
                    this.getVersion();
                    reply.writeNoException();
                    // A version request answers with the fixed constant 12211278 after the
                    // no-exception marker. It returns early, so it skips the shared reply at the
                    // end.
                    reply.writeInt(12211278);
                    return true;
                default:
                    // Unknown codes return false and write nothing to the reply.
                    return false;
            }

            reply.writeNoException();
            return true;
        }
    }
}
