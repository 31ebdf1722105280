/*
 * Stores the user's unit system as the enum ordinal under TRACK_METRICSYSTEM and converts between
 * metric and imperial distances.
 */
package app.util;

import android.app.Activity;
import android.content.SharedPreferences;

public class MetricUnits
{
	public enum UnitSystem
	{
	    Decimal,
	    Imperial
	}		
	
	/**
	 * Ordinal 0, so an absent preference counts as decimal.
	 */
	public final static int defaultUnitSystem = UnitSystem.Decimal.ordinal();
	
	public static int getUnitSystem(SharedPreferences sharedPrefs)
	{
		return (sharedPrefs.getInt("TRACK_METRICSYSTEM",defaultUnitSystem));
	}	
	
	public static String formatFloat(float v,int digits)
	{
		// Uses the default locale: formatFloat(3.14159f, 2) gives "3.14", or "3,14" where the
		// comma is the decimal separator.
		return (String.format("%." + digits + "f",v));
	}

	public static boolean isMetric(Activity a)
	{
		SharedPreferences sharedPrefs = PrefsTools.getPrefs(a);
		int usys = sharedPrefs.getInt("TRACK_METRICSYSTEM",defaultUnitSystem);	
		
		if (usys == UnitSystem.Decimal.ordinal())
			return (true);
		else
			return (false);
	}
	
	public static float milesFromKm(float km)
	{
		return (km * 0.6213712f);
	}

	public static float yardsFromMeters(float m)
	{
		return (m * 1.0936133f);
	}	
	
	/**
	 * Only stages the value; the caller must commit or apply the editor.
	 */
	public static void saveUnitSystem(SharedPreferences.Editor ed,int usys)
	{
		ed.putInt("TRACK_METRICSYSTEM",usys);
	}

	public static float metersFromYards(float y)
	{
		return (y * 0.9144f);
	}
}
