/*
 * Callback interface for session events: metadata changes, application connect and disconnect,
 * volume changes, connection failure and suspension. CastSessionStub registers a local
 * implementation under the ICastSession descriptor. Its asInterface chooses between that local
 * object and a CastSessionProxy that forwards the calls over binder.
 */
package app.cast.session;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.wv0;

public interface CastSession extends IInterface {
    void onMetadataChanged(Bundle metadata);

    void onApplicationConnected(ApplicationMetadata appMetadata,
                                String applicationStatus,
                                String applicationId,
                                boolean wasLaunched);

    void onVolumeChanged(boolean stereoSound, int volume);

    void onConnectionFailed(ConnectionResult result);

    void onConnectionSuspended(int reason);

    void onApplicationDisconnected(int statusCode);

    abstract class CastSessionStub extends wv0 implements CastSession {

        public CastSessionStub() {
            this.attachInterface(this, "com.google.android.gms.cast.framework.ICastSession");
        }

        /**
         * Returns null for a null binder. queryLocalInterface finds an object only when the binder
         * was created in this process, so in-process callers get the implementation itself and
         * avoid parceling. Any other binder gets a new proxy on every call.
         */
        public static CastSession asInterface(IBinder binder) {
            if(binder == null) {
                return null;

            } else {
                IInterface localInterface = binder.queryLocalInterface(
                        "com.google.android.gms.cast.framework.ICastSession");
                if(localInterface instanceof CastSession) {
                    return (CastSession) localInterface;

                } else {
                    return new CastSessionProxy(binder);
                }
            }
        }
    }
}
