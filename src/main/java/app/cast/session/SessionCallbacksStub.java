/*
 * Adapts binder session-manager events to a typed SessionCallbacks listener. Each incoming event
 * unwraps its session and checks it against the Class given at construction. It is forwarded, cast
 * to T, only when it matches; events for other session types are dropped. getWrappedThis exposes
 * the wrapped callbacks object, and getVersion reports a fixed constant.
 */
package app.cast.session;

import dynamic.ObjectWrapper;
import dynamic.WrappedObject;

public final class SessionCallbacksStub<T extends Session>
        extends SessionManagerListenerStub {

    private final SessionCallbacks<T> callbacks;
    /**
     * Runtime class used for both the match and the cast, since T is erased and cannot be tested
     * directly.
     */
    private final Class<T> sessionClass;

    public SessionCallbacksStub(SessionCallbacks<T> callbacks,
                                Class<T> sessionClass) {
        this.callbacks = callbacks;
        this.sessionClass = sessionClass;
    }

    @Override
    public final void onSessionStarted(WrappedObject wrappedSession, String sessionId) {
        // The unwrapped object is cast to Session before the check, so an object that is not a
        // Session raises ClassCastException here. A null result fails isInstance, and the callback
        // is skipped.
        Session session = (Session) ObjectWrapper.unwrap(wrappedSession);
        if (this.sessionClass.isInstance(session)) {
            // The binder event onSessionStarted maps to onSessionStartedWithId on the typed
            // listener, passing the id unchanged.
            this.callbacks.onSessionStartedWithId(this.sessionClass.cast(session), sessionId);
        }
    }

    @Override
    public final void onSessionStartFailed(WrappedObject wrappedSession, int error) {
        Session session = (Session) ObjectWrapper.unwrap(wrappedSession);
        if (this.sessionClass.isInstance(session)) {
            this.callbacks.onSessionStartFailed(this.sessionClass.cast(session), error);
        }
    }

    @Override
    public final WrappedObject getWrappedThis() {
        // Wraps the callbacks object, not this stub.
        return ObjectWrapper.wrap(this.callbacks);
    }

    @Override
    public final void onSessionEnding(WrappedObject wrappedSession) {
        Session session = (Session) ObjectWrapper.unwrap(wrappedSession);
        if (this.sessionClass.isInstance(session)) {
            this.callbacks.onSessionEnding(this.sessionClass.cast(session));
        }
    }

    @Override
    public final void onSessionEndedWithError(WrappedObject wrappedSession, int error) {
        Session session = (Session) ObjectWrapper.unwrap(wrappedSession);
        if (this.sessionClass.isInstance(session)) {
            this.callbacks.onSessionEndedWithError(this.sessionClass.cast(session), error);
        }
    }

    @Override
    public final void onSessionResumed(WrappedObject wrappedSession, boolean wasSuspended) {
        Session session = (Session) ObjectWrapper.unwrap(wrappedSession);
        if (this.sessionClass.isInstance(session)) {
            this.callbacks.onSessionResumed(this.sessionClass.cast(session), wasSuspended);
        }
    }

    @Override
    public final int getVersion() {
        // Returns the same fixed constant that the listener stub writes for code 11.
        return 12211278;
    }

    @Override
    public final void onSessionResumeFailed(WrappedObject wrappedSession, int error) {
        Session session = (Session) ObjectWrapper.unwrap(wrappedSession);
        if (this.sessionClass.isInstance(session)) {
            this.callbacks.onSessionResumeFailed(this.sessionClass.cast(session), error);
        }
    }

    @Override
    public final void onSessionSuspended(WrappedObject wrappedSession, int reason) {
        Session session = (Session) ObjectWrapper.unwrap(wrappedSession);
        if (this.sessionClass.isInstance(session)) {
            this.callbacks.onSessionSuspended(this.sessionClass.cast(session), reason);
        }
    }

    @Override
    public final void onSessionStartingWithId(WrappedObject wrappedSession, String sessionId) {
        Session session = (Session) ObjectWrapper.unwrap(wrappedSession);
        if (this.sessionClass.isInstance(session)) {
            this.callbacks.onSessionStartingWithId(this.sessionClass.cast(session), sessionId);
        }
    }

    @Override
    public final void onSessionStarting(WrappedObject wrappedSession) {
        // For instance, a listener built for one Session subclass ignores onSessionStarting for a
        // session of a sibling subclass, because isInstance returns false.
        Session session = (Session) ObjectWrapper.unwrap(wrappedSession);
        if (this.sessionClass.isInstance(session)) {
            this.callbacks.onSessionStarting(this.sessionClass.cast(session));
        }
    }
}
