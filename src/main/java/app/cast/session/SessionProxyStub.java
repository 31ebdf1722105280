/*
 * Receiving side of the ISessionProxy binder interface. After zza declines a call, onTransact
 * decodes it by code: 1 wrapped self, 2 metadata, 3 playback state, 4 mute flag, 5 position, 6
 * version, 7 status, 8 error. Bundle arguments are rebuilt with Bundle.CREATOR. Calls without a
 * result share a final no-exception reply, while codes 1, 5 and 6 write their own result and
 * return early.
 */
package app.cast.session;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.wv0;
import com.google.android.gms.internal.xv0;

import dynamic.WrappedObject;

public abstract class SessionProxyStub
        extends wv0
        implements SessionProxy {

    public SessionProxyStub() {
        this.attachInterface(this, "com.google.android.gms.cast.framework.ISessionProxy");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        boolean muted;
        WrappedObject wrapped = null;
        long position;
        boolean handled = zza(code, data, reply, flags);
        if (!handled) {
            switch (code) {
                case 1:
                    wrapped = this.getWrappedThis();
                    reply.writeNoException();
                    xv0.b(reply, wrapped);
                    return true;
                case 2:
                    this.setMetadata(xv0.a(data, Bundle.CREATOR));
                    break;
                case 3:
                    this.onPlaybackStateChanged(xv0.a(data, Bundle.CREATOR));
                    break;
                case 4:
                    muted = xv0.e(data);
                    this.setMuted(muted);
                    break;
                case 5:
                    position = this.getPosition();
                    reply.writeNoException();
                    // Position is written as a long, so the caller must read a long; a narrower
                    // read would misalign the reply.
                    reply.writeLong(position);
                    return true;
                case 6:
                    this.getVersion();
                    reply.writeNoException();
                    reply.writeInt(12211278);
                    return true;
                case 7:
                    this.onStatusChanged(xv0.a(data, Bundle.CREATOR));
                    break;
                case 8:
                    this.onError(xv0.a(data, Bundle.CREATOR));
                    break;
                default:
                    // Unknown codes return false and leave the reply empty.
                    return false;
            }
            reply.writeNoException();
            return true;
        }
        return true;
    }
}
