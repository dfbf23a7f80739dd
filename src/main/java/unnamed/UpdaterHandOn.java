package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * The Compose runtime's Updater (a value class, whose members have mangled JVM names that javac can't
 * call): set and reconcile, called with the composer of the layout node just created or reused.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class UpdaterHandOn {
    private UpdaterHandOn() {
    }

    /**
     * Later runtimes run ComposeUiNode.ApplyOnDeactivatedNodeAssertion on the node after its key hash; the
     * runtime on the class path has no such check, so the hook does nothing.
     */
    static final Function1 NODE_ASSERTION = node -> Unit.INSTANCE;

    /** Updater.set: writes value into the node when it is new or the value changed. */
    public static void set(Composer composer, Object value, Function2 block) {
        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, block);
        }
    }

    /** Updater.reconcile: runs block on the node on every composition. */
    public static void reconcile(Composer composer, Function1 block) {
        composer.apply(Unit.INSTANCE, (node, unit) -> {
            block.invoke(node);
            return Unit.INSTANCE;
        });
    }
}
