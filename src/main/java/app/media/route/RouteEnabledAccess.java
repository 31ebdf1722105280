/*
 * Reports through one static call whether the given media route is enabled.
 */
package app.media.route;

import android.media.MediaRouter;

/**
 * Static accessor for RouteInfo.isEnabled().
 */
public final class RouteEnabledAccess {

    public static boolean isEnabled(final MediaRouter.RouteInfo routeInfo) {
        return routeInfo.isEnabled();
    }
}
