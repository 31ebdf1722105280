/*
 * Binder interface for a session provider: it creates wrapped sessions per app id and reports its
 * enabled state, app id and version.
 */
package app.cast.session;

import android.os.IInterface;

import dynamic.WrappedObject;

public interface SessionProvider extends IInterface {
    WrappedObject getSession(String appId);

    int getVersion();

    boolean isEnabled();

    String getAppId();
}
