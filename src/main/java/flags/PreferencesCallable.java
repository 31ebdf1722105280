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
    // Mode 0 is MODE_PRIVATE, so only this app reads the file.
    return context.getSharedPreferences("google_sdk_flags", 0);
  }
}
