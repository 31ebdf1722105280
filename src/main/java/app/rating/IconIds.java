/*
 * A single literal int constant, inlined into every class that reads it.
 */
package app.rating;

public final class IconIds {
	public static final int languageOptions = 2130837506;
}
