/*
 * Stateless supplier whose get always yields Boolean.TRUE; InstanceHolder keeps one shared
 * instance, created when that holder class is first loaded.
 */
package com.valsania.englishradio.views.tabviews.radio;

import dagger.internal.Factory;

public final class RadioV2ViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public Boolean get() {
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
    static final RadioV2ViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RadioV2ViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
