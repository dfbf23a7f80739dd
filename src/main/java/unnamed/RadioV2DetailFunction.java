/*
 * Composable content lambda for the radio detail screen. It captures the screen's state objects,
 * callbacks and display flags at construction. When Compose invokes it with a scope, composer and
 * change mask, it either skips the group or lays out a tagged lazy row. The row's item content
 * comes from a RadioV2DetailContent builder that receives nearly every captured value. That
 * builder is cached in the composer's remembered slot and is rebuilt only when a compared input
 * differs or the slot is still empty, which keeps recompositions from allocating a new builder
 * each time.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.valsania.englishradio.views.tabviews.radio.ForYouPick;
import com.valsania.englishradio.views.tabviews.radio.RadioV2Controls;
import com.valsania.englishradio.views.tabviews.radio.RadioV2Entry;
import com.valsania.englishradio.views.tabviews.radio.RadioV2FeedState;
import com.valsania.englishradio.views.tabviews.radio.RadioV2RssState;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ScreenKt;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ViewModel;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.ui.Modifier;
import androidx.compose.foundation.layout.PaddingValues;

public final class RadioV2DetailFunction implements Function3 {
    public final float padding;

    public final boolean expanded;

    public final CatalogEntry pickState;

    public final String pickId;

    public final ForYouPick forYouPick;

    public final RadioV2RssState rssState;

    public final String rssTitle;

    public final RadioV2FeedState feedState;

    public final RadioAirInfo entryState;

    public final RadioV2Entry entry;

    public final Modifier scrollModifier;

    public final RadioV2Controls controls;

    public final Function2 onAction;

    public final State browseState;

    public final boolean showControls;

    public final boolean showHeader;

    public final boolean showList;

    public final List items;

    public final Set selectedIds;

    public final Function1 onSelect;

    public final RadioV2ViewModel viewModel;

    public final boolean isLoading;

    public final boolean isError;

    public final boolean isEmpty;

    public final Integer index;

    public final MutableState extra;

    /**
     * Every argument is stored as is; the list, set and state objects are held by reference, so
     * later changes to them reach the content builder without rebuilding it.
     */
    public RadioV2DetailFunction(float padding, boolean expanded, CatalogEntry pickState, String pickId, ForYouPick forYouPick, RadioV2RssState rssState, String rssTitle, RadioV2FeedState feedState, RadioAirInfo entryState, RadioV2Entry entry, Modifier scrollModifier, RadioV2Controls controls, Function2 onAction, MutableState browseState, boolean showControls, boolean showHeader, boolean showList, List items, Set selectedIds, Function1 onSelect, RadioV2ViewModel viewModel, boolean isLoading, boolean isError, boolean isEmpty, Integer index, MutableState extra) {
        this.padding = padding;
        this.expanded = expanded;
        this.pickState = pickState;
        this.pickId = pickId;
        this.forYouPick = forYouPick;
        this.rssState = rssState;
        this.rssTitle = rssTitle;
        this.feedState = feedState;
        this.entryState = entryState;
        this.entry = entry;
        this.scrollModifier = scrollModifier;
        this.controls = controls;
        this.onAction = onAction;
        this.browseState = browseState;
        this.showControls = showControls;
        this.showHeader = showHeader;
        this.showList = showList;
        this.items = items;
        this.selectedIds = selectedIds;
        this.onSelect = onSelect;
        this.viewModel = viewModel;
        this.isLoading = isLoading;
        this.isError = isError;
        this.isEmpty = isEmpty;
        this.index = index;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        Scope scope = (Scope) scopeArg;
        Composer composer = (Composer) composerArg;
        // The third argument is Compose's change bitmask, carried as a boxed Integer.
        int changed = (Integer) changedArg;
        String openPick = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;
        // The second argument is false only when bits 1 and 16 read exactly 16: changed 16 gives
        // false, while changed 17 gives 17 and so true. When shouldExecute returns false, the
        // whole body is skipped.
        if (ComposerNames.V(composer, (changed & 1), ((changed & 17) != 16))) {
            LazyListState lazyListState = Transitions.rememberLazyListState(0, 3, composer);
            // Only the third padding slot carries the captured padding; the other two are zero.
            PaddingValues padTop = Logger3.padding(0.0f, 0.0f, padding, 7);
            // Spacing is a fixed constant, so it never depends on captured state.
            SpacedArrangement arrangement = new SpacedArrangement(14.0f, true, new Dimension2(27));
            // The tag lets UI tests find this scroll container; the modifier fills the available
            // space at fraction 1.0.
            Modifier testTag = ModifierTags.testTag(Size2.fill(Fill.MAX, 1.0f), "radio-v2-detail-scroll");
            // Every captured input is compared so the content lambda is rebuilt when one changes
            boolean invalid = composer.changed(expanded) | composer.changedInstance(pickState) | composer.changed(pickId)
                    | composer.changedInstance(forYouPick) | composer.changedInstance(rssState) | composer.changed(rssTitle)
                    | composer.changedInstance(feedState) | composer.changedInstance(entryState) | composer.changedInstance(entry)
                    | composer.changed(scrollModifier) | composer.changedInstance(controls) | composer.changed(onAction)
                    | composer.changed(browseState) | composer.changed(showControls) | composer.changed(showHeader)
                    | composer.changed(showList) | composer.changedInstance(items) | composer.changedInstance(selectedIds)
                    | composer.changed(onSelect) | composer.changedInstance(viewModel) | composer.changed(isLoading)
                    | composer.changed(isError) | composer.changed(isEmpty) | composer.changed(index) | composer.changed(extra);
            // The slot returns what the previous composition stored here, or the EMPTY sentinel on
            // the first pass.
            Object objectRef = composer.rememberedValue();
            // The builder is created on the first composition or whenever any compared input
            // reported a change.
            if (invalid || objectRef == ComposerDefaults.EMPTY) {
                RadioV2DetailContent radioV2ScreenContent = new RadioV2DetailContent(rssTitle, entry, expanded, entryState, showControls, showHeader, showList, items, isLoading, isError, isEmpty, feedState, rssState, pickState, forYouPick, pickId, scrollModifier, controls, onAction, extra, browseState, selectedIds, onSelect, viewModel, index);
                // The new builder is written back into the same slot so the next composition can
                // reuse it when nothing changed.
                composer.updateRememberedValue(radioV2ScreenContent);
                objectRef = radioV2ScreenContent;
            }
            // The cached builder is passed as the row's content lambda, together with the
            // modifier, list state, padding and arrangement built above.
            Logger3.lazyRow(testTag, lazyListState, padTop, false, arrangement, null, null, false, null, (Function1) objectRef, composer, 24582, 488);
        } else {
            // Skipping leaves the row emitted by the previous composition in place.
            composer.skipToGroupEnd();
        }
        // Function3 must return an object, so the Kotlin Unit singleton is returned on both paths.
        return Unit.INSTANCE;
    }
}
