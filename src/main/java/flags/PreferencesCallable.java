/*
 * Callable that opens the app-private preferences file google_sdk_flags from the held context.
 * FlagPreferences runs it and caches the result.
 */
package flags;

import android.content.Context;

import java.util.concurrent.Callable;

final class PreferencesCallable
  implements Callable
{
  private Context context;
  
  PreferencesCallable(Context context)
  {
    this.context = context;
  }
  
  public final Object call()
    throws Exception
  {
    return context.getSharedPreferences("google_sdk_flags", Context.MODE_PRIVATE);
  }
}
