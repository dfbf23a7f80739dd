/*
 * Builds a new ProductListViewModel on each get call from a Context, a metadata store and a
 * saved-state holder, each fetched fresh from its supplier.
 */
package com.valsania.englishradio.views.tabviews.radio;

import android.content.Context;

import unnamed.MetadataStore;
import androidx.lifecycle.SavedStateHandle;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProductListViewModel_Factory implements Factory {
  private Provider appContextProvider;

  private Provider radioDataSourceProvider;

  private Provider savedStateHandleProvider;

  public ProductListViewModel_Factory(Provider appContextProvider,
      Provider radioDataSourceProvider,
      Provider savedStateHandleProvider) {
    this.appContextProvider = appContextProvider;
    this.radioDataSourceProvider = radioDataSourceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ProductListViewModel get() {
    // Unlike the detail factory, no playback manager is involved; a mistyped supplier value throws
    // ClassCastException here.
    return new ProductListViewModel((Context) appContextProvider.get(), (MetadataStore) radioDataSourceProvider.get(), (SavedStateHandle) savedStateHandleProvider.get());
  }
}
