/*
 * Builds a new ProductDetailViewModel on each get call from four dependencies, each fetched fresh
 * from its own supplier: an Android Context, a metadata store, a playback manager and a
 * saved-state holder.
 */
package com.valsania.englishradio.views.tabviews.radio;

import android.content.Context;

import unnamed.MetadataStore;
import app.device.PlaybackManager;
import androidx.lifecycle.SavedStateHandle;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProductDetailViewModel_Factory implements Factory {
  private Provider appContextProvider;

  private Provider radioDataSourceProvider;

  private Provider playCenterMgrProvider;

  private Provider savedStateHandleProvider;

  public ProductDetailViewModel_Factory(Provider appContextProvider,
      Provider radioDataSourceProvider,
      Provider playCenterMgrProvider,
      Provider savedStateHandleProvider) {
    this.appContextProvider = appContextProvider;
    this.radioDataSourceProvider = radioDataSourceProvider;
    this.playCenterMgrProvider = playCenterMgrProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ProductDetailViewModel get() {
    // Suppliers are read left to right in this order; if any returns the wrong type, the cast
    // throws ClassCastException before the constructor runs.
    return new ProductDetailViewModel((Context) appContextProvider.get(), (MetadataStore) radioDataSourceProvider.get(), (PlaybackManager) playCenterMgrProvider.get(), (SavedStateHandle) savedStateHandleProvider.get());
  }
}
