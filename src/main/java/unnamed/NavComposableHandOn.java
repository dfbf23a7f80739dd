package unnamed;

import androidx.navigation.NavGraphBuilder;
import androidx.navigation.compose.NavGraphBuilderKt;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/** Navigation Compose's NavGraphBuilder.composable with a default mask, for the recovered Kotlin files (the minifier had merged it into the Updater class). */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class NavComposableHandOn {
    private NavComposableHandOn() {
    }

    /**
     * NavGraphBuilder.composable(route, arguments, enterTransition, exitTransition, popEnterTransition,
     * popExitTransition, content) with no deep links; the bits of defaults (1 arguments, 3 to 6 the transitions,
     * 7 the size transform) mark the parameters left to their defaults.
     */
    public static void composable(NavGraphBuilder graph, String route, List arguments, Function1 enterTransition,
            Function1 exitTransition, Function1 popEnterTransition, Function1 popExitTransition, Function4 content,
            int defaults) {
        if ((defaults & 2) != 0) {
            arguments = Collections.emptyList();
        }
        if ((defaults & 8) != 0) {
            enterTransition = null;
        }
        if ((defaults & 16) != 0) {
            exitTransition = null;
        }
        if ((defaults & 32) != 0) {
            popEnterTransition = enterTransition;
        }
        if ((defaults & 64) != 0) {
            popExitTransition = exitTransition;
        }
        NavGraphBuilderKt.composable(graph, route, arguments, Collections.emptyList(), enterTransition,
                exitTransition, popEnterTransition, popExitTransition, null, content);
    }
}
