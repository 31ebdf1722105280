/*
 * Receiving side of the ISessionProvider binder interface, registered under that descriptor in the
 * constructor. onTransact passes each call to zza first. If zza does not handle it, onTransact
 * runs the provider method for the code and writes its result.
 */
package app.cast.session;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.wv0;
import com.google.android.gms.internal.xv0;

import dynamic.WrappedObject;

public abstract class SessionProviderStubBase
        extends wv0
        implements SessionProvider {

    public SessionProviderStubBase() {
        this.attachInterface(this, "com.google.android.gms.cast.framework.ISessionProvider");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        WrappedObject wrapped = null;
        boolean enabled;
        String appId;
        boolean handled = zza(code, data, reply, flags);
        if(!handled) {
            switch(code) {
                case 1:
                    wrapped = this.getSession(data.readString());
                    // Each case writes the no-exception marker before its value, because the
                    // caller reads them in that order. Here the marker is written in each case
                    // rather than once after the switch.
                    reply.writeNoException();
                    // getSession in SessionProviderBase returns null when createSession yields no
                    // session, and that null is passed to xv0.b as is.
                    xv0.b(reply, wrapped);
                    break;
                case 2:
                    enabled = this.isEnabled();
                    reply.writeNoException();
                    xv0.d(reply, enabled);
                    break;
                case 3:
                    appId = this.getAppId();
                    reply.writeNoException();
                    reply.writeString(appId);
                    break;
                case 4:
                    this.getVersion();
                    reply.writeNoException();
                    reply.writeInt(12211278);
                    return true;
                default:
                    return false;
            }
            return true;
        }
        return true;
    }
}
