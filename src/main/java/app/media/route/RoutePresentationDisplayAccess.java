/*
 * Returns the Display that the given media route reports for presentation, through one static call
 * with no added logic.
 */
package app.media.route;

import android.media.MediaRouter;
import android.view.Display;

/**
 * Static accessor for RouteInfo.getPresentationDisplay().
 */
public final class RoutePresentationDisplayAccess {

    public static Display getPresentationDisplay(final MediaRouter.RouteInfo routeInfo) {
        return routeInfo.getPresentationDisplay();
    }
}
