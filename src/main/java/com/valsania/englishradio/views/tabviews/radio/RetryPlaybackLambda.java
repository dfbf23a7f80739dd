/*
 * Builds a retry button wired to ForYouViewModel.retryPlayback: when the guard on composer.V
 * passes, it reuses or creates the callback and hands it, with the shared button content, to
 * ButtonHandOn.TextButton; otherwise it calls composer.Y.
 */
package com.valsania.englishradio.views.tabviews.radio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import unnamed.ButtonHandOn;
import androidx.compose.runtime.Composer;
import unnamed.ComposerNames;

public final class RetryPlaybackLambda implements Function2 {
   public final ForYouViewModel forYouViewModel;

   public RetryPlaybackLambda(ForYouViewModel forYouViewModel) {
      this.forYouViewModel = forYouViewModel;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      int changed = (Integer)changedArg;
      String openPick = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;
      // With changed 2, 2 & 3 equals 2, so the second argument is false; any other value of the
      // low two bits makes it true.
      if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
         ForYouViewModel viewModel = this.forYouViewModel;
         boolean viewModelChanged = composer.changedInstance(viewModel);
         Object remembered = composer.rememberedValue();
         // Recreate the retry callback only when the view model instance changes
         if (viewModelChanged || remembered == Composer.Companion.getEmpty()) {
            // A function reference to retryPlayback on the captured viewModel, which takes no
            // arguments, so it can serve as the Function0 onClick.
            RadioV2ScreenKt$RadioV2Screen$18$1$1 retry = new RadioV2ScreenKt$RadioV2Screen$18$1$1(0, viewModel, ForYouViewModel.class, "retryPlayback", "retryPlayback()V", 0);
            composer.updateRememberedValue(retry);
            remembered = retry;
         }

         Function0 onClick = (Function0)remembered;
         ButtonHandOn.TextButton(onClick, null, false, null, null, null, ComposableSingletons$RadioV2ScreenKt.retryPlaybackButtonContent(), composer, 805306368, 510);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
