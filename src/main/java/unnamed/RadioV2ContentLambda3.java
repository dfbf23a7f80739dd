/*
 * Function1 with two behaviors, chosen by the constructor used. Kind 0 receives a lazy list scope
 * and emits one row for each element of the list in itemsState, supplying key and type providers
 * and a composable row renderer that gets every callback and state holder. Kind 1 receives a
 * string id and looks up a metadata entry, first in the map held by browseState and then through
 * the radio repository's getPlaylist. It turns the result, or a placeholder, into an entry and
 * navigates to it. Several Object fields hold different types depending on kind, so each branch
 * casts them back exactly as its constructor stored them.
 */
package unnamed;

import androidx.compose.runtime.State;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.valsania.englishradio.EnglishRadioApp;
import com.valsania.englishradio.views.tabviews.radio.ForYouPick;
import com.valsania.englishradio.views.tabviews.radio.RadioBrowseNode;
import com.valsania.englishradio.views.tabviews.radio.RadioV2Entry;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ScreenKt;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ViewModelKt;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.platform.SoftwareKeyboardController;

public final class RadioV2ContentLambda3 implements Function1 {
    /**
     * Set to 0 by the first constructor and 1 by the second; it selects the branch in invoke.
     */
    public final int kind;
    public final MutableState itemsState;
    /**
     * Declared as Object because both kinds share it: kind 0 stores a Function1 here and kind 1 a
     * keyboard controller. The field names follow kind 0's meaning.
     */
    public final Object onItemClick;
    public final Object onPlayStateChange;
    public final Object onSelect;
    public final Object blogViewModel;
    public final Object onBack;
    public final Object onRetry;
    public final Object exoPlayer;
    public final State browseState;
    public final MutableState searchState;
    public final MutableState favoritesState;
    public final MutableState recentState;
    public final MutableState loadingState;
    public final MutableState errorState;

    public RadioV2ContentLambda3(MutableState itemsState, Function1 onItemClick, Function4 onPlayStateChange, Function1 onSelect, BlogBaseViewModel blogViewModel, Function1 onBack, Function4 onRetry, ExoPlayer exoPlayer, MutableState browseState, MutableState searchState, MutableState favoritesState, MutableState recentState, MutableState loadingState, MutableState errorState) {
        this.kind = 0;
        this.itemsState = itemsState;
        this.onItemClick = onItemClick;
        this.onPlayStateChange = onPlayStateChange;
        this.onSelect = onSelect;
        this.blogViewModel = blogViewModel;
        this.onBack = onBack;
        this.onRetry = onRetry;
        this.exoPlayer = exoPlayer;
        this.browseState = browseState;
        this.searchState = searchState;
        this.favoritesState = favoritesState;
        this.recentState = recentState;
        this.loadingState = loadingState;
        this.errorState = errorState;
    }

