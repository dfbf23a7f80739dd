/*
 * Supplies default values as a no-argument function whose branch is fixed by the type code given
 * at construction. Several codes produce a fresh Compose mutable state starting at false, code 22
 * one starting at true, and unknown codes one holding null, so each of those calls yields a new
 * state object. The rest return objects such as shared singletons, new holders, a page map, null
 * or Unit, and code 18 throws instead of supplying a value.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class DefaultValueSupplier implements Function0 {
    /**
     * Selects the branch in invoke; values outside 0 to 23 fall to the default branch.
     */
    public final int type;

    public DefaultValueSupplier(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                // Structural equality means writing a value equal to the current one is not
                // treated as a change.
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            case 1:
                return new ThemeHolder();
            case 2:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            case 3:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            case 4:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            case 5:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            case 6:
                {
                    // Builds a map from page title to drawable id, keeping only pages whose key
                    // has an entry in drawableIds; for pages (home, Home) and (news, News) with
                    // drawableIds {home=5}, the result is {Home=5}.
                    Iterable pages = DefaultPageCatalog.defaultPages;
                    ArrayList list = new ArrayList<>();
                    for (Pair pair : (Iterable<Pair>) pages) {
                        String key = (String) pair.component1();
                        String title = (String) pair.component2();
                        Number drawableId = (Integer) DefaultPageCatalog.drawableIds.get(key);
                        Pair entry;
                        if (drawableId != null) {
                            entry = TuplesKt.to(title, drawableId.intValue());
                        } else {
                            entry = null;
                        }
                        if (entry != null) {
                            list.add(entry);
                        }
                    }
                    // If two kept pages share a title, toMap keeps the pair added last.
                    return MapsKt.toMap(list);
                }
            case 7:
                return SubscriptionInfoUpdater.create(SubscriptionInfoUpdater.prefixOf("") + SubscriptionInfoUpdater.suffixOf(""));
            case 8:
                return new SizeValue(0.0F);
            case 9:
                {
                    ContentColorKey config = DefaultSettings2.DEFAULT_CONFIG;
                    return SharedDefaults.INSTANCE;
                }
            case 10:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            case 11:
            case 12:
                return null;
            case 13:
                return ThemeDefaults.INSTANCE;
            case 14:
                return ThemeFallbacks.INSTANCE;
            case 15:
                return new ColorHolder(0L);
            case 16:
                return new ColorHolder(0L);
            case 17:
                return NoOpValue.INSTANCE;
            case 18:
                // This code fails with an IllegalStateException rather than returning a default.
                throw new IllegalStateException("No JetsnackColorPalette provided");
            case 19:
                return Boolean.FALSE;
            case 20:
                return new AppTheme(null, null, null, null, null, null, null, null, null, null, null, null, 32767);
            case 21:
                return new ThemeConfig();
            case 22:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.TRUE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            case 23:
                return Unit.INSTANCE;
            default:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
        }
    }
}
