/*
 * Holds ProductListViewModel's fully qualified class name in a non-final static string, plus a
 * typed static field.
 */
package com.valsania.englishradio.views.tabviews.radio;

public final class ProductListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.valsania.englishradio.views.tabviews.radio.ProductListViewModel";

  static ProductListViewModel keepFieldType;
}
