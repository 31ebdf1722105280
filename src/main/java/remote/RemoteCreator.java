/*
 * Lazily makes one object per instance from a class in the Google Play services package.
 * getCreator loads that class through the package's own code and instantiates it. It passes the
 * result to the subclass's createFromBinder and returns the cached result on later calls.
 */
package remote;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.IBinder;

/**
 * Creates an object whose code lives in the Google Play services package: the named class is
 * loaded from that package, made as a binder and handed to createFromBinder. The result is kept.
 */
public abstract class RemoteCreator {

    private static final String REMOTE_PACKAGE = "com.google.android.gms";

    private final String className;
    private Object creator;

    protected RemoteCreator(String className) {
        this.className = className;
    }

    protected abstract Object createFromBinder(IBinder binder);

    /**
     * Throws when the services package is not installed or the class can't be made.
     */
    protected final Object getCreator(Context context)
            throws PackageManager.NameNotFoundException, ReflectiveOperationException {
        // A null result from createFromBinder is not cached, so the next call loads the class
        // again.
        if (this.creator == null) {
            // CONTEXT_INCLUDE_CODE makes the other package's classes loadable.
            // CONTEXT_IGNORE_SECURITY lifts the restrictions that would otherwise block loading
            // that code.
            Context remoteContext = context.createPackageContext(REMOTE_PACKAGE,
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            ClassLoader loader = remoteContext.getClassLoader();
            // The class needs a no-argument constructor and must be an IBinder; otherwise
            // reflection or the cast throws.
            IBinder binder = (IBinder) loader.loadClass(this.className).getDeclaredConstructor().newInstance();
            this.creator = createFromBinder(binder);
        }
        return this.creator;
    }
}
