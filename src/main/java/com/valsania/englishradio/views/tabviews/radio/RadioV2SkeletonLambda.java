/*
 * Re-runs RadioV2ScreenKt.RadioV2Skeleton with a stored layout, navState and two flag ints; the
 * composer comes from invoke, and the second Function2 argument is ignored.
 */
package com.valsania.englishradio.views.tabviews.radio;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class RadioV2SkeletonLambda implements Function2 {
   public final RadioV2SkeletonLayout skeletonLayout;
   public final Modifier navState;
   public final int changedFlags;
   public final int forcedFlags;

   public RadioV2SkeletonLambda(RadioV2SkeletonLayout skeletonLayout, Modifier navState, int changedFlags, int forcedFlags) {
      this.skeletonLayout = skeletonLayout;
      this.navState = navState;
      this.changedFlags = changedFlags;
      this.forcedFlags = forcedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // changedFlags always gets its lowest bit set before RecomposeScopeImplKt.updateChangedFlags; for example 4 becomes 5, while
      // forcedFlags is passed on unchanged.
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
      RadioV2ScreenKt.RadioV2Skeleton(this.skeletonLayout, this.navState, composer, updatedFlags, this.forcedFlags);
      return Unit.INSTANCE;
   }
}
