package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The Compose runtime's Updater in its static form (wrap is its constructor, which keeps the composer): set and reconcile on a layout node, as in UpdaterHandOn. */
@SuppressWarnings("rawtypes")
public final class Updater {
    private Updater() {
    }

    /** The updater over composer: the composer itself. */
    public static Composer wrap(Composer composer) {
        return composer;
    }

    /** The updater over composer: the composer itself. */
    public static Composer constructorImpl(Composer composer) {
        return composer;
    }

    public static void set(Composer composer, Object value, Function2 block) {
        UpdaterHandOn.set(composer, value, block);
    }

    public static void setImpl(Composer composer, Object value, Function2 block) {
        UpdaterHandOn.set(composer, value, block);
    }

    public static void update(Composer composer, Object value, Function2 block) {
        UpdaterHandOn.set(composer, value, block);
    }

    public static void setKeyHash(Composer composer, Object value, Function2 block) {
        UpdaterHandOn.set(composer, value, block);
    }

    public static void setCompositeKeyHashImpl(Composer composer, Object value, Function2 block) {
        UpdaterHandOn.set(composer, value, block);
    }

    public static void updateKeyHash(Composer composer, Object value, Function2 block) {
        UpdaterHandOn.set(composer, value, block);
    }

    public static void initialize(Composer composer, Function1 block) {
        UpdaterHandOn.reconcile(composer, block);
    }

    public static void init(Composer composer, Function1 block) {
        UpdaterHandOn.reconcile(composer, block);
    }

    public static void initImpl(Composer composer, Function1 block) {
        UpdaterHandOn.reconcile(composer, block);
    }
}
