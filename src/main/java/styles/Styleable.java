/*
 * Re-exports the app's generated R.styleable arrays and indexes under the styles package, for
 * reading values from a TypedArray made by obtainStyledAttributes. An index is only meaningful
 * with its own array. For example, ColorStateListItem_alpha indexes a TypedArray obtained with
 * ColorStateListItem, not one obtained with FontFamily.
 */
package styles;

import es.brarirex.scx.R;

/**
 * The app's attribute sets, as numbered by aapt: each array is sorted by attribute id and each
 * index is a position in its array.
 */
public final class Styleable {
    /**
     * This set holds the framework's android:color and android:alpha as well as the app's own
     * alpha, so an item's alpha can come from either namespace.
     */
    public static final int[] ColorStateListItem = R.styleable.ColorStateListItem;
    public static final int ColorStateListItem_android_color = R.styleable.ColorStateListItem_android_color;
    public static final int ColorStateListItem_android_alpha = R.styleable.ColorStateListItem_android_alpha;
    public static final int ColorStateListItem_alpha = R.styleable.ColorStateListItem_alpha;

    /**
     * These are the indexes of the provider-related attributes of a font family, valid in a
     * TypedArray built with the FontFamily array.
     */
    public static final int[] FontFamily = R.styleable.FontFamily;
    public static final int FontFamily_fontProviderAuthority = R.styleable.FontFamily_fontProviderAuthority;
    public static final int FontFamily_fontProviderCerts = R.styleable.FontFamily_fontProviderCerts;
    public static final int FontFamily_fontProviderFetchStrategy = R.styleable.FontFamily_fontProviderFetchStrategy;
    public static final int FontFamily_fontProviderFetchTimeout = R.styleable.FontFamily_fontProviderFetchTimeout;
    public static final int FontFamily_fontProviderPackage = R.styleable.FontFamily_fontProviderPackage;
    public static final int FontFamily_fontProviderQuery = R.styleable.FontFamily_fontProviderQuery;

    /**
     * Each font property appears twice, once in the android namespace and once in the app's. The
     * same property can therefore sit at two different indexes of a FontFamilyFont TypedArray.
     */
    public static final int[] FontFamilyFont = R.styleable.FontFamilyFont;
    public static final int FontFamilyFont_android_font = R.styleable.FontFamilyFont_android_font;
    public static final int FontFamilyFont_android_fontWeight = R.styleable.FontFamilyFont_android_fontWeight;
    public static final int FontFamilyFont_android_fontStyle = R.styleable.FontFamilyFont_android_fontStyle;
    public static final int FontFamilyFont_android_ttcIndex = R.styleable.FontFamilyFont_android_ttcIndex;
    public static final int FontFamilyFont_android_fontVariationSettings = R.styleable.FontFamilyFont_android_fontVariationSettings;
    public static final int FontFamilyFont_font = R.styleable.FontFamilyFont_font;
    public static final int FontFamilyFont_fontStyle = R.styleable.FontFamilyFont_fontStyle;
    public static final int FontFamilyFont_fontVariationSettings = R.styleable.FontFamilyFont_fontVariationSettings;
    public static final int FontFamilyFont_fontWeight = R.styleable.FontFamilyFont_fontWeight;
    public static final int FontFamilyFont_ttcIndex = R.styleable.FontFamilyFont_ttcIndex;
}
