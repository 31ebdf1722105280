/*
 * Gives short names to the drawable resource ids the app uses: welcome images for each
 * orientation, the three start light states, menu and race mode icons, and one icon per sensor
 * type.
 */
package app.rating;

/**
 * Named drawable ids, numbered by the resource build. They are compile-time constants, inlined
 * into every caller.
 */
public final class DrawableIds {
	/**
	 * These fields are constant expressions only while each R.drawable field they read is itself
	 * static final with a constant initializer; otherwise they are filled in when DrawableIds is
	 * initialized.
	 */
	public static final int welcomeLandscape = es.brarirex.scx.R.drawable.welcome_landscape;

	public static final int welcomePortrait = es.brarirex.scx.R.drawable.welcome_portrait;

	/**
	 * lightOff, lightOn and lightGo are three separate images, one for each light state.
	 */
	public static final int lightOff = es.brarirex.scx.R.drawable.light_off;

	public static final int lightOn = es.brarirex.scx.R.drawable.light_on;

	public static final int lightGo = es.brarirex.scx.R.drawable.light_go;

	public static final int achievements = es.brarirex.scx.R.drawable.achievements;

	public static final int customTrack = es.brarirex.scx.R.drawable.custom_track;

	public static final int editTrack = es.brarirex.scx.R.drawable.edit_track;

	public static final int laps = es.brarirex.scx.R.drawable.laps;

	/**
	 * The drag modes have two separate icons, modeDrag1T and modeDrag2T, next to the race, slave
	 * and training mode icons.
	 */
	public static final int modeDrag1T = es.brarirex.scx.R.drawable.mode_drag1t;

	public static final int modeDrag2T = es.brarirex.scx.R.drawable.mode_drag2t;

	public static final int modeRace = es.brarirex.scx.R.drawable.mode_race;

	public static final int modeSlave = es.brarirex.scx.R.drawable.mode_slave;

	public static final int modeTraining = es.brarirex.scx.R.drawable.mode_training;

	public static final int noBuild = es.brarirex.scx.R.drawable.no_build;

	public static final int noDriver = es.brarirex.scx.R.drawable.no_driver;

	public static final int pickTrack = es.brarirex.scx.R.drawable.pick_track;

	public static final int settings = es.brarirex.scx.R.drawable.settings;

	/**
	 * Sensor icons, one per SensorsActivity.SensorType.
	 */
	public static final int sensorManual = es.brarirex.scx.R.drawable.sensor_manual;

	public static final int sensorAuto = es.brarirex.scx.R.drawable.sensor_auto;

	public static final int sensorVoice = es.brarirex.scx.R.drawable.sensor_voice;
}
