/*
 * Drives the cast session binder classes through real Parcel round trips under Robolectric. Client
 * writes arguments into a parcel and transacts on a binder with a chosen code, so each stub's
 * dispatch is checked code by code. Recorder stands where a remote service would and keeps each
 * incoming parcel, so each proxy's writes can be read back in order. Version codes are expected to
 * be answered by the stubs themselves, not by their getVersion methods.
 */
package app.cast.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.vv0;
import com.google.android.gms.internal.wv0;
import com.google.android.gms.internal.xv0;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dynamic.ObjectWrapper;
import dynamic.WrappedObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each call crosses a Parcel and onTransact of a local Binder. */
@RunWith(RobolectricTestRunner.class)
public class SessionBindersTest {

    /**
     * Descriptors are this prefix plus the interface name, so Client and Recorder must pass the
     * same short name the class under test uses.
     */
    private static final String PREFIX = "com.google.android.gms.cast.framework.";

    /** Sending side for the stubs: writes each argument as the app's proxies do. */
    static final class Client extends vv0 {
        Client(IBinder binder, String descriptor) {
            super(binder, PREFIX + descriptor);
        }

        /**
         * Arguments are written in the order given, and each one's type decides how it is written.
         * String and Integer use Parcel's own writers, while Boolean, IInterface and every other
         * value go through xv0. A value of any other type that is not Parcelable makes the cast
         * throw. The tests read their results from the returned parcel.
         */
        Parcel call(int code, Object... args) {
            Parcel data = I();
            for (Object arg : args) {
                if (arg instanceof String) data.writeString((String) arg);
                else if (arg instanceof Integer) data.writeInt((Integer) arg);
                else if (arg instanceof Boolean) xv0.d(data, (Boolean) arg);
                else if (arg instanceof IInterface) xv0.b(data, (IInterface) arg);
                else xv0.c(data, (Parcelable) arg);
            }
            return w(code, data);
        }
    }

    /** Receiving side for the proxies, which have no stub in the app: keeps each call's arguments. */
    static final class Recorder extends wv0 {
        /**
         * Keyed by transaction code, so a second call with the same code replaces the first call's
         * arguments.
         */
        final Map<Integer, Parcel> calls = new HashMap<>();
        /**
         * Written into every reply, whatever the code; it is null when the test does not set it.
         */
        IInterface answer;

        Recorder(String descriptor) {
            attachInterface(this, PREFIX + descriptor);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Transactions that zza accepts end here without being recorded.
            if (zza(code, data, reply, flags)) return true;
            Parcel args = Parcel.obtain();
            // Only the bytes from the current position on are copied, into a parcel the recorder
            // owns, since the incoming one belongs to the caller. Rewinding to 0 lets the test
            // read the arguments from the start.
            args.appendFrom(data, data.dataPosition(), data.dataAvail());
            args.setDataPosition(0);
            calls.put(code, args);
            reply.writeNoException();
            xv0.b(reply, answer);
            return true;
        }
    }

    /**
     * A distinct Session subtype, so the listener's type filter can be told apart from a plain
     * Session.
     */
    static class TypedSession extends Session {
    }

    static SessionProviderBase provider(Context context, String appId, Session session) {
        return new SessionProviderBase(context, appId) {
            @Override
            public Session createSession(String id) {
                // Only the id "s1" yields the session. Any other id yields null, which the test
                // sees as a null binder.
                return "s1".equals(id) ? session : null;
            }

            @Override
            public boolean isEnabled() {
                return true;
            }
        };
    }

