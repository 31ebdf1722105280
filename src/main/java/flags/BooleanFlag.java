/*
 * Reads a boolean flag by passing a BooleanPrefCallable to nw.a and casting the result. Any
 * exception is logged under the FlagDataUtils tag and the caller's default is returned.
 */
package flags;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.internal.nw;

public final class BooleanFlag
  extends FlagBase<Boolean>
{
  public static Boolean getBooleanValue(SharedPreferences preferences, String key, Boolean defaultValue)
  {
    try
    {
      return (Boolean)nw.a(new BooleanPrefCallable(preferences, key, defaultValue));
    }
    catch (Exception e)
    {
      String message = String.valueOf(e.getMessage());
      // String.valueOf turns a null message into the text "null", so the bare prefix is logged
      // only for an empty message.
      Log.w("FlagDataUtils", message.length() != 0 ? "Flag value not available, returning default: ".concat(message) : new String("Flag value not available, returning default: "));
      return defaultValue;
    }
  }
}
