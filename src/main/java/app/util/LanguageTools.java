/*
 * Applies the app's display language. A code saved in shared preferences under languageKey takes
 * precedence; otherwise the device locale is changed in a single case. setLocale rewrites the
 * Resources configuration, so it affects resources read after the call.
 */
package app.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Locale;

public class LanguageTools
{
	public static String languageKey = "CUSTOM_LANGUAGE";
	
	public static void setLocale(Resources res,String lang) 
	{
		if (lang == null)
		{
			return;
		}
		
	    DisplayMetrics dm = res.getDisplayMetrics();
	    Configuration conf = res.getConfiguration();
	    
	    // Lowercased, so "ES" becomes language "es", with no country set.
	    conf.locale = new Locale(lang.toLowerCase(Locale.getDefault()));
	    res.updateConfiguration(conf,dm);
	}

	public static void applySavedLanguage(Activity a)
	{		
		SharedPreferences prefs = PrefsTools.getPrefs(a);

		if (prefs.contains(LanguageTools.languageKey) == true)
		{
			//User Language Pref:
			String savedLanguage = prefs.getString(LanguageTools.languageKey,null);

			// A stored null value is ignored by setLocale, which leaves the locale unchanged.
			LanguageTools.setLocale(a.getResources(),savedLanguage);
		}
		else
		{
			applyDefaultLocale(a);
		}
	}

	public static void saveLanguage(Activity a,String lang)
	{
		SharedPreferences.Editor ed = PrefsTools.getEditor(a,false);

		ed.putString(LanguageTools.languageKey,lang);
		ed.commit();
	}

	private static void applyDefaultLocale(Activity a)
	{
		Locale defaultLoc = Locale.getDefault();
		
		if (defaultLoc != null)
		{
			try
			{
				if (defaultLoc.getCountry() != null && defaultLoc.getLanguage() != null)
				{
					// Example: a device set to Catalan in Spain (ca_ES) is switched to Spanish;
					// es_ES, or any other country, is left unchanged.
					if (defaultLoc.getCountry().equals("ES") == true && defaultLoc.getLanguage().equals("es") == false)
					{
						LanguageTools.setLocale(a.getResources(),"ES");
					}
				}
			}
			catch (Exception e)
			{
				Log.e("[LangTools]","Error cambiando Locale (" + defaultLoc + ") a ES (catalán, vasco...): " + e.toString(),e);
			}
		}
	}	
}
