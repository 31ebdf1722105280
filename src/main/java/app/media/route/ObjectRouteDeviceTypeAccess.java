package app.media.route;

import android.media.MediaRouter;

/**
 * Static accessor for RouteInfo.getDeviceType() on an untyped route object.
 */
public final class ObjectRouteDeviceTypeAccess {

    /**
     * Throws ClassCastException unless object is a MediaRouter.RouteInfo. A null passes the cast
     * and fails in the next call.
     */
    public static int getDeviceType(final Object object) {
        return RouteDeviceTypeAccess.getDeviceType((MediaRouter.RouteInfo) object);
    }
}
