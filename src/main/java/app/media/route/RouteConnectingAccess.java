/*
 * Reports through one static call whether the given media route is still connecting.
 */
package app.media.route;

import android.media.MediaRouter;

/**
 * Static accessor for RouteInfo.isConnecting().
 */
public final class RouteConnectingAccess {

    public static boolean isConnecting(final MediaRouter.RouteInfo routeInfo) {
        return routeInfo.isConnecting();
    }
}
