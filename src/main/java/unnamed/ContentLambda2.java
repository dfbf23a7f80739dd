/*
 * Composable content lambda with two variants picked by switchCase: 0 shows PointerChangeUtils
 * content for the view model's stateModel, and any other value shows ResourceReleaser content for
 * its blog view model. Both run only when the composer's shouldExecute allows it and skip the
 * group otherwise. Each keeps one ValueCallback in the composer's remembered slot, so the same
 * callback object survives recompositions.
 */
package unnamed;

import androidx.navigation.NavBackStackEntry;

import androidx.navigation.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.foundation.layout.PaddingValues;

public final class ContentLambda2 implements Function2 {
    public final int switchCase;
    public final NavController scope;
    public final NavBackStackEntry colors;
    public final AppContext2 viewModel;
    public final PaddingValues callback;
    public final ValueSlider callbackOwner;

    public ContentLambda2(NavController scope, NavBackStackEntry colors, AppContext2 viewModel, PaddingValues callback, ValueSlider callbackOwner, int switchCase) {
        this.switchCase = switchCase;
        this.scope = scope;
        this.colors = colors;
        this.viewModel = viewModel;
        this.callback = callback;
        this.callbackOwner = callbackOwner;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int switchCase = this.switchCase;
        TextInputClassifier empty = CacheSentinel.EMPTY;
        boolean passingFlag = false;

        ValueSlider callbackOwner = this.callbackOwner;
        AppContext2 viewModel = this.viewModel;
        switch (switchCase) {
            case 0: {
                Composer b = (Composer) composer;
                int num = (Integer) changed;

                passingFlag = true;
                // The second argument is false only when the two low bits of changed equal 2:
                // changed 6 gives 6 & 3 = 2 and passes false, while 5 gives 1 and passes true.
                if (ComposerNames.V(b, num & 1, (num & 3) != 2 ? passingFlag : false)) {
                    StateModel owner = viewModel.stateModel;
                    Object cached = b.rememberedValue();
                    // A new callback is built only while the slot still holds the EMPTY sentinel,
                    // so callbackOwner is captured on first composition and later runs reuse that
                    // callback.
                    if (cached == empty) {
                        cached = new ValueCallback(callbackOwner, 3);
                        b.updateRememberedValue(cached);
                    }
                    Function1 reified2 = (Function1) cached;
                    PointerChangeUtils.content(scope, colors, owner, callback, reified2, b, 25088);
                } else {
                    b.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer b = (Composer) composer;
                int num = (Integer) changed;

                passingFlag = true;
                if (ComposerNames.V(b, num & 1, (num & 3) != 2 ? passingFlag : false)) {
                    BlogBaseViewModel blogViewModel = viewModel.getBlogViewModel();
                    Object cached = b.rememberedValue();
                    // Same remembering rule as the first variant, with mode 2 instead of 3.
                    if (cached == empty) {
                        cached = new ValueCallback(callbackOwner, 2);
                        b.updateRememberedValue(cached);
                    }
                    Function1 reified2 = (Function1) cached;
                    ResourceReleaser.content(scope, colors, blogViewModel, callback, reified2, b, 197120, 16);
                } else {
                    b.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
