/*
 * One-method binder interface whose getWrappedThis can throw RemoteException when the remote call
 * fails.
 */
package app.cast.session;

import android.os.IInterface;
import android.os.RemoteException;

import dynamic.WrappedObject;

/**
 * Binder interface of the discovery manager, which hands out its wrapped object.
 */
public interface WrappedObjectHolder extends IInterface {
    WrappedObject getWrappedThis() throws RemoteException;
}
