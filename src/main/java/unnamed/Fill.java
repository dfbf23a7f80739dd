// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.ui.Modifier;

/** Modifier.Companion, the empty modifier that chains start from, under the names the recovered files give it. */
public final class Fill {
    public static final Modifier.Companion INSTANCE = Modifier.Companion;
    public static final Modifier.Companion instance = Modifier.Companion;
    public static final Modifier.Companion EMPTY = Modifier.Companion;
    public static final Modifier.Companion empty = Modifier.Companion;
    public static final Modifier.Companion VALUE = Modifier.Companion;
    public static final Modifier.Companion a = Modifier.Companion;

    private Fill() {
    }
}
