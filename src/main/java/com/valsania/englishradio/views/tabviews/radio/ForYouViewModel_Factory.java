/*
 * Supplies a new ForYouViewModel on every get call, asking the stored supplier for a playback
 * manager each time and casting it.
 */
package com.valsania.englishradio.views.tabviews.radio;

import app.device.PlaybackManager;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ForYouViewModel_Factory implements Factory {
  private Provider playerProvider;

  public ForYouViewModel_Factory(Provider playerProvider) {
    this.playerProvider = playerProvider;
  }

  @Override
  public ForYouViewModel get() {
    return new ForYouViewModel((PlaybackManager) playerProvider.get());
  }
}
