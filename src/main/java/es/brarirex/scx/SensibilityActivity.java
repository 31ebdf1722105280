/*
 * Reuses the shared SensibilityActivity, running ActivityInitializer.initialize() once at class
 * load.
 */
package es.brarirex.scx;

import init.ActivityInitializer;

public class SensibilityActivity extends es.brarirex.scxCommon.SensibilityActivity {
    static {
        ActivityInitializer.initialize();
    }
}
