// Stand-in: hands on to Compose runtime members under the minified class name that the recovered files use.
package androidx.compose.runtime;

/**
 * The Compose runtime's state factories (SnapshotStateKt, SnapshotFloatStateKt, SnapshotLongStateKt) under
 * their minified class name e, as the recovered classes call them: f and e are mutableStateOf, b is
 * mutableFloatStateOf, d is mutableLongStateOf and g is rememberUpdatedState, called with an explicit composer.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class e {
    private e() {
    }

    /** mutableStateOf(value) with the structural equality policy. */
    public static <T> MutableState<T> f(T value) {
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    /** mutableStateOf(value, policy) */
    public static <T> MutableState<T> e(T value, SnapshotMutationPolicy<T> policy) {
        return SnapshotStateKt.mutableStateOf(value, policy);
    }

    /** mutableFloatStateOf(value) */
    public static MutableFloatState b(float value) {
        return PrimitiveSnapshotStateKt.mutableFloatStateOf(value);
    }

    /** mutableLongStateOf(value) */
    public static MutableLongState d(long value) {
        return SnapshotLongStateKt.mutableLongStateOf(value);
    }

    /** rememberUpdatedState(value): the remembered state that the runtime keeps, updated on each composition. */
    public static <T> MutableState<T> g(T value, Composer composer) {
        return (MutableState<T>) SnapshotStateKt.rememberUpdatedState(value, composer, 0);
    }
}
