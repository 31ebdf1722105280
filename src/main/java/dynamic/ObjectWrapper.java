/*
 * Carries a local object through a binder typed as WrappedObject. wrap puts a binder around it,
 * and unwrap gives it back only when the binder is that very ObjectWrapper instance.
 */
package dynamic;

import android.os.IBinder;

/**
 * Wraps any object as a binder, so it can travel where a WrappedObject is expected.
 */
public final class ObjectWrapper extends WrappedObject.WrappedObjectStub {

    /**
     * May be null; unwrap then gives null as well.
     */
    private final Object object;

    private ObjectWrapper(Object object) {
        this.object = object;
    }

    public static WrappedObject wrap(Object object) {
        return new ObjectWrapper(object);
    }

    /**
     * Gives the wrapped object back. Null, or a wrapper from another process or class loader,
     * gives null.
     */
    public static Object unwrap(WrappedObject wrapped) {
        if (wrapped == null) {
            return null;
        }
        IBinder binder = wrapped.asBinder();
        return binder instanceof ObjectWrapper ? ((ObjectWrapper) binder).object : null;
    }
}
