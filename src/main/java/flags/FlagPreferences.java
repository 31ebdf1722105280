/*
 * Opens the flag preferences on first call through PreferencesCallable and nw.a, then caches them.
 * Later calls return the cached object and ignore their context. If opening throws, the exception
 * propagates and the cache stays null.
 */
package flags;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.internal.nw;

public final class FlagPreferences
{
  private static SharedPreferences preferences = null;
  
  public static SharedPreferences getPreferences(Context context)
    throws Exception
  {
    synchronized (SharedPreferences.class)
    {
      if (preferences == null) {
        preferences = (SharedPreferences)nw.a(new PreferencesCallable(context));
      }
      return preferences;
    }
  }
}
