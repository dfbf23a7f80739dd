/*
 * Supplies one of thirty default values, chosen by a fixed index, each time it is invoked. Some
 * branches build a new object on every call (an HTTP client, a random UUID, a TokenHolder,
 * RetrySettings, a built MultiHandler), others return shared singletons or null, and two throw to
 * report a missing composition local.
 */
package unnamed;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import okhttp3.OkHttpClient;

public final class DefaultValueProvider implements Function0 {
    public final int index;

    public DefaultValueProvider(int index) {
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // An index outside 0 to 28, including a negative one, falls through to the default and
        // returns MainDispatcher.INSTANCE.
        switch (this.index) {
            case 0:
                // Each invocation builds a separate OkHttpClient from a fresh builder; none is
                // cached here.
                return new OkHttpClient(new OkHttpClient.Builder());
            case 1:
                // Indexes 1, 5, 14 and 16 all yield null.
                return null;
            case 2:
                {
                    LocalKey key = ContentColorLocals.KEY;
                    return ContentColors.DEFAULT;
                }
            case 3:
                // The same helper is called with Boolean.FALSE for indexes 3, 21, 22 and 23, once
                // per invocation.
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            case 4:
                return Unit.INSTANCE;
            case 5:
                return null;
            case 6:
                return new DimensionValue(48.0f);
            case 7:
                return ValueSerializer.INSTANCE;
            case 8:
                return EntrySerializer.INSTANCE;
            case 9:
                return FieldSerializer.INSTANCE;
            case 10:
                return MapPayloadSerializer.DESCRIPTOR;
            case 11:
                return ListPayloadSerializer.descriptor;
            case 12:
                return androidx.compose.runtime.e.a();
            case 13:
                return new IntPair(0, 0);
            case 14:
                return null;
            case 15:
                // Indexes 15 and 18 never return: invoking them always throws
                // IllegalStateException with the missing local's name.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 16:
                return null;
            case 17:
                {
                    LocalKey key = ViewKeys.KEY;
                    return DispatchHolder2.variant4;
                }
            case 18:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 19:
                return Boolean.FALSE;
            case 20:
                return DefaultTheme.INSTANCE;
            case 21:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            case 22:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            case 23:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            case 24:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(MembershipLevel.VIP, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            case 25:
                // A new random UUID is produced on every call, so repeated invocations give
                // different values.
                return UUID.randomUUID();
            case 26:
                return new TokenHolder();
            case 27:
                {
                    MultiHandler multiHandler = new MultiHandler(29);
                    SessionInitializer sessionInitializer = new SessionInitializer(26);
                    // The SessionInitializer is registered for the SessionConfig class before
                    // build is called, so the built result includes that mapping.
                    multiHandler.addInitializer(Reflection.getOrCreateKotlinClass(SessionConfig.class), sessionInitializer);
                    return multiHandler.build();
                }
            case 28:
                return new RetrySettings();
            default:
                {
                    DispatchMode mode = DefaultSettings.defaultMode;
                    return MainDispatcher.getInstance();
                }
        }
    }
}
