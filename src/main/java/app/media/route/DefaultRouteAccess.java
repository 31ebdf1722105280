/*
 * Returns the default route of the given MediaRouter through one static call that holds no state.
 */
package app.media.route;

import android.media.MediaRouter;

/**
 * Static accessor for MediaRouter.getDefaultRoute().
 */
public final class DefaultRouteAccess {

    public static MediaRouter.RouteInfo getDefaultRoute(final MediaRouter mediaRouter) {
        return mediaRouter.getDefaultRoute();
    }
}
