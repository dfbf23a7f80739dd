/*
 * Builds a new ProductDetailViewModel on each get call from four dependencies, each fetched fresh
 * from its own supplier: an Android Context, a metadata store, a playback manager and a
 * saved-state holder.
 */
package com.valsania.englishradio.views.tabviews.radio;

import android.content.Context;

import unnamed.MetadataStore;
import unnamed.PlaybackManager;
import unnamed.SavedStateHolder;
import unnamed.Supplier3;

public final class ProductDetailViewModel_Factory implements Supplier3 {
  private Supplier3 appContextProvider;

  private Supplier3 radioDataSourceProvider;

  private Supplier3 playCenterMgrProvider;

  private Supplier3 savedStateHandleProvider;

  public ProductDetailViewModel_Factory(Supplier3 appContextProvider,
      Supplier3 radioDataSourceProvider,
      Supplier3 playCenterMgrProvider,
      Supplier3 savedStateHandleProvider) {
    this.appContextProvider = appContextProvider;
    this.radioDataSourceProvider = radioDataSourceProvider;
    this.playCenterMgrProvider = playCenterMgrProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ProductDetailViewModel get() {
    // Suppliers are read left to right in this order; if any returns the wrong type, the cast
    // throws ClassCastException before the constructor runs.
    return new ProductDetailViewModel((Context) appContextProvider.get(), (MetadataStore) radioDataSourceProvider.get(), (PlaybackManager) playCenterMgrProvider.get(), (SavedStateHolder) savedStateHandleProvider.get());
  }
}
