/*
 * Builds a ColorStateList from a color selector XML resource. createFromXml moves the parser to
 * the first start tag, createFromXmlInner requires that tag to be selector, and parseSelector
 * reads its direct item children. Each item gives one color and one state spec, kept in two
 * parallel lists in document order, so color i goes with spec i. When a theme is passed, item
 * attributes are resolved through it.
 */
package app.res;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import styles.Attr;
import styles.Styleable;

public final class ColorStateListInflater {

    public static ColorStateList createFromXml(Resources r, XmlPullParser parser, Resources.Theme theme) throws IOException, XmlPullParserException {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        int type;
        do {
            // Passes over events before the root element, such as comments and whitespace, and
            // stops at the first start tag or at the end of the document.
            if ((type = parser.next()) == XmlPullParser.START_TAG)
                break;
        } while (type != XmlPullParser.END_DOCUMENT);

        if (type != XmlPullParser.START_TAG)
            throw new XmlPullParserException("No start tag found");

        return createFromXmlInner(r, parser, attrs, theme);
    }

    public static ColorStateList createFromXmlInner(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        final String name = parser.getName();
        if (!name.equals("selector")) {
            throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
        }
        return parseSelector(r, parser, attrs, theme);
    }

    private static ColorStateList parseSelector(final Resources r, final XmlPullParser parser, final AttributeSet attrs, final Resources.Theme theme)
            throws IOException, XmlPullParserException {

        // This is the depth just below the selector: a selector at depth 1 has its items at depth
        // 2, and tags nested deeper are not read as items.
        final int innerDepth = parser.getDepth() + 1;

        // Loop until end of <selector> tag or end of document.
        int[][] stateSpecList = new int[20][];  // initial capacity, grown as needed
        int[] colorList = new int[20];
        int listSize = 0;

        int type;
        // Stops at the selector's own end tag, whose depth is below innerDepth, or at the end of
        // the document. End tags of items and their contents have depth innerDepth or more, so
        // they do not stop it.
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() >= innerDepth)
                && type != XmlPullParser.END_DOCUMENT) {

            if (type == XmlPullParser.START_TAG
                    && parser.getDepth() <= innerDepth) {
                final String name = parser.getName();

                if (name.equals("item")) {
                    TypedArray a = obtainAttributes(r, theme, attrs, Styleable.ColorStateListItem);
                    // An item without a color gets magenta.
                    final int baseColor = a.getColor(Styleable.ColorStateListItem_android_color, Color.MAGENTA);

                    float alphaMod = 1.0f;
                    // android:alpha is checked first and wins over the app alpha attribute; with
                    // neither, the factor stays 1.0 and the color's alpha is kept.
                    if (a.hasValue(Styleable.ColorStateListItem_android_alpha)) {
                        alphaMod = a.getFloat(Styleable.ColorStateListItem_android_alpha, 1.0f);
                    } else if (a.hasValue(Styleable.ColorStateListItem_alpha)) {
                        alphaMod = a.getFloat(Styleable.ColorStateListItem_alpha, 1.0f);
                    }
                    a.recycle();

                    // Parse all unrecognized attributes as state specifiers.
                    final int numAttrs = attrs.getAttributeCount();
                    final int[] stateSpec = new int[numAttrs];
                    int i = 0;
                    for (int attrIndex = 0; attrIndex < numAttrs; ++attrIndex) {
                        final int stateResId = attrs.getAttributeNameResource(attrIndex);
                        // Every attribute except color and the two alpha attributes counts as a
                        // state. It is stored as its resource id when true and as the negated id
                        // when false, so state_pressed="false" becomes minus its id and the item
                        // applies only when not pressed.
                        if (stateResId != android.R.attr.color && stateResId != android.R.attr.alpha
                                && stateResId != Attr.alpha) {
                            stateSpec[i++] = attrs.getAttributeBooleanValue(attrIndex, false)
                                    ? stateResId : -stateResId;
                        }
                    }
                    // Cuts the array down to the i slots that were filled, since skipped
                    // attributes leave the remaining slots unused.
                    final int[] stateSpecNew = StateSet.trimStateSet(stateSpec, i);

                    // Both lists are appended at index listSize and the results stored back, so
                    // the two stay the same length.
                    colorList = GrowingArrays.appendInt(colorList, listSize, modulateColor(baseColor, alphaMod));
                    stateSpecList = GrowingArrays.appendRow(stateSpecList, listSize, stateSpecNew);

                    ++listSize;

                }

            }

        }
        // The working arrays carry spare capacity, so exact-size copies of the first listSize
        // entries are made; a selector with no items gives empty arrays.
        final int[][] stateSpecs = new int[listSize][];
        final int[] colors = new int[listSize];
        System.arraycopy(colorList, 0, colors, 0, listSize);
        System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);

        return new ColorStateList(stateSpecs, colors);
    }

    /**
     * Returns the color with its alpha channel multiplied by the given factor.
     *
     * @param srcColor a color integer
     * @param alphaMod alpha multiplier
     * @return resulting color
     */
    private static int modulateColor(int srcColor, float alphaMod) {
        int srcAlpha = Color.alpha(srcColor);
        // For 0x80FF0000 with alphaMod 0.5, alpha 128 becomes 64 and the result is 0x40FF0000; the
        // RGB bits are kept unchanged.
        int scaledAlpha = Math.round(srcAlpha * alphaMod);
        return (srcColor & 0xFFFFFF) | (scaledAlpha << 24);
    }

    private static TypedArray obtainAttributes(
            Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
        // Without a theme, attributes are read through the resources alone and theme attribute
        // references are not resolved.
        if (theme == null) {
            return res.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

}
