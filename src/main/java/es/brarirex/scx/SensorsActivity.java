/*
 * Reuses the shared SensorsActivity, running ActivityInitializer.initialize() once at class load.
 */
package es.brarirex.scx;

import init.ActivityInitializer;

public class SensorsActivity extends es.brarirex.scxCommon.SensorsActivity {
    static {
        ActivityInitializer.initialize();
    }

}
