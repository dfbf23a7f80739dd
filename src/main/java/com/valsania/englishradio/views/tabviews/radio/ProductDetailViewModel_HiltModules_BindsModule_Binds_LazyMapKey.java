/*
 * Holds ProductDetailViewModel's fully qualified class name in a non-final static string, plus a
 * typed static field.
 */
package com.valsania.englishradio.views.tabviews.radio;

public final class ProductDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.valsania.englishradio.views.tabviews.radio.ProductDetailViewModel";

  static ProductDetailViewModel keepFieldType;
}
