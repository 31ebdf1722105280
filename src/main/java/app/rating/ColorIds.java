/*
 * Two literal int constants, inlined into every class that reads them.
 */
package app.rating;

public final class ColorIds {
	public static final int raceTextSize = 2131099769;

	public static final int raceTextSizeBase = 2131099770;
}
