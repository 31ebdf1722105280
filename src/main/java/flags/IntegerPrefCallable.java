/*
 * Callable that reads one int from the given preferences, falling back to defaultValue when the
 * key is missing.
 */
package flags;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

final class IntegerPrefCallable
  implements Callable
{
  private Integer defaultValue;
  private String key;
  private SharedPreferences preferences;
  
  IntegerPrefCallable(SharedPreferences preferences, String key, Integer defaultValue)
  {
    this.preferences = preferences;
    this.key = key;
    this.defaultValue = defaultValue;
  }
  
  public final Object call()
    throws Exception
  {
    // Unboxing a null defaultValue throws here; IntegerFlag catches that and returns the null
    // default.
    return Integer.valueOf(preferences.getInt(key, defaultValue.intValue()));
  }
}
