/*
 * When run, has the AdController load its pendingAdRequest as read at run time, not at
 * construction.
 */
package ads.nativecontent;

final class LoaderRunnable implements Runnable {
  private AdController adController;

  LoaderRunnable(AdController adController) {
    this.adController = adController;
  }

  @Override
  public final void run() {
    this.adController.loadAd(this.adController.pendingAdRequest);
  }
}
