package app.rating;

import android.net.Uri;

/**
 * Callbacks the rating code reads from. One instance is held statically, set through
 * MarketLinks.setHost and read back with getHost.
 */
public interface RatingHost {
	Uri getMarketUri();

	Class getPrimaryClass();

	/**
	 * A final modifier on an interface parameter binds no implementation, so implementers may
	 * declare the parameter without it.
	 */
	void setDialogStyle(final int s);

	int getLaunchCount();

	Class getSecondaryClass();

	Class getTertiaryClass();

	Class getQuaternaryClass();

	int getRatingCount();

	String getAppName();

	Class getQuinaryClass();

	Class getSenaryClass();

	boolean isRatingEnabled();

	int getDismissCount();

	Class getSeptenaryClass();

	Class getOctonaryClass();

	Class getNonaryClass();

	Class getDenaryClass();

	Class getUndenaryClass();

	Class getDuodenaryClass();
}