    @Test
    public void sessionProviderAnswersThroughItsBinderAndRefusesBadArguments() {
        Context app = RuntimeEnvironment.getApplication();
        Session session = new TypedSession();
        Client client = new Client(provider(app, "APP", session).getBinder(), "ISessionProvider");

        // Code 1 returns the session wrapped, and unwrapping must give back the very instance the
        // provider created.
        IBinder wrapped = client.call(1, "s1").readStrongBinder();
        assertSame(session, ObjectWrapper.unwrap(WrappedObject.WrappedObjectStub.asInterface(wrapped)));
        assertNull(client.call(1, "other").readStrongBinder());
        assertTrue(xv0.e(client.call(2)));
        assertEquals("APP", client.call(3).readString());
        // Codes 2 to 4 answer isEnabled, the app id and a fixed version value. The version comes
        // back although the anonymous provider defines no method for it.
        assertEquals(12211278, client.call(4).readInt());

        // Construction checks its arguments: a null context throws NullPointerException, and an
        // empty app id throws IllegalArgumentException.
        assertThrows(NullPointerException.class, () -> provider(null, "APP", session));
        assertThrows(IllegalArgumentException.class, () -> provider(app, "", session));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listenerForwardsOnlyItsSessionTypeAndManagerProxyReachesAStub() {
        List<String> log = new ArrayList<>();
        // A dynamic proxy logs each callback as its name followed by its arguments, so the test
        // can assert which calls were forwarded and with what.
        SessionCallbacks<TypedSession> callbacks = (SessionCallbacks<TypedSession>) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {SessionCallbacks.class},
                (p, method, args) -> log.add(method.getName() + Arrays.asList(args)));
        SessionCallbacksStub<TypedSession> listener = new SessionCallbacksStub<>(callbacks, TypedSession.class);
        Client client = new Client(listener, "ISessionManagerListener");
        TypedSession session = new TypedSession();

        // Codes 7, 8 and 4 carry a TypedSession and reach onSessionStartedWithId, onSessionResumed
        // and onSessionEndedWithError.
        client.call(7, session.getWrappedThis(), "id1");
        client.call(8, session.getWrappedThis(), true);
        client.call(4, session.getWrappedThis(), 3);
        // A plain Session sent with code 7, and a wrapper around a bare Binder sent with code 2,
        // must add nothing to the log, which holds only the three calls above.
        client.call(7, new Session() { }.getWrappedThis(), "id2");
        client.call(2, WrappedObject.WrappedObjectStub.asInterface(new Binder()));
        assertEquals(Arrays.asList("onSessionStartedWithId[" + session + ", id1]",
                "onSessionResumed[" + session + ", true]",
                "onSessionEndedWithError[" + session + ", 3]"), log);

        Recorder manager = new Recorder("ISessionManager");
        manager.answer = ObjectWrapper.wrap("manager");
        // The proxy talks to the recorder as if it were the remote session manager, so each call
        // below leaves its parcel in manager.calls.
        SessionManagerProxy proxy = new SessionManagerProxy(manager);
        proxy.addListener(listener);
        proxy.removeListener(listener);
        proxy.setSessionFlags(false, true);
        assertEquals("manager", ObjectWrapper.unwrap(proxy.getWrappedSessionManager()));
        proxy.getWrappedThis();
        // addListener and removeListener arrive as codes 2 and 3, and setSessionFlags as code 6.
        // The two getters account for codes 1 and 7.
        assertEquals(Set.of(1, 2, 3, 6, 7), manager.calls.keySet());
        assertSame(listener, manager.calls.get(2).readStrongBinder());
        assertSame(listener, manager.calls.get(3).readStrongBinder());
        // Both checks read the same parcel in turn, so they see the false and then the true passed
        // to setSessionFlags.
        assertFalse(xv0.e(manager.calls.get(6)));
        assertTrue(xv0.e(manager.calls.get(6)));
    }

    @Test
    public void castSessionControllerAndSessionProxyCallsArriveWithTheirArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");

