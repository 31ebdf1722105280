/*
 * Sets the description of a user route through one static call; the class holds no state and
 * returns nothing.
 */
package app.media.route;

import android.media.MediaRouter;

/**
 * Static accessor for UserRouteInfo.setDescription().
 */
public final class UserRouteDescriptionAccess {

    public static void setDescription(final MediaRouter.UserRouteInfo userRouteInfo,
                                      final CharSequence description) {
        userRouteInfo.setDescription(description);
    }
}
