/*
 * Typed listener for session lifecycle events (starting, started, ending, suspended, resumed, and
 * their failures), where T fixes the Session subclass the callbacks receive. SessionCallbacksStub
 * delivers these events from the binder listener.
 */
package app.cast.session;

public interface SessionCallbacks<T extends Session> {
    void onSessionStarting(T session);

    void onSessionStartedWithId(T session, String sessionId);

    void onSessionEnding(T session);

    void onSessionSuspended(T session, int reason);

    void onSessionStartingWithId(T session, String sessionId);

    void onSessionResumed(T session, boolean wasSuspended);

    void onSessionResumeFailed(T session, int error);

    void onSessionEndedWithError(T session, int error);

    void onSessionStartFailed(T session, int error);
}
