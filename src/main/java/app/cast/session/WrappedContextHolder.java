/*
 * Gives callers the holder's WrappedObject without a checked RemoteException; a failed remote call
 * yields null instead.
 */
package app.cast.session;

import android.os.RemoteException;

import com.google.android.gms.internal.eo;

import dynamic.WrappedObject;

/**
 * Wraps a <code>WrappedObjectHolder</code> and logs failed remote calls.
 */
public final class WrappedContextHolder {

    private final WrappedObjectHolder holder;
    /**
     * The field is static, so every instance shares one eo built from the string
     * "DiscoveryManager".
     */
    private static final eo logger = new eo("DiscoveryManager");

    WrappedContextHolder(WrappedObjectHolder holder) {
        this.holder = holder;
    }

    public final WrappedObject getWrappedThis() {
        try {
            return this.holder.getWrappedThis();
        } catch (RemoteException e){
            logger.c(e, "Unable to call %s on %s.", "getWrappedThis", WrappedObjectHolder.class.getSimpleName());
            // Callers must handle null, which signals that the remote call failed.
            return null;
        }
    }
}
