/*
 * Reuses the shared help screen, running ActivityInitializer.initialize() once at class load.
 */
package es.brarirex.scx;

import init.ActivityInitializer;

public class HelpActivity extends es.brarirex.scxCommon.HelpActivity {
    static {
        ActivityInitializer.initialize();
    }
}
