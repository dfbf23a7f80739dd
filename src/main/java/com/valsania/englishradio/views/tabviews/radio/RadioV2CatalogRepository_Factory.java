/*
 * Creates a new RadioV2CatalogRepository with no arguments on every get call; InstanceHolder keeps
 * one shared factory instance, created when that holder first loads.
 */
package com.valsania.englishradio.views.tabviews.radio;

import dagger.internal.Factory;

public final class RadioV2CatalogRepository_Factory implements Factory {
  @Override
  public RadioV2CatalogRepository get() {
    return new RadioV2CatalogRepository();
  }

  public static final class InstanceHolder {
    static final RadioV2CatalogRepository_Factory INSTANCE = new RadioV2CatalogRepository_Factory();
  }
}
