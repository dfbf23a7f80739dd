/*
 * Declares two empty nested classes, BindsModule and KeyModule, with no members.
 */
package com.valsania.englishradio.views.tabviews.radio;

public final class PlayCenterViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
