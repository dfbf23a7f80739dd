/*
 * Composable content lambda for three radio screen layouts, chosen by which constructor built it.
 * Variant 0 shows a gift sheet or a shop column in a box. Variant 1 shows a row of play, favourite
 * and button controls followed by message text. Variant 2 shows an album header and track list in
 * a column inside a box. Each constructor stores its arguments in the same generic slots, and
 * invoke casts them back per variant. Every branch takes a scope, a Composer and an Integer of
 * change flags, skips its content when ComposerNames.V returns false, and otherwise opens and
 * closes nodes and groups in matched pairs.
 */
package unnamed;

import androidx.navigation.NavBackStackEntry;

import androidx.compose.runtime.State;

import android.os.BaseBundle;

import com.valsania.englishradio.views.tabviews.radio.ComposableSingletons$RadioV2ScreenKt;
import com.valsania.englishradio.views.tabviews.radio.ForYouPick;
import com.valsania.englishradio.views.tabviews.radio.RadioV2Controls;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ScreenKt;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

public final class RadioScreenContent  implements Function3 {
    /**
     * Selects the branch in invoke. Values 0 and 1 have their own cases; any other value, which
     * the album constructor sets as 2, takes the final path.
     */
    public final int variant;
    /**
     * The five slots hold different types per variant, so each branch's casts must match the
     * constructor that filled them; a mismatch throws ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    /**
     * label picks between alternatives. In variant 0 it chooses the gift sheet or the shop column.
     * In variant 1 it gates the play button. In variant 2 it is passed to the album header.
     */
    public final boolean label;
    /**
     * Holds a Boolean in variants 0 and 2, which adds a placeholder group when true. Holds a
     * String in variant 1, shown as text when not blank.
     */
    public final State value;

    /**
     * Variant 0 slots: first the box modifier, second a ProgressInfo, third a RewardedAdManager,
     * fourth the back stack entry that supplies the userId argument, fifth the click callback.
     */
    public RadioScreenContent(Modifier simpleStatus, boolean isLoading, ProgressInfo includeTime, RewardedAdManager separator, NavBackStackEntry currentUserId, LeaderboardCallback onUserClick, State giftsMessage) {
        this.variant = 0;
        this.first = simpleStatus;
        this.label = isLoading;
        this.second = includeTime;
        this.third = separator;
        this.fourth = currentUserId;
        this.fifth = onUserClick;
        this.value = giftsMessage;
    }

    /**
     * Variant 2 slots: first the AlbumSource, second a MutableState read as a Boolean, third the
     * AdTracker, fourth the back stack entry, fifth the callback.
     */
    public RadioScreenContent(AlbumSource fileInfo, LeaderboardCallback onUserClick, boolean isLoading, MutableState isSending, AdTracker adicopy, NavBackStackEntry currentUserId, State giftsMessage) {
        this.variant = 2;
        this.first = fileInfo;
        this.fifth = onUserClick;
        this.label = isLoading;
        this.second = isSending;
        this.third = adicopy;
        this.fourth = currentUserId;
        this.value = giftsMessage;
    }

