/*
 * Reuses the shared About screen, running ActivityInitializer.initialize() once at class load.
 */
package es.brarirex.scx;

import init.ActivityInitializer;

public class AboutActivity extends es.brarirex.scxCommon.AboutActivity {
    static {
        ActivityInitializer.initialize();
    }

}