        Recorder remote = new Recorder("ICastSession");
        // The CastSession returned here turns each call into a transaction on the recorder, one
        // code per method, which the asserts below read back.
        CastSession session = CastSession.CastSessionStub.asInterface(remote);
        session.onMetadataChanged(bundle);
        session.onApplicationDisconnected(4);
        session.onConnectionFailed(new ConnectionResult(ConnectionResult.NETWORK_ERROR));
        session.onApplicationConnected(new ApplicationMetadata(), "status", "app", true);
        session.onConnectionSuspended(5);
        session.onVolumeChanged(true, 7);
        assertEquals("v", xv0.a(remote.calls.get(1), Bundle.CREATOR).getString("k"));
        assertEquals(4, remote.calls.get(2).readInt());
        // Only the leading int of the parcelled ConnectionResult is checked here, as with the
        // ApplicationMetadata of call 4.
        assertEquals(1, remote.calls.get(3).readInt());
        Parcel connected = remote.calls.get(4);
        assertEquals(1, connected.readInt());
        assertEquals("status", connected.readString());
        assertEquals("app", connected.readString());
        assertTrue(xv0.e(connected));
        assertEquals(5, remote.calls.get(5).readInt());
        // Call 6 holds the stereo flag before the volume, in the order onVolumeChanged takes them.
        assertTrue(xv0.e(remote.calls.get(6)));
        assertEquals(7, remote.calls.get(6).readInt());
        CastSession local = new CastSession.CastSessionStub() {
            public void onMetadataChanged(Bundle metadata) { }
            public void onApplicationConnected(ApplicationMetadata m, String s, String id, boolean launched) { }
            public void onVolumeChanged(boolean stereoSound, int volume) { }
            public void onConnectionFailed(ConnectionResult result) { }
            public void onConnectionSuspended(int reason) { }
            public void onApplicationDisconnected(int statusCode) { }
        };
        // For a binder that is itself a local stub, asInterface must return that same object
        // instead of wrapping it in a proxy.
        assertSame(local, CastSession.CastSessionStub.asInterface(local.asBinder()));
        CastContext context = new CastContext.CastContextStub() {
            public WrappedObject getWrappedThis() { return null; }
            public SessionManager getSessionManager() { return null; }
            public WrappedObjectHolder getCastSession() { return null; }
        };
        assertSame(context, CastContext.CastContextStub.asInterface(context.asBinder()));

        List<String> log = new ArrayList<>();
        // The controller stub and the session proxy stub below both write to log, so the final
        // assertion checks the order across both.
        Client controller = new Client(new CastConnectionControllerStub() {
            public void setVolume(int volume) { log.add("volume " + volume); }
            public int getVersion() { return 0; }
            public void connect(String extra, String id) { log.add("connect " + extra + " " + id); }
            public void launch(String id, LaunchOptions options) { log.add("launch " + id + " " + (options != null)); }
            public void disconnect(String id) { log.add("disconnect " + id); }
        }, "ICastConnectionController");
        controller.call(1, "extra", "id1");
        controller.call(2, "app", new LaunchOptions());
        controller.call(3, "id1");
        controller.call(4, 9);
        // getVersion returns 0 here, yet code 5 answers 12211278, so the stub supplies the version
        // itself.
        assertEquals(12211278, controller.call(5).readInt());

        Client proxy = new Client(new SessionProxyStub() {
            public void onPlaybackStateChanged(Bundle b) { log.add("playback " + b.getString("k")); }
            // 1L << 40 is 1099511627776, beyond int range, so reading it back through code 5
            // checks that a full long crosses the parcel.
            public long getPosition() { return 1L << 40; }
            public void setMetadata(Bundle b) { log.add("metadata " + b.getString("k")); }
            public void onStatusChanged(Bundle b) { log.add("status " + b.getString("k")); }
            public WrappedObject getWrappedThis() { return ObjectWrapper.wrap(log); }
            public int getVersion() { return 0; }
            public void setMuted(boolean muted) { log.add("muted " + muted); }
            public void onError(Bundle b) { log.add("error " + b.getString("k")); }
        }, "ISessionProxy");
        // Codes 2, 3, 4, 7 and 8 reach setMetadata, onPlaybackStateChanged, setMuted,
        // onStatusChanged and onError, as the log order below shows.
        proxy.call(2, bundle);
        proxy.call(3, bundle);
        proxy.call(4, true);
        proxy.call(7, bundle);
        proxy.call(8, bundle);
        assertEquals(1L << 40, proxy.call(5).readLong());
        // As with the controller, getVersion returns 0 but code 6 answers 12211278.
        assertEquals(12211278, proxy.call(6).readInt());
        // Code 1 returns getWrappedThis's wrapper as a binder, and it must unwrap to the log list
        // itself.
        assertSame(log, ObjectWrapper.unwrap(WrappedObject.WrappedObjectStub.asInterface(proxy.call(1).readStrongBinder())));
        assertEquals(Arrays.asList("connect extra id1", "launch app true", "disconnect id1", "volume 9",
                "metadata v", "playback v", "muted true", "status v", "error v"), log);
    }
}
