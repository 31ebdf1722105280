/*
 * Four literal int constants, each inlined into the classes that read them.
 */
package app.rating;

public final class RawIds {
	public static final int beep = 2131558400;

	public static final int finish = 2131558401;

	public static final int flap = 2131558402;

	public static final int lap = 2131558403;
}
