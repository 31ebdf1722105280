/*
 * Builds a Resources object over the compiled fixture package, reusing the app's display metrics
 * and configuration, and looks up fixture ids and XML parsers by type and name.
 */
package app.res;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.robolectric.RuntimeEnvironment;

/**
 * The test fixtures under src/test/resources/res, compiled by aapt with the app's resources into
 * fixtures.ap_, so that their XML comes as binary parsers whose attributes resolve.
 */
final class FixtureResources {
    final Resources res;

    FixtureResources() {
        Resources app = RuntimeEnvironment.getApplication().getResources();
        AssetManager assets = new AssetManager();
        assets.addAssetPath(FixtureResources.class.getResource("/fixtures.ap_").getPath());
        res = new Resources(assets, app.getDisplayMetrics(), app.getConfiguration());
    }

    int id(String type, String name) {
        // Every lookup uses this fixed package name, so fixture resources must be declared under
        // it.
        return res.getIdentifier(name, type, "es.brarirex.scx");
    }

    XmlResourceParser xml(String name) {
        return res.getXml(id("xml", name));
    }
}
