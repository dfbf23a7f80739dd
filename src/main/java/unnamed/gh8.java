package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

import kotlin.reflect.KClass;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Library members under a minifier's short name: viewModel(...) and material3's HorizontalDivider,
 * called with an explicit composer, and Flow.distinctUntilChanged.
 */
public final class gh8 {
    private gh8() {
    }

    /** viewModel(modelClass, owner, key = null, factory, extras). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static ViewModel D(KClass modelClass, ViewModelStoreOwner owner,
            ViewModelProvider.Factory factory, CreationExtras extras, Composer composer) {
        return ViewModelKt.viewModel((KClass<ViewModel>) modelClass, owner, null, factory, extras, composer, 0, 0);
    }

    /** HorizontalDivider(modifier, thickness, color); mask bits: modifier 0, thickness 1, color 2. */
    public static void e(Modifier modifier, float thickness, long color, Composer composer, int changed, int mask) {
        DividerHandOnKt.dividerHandOn(modifier, thickness, color, mask, composer, 0);
    }

    /** HorizontalDivider(modifier, thickness, color); mask bits: modifier 0, thickness 1, color 2. */
    public static void f(Modifier modifier, float thickness, long color, Composer composer, int changed, int mask) {
        DividerHandOnKt.dividerHandOn(modifier, thickness, color, mask, composer, 0);
    }

    /** Flow.distinctUntilChanged(). */
    public static <T> Flow<T> p(Flow<? extends T> flow) {
        return FlowKt.distinctUntilChanged(flow);
    }
}
