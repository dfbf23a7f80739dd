/*
 * Holds RadioSearchViewModel's fully qualified class name in a non-final static string, plus a
 * typed static field.
 */
package com.valsania.englishradio.views.tabviews.radio;

public final class RadioSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.valsania.englishradio.views.tabviews.radio.RadioSearchViewModel";

  static RadioSearchViewModel keepFieldType;
}
