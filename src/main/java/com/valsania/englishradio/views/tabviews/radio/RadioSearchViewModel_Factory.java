/*
 * Builds a new RadioSearchViewModel on each get call, casting whatever the single stored supplier
 * returns to a metadata store.
 */
package com.valsania.englishradio.views.tabviews.radio;

import unnamed.MetadataStore;
import unnamed.Supplier3;

public final class RadioSearchViewModel_Factory implements Supplier3 {
  private Supplier3 radioDataSourceProvider;

  public RadioSearchViewModel_Factory(Supplier3 radioDataSourceProvider) {
    this.radioDataSourceProvider = radioDataSourceProvider;
  }

  @Override
  public RadioSearchViewModel get() {
    return new RadioSearchViewModel((MetadataStore) radioDataSourceProvider.get());
  }
}
