/*
 * Base class for sessions: getWrappedThis places the session in an ObjectWrapper and returns it as
 * a WrappedObject.
 */
package app.cast.session;

import dynamic.ObjectWrapper;
import dynamic.WrappedObject;

/**
 * A session created by a SessionProvider. It crosses binders wrapped, so that a listener in this
 * process unwraps the same object.
 */
public abstract class Session {

    public WrappedObject getWrappedThis() {
        return ObjectWrapper.wrap(this);
    }
}
