package app.rating;

/**
 * Holds one compile-time constant. Callers get the literal copied in at compile time, so a new
 * value needs them rebuilt.
 */
public final class IconIds {
	/**
	 * The (int) cast changes nothing, because the literal is already an int within range.
	 */
	public static final int iconId = (int) 2130837506;
}
