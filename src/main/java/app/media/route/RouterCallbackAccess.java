/*
 * Registers a MediaRouter callback through one static call, passing the route types, the callback
 * and the flags to addCallback unchanged and in that order.
 */
package app.media.route;

import android.media.MediaRouter;

/**
 * Static accessor for MediaRouter.addCallback(int, Callback, int).
 */
public final class RouterCallbackAccess {

    public static void addCallback(final MediaRouter mediaRouter,
                                   final int types,
                                   final MediaRouter.Callback callback,
                                   final int flags) {
        mediaRouter.addCallback(types, callback, flags);
    }
}
