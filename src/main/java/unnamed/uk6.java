package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

/** The Compose runtime's mutableStateOf under its minified name (h), with the structural equality policy. */
public final class uk6 {
    private uk6() {
    }

    public static MutableState h(Object value) {
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }
}
