/*
 * Builds a new PlayCenterViewModel on each get call from a metadata store and a playback manager,
 * both fetched from the stored suppliers.
 */
package com.valsania.englishradio.views.tabviews.radio;

import unnamed.MetadataStore;
import unnamed.PlaybackManager;
import unnamed.Supplier3;

public final class PlayCenterViewModel_Factory implements Supplier3 {
  private Supplier3 radioDataSourceProvider;

  private Supplier3 playCenterMgrProvider;

  public PlayCenterViewModel_Factory(Supplier3 radioDataSourceProvider,
      Supplier3 playCenterMgrProvider) {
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
