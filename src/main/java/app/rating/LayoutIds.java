/*
 * Gives short names to layout resource ids: first the welcome, race, track preference, profile,
 * device list and font size dialog layouts, then the settings, stats and info screens.
 */
package app.rating;

/**
 * Named layout ids, numbered by the resource build. They are compile-time constants, inlined into
 * every caller.
 */
public final class LayoutIds {
	/**
	 * Like the other fields, this is a constant expression only if the R.layout field it reads is
	 * static final with a constant initializer.
	 */
	public static final int welcome = es.brarirex.scx.R.layout.welcome;

	public static final int carrera = es.brarirex.scx.R.layout.carrera;

	public static final int trackPrefs = es.brarirex.scx.R.layout.track_prefs;

	public static final int activityProfile = es.brarirex.scx.R.layout.activity_profile;

	public static final int deviceList = es.brarirex.scx.R.layout.device_list;

	/**
	 * ArrayAdapter needs a row whose root is a TextView.
	 */
	public static final int deviceName = es.brarirex.scx.R.layout.device_name;

	public static final int fontSizeDialog = es.brarirex.scx.R.layout.font_size_dialog;

	// Layouts of the settings, stats and info screens.
	public static final int sensors = es.brarirex.scx.R.layout.sensors;

	/**
	 * modoCarrera and carrera read different R.layout entries, so they name two distinct layouts.
	 */
	public static final int modoCarrera = es.brarirex.scx.R.layout.modo_carrera;

	public static final int sensibility = es.brarirex.scx.R.layout.sensibility;

	public static final int audioSensor = es.brarirex.scx.R.layout.audio_sensor;

	public static final int audioSettings = es.brarirex.scx.R.layout.audio_settings;

	public static final int stats = es.brarirex.scx.R.layout.stats;

	/**
	 * DrawableIds also has a field named achievements; if both classes are imported statically, a
	 * bare achievements is ambiguous and does not compile.
	 */
	public static final int achievements = es.brarirex.scx.R.layout.achievements;

	public static final int about = es.brarirex.scx.R.layout.about;

	public static final int help = es.brarirex.scx.R.layout.help;
}
