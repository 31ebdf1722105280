// Stand-in for Google Play services' internal Binder proxy base (sending side of its AIDL-style interfaces).
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class vv0 implements IInterface {

    private final IBinder remote;
    private final String descriptor;

    protected vv0(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A new call parcel that starts with the interface token. */
    protected Parcel I() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Sends the call and returns the reply, positioned after its exception header; the caller
     * reads and recycles it. A RemoteException comes back unchecked.
     */
    protected Parcel w(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw e.rethrowAsRuntimeException();
        } finally {
            data.recycle();
        }
        return reply;
    }

    /** Sends a call that returns nothing; the reply is still read for its exception. */
    protected void F(int code, Parcel data) {
        w(code, data).recycle();
    }
}
