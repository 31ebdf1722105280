/*
 * Callable that reads one boolean from the given preferences, returning defaultValue when the key
 * is absent.
 */
package flags;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

final class BooleanPrefCallable
  implements Callable
{
  private Boolean defaultValue;
  private String key;
  private SharedPreferences preferences;
  
  BooleanPrefCallable(SharedPreferences preferences, String key, Boolean defaultValue)
  {
    this.preferences = preferences;
    this.key = key;
    this.defaultValue = defaultValue;
  }
  
  public final Object call()
    throws Exception
  {
    // A null defaultValue makes the unboxing throw, which BooleanFlag catches, returning that null
    // default.
    return Boolean.valueOf(preferences.getBoolean(key, defaultValue.booleanValue()));
  }
}
