/*
 * Builds a new PlayCenterViewModel on each get call from a metadata store and a playback manager,
 * both fetched from the stored suppliers.
 */
package com.valsania.englishradio.views.tabviews.radio;

import unnamed.MetadataStore;
import app.device.PlaybackManager;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PlayCenterViewModel_Factory implements Factory {
  private Provider radioDataSourceProvider;

  private Provider playCenterMgrProvider;

  public PlayCenterViewModel_Factory(Provider radioDataSourceProvider,
      Provider playCenterMgrProvider) {
    this.radioDataSourceProvider = radioDataSourceProvider;
    this.playCenterMgrProvider = playCenterMgrProvider;
  }

  @Override
  public PlayCenterViewModel get() {
    // Both suppliers are asked at call time, in constructor-argument order; a value of the wrong
    // type throws ClassCastException here.
    return new PlayCenterViewModel((MetadataStore) radioDataSourceProvider.get(), (PlaybackManager) playCenterMgrProvider.get());
  }
}
