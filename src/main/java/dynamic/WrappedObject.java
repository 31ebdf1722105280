/*
 * Declares the binder interface for wrapped objects: the stub registers itself under the
 * descriptor, and asInterface turns any binder into a WrappedObject.
 */
package dynamic;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.vv0;
import com.google.android.gms.internal.wv0;

/**
 * An object passed across a binder as IObjectWrapper. Only ObjectWrapper, in this process, gives
 * the object back.
 */
public interface WrappedObject extends IInterface {

    abstract class WrappedObjectStub extends wv0 implements WrappedObject {

        public WrappedObjectStub() {
            // Attaching under the descriptor lets queryLocalInterface on this binder return the
            // stub itself, which asInterface relies on.
            this.attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
        }

        /**
         * A null binder gives null. A wrapper from this process is returned as it is; any other
         * binder gets a proxy.
         */
        public static WrappedObject asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A local binder attached under another descriptor, or holding something that is not a
            // WrappedObject, also falls through to the proxy.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (localInterface instanceof WrappedObject) {
                return (WrappedObject) localInterface;
            }
            return new WrappedObjectProxy(binder);
        }

        /**
         * Adds no methods; it only hands the binder and the same descriptor to its superclass.
         */
        private static final class WrappedObjectProxy extends vv0 implements WrappedObject {

            WrappedObjectProxy(IBinder binder) {
                super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
            }
        }
    }
}
