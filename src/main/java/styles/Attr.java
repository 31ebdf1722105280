/*
 * Re-exports the app's alpha attribute id from R under the styles package.
 */
package styles;

/**
 * The app's own attribute ids, as numbered by aapt in the resource table.
 */
public final class Attr {
    public static final int alpha = es.brarirex.scx.R.attr.alpha;
}
