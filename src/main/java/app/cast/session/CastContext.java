/*
 * Binder interface for the cast context, exposing its wrapped self, the session manager and a cast
 * session holder. The nested stub registers under the ICastContext descriptor, and its asInterface
 * turns a raw binder into a usable CastContext.
 */
package app.cast.session;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.wv0;

import dynamic.WrappedObject;

public interface CastContext extends IInterface {
    WrappedObject getWrappedThis();

    SessionManager getSessionManager();

    WrappedObjectHolder getCastSession();

    abstract class CastContextStub extends wv0 implements CastContext {

        public CastContextStub() {
            this.attachInterface(this, "com.google.android.gms.cast.framework.ICastContext");
        }

        public static CastContext asInterface(IBinder binder) {
            // A null binder yields null. An in-process CastContext is returned as is, and any
            // other binder is wrapped in a new CastContextProxy.
            if (binder == null) {
                return null;

            } else {
                IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.cast.framework.ICastContext");
                return (localInterface instanceof CastContext ?
                        (CastContext) localInterface :
                        new CastContextProxy(binder));
            }
        }
    }
}
