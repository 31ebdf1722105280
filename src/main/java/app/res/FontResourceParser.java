/*
 * Reads a font family XML resource into one of two results. parse moves to the first start tag,
 * and parseRoot requires it to be font-family; parseFontFamily then reads the family attributes.
 * When the provider authority, package and query are all set, the children are discarded and a
 * ProviderEntry is built around a FontProviderRequest carrying certificates from readCertificates.
 * Otherwise each font child becomes a FontFile through parseFont, and the list becomes a
 * FontFamilyFiles. skip consumes one element with its descendants, so parsing resumes after that
 * element's end tag.
 */
package app.res;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import fonts.FontProviderRequest;
import styles.Styleable;

/**
 * Parses a font resource XML file into a {@link FontEntry}.
 */

public class FontResourceParser {

    /**
     * Has no members; it groups the two results parse can return, FontFamilyFiles and
     * ProviderEntry, under one type. parse may also return null.
     */
    public interface FontEntry {
    }

    /**
     * A class represents a font family element.
     */
    public static final class FontFamilyFiles implements FontEntry {
        /**
         * The caller's array is kept as is, and getFonts returns that same array.
         */
        private final FontFile[] mFonts;

        /**
         * Constructs a family using array of {@link FontFile}.
         */
        public FontFamilyFiles(final FontFile[] fonts) {
            this.mFonts = fonts;
        }

        /**
         * Returns an array of font files associated with this family.
         */
        public FontFile[] getFonts() {
            return mFonts;
        }
    }

    /**
     * Represents a font file
     */
    public static final class FontFile {
        private final String fileName;

        /**
         * As filled by parseFont, weight defaults to 400 and ttcIndex and resourceId default to 0
         * when their attributes are absent.
         */
        private int weight;
        private boolean italic;
        private String variationSettings;
        private int ttcIndex;
        private int resourceId;

        /**
         * Constructs a font file.
         */
        public FontFile(final String fileName,
                        final int weight, final boolean italic,
                        final String variationSettings,
                        final int ttcIndex, int resourceId) {
            this.fileName = fileName;
            this.weight = weight;
            this.italic = italic;
            this.variationSettings = variationSettings;
            this.ttcIndex = ttcIndex;
            this.resourceId = resourceId;
        }

        /**
         * Returns the file name associated with this font.
         */
        public String getFileName() {
            return fileName;
        }

        public int getResourceId() {
            return resourceId;
        }

        /**
         * Returns the index of the font collection. See {@link android.graphics.Typeface.Builder#setTtcIndex(int)}.
         */
        public int getTtcIndex() {
            return ttcIndex;
        }

        /**
         * Returns font variation settings. See {@link android.graphics.Typeface.Builder#setFontVariationSettings(String)}
         */
        public String getVariationSettings() {
            return variationSettings;
        }

        /**
         * Returns the font weight.
         */
        public int getWeight() {
            return weight;
        }

        /**
         * Returns the font italic.
         */
        public boolean isItalic() {
            return italic;
        }
    }

    /**
     * A class represents a font entry that is served from the provider.
     */
    public static final class ProviderEntry implements FontEntry {
        private final FontProviderRequest request;
        /**
         * When built by parseFontFamily, fetchStrategy is 1 and timeoutMillis is 500 unless the
         * XML sets them.
         */
        private final int fetchStrategy;
        private final int timeoutMillis;

        /**
         * Constructs a entry.
         */
        public ProviderEntry(final FontProviderRequest request, int fetchStrategy, int timeoutMillis) {
            this.request = request;
            this.fetchStrategy = fetchStrategy;
            this.timeoutMillis = timeoutMillis;
        }

        /**
         * Returns the fetch strategy value read from the resource.
         */
        public int getFetchStrategy() {
            return fetchStrategy;
        }

        /**
         * Returns the request that can be used to fetch fonts.
         */
        public FontProviderRequest getRequest() {
            return request;
        }

        /**
         * Returns the timeout duration in milliseconds.
         */
        public int getTimeoutMillis() {
            return timeoutMillis;
        }
    }