    /**
     * Variant 1 slots: first an optional MetadataEntry, second the fallback ForYouPick, third the
     * controls, fourth the Function2 used for playing, fifth the MutableState handed to the
     * toggle.
     */
    public RadioScreenContent(boolean isLoading, MetadataEntry vm, ForYouPick leaderboard, RadioV2Controls controls, Function2 onPlayFromIndex, MutableState isFavorite, State message) {
        this.variant = 1;
        this.label = isLoading;
        this.first = vm;
        this.second = leaderboard;
        this.third = controls;
        this.fourth = onPlayFromIndex;
        this.fifth = isFavorite;
        this.value = message;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Shared by all branches. ComposerDefaults.EMPTY is compared with rememberedValue to
        // detect that nothing has been stored in the slot yet.
        LayoutArrangement columnArrangement = ArrangementHolder.columnArrangement;
        Modifier emptyModifier = EmptyModifier.INSTANCE;
        Object empty = ComposerDefaults.EMPTY;
        State state = this.value;

        switch(this.variant) {
            case 0:
            {
                Modifier simpleStatus = (Modifier)this.first;
                ProgressInfo progress = (ProgressInfo)this.second;
                RewardedAdManager includeTime = (RewardedAdManager)this.third;
                NavBackStackEntry currentUserId = (NavBackStackEntry)this.fourth;
                LeaderboardCallback onUserClick = (LeaderboardCallback)this.fifth;
                NodeScope nh = (NodeScope)obj;
                Composer b1 = (Composer)obj2;
                int i = ((Integer)obj3).intValue();
                nh.getClass();
                // If the caller left bits 0x6 clear, the composer decides them: 0x4 when the scope
                // changed, 0x2 otherwise. Example: i = 0x1 with an unchanged scope gives 0x3.
                if((i & 0x6) == 0) {
                    i |= b1.changed(nh) ? 0x4 : 0x2;
                }
                // When ComposerNames.V returns false, the whole box is skipped via skipToGroupEnd.
                // Its last argument is false only when i & 0x13 equals 0x12, for example i = 0x12.
                if(ComposerNames.V(b1, i & 0x1, (i & 0x13) != 0x12)) {
                    // Builds a box node on simpleStatus passed through Size2.fillFraction. The
                    // setup order here is start, create or reuse, then policy, locals, hash and
                    // modifier, and every node in this class repeats it.
                    Modifier filled = Size2.fillFraction(simpleStatus, 1f);
                    LayoutPolicy boxPolicy = LayoutDefaults.boxPolicy(ModeHandler.boxAlignment, false);
                    int hashCode = Long.hashCode(b1.getCompoundKeyHash());
                    CompositionLocalMap locals = b1.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposeAnimatedContainer.materialize(b1, filled);
                    ComposeNodes.INSTANCE.getClass();
                    Function0 factory = ComposeNode.factory;
                    // startNode is matched by the endNode at the close of this block. createNode
                    // runs only while inserting new content; otherwise the existing node is
                    // reused.
                    b1.startNode();
                    if(b1.getInserting()) {
                        b1.createNode(factory);
                    }
                    else {
                        b1.useNode();
                    }
                    Function2 policySetter = ComposeNode.policySetter;
                    ComposeHelper.updateNode(b1, boxPolicy, policySetter);
                    Function2 localsSetter = ComposeNode.localsSetter;
                    ComposeHelper.updateNode(b1, locals, localsSetter);
                    Integer hashValue = hashCode;
                    Function2 hashSetter = ComposeNode.hashSetter;
                    ComposeHelper.updateNode(b1, hashValue, hashSetter);
                    Function1 hashApplier = ComposeNode.hashApplier;
                    ComposeHelper.applyNode(b1, hashApplier);
                    Function2 modifierSetter = ComposeNode.modifierSetter;
                    ComposeHelper.updateNode(b1, materialized, modifierSetter);
                    // Each alternative has its own replace-group key, so switching label discards
                    // the other branch's content instead of reusing it.
                    if(this.label) {
                        b1.startReplaceGroup(843140896);
                        SharedHelpers.ShowGiftSheet(progress, includeTime, b1, 64);
                        b1.endReplaceGroup();
                    }
                    else {
                        b1.startReplaceGroup(843339265);
                        // userId is null when the entry has no arguments bundle or the bundle has
                        // no such key.
                        BaseBundle bundle = currentUserId.getArguments();
                        String userId;
                        if(bundle != null) {
                            userId = bundle.getString("userId");
                        }
                        else {
                            userId = null;
                        }
                        MeasurePolicy columnPolicy = RowLayout.measurePolicy(columnArrangement, ModeHandler.columnAlignment, b1, 0);
                        int columnHash = Long.hashCode(b1.getCompoundKeyHash());
                        CompositionLocalMap columnLocals = b1.getCurrentCompositionLocalMap();
                        Modifier columnModifier = ComposeAnimatedContainer.materialize(b1, emptyModifier);
                        b1.startNode();
                        if(b1.getInserting()) {
                            b1.createNode(factory);
                        }
                        else {
                            b1.useNode();
                        }
                        ComposeHelper.updateNode(b1, columnPolicy, policySetter);
                        ComposeHelper.updateNode(b1, columnLocals, localsSetter);
                        ComposeHashHelper.updateHash(columnHash, b1, hashSetter, b1, hashApplier);
                        ComposeHelper.updateNode(b1, columnModifier, modifierSetter);
                        // Using the non-short-circuit | makes both change checks run on every
                        // pass. The SwitchedAction is rebuilt only when userId or onUserClick
                        // changed, or on first composition.
                        boolean changed = b1.changed(userId) | b1.changedInstance(onUserClick);
                        Object remembered = b1.rememberedValue();
                        if(changed || remembered == empty) {
                            remembered = new SwitchedAction(2, userId, onUserClick);
                            b1.updateRememberedValue(remembered);
                        }
                        SharedHelpers.ShowShopHeader(0, b1, (Function0)remembered);
                        // The flags keep the 0xe bits of i and add 0x40: i = 0x6 gives 0x46.
                        SharedHelpers.ShowGiftGrid(nh, includeTime, b1, i & 0xe | 0x40);
                        // Closes the column opened in this branch before its replace group ends.
                        b1.endNode();
                        b1.endReplaceGroup();
                    }
                    // A true value adds the placeholder group; false opens and closes an empty
                    // group, so both paths have a group at this position.
                    if((Boolean)state.getValue()) {
                        StringResources.placeholderGroup(844274101, 0, b1, b1, false);
                    }
                    else {
                        b1.startReplaceGroup(844325034);
                        b1.endReplaceGroup();
                    }
                    // Closes the box node opened at the start of this branch.
                    b1.endNode();
                }
                else {
                    b1.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1:
            {
                MetadataEntry vm = (MetadataEntry)this.first;
                ForYouPick leaderboard = (ForYouPick)this.second;
                RadioV2Controls controls = (RadioV2Controls)this.third;
                Function2 onPlayFromIndex = (Function2)this.fourth;
                MutableState isFavorite = (MutableState)this.fifth;
                RowContentScope zf = (RowContentScope)obj;
                Composer b1 = (Composer)obj2;
                int i = ((Integer)obj3).intValue();
                String openPickKey = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;
                zf.getClass();
                // Same skip rule as variant 0 but on bits 0x11: the last argument to
                // ComposerNames.V is false when i & 0x11 equals 0x10.
                if(ComposerNames.V(b1, i & 0x1, (i & 0x11) != 0x10)) {
                    Modifier padded = PaddingModifiers.padding(emptyModifier, 20f, 0f, 2);
                    AxisAlignment rowAlignment = ModeHandler.rowAlignment;
                    // Builds a row node with a SpacedArrangement(8f, ...) measure policy on the
                    // padded modifier, using the same node setup order as the box in variant 0.
                    Pair2 p = RowPolicies.measurePolicy(new SpacedArrangement(8f, true, new SemanticsBlock(27)), rowAlignment, b1, 54);
                    int hashCode = Long.hashCode(b1.getCompoundKeyHash());
                    CompositionLocalMap locals = b1.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposeAnimatedContainer.materialize(b1, padded);
                    ComposeNodes.INSTANCE.getClass();
                    Function0 factory = ComposeNode.factory;
                    b1.startNode();
                    if(b1.getInserting()) {
                        b1.createNode(factory);
                    }
                    else {
                        b1.useNode();
                    }
                    ComposeHelper.updateNode(b1, p, ComposeNode.policySetter);
                    ComposeHelper.updateNode(b1, locals, ComposeNode.localsSetter);
                    ComposeHelper.updateNode(b1, hashCode, ComposeNode.hashSetter);
                    ComposeHelper.applyNode(b1, ComposeNode.hashApplier);
                    ComposeHelper.updateNode(b1, materialized, ComposeNode.modifierSetter);
                    // The play button appears when label is true and vm is either null or has a
                    // non-blank title. Example: label true with a title of only spaces shows an
                    // empty group instead; label true with vm null shows the fallback pick.
                    if(this.label && (vm != null && !StringsKt.isBlank(vm.getTitle()) || vm == null)) {
                        b1.startReplaceGroup(1293710095);
                        // A non-null vm is converted to a ForYouPick; otherwise leaderboard is
                        // used. FavoriteToggle below makes the same choice.
                        ForYouPick pick = vm != null ? RadioV2ViewModelKt.toForYouPick(vm) : leaderboard;
                        boolean changed = b1.changed(onPlayFromIndex) | b1.changedInstance(vm) | b1.changedInstance(leaderboard);
                        Object remembered = b1.rememberedValue();
                        if(changed || remembered == empty) {
                            remembered = new SwitchDispatchLambda(23, onPlayFromIndex, vm, leaderboard);
                            b1.updateRememberedValue(remembered);
                        }
                        // coerceAtMost(1.0f, Float.MAX_VALUE) returns 1.0f, so the
                        // FractionModifierElement gets 1.0f.
                        RadioV2ScreenKt.PlayButton(pick, controls, (Function0)remembered, "radio-v2-detail-play", false, true, new FractionModifierElement(RangesKt.coerceAtMost(1.0f, Float.MAX_VALUE), true), b1, ForYouPick.$stable | 0x30c40, 16);
                        b1.endReplaceGroup();
                    }
                    else {
                        b1.startReplaceGroup(1293985902);
                        b1.endReplaceGroup();
                    }
                    RadioV2ScreenKt.FavoriteToggle(vm != null ? RadioV2ViewModelKt.toForYouPick(vm) : leaderboard, b1, ForYouPick.$stable);
                    // Remembered without keys: the StateToggle created on first composition is
                    // reused on later passes, even if a different isFavorite is passed.
                    Object remembered = b1.rememberedValue();
                    if(remembered == empty) {
                        remembered = new StateToggle(isFavorite, 25);
                        b1.updateRememberedValue(remembered);
                    }
                    Function0 onClick = (Function0)remembered;
                    ComposableSingletons$RadioV2ScreenKt.INSTANCE.getClass();
                    ButtonComposable.Button(onClick, null, false, null, null, ComposableSingletons$RadioV2ScreenKt.getButtonContent(), b1, 1572870, 62);
                    // Closes the row node; the message text that follows sits outside the row.
                    b1.endNode();
                    // Here value must hold a String. Either branch opens a replace group, and the
                    // single endReplaceGroup after the if closes whichever one was opened.
                    if(!StringsKt.isBlank((String)state.getValue())) {
                        b1.startReplaceGroup(-1119345874);
                        TextBlock.Text((String)state.getValue(), PaddingModifiers.padding(emptyModifier, 20f, 0f, 2), 0L, 0L, null, null, 0L, null, 0L,
                                0, false, 0, 0, null, ((AppTheme)b1.consume(ThemeLocal.current)).textStyle, b1, 48, 0, 131068);
                    }
                    else {
                        b1.startReplaceGroup(-339893390);
                    }
                    b1.endReplaceGroup();
                }
                else {
                    b1.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }

        // Final path for variant 2 and any other value: unpacks the album slots. As in the shop
        // path of variant 0, the layout is a column inside a box.
        AlbumSource fileInfo = (AlbumSource)this.first;
        LeaderboardCallback onUserClick = (LeaderboardCallback)this.fifth;
        MutableState isSending = (MutableState)this.second;
        AdTracker adicopy = (AdTracker)this.third;
        NavBackStackEntry currentUserId = (NavBackStackEntry)this.fourth;
        NodeScope card = (NodeScope)obj;
        Composer b1 = (Composer)obj2;
        int i = ((Integer)obj3).intValue();
        card.getClass();
        // Change flags are widened as in variant 0, but into i1, which is then used for both the
        // skip check and the TrackList flags.
        int i1 = (i & 0x6) == 0 ? i | (b1.changed(card) ? 0x4 : 0x2) : i;
        if(ComposerNames.V(b1, i1 & 0x1, (i1 & 0x13) != 0x12)) {
            Modifier filled = Size2.fillFraction(emptyModifier, 1f);
            LayoutPolicy boxPolicy = LayoutDefaults.boxPolicy(ModeHandler.boxAlignment, false);
            int hashCode = Long.hashCode(b1.getCompoundKeyHash());
            CompositionLocalMap locals = b1.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeAnimatedContainer.materialize(b1, filled);
            ComposeNodes.INSTANCE.getClass();
            Function0 factory = ComposeNode.factory;
            b1.startNode();
            if(b1.getInserting()) {
                b1.createNode(factory);
            }
            else {
                b1.useNode();
            }
            Function2 policySetter = ComposeNode.policySetter;
            ComposeHelper.updateNode(b1, boxPolicy, policySetter);
            Function2 localsSetter = ComposeNode.localsSetter;
            ComposeHelper.updateNode(b1, locals, localsSetter);
            Integer hashValue = hashCode;
            Function2 hashSetter = ComposeNode.hashSetter;
            ComposeHelper.updateNode(b1, hashValue, hashSetter);
            Function1 hashApplier = ComposeNode.hashApplier;
            ComposeHelper.applyNode(b1, hashApplier);
            Function2 modifierSetter = ComposeNode.modifierSetter;
            ComposeHelper.updateNode(b1, materialized, modifierSetter);
            MeasurePolicy columnPolicy = RowLayout.measurePolicy(columnArrangement, ModeHandler.columnAlignment, b1, 0);
            int columnHash = Long.hashCode(b1.getCompoundKeyHash());
            CompositionLocalMap columnLocals = b1.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposeAnimatedContainer.materialize(b1, emptyModifier);
            b1.startNode();
            if(b1.getInserting()) {
                b1.createNode(factory);
            }
            else {
                b1.useNode();
            }
            ComposeHelper.updateNode(b1, columnPolicy, policySetter);
            ComposeHelper.updateNode(b1, columnLocals, localsSetter);
            ComposeHashHelper.updateHash(columnHash, b1, hashSetter, b1, hashApplier);
            ComposeHelper.updateNode(b1, columnModifier, modifierSetter);
            LocalStore store = fileInfo.store;
            String albumId = fileInfo.albumId;
            // The store must be a ChatLocalStore, or the cast throws ClassCastException. A missing
            // album leaves title null.
            AlbumInfo album = ((ChatLocalStore)store).findAlbum(albumId);
            String title;
            if(album != null) {
                title = album.getTitle();
            }
            else {
                title = null;
            }
            // A null title falls back to the text_album string resource; otherwise an empty
            // replace group keeps a group at this position on both paths.
            if(title == null) {
                title = StringResources.resourceString(593141959, com.valsania.englishradio.R.string.text_album, b1, b1, false);
            }
            else {
                b1.startReplaceGroup(593140998);
                b1.endReplaceGroup();
            }
            // Rebuilt only when onUserClick changes or nothing has been remembered yet.
            boolean callbackChanged = b1.changedInstance(onUserClick);
            Object remembered = b1.rememberedValue();
            if(callbackChanged || remembered == empty) {
                remembered = new CallbackAction(onUserClick, 7);
                b1.updateRememberedValue(remembered);
            }
            Function0 onClick = (Function0)remembered;
            // sending is read before the toggle is remembered and passed to Header. The toggle is
            // keyed on the isSending state object, not on its value.
            boolean sending = (Boolean)isSending.getValue();
            boolean sendingChanged = b1.changed(isSending);
            Object rememberedToggle = b1.rememberedValue();
            if(sendingChanged || rememberedToggle == empty) {
                rememberedToggle = new ToggleAction(isSending, 13);
                b1.updateRememberedValue(rememberedToggle);
            }
            Function0 onToggle = (Function0)rememberedToggle;
            AlbumScreenParts.Header(title, onClick, fileInfo, sending, this.label, onToggle, null, 0f, b1, 512);
            boolean sendingNow = (Boolean)isSending.getValue();
            // The TripleAction is rebuilt when fileInfo, adicopy or currentUserId changes; all
            // three checks run because of the non-short-circuit |.
            boolean changed = b1.changedInstance(fileInfo) | b1.changed(adicopy) | b1.changedInstance(currentUserId);
            Object rememberedAction = b1.rememberedValue();
            if(changed || rememberedAction == empty) {
                rememberedAction = new TripleAction(14, fileInfo, adicopy, currentUserId);
                b1.updateRememberedValue(rememberedAction);
            }
            // isSending is read again for TrackList, and the flags keep the 0xe bits of i1 plus
            // 0x40.
            AlbumScreenParts.TrackList(card, fileInfo, sendingNow, (Function2)rememberedAction, b1, i1 & 0xe | 0x40);
            // Closes the column; the endNode after the placeholder check closes the box.
            b1.endNode();
            if((Boolean)state.getValue()) {
                StringResources.placeholderGroup(-1014726300, 0, b1, b1, false);
            }
            else {
                b1.startReplaceGroup(-1014675367);
                b1.endReplaceGroup();
            }
            b1.endNode();
        }
        else {
            b1.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
