/*
 * Builds a new RadioV2ViewModel on each get call from a playback manager, a Navigator and a
 * RadioV2CatalogRepository, taken from the three suppliers in that order.
 */
package com.valsania.englishradio.views.tabviews.radio;

import prefs.SharedPrefsSettings;
import app.device.PlaybackManager;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RadioV2ViewModel_Factory implements Factory {
  private Provider playerProvider;

  private Provider prefsProvider;

  private Provider repositoryProvider;

  public RadioV2ViewModel_Factory(Provider playerProvider,
      Provider prefsProvider, Provider repositoryProvider) {
    this.playerProvider = playerProvider;
    this.prefsProvider = prefsProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RadioV2ViewModel get() {
    // The value from prefsProvider is cast to Navigator, so that supplier must yield a Navigator
    // or a ClassCastException follows.
    return new RadioV2ViewModel((PlaybackManager) playerProvider.get(), (SharedPrefsSettings) prefsProvider.get(), (RadioV2CatalogRepository) repositoryProvider.get());
  }
}
