/*
 * Wraps an IBinder as a CastContext, passing it to vv0 under the ICastContext descriptor, and
 * returns null for the wrapped object, the session manager and the cast session alike.
 */
package app.cast.session;

import android.os.IBinder;

import com.google.android.gms.internal.vv0;

import dynamic.WrappedObject;

/**
 * Client side of ICastContext. No transaction codes of that interface are known here, so each
 * call sends nothing and gives null.
 */
final class CastContextProxy
        extends vv0
        implements CastContext {

    CastContextProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.ICastContext");
    }

    @Override
    public final WrappedObject getWrappedThis() {
        // All three methods return null, so every caller must handle a null result.
        return null;
    }

    @Override
    public final SessionManager getSessionManager() {
        return null;
    }

    @Override
    public final WrappedObjectHolder getCastSession() {
        return null;
    }
}
