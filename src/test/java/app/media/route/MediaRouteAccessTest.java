/*
 * Checks that a group of static accessor classes reach the platform MediaRouter and its routes
 * under Robolectric. The callback is registered through one accessor before any route exists. A
 * user route is then created, given a description through another accessor and added, and the
 * remaining accessors read it back. Because the callback is registered first, the route that was
 * added is the first one captured.
 */
package app.media.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.MediaRouter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaRouteAccessTest {

    @Test
    public void accessorsReachTheFrameworkRouter() {
        MediaRouter router = (MediaRouter) RuntimeEnvironment.getApplication()
                .getSystemService(Context.MEDIA_ROUTER_SERVICE);
        final List<MediaRouter.RouteInfo> added = new ArrayList<>();
        // The callback only records routes, so added.get(0) below is the route added in this test;
        // the registration uses the user route type and flags 0.
        RouterCallbackAccess.addCallback(router, MediaRouter.ROUTE_TYPE_USER, new MediaRouter.SimpleCallback() {
            @Override
            public void onRouteAdded(MediaRouter r, MediaRouter.RouteInfo info) {
                added.add(info);
            }
        }, 0);

        MediaRouter.UserRouteInfo route = router.createUserRoute(router.createRouteCategory("Track", false));
        UserRouteDescriptionAccess.setDescription(route, "Lane 1");
        router.addUserRoute(route);

        assertSame(route, added.get(0));
        assertEquals("Lane 1", RouteDescriptionAccess.getDescription(route));
        assertTrue(RouteEnabledAccess.isEnabled(route));
        assertFalse(RouteConnectingAccess.isConnecting(route));
        assertNull(RoutePresentationDisplayAccess.getPresentationDisplay(route));
        // Nothing in this test sets a device type on the route, so the accessor must report the
        // unknown constant.
        assertEquals(MediaRouter.RouteInfo.DEVICE_TYPE_UNKNOWN, ObjectRouteDeviceTypeAccess.getDeviceType(route));
        assertNotNull(DefaultRouteAccess.getDefaultRoute(router));
    }
}
