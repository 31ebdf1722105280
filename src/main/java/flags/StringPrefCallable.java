/*
 * Callable that reads one string from the given preferences, with defaultValue used for a missing
 * key.
 */
package flags;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

final class StringPrefCallable
  implements Callable
{
  private String defaultValue;
  private String key;
  private SharedPreferences preferences;
  
  StringPrefCallable(SharedPreferences preferences, String key, String defaultValue)
  {
    this.preferences = preferences;
    this.key = key;
    this.defaultValue = defaultValue;
  }
  
  public final Object call()
    throws Exception
  {
    // Here the default is passed without unboxing, so a null default is simply returned for a
    // missing key.
    return preferences.getString(key, defaultValue);
  }
}
