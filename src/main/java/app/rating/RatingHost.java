package app.rating;

/**
 * Callbacks the rating code reads from. One instance is held statically, set through
 * MarketLinks.setHost and read back with getHost.
 */
public interface RatingHost {
	Class getPrimaryClass();

	/**
	 * A final modifier on an interface parameter binds no implementation, so implementers may
	 * declare the parameter without it.
	 */
	void addExtraLaps(final int laps);

	/**
	 * The default lap count.
	 */
	int getLaunchCount();

	Class getStatsActivity();

	Class getSensorsActivity();

	Class getAboutActivity();

	/**
	 * The most laps a race may have; 0 means no maximum.
	 */
	int getRatingCount();

	int getMaxExtraLaps();

	Class getProfileActivity();

	Class getAudioActivity();

	boolean isPro();

	int getUsedExtraLaps();

	Class getEmfActivity();

	Class achievementsClass();

	Class gameModeClass();

	Class pickerClass();

	/**
	 * Below 0 means no limit; 0 or more is the free behaviour, and above 0 caps each car at half
	 * of it.
	 */
	int getPilotLimit();

	/**
	 * The cap basis, halved by the caller, when getPilotLimit is 0 or less.
	 */
	int getDefaultLimit();

	/**
	 * Above 0 makes this phone's Bluetooth hello odd.
	 */
	int getRole();

	int getMaxFontSizeDelta();

	/**
	 * The voice sensor settings screen.
	 */
	Class getVoiceActivity();

	Class getHelpActivity();
}
