/*
 * Client side of the ISessionManager binder interface. Listener changes and flags are sent through
 * F without reading a reply. The two getters send a request through w and read a strong binder
 * back from the reply. The codes are 1 wrapped session manager, 2 add listener, 3 remove listener,
 * 6 flags and 7 wrapped self.
 */
package app.cast.session;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.vv0;
import com.google.android.gms.internal.xv0;

import dynamic.WrappedObject;

public final class SessionManagerProxy
        extends vv0
        implements SessionManager {

    SessionManagerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.ISessionManager");
    }

    @Override
    public final void removeListener(SessionManagerListener listener) {
        Parcel parcel = this.I();
        xv0.b(parcel, listener);
        this.F(3, parcel);
    }

    @Override
    public final WrappedObject getWrappedThis() {
        // The binder must be read before recycle, because recycling returns the parcel to the pool
        // and its contents are then no longer valid.
        Parcel reply = this.w(7, this.I());
        WrappedObject wrapped = WrappedObject.WrappedObjectStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapped;
    }

    @Override
    public final void addListener(SessionManagerListener listener) {
        Parcel parcel = this.I();
        xv0.b(parcel, listener);
        this.F(2, parcel);
    }

    @Override
    public final void setSessionFlags(boolean flag1, boolean flag2) {
        Parcel parcel = this.I();
        xv0.d(parcel, flag1);
        xv0.d(parcel, flag2);
        this.F(6, parcel);
    }

    @Override
    public final WrappedObject getWrappedSessionManager() {
        Parcel reply = this.w(1, this.I());
        WrappedObject wrapped = WrappedObject.WrappedObjectStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapped;
    }
}