    /**
     * Maps its arguments onto kind 0's field names: keyboardController to onItemClick, node to
     * onSelect, entry to onBack, codec to onPlayStateChange, and the retry, blog and player states
     * to onRetry, blogViewModel and exoPlayer. invoke's default branch casts them back using the
     * same mapping, so changing one side without the other leads to ClassCastException.
     */
    public RadioV2ContentLambda3(State browseState, SoftwareKeyboardController keyboardController, RadioBrowseNode node, RadioV2Entry entry, JsonCodec2 codec, MutableState itemsState, MutableState searchState, MutableState favoritesState, MutableState recentState, MutableState loadingState, MutableState errorState, MutableState retryState, MutableState blogState, MutableState playerState) {
        this.kind = 1;
        this.browseState = browseState;
        this.onItemClick = keyboardController;
        this.onSelect = node;
        this.onBack = entry;
        this.onPlayStateChange = codec;
        this.itemsState = itemsState;
        this.searchState = searchState;
        this.favoritesState = favoritesState;
        this.recentState = recentState;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.onRetry = retryState;
        this.blogViewModel = blogState;
        this.exoPlayer = playerState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Every shared Object field is copied into a local first; each branch then casts only the
        // ones its kind stored.
        Object exoPlayerRef = this.exoPlayer;
        Object blogViewModelRef = this.blogViewModel;
        Object onRetryRef = this.onRetry;
        Object onPlayStateChangeRef = this.onPlayStateChange;
        Object onBackRef = this.onBack;
        Object onSelectRef = this.onSelect;
        Object onItemClickRef = this.onItemClick;
        int i = this.kind;
        switch (i) {
            case 0:
                Function1 onItemClickFn = (Function1) onItemClickRef;
                Function4 onPlayStateChangeFn = (Function4) onPlayStateChangeRef;
                Function1 onSelectFn = (Function1) onSelectRef;
                BlogBaseViewModel blogBaseViewModel = (BlogBaseViewModel) blogViewModelRef;
                Function1 onBackFn = (Function1) onBackRef;
                Function4 onRetryFn = (Function4) onRetryRef;
                ExoPlayer exoPlayer = (ExoPlayer) exoPlayerRef;
                ((LazyListScope) obj).getClass();
                // The list read here fixes the row count. Handing the same list to the key
                // provider, the type provider and the renderer keeps their indexes in agreement.
                List list = (List) this.itemsState.getValue();
                ItemKeyFactory itemKeyFactory = new ItemKeyFactory(7);
                int size = list.size();
                ItemKeyProvider itemKeyProvider = new ItemKeyProvider(5, itemKeyFactory, list);
                ItemTypeProvider itemTypeProvider = new ItemTypeProvider(5, list);
                // Besides the list snapshot, the renderer also gets itemsState itself along with
                // the other state holders.
                RowContentRenderer rowContentRenderer = new RowContentRenderer(list, onItemClickFn, onPlayStateChangeFn, onSelectFn, blogBaseViewModel, onBackFn, onRetryFn, exoPlayer, this.browseState, this.searchState, this.favoritesState, this.recentState, this.loadingState, this.errorState, this.itemsState);
                ((LazyListScope) obj).items(size, itemKeyProvider, itemTypeProvider, ComposableLambdaKt.composableLambdaInstance(2039820996, true, rowContentRenderer));
                return Unit.INSTANCE;
            default:
                SoftwareKeyboardController keyboardController = (SoftwareKeyboardController) onItemClickRef;
                RadioBrowseNode radioBrowseNode = (RadioBrowseNode) onSelectRef;
                RadioV2Entry radioV2Entry = (RadioV2Entry) onBackRef;
                JsonCodec2 jsonCodec = (JsonCodec2) onPlayStateChangeRef;
                MutableState retryState = (MutableState) onRetryRef;
                MutableState blogState = (MutableState) blogViewModelRef;
                MutableState playerState = (MutableState) exoPlayerRef;
                String it = (String) obj;
                String openPickKey = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;
                // Null check on the id, which throws before any lookup is made.
                it.getClass();
                MetadataEntry metadataEntry = (MetadataEntry) ((Map) this.browseState.getValue()).get(it);
                // The repository is asked only when the browse map has no entry for this id.
                if (metadataEntry == null) {
                    EnglishRadioApp englishRadioApp = EnglishRadioApp.instance;
                    metadataEntry = ((RadioRepository) AppContext.getInstance().getServices().getRadioRepository()).getPlaylist(it);
                }
                // If neither source knows the id, a placeholder pick uses the id as both of its
                // first two values, with empty strings, zero numbers, false and null for the rest.
                RadioV2Entry target = new RadioV2Entry(metadataEntry != null ? RadioV2ViewModelKt.toForYouPick(metadataEntry) : new ForYouPick(it, it, "", "", 0, 0L, false, null, 1984), null, null, null, null, 30);
                // Navigation receives the keyboard controller, node, current entry, codec and
                // every state holder together with the new target.
                RadioV2ScreenKt.navigateToEntry(keyboardController, radioBrowseNode, radioV2Entry, jsonCodec, this.itemsState, this.searchState, this.favoritesState, this.recentState, this.loadingState, this.errorState, retryState, blogState, playerState, target, null, 49152);
                return Unit.INSTANCE;
        }
    }
}
