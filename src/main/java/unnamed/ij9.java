package unnamed;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavGraphBuilder;
import androidx.navigation.compose.NavGraphBuilderKt;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

/**
 * The Compose runtime's Updater under its minified name: u is Updater.set and t is Updater.reconcile, called
 * with the composer of the layout node just created or reused. l is Navigation Compose's
 * NavGraphBuilder.composable, merged into the same minified class.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ij9 {
    private ij9() {
    }

    /**
     * Later runtimes run ComposeUiNode.ApplyOnDeactivatedNodeAssertion on the node after its key hash; the
     * runtime on the class path has no such check, so the hook does nothing.
     */
    static final Function1 NODE_ASSERTION = node -> Unit.INSTANCE;

    /** Updater.set: writes value into the node when it is new or the value changed. */
    public static void u(Composer composer, Object value, Function2 block) {
        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, block);
        }
    }

    /** Updater.reconcile: runs block on the node on every composition. */
    public static void t(Composer composer, Function1 block) {
        composer.apply(Unit.INSTANCE, (node, unit) -> {
            block.invoke(node);
            return Unit.INSTANCE;
        });
    }

    /**
     * NavGraphBuilder.composable(route, arguments, enterTransition, exitTransition, popEnterTransition,
     * popExitTransition, content) with no deep links; the bits of defaults (1 arguments, 3 to 6 the transitions,
     * 7 the size transform) mark the parameters left to their defaults.
     */
    public static void l(NavGraphBuilder graph, String route, List arguments, Function1 enterTransition,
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
