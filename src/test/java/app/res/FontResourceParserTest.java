/*
 * Parses compiled font XML fixtures with FontResourceParser and checks both kinds of result. One
 * is a family of font files; the other is a provider entry with its request, certificate sets,
 * fetch strategy and timeout. Each parse result is cast to the kind its fixture should give, so a
 * fixture parsed into the other kind fails with a ClassCastException. readCertificates is also
 * called directly on a single string array.
 */
package app.res;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fonts.FontProviderRequest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontResourceParserTest {
    private final FixtureResources fixtures = new FixtureResources();

    @Test
    public void readsFontFilesWithAppAttributesBeforeAndroidOnes() throws Exception {
        FontResourceParser.FontFile[] fonts = ((FontResourceParser.FontFamilyFiles) FontResourceParser.parse(
                fixtures.xml("font_files"), fixtures.res)).getFonts();

        assertEquals(2, fonts.length);
        // The arguments after the font are its resource name, weight, italic flag, TTC index and
        // variation settings, in the order assertFont takes them.
        assertFont(fonts[0], "regular", 300, false, 1, "'wdth' 80");
        assertFont(fonts[1], "italic", 700, true, 2, "'wght' 700");
    }

    private void assertFont(FontResourceParser.FontFile font, String res, int weight,
                                   boolean italic, int ttcIndex, String variationSettings) {
        assertEquals(fixtures.id("font", res), font.getResourceId());
        // The file name is the font's path inside the package, so the font named regular must give
        // res/font/regular.ttf.
        assertEquals("res/font/" + res + ".ttf", font.getFileName());
        assertEquals(weight, font.getWeight());
        assertEquals(italic, font.isItalic());
        assertEquals(ttcIndex, font.getTtcIndex());
        assertEquals(variationSettings, font.getVariationSettings());
    }

    @Test
    public void readsAProviderFamilyWithItsCertificateSets() throws Exception {
        FontResourceParser.ProviderEntry entry = (FontResourceParser.ProviderEntry) FontResourceParser.parse(
                fixtures.xml("font_provider"), fixtures.res);

        FontProviderRequest request = entry.getRequest();
        assertEquals("com.example.fonts", request.authority);
        assertEquals("com.example", request.providerPackage);
        assertEquals("Roboto", request.query);
        // An array of arrays gives one certificate set per inner array: the first set holds one
        // certificate, and the second is the same two-certificate set that cert_b gives on its
        // own.
        List<List<byte[]>> certs = request.certificates;
        assertEquals(2, certs.size());
        assertArrayEquals(new byte[] {1, 2}, certs.get(0).get(0));
        assertCertB(certs.get(1));
        assertEquals(0, entry.getFetchStrategy());
        assertEquals(250, entry.getTimeoutMillis());
    }

    @Test
    public void providerFamilyDefaultsToStrategyOneAndHalfASecond() throws Exception {
        FontResourceParser.ProviderEntry entry = (FontResourceParser.ProviderEntry) FontResourceParser.parse(
                fixtures.xml("font_provider_defaults"), fixtures.res);

        // With no certificates given, the request carries an empty list, not null, and the
        // strategy and timeout fall back to 1 and 500 ms.
        assertTrue(entry.getRequest().certificates.isEmpty());
        assertEquals(1, entry.getFetchStrategy());
        assertEquals(500, entry.getTimeoutMillis());
    }

    @Test
    public void readsASingleStringArrayAsOneCertificateSet() {
        // A plain string array, not an array of array references, is wrapped as a single set.
        List<List<byte[]>> certs = FontResourceParser.readCertificates(fixtures.res,
                fixtures.id("array", "cert_b"));

        assertEquals(1, certs.size());
        assertCertB(certs.get(0));
    }

    /**
     * Shared check for the cert_b fixture: two certificates, read as the bytes {3, 4} and {5}.
     */
    private static void assertCertB(List<byte[]> set) {
        assertEquals(2, set.size());
        assertArrayEquals(new byte[] {3, 4}, set.get(0));
        assertArrayEquals(new byte[] {5}, set.get(1));
    }
}
