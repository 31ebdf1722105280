/*
 * Reads a string flag by passing a StringPrefCallable to nw.a. If anything throws, it logs a
 * warning under FlagDataUtils and returns the caller's default.
 */
package flags;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.internal.nw;

public final class StringFlag
  extends FlagBase<String>
{
  public static String getStringValue(SharedPreferences preferences, String key, String defaultValue)
  {
    try
    {
      return (String)nw.a(new StringPrefCallable(preferences, key, defaultValue));
    }
    catch (Exception e)
    {
      String message = String.valueOf(e.getMessage());
      // String.valueOf maps a null message to "null", so only an empty message leaves the bare
      // prefix.
      Log.w("FlagDataUtils", message.length() != 0 ? "Flag value not available, returning default: ".concat(message) : new String("Flag value not available, returning default: "));
      return defaultValue;
    }
  }
}
