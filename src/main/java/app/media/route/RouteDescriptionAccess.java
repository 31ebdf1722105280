/*
 * Returns the description of the given media route through one static call, with no added logic.
 */
package app.media.route;

import android.media.MediaRouter;

/**
 * Static accessor for RouteInfo.getDescription().
 */
public final class RouteDescriptionAccess {

    public static CharSequence getDescription(final MediaRouter.RouteInfo routeInfo) {
        return routeInfo.getDescription();
    }
}
