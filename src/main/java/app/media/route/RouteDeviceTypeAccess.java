/*
 * Returns a route's device type; ObjectRouteDeviceTypeAccess casts an untyped object and delegates
 * here.
 */
package app.media.route;

import android.media.MediaRouter;

/**
 * Static accessor for RouteInfo.getDeviceType().
 */
public final class RouteDeviceTypeAccess {

    public static int getDeviceType(final MediaRouter.RouteInfo routeInfo) {
        return routeInfo.getDeviceType();
    }
}