    private static int getAttributeType(final TypedArray typedArray, final int index) {
        // TypedArray.getType exists from Lollipop on; older devices read the value into a
        // TypedValue and take its type field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return typedArray.getType(index);
        } else {
            final TypedValue typedValue = new TypedValue();
            typedArray.getValue(index, typedValue);
            return typedValue.type;
        }
    }

    /**
     * Parse the Font resource referenced by the given parser.
     */
    public static FontResourceParser.FontEntry parse(final XmlPullParser parser,
                                                     final Resources resources)
            throws XmlPullParserException, IOException {
        int type;
        while ((type = parser.next()) != XmlPullParser.START_TAG
                && type != XmlPullParser.END_DOCUMENT) {
            // Empty loop
        }
        // Reached only when the document ended without any element.
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        return parseRoot(parser, resources);
    }

    /**
     * Read the array resources that contain the certificate information.
     *
     * @return the decoded certificates, one list per certificate set.
     */
    public static List<List<byte[]>> readCertificates(final Resources resources,
                                                      final int certificatesId) {
        // 0 is what parseFontFamily passes when no certificates attribute is set; the result is
        // then an empty list, not null.
        if (certificatesId == 0) {
            return Collections.emptyList();
        }
        final TypedArray typedArray = resources.obtainTypedArray(certificatesId);
        try {
            if (typedArray.length() == 0) {
                return Collections.emptyList();
            }
            final List<List<byte[]>> result = new ArrayList<>();
            // The first element's type decides the layout. A reference means an array of
            // string-array references, each holding one certificate set, so an array of @array/a
            // and @array/b gives two lists. Otherwise the resource itself is read as one string
            // array and gives a single set.
            final boolean isArray = getAttributeType(typedArray, 0) == TypedValue.TYPE_REFERENCE;
            if (isArray) {
                for (int i = 0; i < typedArray.length(); i++) {
                    final int signaturesId = typedArray.getResourceId(i, 0);
                    // Elements with no resource id are left out, so the result can be shorter than
                    // the typed array.
                    if (signaturesId != 0) {
                        result.add(decodeBase64Array(resources.getStringArray(signaturesId)));
                    }
                }
            } else {
                result.add(decodeBase64Array(resources.getStringArray(certificatesId)));
            }
            return result;
        } finally {
            // Runs even when reading or decoding throws, so the TypedArray is recycled on every
            // path.
            typedArray.recycle();
        }
    }

    private static FontResourceParser.FontEntry parseRoot(final XmlPullParser parser,
                                                          final Resources resources)
            throws XmlPullParserException, IOException {
        // Throws XmlPullParserException unless the current event is a start tag named font-family.
        parser.require(XmlPullParser.START_TAG, null, "font-family");
        if (parser.getName().equals("font-family")) {
            return parseFontFamily(parser, resources);
        } else {
            skip(parser);
            return null;
        }
    }

    private static FontEntry parseFontFamily(final XmlPullParser parser,
                                             final Resources resources)
            throws XmlPullParserException, IOException {
        final AttributeSet attrs = Xml.asAttributeSet(parser);
        // Resolved against resources only; no theme is applied when reading the family attributes.
        final TypedArray array = resources.obtainAttributes(attrs, Styleable.FontFamily);
        final String authority = array.getString(Styleable.FontFamily_fontProviderAuthority);
        final String providerPackage = array.getString(Styleable.FontFamily_fontProviderPackage);
        final String query = array.getString(Styleable.FontFamily_fontProviderQuery);
        final int certificatesId = array.getResourceId(Styleable.FontFamily_fontProviderCerts, 0);
        // Defaults when the attributes are absent: fetch strategy 1 and a 500 ms timeout.
        final int strategy = array.getInteger(Styleable.FontFamily_fontProviderFetchStrategy, 1);
        final int timeoutMs = array.getInteger(Styleable.FontFamily_fontProviderFetchTimeout, 500);
        array.recycle();

        // All three provider attributes must be set. If any one is missing, the family is read
        // from its font children and the provider attributes are dropped.
        if (authority != null && providerPackage != null && query != null) {
            // Consumes the provider family's children up to its end tag; none of them are used.
            while (parser.next() != XmlPullParser.END_TAG) {
                skip(parser);
            }
            // Certificates are read only for provider families; a missing attribute gives
            // certificatesId 0 and therefore an empty list.
            final List<List<byte[]>> certs = readCertificates(resources, certificatesId);
            return new ProviderEntry(new FontProviderRequest(
                    authority, providerPackage, query, certs), strategy, timeoutMs);
        }

        final List<FontFile> fonts = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            // Text and other non-tag events between the children are passed over.
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (parser.getName().equals("font")) {
                fonts.add(parseFont(parser, resources));
            } else {
                // Any child that is not font is skipped together with its contents.
                skip(parser);
            }
        }
        // A family with no font children gives null rather than a FontFamilyFiles holding no
        // fonts.
        if (fonts.isEmpty()) {
            // Nothing to host the family.
            return null;
        }
        return new FontFamilyFiles(fonts.toArray(new FontFile[fonts.size()]));
    }

    private static FontFile parseFont(final XmlPullParser parser,
                                      final Resources resources)
            throws IOException, XmlPullParserException {
        final AttributeSet attrs = Xml.asAttributeSet(parser);
        final TypedArray array = resources.obtainAttributes(attrs, Styleable.FontFamilyFont);
        // For each attribute, the app namespace version is used when present and the android one
        // otherwise. For example, app:fontWeight="700" wins over android:fontWeight, and with
        // neither set the weight is 400.
        final int weightAttr = !array.hasValue(Styleable.FontFamilyFont_fontWeight)
                ? Styleable.FontFamilyFont_android_fontWeight : Styleable.FontFamilyFont_fontWeight;
        final int weight = array.getInt(weightAttr, 400);
        final int italicAttr = !array.hasValue(Styleable.FontFamilyFont_fontStyle)
                ? Styleable.FontFamilyFont_android_fontStyle : Styleable.FontFamilyFont_fontStyle;
        // Italic only when the style value is 1; a value of 0, a missing value or any other number
        // gives upright.
        final boolean isItalic = (1 == array.getInt(italicAttr, 0));
        final int ttcIndexAttr = !array.hasValue(Styleable.FontFamilyFont_ttcIndex)
                ? Styleable.FontFamilyFont_android_ttcIndex : Styleable.FontFamilyFont_ttcIndex;
        final int variationSettingsAttr = !array.hasValue(Styleable.FontFamilyFont_fontVariationSettings)
                ? Styleable.FontFamilyFont_android_fontVariationSettings : Styleable.FontFamilyFont_fontVariationSettings;
        final String variationSettings = array.getString(variationSettingsAttr);
        final int ttcIndex = array.getInt(ttcIndexAttr, 0);
        // Same preference as above, written the other way round: the app font attribute when set,
        // otherwise android:font.
        final int resIdAttr = array.hasValue(Styleable.FontFamilyFont_font) ? Styleable.FontFamilyFont_font
                : Styleable.FontFamilyFont_android_font;
        // 0 when neither font attribute is set.
        final int resourceId = array.getResourceId(resIdAttr, 0);
        // The same attribute is also read as a string, which becomes fileName; it is null when the
        // attribute is absent.
        final String filename = array.getString(resIdAttr);
        array.recycle();
        // Consumes anything inside the font element, so the family loop continues after the font
        // element's end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            skip(parser);
        }
        return new FontFile(filename, weight, isItalic, variationSettings,
                ttcIndex, resourceId);
    }

    /**
     * Must be called on a start tag. depth counts the elements still open, and the method returns
     * once the matching end tag is read; from <a>, the events <b>, </b> and </a> take depth to 2,
     * 1 and 0.
     */
    private static void skip(final XmlPullParser parser)
            throws XmlPullParserException, IOException {
        int depth = 1;
        while (depth > 0) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
            }
        }
    }

    private static List<byte[]> decodeBase64Array(final String[] array) {
        final List<byte[]> result = new ArrayList<>();
        for (final String item : array) {
            // Each string is decoded separately with default flags; a malformed string makes
            // Base64.decode throw IllegalArgumentException.
            result.add(Base64.decode(item, Base64.DEFAULT));
        }
        return result;
    }

}
