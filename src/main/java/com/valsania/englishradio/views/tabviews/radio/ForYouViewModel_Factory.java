/*
 * Supplies a new ForYouViewModel on every get call, asking the stored supplier for a playback
 * manager each time and casting it.
 */
package com.valsania.englishradio.views.tabviews.radio;

import unnamed.PlaybackManager;
import unnamed.Supplier3;

public final class ForYouViewModel_Factory implements Supplier3 {
  private Supplier3 playerProvider;

  public ForYouViewModel_Factory(Supplier3 playerProvider) {
    this.playerProvider = playerProvider;
  }

  @Override
  public ForYouViewModel get() {
    return new ForYouViewModel((PlaybackManager) playerProvider.get());
  }
}
