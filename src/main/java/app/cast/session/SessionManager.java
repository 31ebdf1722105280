/*
 * Declares the session manager's calls: adding and removing a SessionManagerListener, setting two
 * boolean flags, and two getters that return wrapped objects.
 */
package app.cast.session;

import android.os.IInterface;

import dynamic.WrappedObject;

/**
 * Binder interface of ISessionManager. SessionManagerProxy sends these calls across a binder.
 */
public interface SessionManager extends IInterface {
    WrappedObject getWrappedSessionManager();

    void addListener(SessionManagerListener listener);

    void removeListener(SessionManagerListener listener);

    void setSessionFlags(boolean flag1, boolean flag2);

    WrappedObject getWrappedThis();
}
