/*
 * Implements one Function1 whose behaviour is fixed by an integer chosen at construction; invoke
 * dispatches on it to one of many small, unrelated conversions. These include reading a host
 * address, returning constants, casting, building a canonical path, logging a corrupted config and
 * returning empty configs, writing option fields on a scope, passing one event to every registered
 * callback, and turning a media item into an id/metadata pair. Cases 27 and 28 work together: 27
 * builds a caption by mapping text fields through a new instance set to variant 28. Any throwable,
 * checked or not, leaves invoke unchanged through sneakyThrow.
 */
package unnamed;

import android.util.Log;

import com.valsania.englishradio.views.tabviews.radio.ForYouState;
import com.valsania.englishradio.views.tabviews.radio.ForYouTagGroup;
import com.valsania.englishradio.views.tabviews.radio.RadioBrowseNode;

import java.io.File;
import java.net.InetAddress;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

public final class SwitchFunction1 implements Function1 {
    /**
     * Selects the branch in invoke; any value outside 0 to 28 falls to the default branch, which
     * behaves the same as 28.
     */
    public final /* synthetic */ int variant;

    public SwitchFunction1(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        try {
            switch (this.variant) {
                case 0:
                    // A ClassCastException is raised if obj is not an InetAddress, and the catch
                    // block below rethrows it.
                    return ((InetAddress) obj).getHostAddress();
                case 1:
                    return Boolean.TRUE;
                case 2:
                    return ((ImageMetaData) obj).id;
                case 3:
                    return Unit.INSTANCE;
                case 4:
                    // Unlike the other branches, a wrong type does not throw here:
                    // non-ScopeElement input, including null, yields null.
                    return obj instanceof ScopeElement ? (ScopeElement) obj : null;
                case 5:
                    return ((ValueEntry) obj).value;
                case 6: {
                    File file = (File) obj;
                    // getCanonicalFile can throw IOException; the catch-all below lets it reach
                    // the caller without wrapping.
                    String absolutePath = file.getCanonicalFile().getAbsolutePath();
                    return new CanonicalPath(absolutePath);
                }
                case 7:
                    Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", (ConfigCorruptionException) obj);
                    // The corrupted store is only logged, and the empty configuration is returned
                    // in its place so reading can continue.
                    return SessionConfigs.EMPTY;
                case 8:
                    Semantics.setRole((SemanticsReceiver) obj, 0);
                    return Unit.INSTANCE;
                case 9:
                    return Unit.INSTANCE;
                case 10:
                    return Unit.INSTANCE;
                case 11:
                    return Unit.INSTANCE;
                case 12:
                    return Unit.INSTANCE;
                case 13: {
                    RadioBrowseNode node = (RadioBrowseNode) obj;
                    // Builds the pin key from the fixed "pinned-genre-" prefix and the node's own
                    // key.
                    return Formatter.concat("pinned-genre-", node.getKey());
                }
                case 14:
                    Semantics.mark((SemanticsReceiver) obj);
                    return Unit.INSTANCE;
                case 15:
                    Semantics.mark((SemanticsReceiver) obj);
                    return Unit.INSTANCE;
                case 16: {
                    boolean booleanValue = (Boolean) obj;
                    // Rebuilds the current ForYouState query with the "history" section set to the
                    // incoming boolean.
                    return ForYouQuery.withSection(ForYouState.getQuery(), "history", booleanValue, null, null, 12);
                }
                case 17:
                    // Exposes the group's tags lazily as a sequence, so callers can flatten
                    // several groups without copying lists.
                    return CollectionsKt.asSequence(((ForYouTagGroup) obj).getTags());
                case 18: {
                    ConfigScope scope = (ConfigScope) obj;
                    ConfigTarget target = ConfigTargets.DETAIL;
                    scope.options.target = target;
                    return Unit.INSTANCE;
                }
                case 19: {
                    ConfigScope scope = (ConfigScope) obj;
                    ConfigTarget target = ConfigTargets.DETAIL;
                    scope.options.target = target;
                    return Unit.INSTANCE;
                }
                case 20: {
                    ConfigScope scope = (ConfigScope) obj;
                    ConfigTarget target = ConfigTargets.BASE;
                    // Unlike cases 18, 19, 22 and 23, which only change the target, this case and
                    // case 21 also reset the tag and turn the options on.
                    ConfigOptions options = scope.options;
                    options.target = target;
                    options.tag = 0;
                    options.enabled = true;
                    return Unit.INSTANCE;
                }
                case 21: {
                    ConfigScope scope = (ConfigScope) obj;
                    ConfigTarget target = ConfigTargets.DETAIL;
                    ConfigOptions options = scope.options;
                    options.target = target;
                    options.tag = "view";
                    options.enabled = true;
                    return Unit.INSTANCE;
                }
                case 22: {
                    ConfigScope scope = (ConfigScope) obj;
                    ConfigTarget target = ConfigTargets.DETAIL;
                    scope.options.target = target;
                    return Unit.INSTANCE;
                }
                case 23: {
                    ConfigScope scope = (ConfigScope) obj;
                    ConfigTarget target = ConfigTargets.DETAIL;
                    scope.options.target = target;
                    return Unit.INSTANCE;
                }
                case 24:
                    return ((Wrapper) obj).inner.value;
                case 25:
                    // Each registered callback gets the same argument in list order while LOCK is
                    // held; the size is read once before the loop starts.
                    synchronized (Listeners.LOCK) {
                        List callbacks = Listeners.callbacks;
                        int size = callbacks.size();
                        for (int i = 0; i < size; i++) {
                            ((Function1) callbacks.get(i)).invoke(obj);
                        }
                    }
                    return Unit.INSTANCE;
                case 26: {
                    MediaBase item = (MediaItem) obj;
                    // True only for items whose type is IMAGE.
                    return item.type == MediaType.IMAGE;
                }
                case 27: {
                    MediaItem item = (MediaItem) obj;
                    String url = MediaUrls.resolveUrl(item);
                    // An item whose URL cannot be resolved produces null instead of a pair.
                    if (url == null) {
                        return null;
                    }
                    String id = item.id;
                    // First non-blank of the item's text fields becomes the caption.
                    String caption = (String) SequencesKt.firstOrNull(SequencesKt.mapNotNull(
                            SequencesKt.sequenceOf(new String[]{item.title, item.subtitle, item.description}),
                            new SwitchFunction1(28)));
                    // The pair is keyed by the item's id, which is also stored in the metadata.
                    return TuplesKt.to(id, new ImageMetaData(id, url, caption, 24));
                }
                case 28: {
                    // Normalises a caption candidate: for example "  Sunset " becomes "Sunset",
                    // while null, "" or "   " become null, so mapNotNull in case 27 skips them.
                    String s = (String) obj;
                    if (s != null) {
                        String trimmed = StringsKt.trim(s).toString();
                        if (trimmed.length() > 0) {
                            return trimmed;
                        }
                    }
                    return null;
                }
                default: {
                    String s = (String) obj;
                    if (s != null) {
                        String trimmed = StringsKt.trim(s).toString();
                        if (trimmed.length() > 0) {
                            return trimmed;
                        }
                    }
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // Catches everything only to rethrow it unchanged; no branch's failure is swallowed or
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as from getCanonicalFile) unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
