/*
 * Checks, under Robolectric, how NativeAdLoaderBuilder hands what it is given to the loader that
 * T4 returns. The first test passes one object to every setter and asserts that each arrives in
 * the matching loader field as the same instance. The constructor's context, ad unit id,
 * configuration, version info and factory are checked the same way. The second test covers the
 * keyed listener pairs taken by L7. JUnit runs each test method on a fresh instance, so the
 * builder's state does not carry over between them.
 */
package ads.nativecontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;

import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.internal.c91;
import com.google.android.gms.internal.f81;
import com.google.android.gms.internal.ie1;
import com.google.android.gms.internal.le1;
import com.google.android.gms.internal.oe1;
import com.google.android.gms.internal.se1;
import com.google.android.gms.internal.ve1;
import com.google.android.gms.internal.wi1;
import com.google.android.gms.internal.ye1;
import com.google.android.gms.internal.zzala;
import com.google.android.gms.internal.zzko;
import com.google.android.gms.internal.zzqh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderBuilderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final wi1 requestConfig = new wi1();
    private final zzala versionInfo = new zzala();
    private final AdFactory adFactory = new AdFactory();
    /**
     * Built once per test instance from the fields above, so assertSame can compare against them
     * later.
     */
    private final NativeAdLoaderBuilder builder =
            new NativeAdLoaderBuilder(context, "unit-1", requestConfig, versionInfo, adFactory);

    @Test
    public void builtLoaderGetsTheGivenOptionsAndListeners() {
        zzqh nativeOptions = new zzqh();
        c91 displayListener = new c91();
        se1 clickListener = new se1();
        oe1 templateListener = new oe1();
        ve1 publisherListener = new ve1();
        zzko request = new zzko();
        PublisherAdViewOptions viewOptions = new PublisherAdViewOptions();
        ie1 contentListener = new ie1();
        ye1 appInstallListener = new ye1();
        le1 customListener = new le1();
        f81 adListener = new f81();
        builder.D2(nativeOptions);
        builder.J5(displayListener);
        builder.L7("tpl", clickListener, templateListener);
        builder.P3(publisherListener, request);
        builder.R4(viewOptions);
        builder.S1(contentListener);
        builder.T6(appInstallListener);
        builder.a7(customListener);
        builder.l4(adListener);

        // The cast fails the test if T4 returns anything other than a NativeAdLoader.
        NativeAdLoader loader = (NativeAdLoader) builder.T4();

        assertSame(context, loader.context);
        assertEquals("unit-1", loader.adUnitId);
        assertSame(requestConfig, loader.requestConfig);
        assertSame(versionInfo, loader.versionInfo);
        assertSame(adFactory, loader.adFactory);
        assertSame(nativeOptions, loader.nativeOptions);
        assertSame(displayListener, loader.displayListener);
        // Both listeners given with "tpl" are expected in separate maps, each keyed by that id.
        assertSame(clickListener, loader.templateClickListeners.get("tpl"));
        assertSame(templateListener, loader.templateListeners.get("tpl"));
        assertSame(publisherListener, loader.publisherAdListener);
        assertSame(request, loader.adRequest);
        assertSame(viewOptions, loader.viewOptions);
        assertSame(contentListener, loader.contentAdListener);
        assertSame(appInstallListener, loader.appInstallAdListener);
        assertSame(customListener, loader.customAdListener);
        assertSame(adListener, loader.adListener);
        // A second T4 call must return a new loader, so built loaders do not share one instance.
        assertNotSame(loader, builder.T4());
    }

    @Test
    public void repeatedTemplateIdReplacesItsListenersAndEmptyIdIsRefused() {
        se1 newClick = new se1();
        oe1 newTemplate = new oe1();
        builder.L7("tpl", new se1(), new oe1());
        // Same id again: the second pair has to replace the first, not sit beside it.
        builder.L7("tpl", newClick, newTemplate);
        // Both the empty string and null must be refused with IllegalArgumentException. Any other
        // outcome, including no exception at all, fails the test.
        for (String empty : new String[] {"", null}) {
            try {
                builder.L7(empty, new se1(), new oe1());
                fail("empty id accepted");
            } catch (IllegalArgumentException expected) {
            }
        }

        NativeAdLoader loader = (NativeAdLoader) builder.T4();
        // A size of 1 shows that the refused calls left no entry behind and the repeated id kept
        // one entry per map.
        assertEquals(1, loader.templateClickListeners.size());
        assertEquals(1, loader.templateListeners.size());
        assertSame(newClick, loader.templateClickListeners.get("tpl"));
        assertSame(newTemplate, loader.templateListeners.get("tpl"));
    }
}
