package ads.nativecontent;

final class LoaderRunnable implements Runnable {
  private AdController loader;

  LoaderRunnable(AdController loader) {
    this.loader = loader;
  }

  @Override
  public final void run() {
    // pendingAdRequest is read at run time, not at construction.
    AdController loader = this.loader;
    loader.loadAd(loader.pendingAdRequest);
  }
}
