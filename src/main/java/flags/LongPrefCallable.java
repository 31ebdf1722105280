/*
 * Callable that reads one long from the given preferences, returning defaultValue when the key is
 * absent.
 */
package flags;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

final class LongPrefCallable
  implements Callable
{
  private Long defaultValue;
  private String key;
  private SharedPreferences preferences;
  
  LongPrefCallable(SharedPreferences preferences, String key, Long defaultValue)
  {
    this.preferences = preferences;
    this.key = key;
    this.defaultValue = defaultValue;
  }
  
  public final Object call()
    throws Exception
  {
    // A null defaultValue throws on unboxing, and LongFlag catches it and returns the null
    // default.
    return Long.valueOf(preferences.getLong(key, defaultValue.longValue()));
  }
}
