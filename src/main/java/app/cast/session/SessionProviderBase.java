package app.cast.session;

import android.content.Context;
import android.os.IBinder;

import common.Preconditions;
import dynamic.WrappedObject;

/**
 * Base for providers that create sessions and expose them through a binder.
 */
public abstract class SessionProviderBase {

    private final Context context;
    private final String appId;
    private final SessionProviderStub stub;

    /**
     * The context must be non-null and appId non-empty. Preconditions rejects either one here, at
     * construction.
     */
    protected SessionProviderBase(Context context,
                                  String appId) {
        this.stub = new SessionProviderStub();
        // Keeps the application context, so the provider never holds a shorter-lived context
        // passed in by the caller.
        this.context = Preconditions.checkNotNull(context).getApplicationContext();
        this.appId = Preconditions.checkNotEmpty(appId);
    }

    /**
     * Creates a new <code>Session</code> object.
     * @return <code>Session</code> object, or null
     */
    public abstract Session createSession(String string);

    /**
     * Gets the application id.
     * @return string The application identifier
     */
    public final String getAppId() {
        return this.appId;
    }

    /**
     * Gets the application context.
     * @return A valid <code>Context</code>
     */
    public final Context getContext() {
        return this.context;
    }

    /**
     * Is the provider enabled
     * @return A boolean
     */
    public abstract boolean isEnabled();

    /**
     * Returns the same stub for the whole lifetime of the provider. This binder is what the remote
     * side talks to.
     */
    public final IBinder getBinder() {
        return this.stub;
    }

    final class SessionProviderStub extends SessionProviderStubBase {
        private SessionProviderBase provider;

        private SessionProviderStub() {
            this.provider = SessionProviderBase.this;
        }

        @Override
        public final WrappedObject getSession(String appId) {
            // createSession may return null. That is sent back as a null WrappedObject rather than
            // an error.
            Session session = this.provider.createSession(appId);
            if (session == null) {
                return null;

            } else {
                return session.getWrappedThis();
            }
        }

        @Override
        public final int getVersion() {
            // Same number that SessionProviderStubBase writes in its version reply.
            return 12211278;
        }

        @Override
        public final boolean isEnabled() {
            return this.provider.isEnabled();
        }

        @Override
        public final String getAppId() {
            return this.provider.getAppId();
        }
    }
}
