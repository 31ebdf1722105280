package app.rating;

/**
 * Named menu ids, numbered by the resource build. They are compile-time constants, inlined into
 * every caller.
 */
public final class MenuIds {
	/**
	 * The race screen menu.
	 */
	public static final int main = es.brarirex.scx.R.menu.main;

	/**
	 * The track preferences menu, with its save item.
	 */
	public static final int options = es.brarirex.scx.R.menu.options;
}
