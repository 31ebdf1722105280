/*
 * Binder interface through which session lifecycle events are reported. Each session is passed as
 * a WrappedObject together with an id, error, reason or resume flag. The interface also exposes
 * its own wrapped form and a version number, and SessionManagerListenerStub decodes incoming calls
 * onto these methods.
 */
package app.cast.session;

import android.os.IInterface;

import dynamic.WrappedObject;

public interface SessionManagerListener extends IInterface {
    void onSessionStarted(WrappedObject session, String sessionId);

    void onSessionStartFailed(WrappedObject session, int error);

    WrappedObject getWrappedThis();

    void onSessionEnding(WrappedObject session);

    void onSessionEndedWithError(WrappedObject session, int error);

    void onSessionResumed(WrappedObject session, boolean wasSuspended);

    int getVersion();

    void onSessionResumeFailed(WrappedObject session, int error);

    void onSessionSuspended(WrappedObject session, int reason);

    void onSessionStartingWithId(WrappedObject session, String sessionId);

    void onSessionStarting(WrappedObject session);
}
