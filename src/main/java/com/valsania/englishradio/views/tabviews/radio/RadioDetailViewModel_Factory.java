/*
 * Builds a new RadioDetailViewModel on each get call from a metadata store, a playback manager and
 * a saved-state holder, fetched from the three suppliers.
 */
package com.valsania.englishradio.views.tabviews.radio;

import unnamed.MetadataStore;
import app.device.PlaybackManager;
import androidx.lifecycle.SavedStateHandle;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RadioDetailViewModel_Factory implements Factory {
  private Provider radioDataSourceProvider;

  private Provider playCenterMgrProvider;

  private Provider savedStateHandleProvider;

  public RadioDetailViewModel_Factory(Provider radioDataSourceProvider,
      Provider playCenterMgrProvider,
      Provider savedStateHandleProvider) {
    this.radioDataSourceProvider = radioDataSourceProvider;
    this.playCenterMgrProvider = playCenterMgrProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public RadioDetailViewModel get() {
    // Each supplier is consulted once per call, in constructor order; nothing is cached, so two
    // calls yield two separate view models.
    return new RadioDetailViewModel((MetadataStore) radioDataSourceProvider.get(), (PlaybackManager) playCenterMgrProvider.get(), (SavedStateHandle) savedStateHandleProvider.get());
  }
}
