// Stand-in for Google Play services' internal Binder stub base (receiving side of its AIDL-style interfaces).
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class wv0 extends Binder implements IInterface {

    public wv0() {
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * System codes (above LAST_CALL_TRANSACTION) go to Binder, which answers them. A call code has
     * its interface token checked and returns false, leaving the arguments for the subclass.
     */
    protected boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return false;
    }
}
