/*
 * Forwards delayed posting and removal of Runnable callbacks to a wrapped android.os.Handler,
 * returning the Handler's own postDelayed result.
 */
package ads.nativecontent;

public final class HandlerWrapper {
  private final android.os.Handler handler;

  public HandlerWrapper(android.os.Handler handler) {
    this.handler = handler;
  }

  public final boolean postDelayed(Runnable r, long delayMillis) {
    return handler.postDelayed(r, delayMillis);
  }

  public final void removeCallbacks(Runnable r) {
    handler.removeCallbacks(r);
  }
}
