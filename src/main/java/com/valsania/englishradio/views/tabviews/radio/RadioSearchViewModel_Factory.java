/*
 * Builds a new RadioSearchViewModel on each get call, casting whatever the single stored supplier
 * returns to a metadata store.
 */
package com.valsania.englishradio.views.tabviews.radio;

import unnamed.MetadataStore;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RadioSearchViewModel_Factory implements Factory {
  private Provider radioDataSourceProvider;

  public RadioSearchViewModel_Factory(Provider radioDataSourceProvider) {
    this.radioDataSourceProvider = radioDataSourceProvider;
  }

  @Override
  public RadioSearchViewModel get() {
    return new RadioSearchViewModel((MetadataStore) radioDataSourceProvider.get());
  }
}
