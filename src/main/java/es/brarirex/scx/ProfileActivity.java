/*
 * Reuses the shared profile screen, running ActivityInitializer.initialize() once at class load.
 */
package es.brarirex.scx;

import init.ActivityInitializer;

public class ProfileActivity extends es.brarirex.scxCommon.ProfileActivity {
    static {
        ActivityInitializer.initialize();
    }

}
