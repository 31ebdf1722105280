/*
 * Holds the cast options, a WrappedContextHolder and a precache source in final fields, each set
 * once by the constructor.
 */
package app.cast.session;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.internal.eo;
import com.google.android.gms.internal.in;

public class PrecacheManager {

    private final CastOptions castOptions;
    private final WrappedContextHolder discoveryManager;
    private final in precacheSource;
    /**
     * Each instance builds its own eo from the string "PrecacheManager".
     */
    private final eo logger = new eo("PrecacheManager");

    public PrecacheManager(CastOptions castOptions,
                           WrappedContextHolder discoveryManager,
                           in precacheSource) {
        super();
        // None of the arguments is checked, so null values are stored as given.
        this.castOptions = castOptions;
        this.discoveryManager = discoveryManager;
        this.precacheSource = precacheSource;
    }
}
