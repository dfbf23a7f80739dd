/*
 * Implements one two-argument Kotlin function type for many unrelated callbacks, most of them
 * Compose-style content blocks and a few plain event handlers. The int field kind is fixed at
 * construction, and invoke switches on it to pick the branch to run. The three Object fields hold
 * whatever values that branch needs, so every constructor must store each value in the slot its
 * branch later casts from. Composable branches take a Composer and a packed Integer; event
 * branches take data such as a File and an Integer, or two Strings. Every branch returns
 * Unit.INSTANCE.
 */
package unnamed;

import androidx.navigation.NavBackStackEntry;

import androidx.navigation.NavController;

import androidx.compose.runtime.State;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import android.content.Context;

import com.valsania.englishradio.R;
import com.valsania.englishradio.views.tabviews.radio.ForYouScreenKt;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ViewModel;

import java.io.File;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KFunction;
import kotlin.text.StringsKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.material3.ColorScheme;
import androidx.compose.ui.layout.MeasurePolicy;

/**
 * Holds the values for one callback, and invoke casts them back according to kind. An instance
 * built with a kind that disagrees with its field types fails with a ClassCastException only when
 * it is invoked.
 */
public final class ComposeContentLambda2 implements Function2 {
    /**
     * Selects the switch branch in invoke: 0 through 28 each have a case, 27 goes to
     * renderActionRow, and any other value falls to the default branch, which renders a list.
     */
    public final int kind;
    /**
     * first, second and third are untyped slots whose meaning depends on kind. For example, for
     * kind 6 first is an AdTracker, second a BlogBaseViewModel and third a User.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fixes kind at 28 and stores the String in first, the content in third and the Function0 in
     * second, which is the layout case 28 reads back as obj7, obj6 and obj5.
     */
    public ComposeContentLambda2(String str, ComposableContent content, Function0 function0, int i) {
        this.kind = 28;
        this.first = str;
        this.third = content;
        this.second = function0;
    }

    /**
     * Fixes kind at 1. Case 1 reads third as the leading content, first as the Modifier and second
     * as the trailing content, and this constructor fills the slots in that layout.
     */
    public ComposeContentLambda2(ComposableContent content, Modifier modifier, ComposableContent content2, int i) {
        this.kind = 1;
        this.third = content;
        this.first = modifier;
        this.second = content2;
    }

    /**
     * Puts the Modifier in first and the two leading objects in second and third. This layout
     * suits kinds 3, 4 and the default branch, each of which casts first to a Modifier.
     */
    public ComposeContentLambda2(Object obj, Object obj2, Modifier modifier, int i, int i2) {
        this.kind = i2;
        this.second = obj;
        this.third = obj2;
        this.first = modifier;
    }

    /**
     * Puts the SettableState in second, the slot that kinds 0, 5, 9, 11, 17 and 23 cast to
     * SettableState, and puts obj2 in third.
     */
    public ComposeContentLambda2(Object obj, Object obj2, MutableState settableState, int i) {
        this.kind = i;
        this.first = obj;
        this.third = obj2;
        this.second = settableState;
    }

    /**
     * Stores the Function in third. Kinds such as 4 and 19 read a Function0 from third, but the
     * caller must still pass a kind whose branch expects that layout.
     */
    public ComposeContentLambda2(Object obj, Object obj2, Function function, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.third = function;
    }

    /**
     * General form that stores the three objects in order. Here the caller alone decides which
     * slot each value lands in, so the argument order has to match the chosen branch's casts.
     */
    public ComposeContentLambda2(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Renders kind 27: a row node with two text-field style buttons separated by a 16-unit spacer.
     * first is the first button's action, third the second button's action, and both actions also
     * get the shared SettableState in second. Each wrapper is remembered in the composer's slot
     * table and rebuilt only when its action changes.
     */
    private final Object renderActionRow(Object obj, Object obj2) {
        Function0 function0 = (Function0) this.first;
        Function0 function02 = (Function0) this.third;
        final MutableState settableState = (MutableState) this.second;
        Composer composer = (Composer) obj;
        int i = ((Integer) obj2).intValue();
        // Passes the low bit of the packed int and whether its low two bits differ from 2. When
        // shouldSkip returns true the row is emitted; otherwise skipToGroupEnd passes over the
        // group.
        if (ComposerNames.V(composer, i & 1, (i & 3) != 2)) {
            // The measure policy must be computed before the node is created, because it is
            // written into the node right after creation, along with the local scope, key hash and
            // modifier.
            MeasurePolicy rowMeasurePolicy = RowLayout.rowMeasurePolicy(ArrangementHolder.start, ModeHandler.LEFT, composer, 0);
            int hashCode = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap currentCompositionLocalScope = composer.getCurrentCompositionLocalMap();
            Modifier materialize = ComposeAnimatedContainer.materialize(composer, Fill.INSTANCE);
            ComposeNodes.root.getClass();
            Function0 composeNodeFactory = ComposeNode.factory;
            // A reusable node group is opened here and closed by endGroup(true) at the end of this
            // branch. Removing either call unbalances the composer's groups.
            composer.startReusableNode();
            // While inserting, the composer has no existing node at this position, so it builds a
            // new one from the factory. On recomposition it reuses the node already there.
            if (composer.getInserting()) {
                composer.createNode(composeNodeFactory);
            } else {
                composer.useNode();
            }
            // The setters run in a fixed order: measure policy, composition-local scope, compound
            // key hash, the one-time initializer, and then the materialized modifier.
            ComposeHelper.set(composer, rowMeasurePolicy, ComposeNode.setMeasurePolicy);
            ComposeHelper.set(composer, currentCompositionLocalScope, ComposeNode.setDensity);
            ComposeHelper.set(composer, hashCode, ComposeNode.setCompositeKeyHash);
            ComposeHelper.init(composer, ComposeNode.initializer);
            ComposeHelper.set(composer, materialize, ComposeNode.setModifier);
            // Remember pattern: on the first composition the slot holds the Empty marker, so a
            // CallbackLambda is built and stored. On later passes the stored instance is reused
            // unless function0 changed.
            boolean changed = composer.changed(function0);
            Object nextSlot = composer.rememberedValue();
            CompositionMarker obj3 = Empty.INSTANCE;
            // Comparing against Empty is how a slot that was never written is told apart from a
            // stored lambda. Without that check, nothing would be remembered on the first
            // composition.
            if (changed || nextSlot == obj3) {
                nextSlot = new CallbackLambda(function0, settableState, 4);
                composer.updateRememberedValue(nextSlot);
            }
            // The first button's content is a shared constant, DialogLambdas.firstButtonContent,
            // so only the click action varies per instance.
            StringChecks.textField((Function0) nextSlot, null, false, null, null, null, DialogLambdas.firstButtonContent, composer, 805306368, 510);
            // Inserts a Fill-based spacer with a height of 16 between the two buttons.
            Spacers.spacer(composer, Size2.height(Fill.INSTANCE, 16.0f));
            boolean changed2 = composer.changed(function02);
            Object nextSlot2 = composer.rememberedValue();
            if (changed2 || nextSlot2 == obj3) {
                // Same remember pattern for the second action. Code 5 tells the CallbackLambda
                // apart from the code-4 one created above, though both capture the same
                // SettableState.
                nextSlot2 = new CallbackLambda(function02, settableState, 5);
                composer.updateRememberedValue(nextSlot2);
            }
            // Second button, using DialogLambdas.secondButtonContent and the remembered wrapper
            // around the third slot's action.
            StringChecks.textField((Function0) nextSlot2, null, false, null, null, null, DialogLambdas.secondButtonContent, composer, 805306368, 510);
            // Closes the reusable node group opened by startReusableNode.
            composer.endNode();
        } else {
            // Taken when shouldSkip returns false: the composer jumps past this group and no node
            // calls are made.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i;
        // The three slots are copied into locals once so that every case can cast them: obj7 is
        // first, obj5 is second, obj6 is third.
        int i2 = this.kind;
        Modifier fill = Fill.INSTANCE;
        // The Empty marker is what nextSlot returns for a slot that was never written. Every
        // remember block below compares against it.
        CompositionMarker obj3 = Empty.INSTANCE;
        Object obj5 = this.second;
        Object obj6 = this.third;
        Object obj7 = this.first;
        // Branches 6, 7, 9 and 23 treat the arguments as data (a String and Boolean, two Strings,
        // or a File and Integer). All other branches treat them as a Composer and a packed
        // Integer.
        switch (i2) {
            // Kind 0 wraps the content in a box whose modifier reports focus changes through a
            // StateSetter over the SettableState in second.
            case 0:
                Modifier modifier = (Modifier) obj7;
                final MutableState settableState = (MutableState) obj5;
                ComposableContent content = (ComposableContent) obj6;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // Same shouldSkip test as the other composable branches: the low bit, and whether
                // the low two bits are anything other than 2.
                if (ComposerNames.V(composer, intValue & 1, (intValue & 3) != 2)) {
                    Object nextSlot = composer.rememberedValue();
                    // The StateSetter is remembered only when the slot is still Empty, with no
                    // key. A later change to the SettableState instance would keep the first
                    // setter.
                    if (nextSlot == obj3) {
                        nextSlot = new StateSetter(settableState, 0);
                        composer.updateRememberedValue(nextSlot);
                    }
                    // Layers a focus callback onto the caller's Modifier from first. The result is
                    // what gets materialized into the box node below.
                    Modifier focusModifier = CryptoUtil.onFocus(modifier, (Function1) nextSlot);
                    // Top-start aligned box measure policy. The true flag differs from the false
                    // used in kind 16.
                    MeasurePolicy measurePolicy = BoxLayout.boxMeasurePolicy(ModeHandler.TOP_START, true);
                    int hashCode = Long.hashCode(composer.getCompoundKeyHash());
                    CompositionLocalMap currentCompositionLocalScope = composer.getCurrentCompositionLocalMap();
                    Modifier materialize = ComposeAnimatedContainer.materialize(composer, focusModifier);
                    ComposeNodes.root.getClass();
                    Function0 composeNodeFactory = ComposeNode.factory;
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(composeNodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposeHelper.set(composer, measurePolicy, ComposeNode.setMeasurePolicy);
                    ComposeHelper.set(composer, currentCompositionLocalScope, ComposeNode.setDensity);
                    ComposeHelper.set(composer, hashCode, ComposeNode.setCompositeKeyHash);
                    ComposeHelper.init(composer, ComposeNode.initializer);
                    ComposeHelper.set(composer, materialize, ComposeNode.setModifier);
                    // Emits the caller's content from the third slot inside the box node that was
                    // just set up.
                    HashUtils.wrapContent(0, content, composer, true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Kind 1 forwards content, modifier and trailing content straight to
            // EntryPointHelper.card, with a fixed key from LabelComposable.
            case 1:
                ComposableContent content1 = (ComposableContent) obj6;
                Modifier modifier2 = (Modifier) obj7;
                ComposableContent content2 = (ComposableContent) obj5;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // The packed Integer is not passed on. The callee receives
                // LabelComposable.key(391) in its place.
                EntryPointHelper.card(content1, modifier2, content2, composer2, LabelComposable.key(391));
                return Unit.INSTANCE;
            case 2:
                // Kinds 2, 21 and 22 share one shape: a surface whose content color is derived
                // from the theme's surface color, with window insets, a tracker-driven top bar and
                // a ScreenActionHandler body.
                NavController tracker = (NavController) obj7;
                ReloadableViewModel reloadableViewModel = (ReloadableViewModel) obj5;
                State browseState = (State) obj6;
                Composer composer3 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer3, intValue2 & 1, (intValue2 & 3) != 2)) {
                    // Reads the color scheme from the composition local, takes its surface color,
                    // and asks FeatureGateUtils for the matching content color.
                    long contentColor = FeatureGateUtils.contentColorFor(((ColorScheme) composer3.consume(ContentColorProvider.local)).surface, composer3);
                    InsetsSource insets = FeatureGateUtils.windowInsets(composer3);
                    // The tracker lambda is code 9 and the ScreenActionHandler code 0. Both are
                    // wrapped as composable lambdas tied to this composer.
                    ComposeAnimatedContainer.surface(null, SettingsToggle.composableLambda(-278525478, new TrackerLambda(tracker, 9), composer3), null, null, null, 0, contentColor, 0L, insets, SettingsToggle.composableLambda(2021923887, new ScreenActionHandler(0, reloadableViewModel, browseState), composer3), composer3, 805306416, 189);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                // Kind 3 renders a label: the String from second, the ColorScheme from third and
                // the Modifier from first.
                String str = (String) obj5;
                ColorScheme colorScheme = (ColorScheme) obj6;
                Modifier modifier3 = (Modifier) obj7;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Like the other forwarding branches, it passes a fixed key in place of the
                // incoming packed Integer.
                ComposeHelper.labelText(str, colorScheme, modifier3, composer4, LabelComposable.key(385));
                return Unit.INSTANCE;
            case 4:
                PlaybackInfo playbackInfo = (PlaybackInfo) obj5;
                Function0 function0 = (Function0) obj6;
                Modifier modifier4 = (Modifier) obj7;
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                TopBarControls.render(playbackInfo, function0, modifier4, composer5, LabelComposable.key(393));
                return Unit.INSTANCE;
            // Kind 5 renders a clickable, padded delete label. Its click action captures both
            // SettableStates and the blog view model.
            case 5:
                BlogBaseViewModel blogBaseViewModel = (BlogBaseViewModel) obj7;
                final MutableState settableState2 = (MutableState) obj5;
                final MutableState settableState3 = (MutableState) obj6;
                Composer composer6 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer6, intValue3 & 1, (intValue3 & 3) != 2)) {
                    String deleteText = StringResources.stringResource(R.string.text_delete, composer6);
                    // The click lambda is rebuilt when the BlogBaseViewModel instance changes or
                    // the slot is still Empty. Changes to the two SettableStates alone do not
                    // rebuild it.
                    boolean changedInstance = composer6.changedInstance(blogBaseViewModel);
                    Object nextSlot2 = composer6.rememberedValue();
                    if (changedInstance || nextSlot2 == obj3) {
                        // LambdaDispatcher4 code 10 receives the states and the view model in the
                        // order state, model, state.
                        nextSlot2 = new LambdaDispatcher4(10, settableState2, blogBaseViewModel, settableState3);
                        composer6.updateRememberedValue(nextSlot2);
                    }
                    // Text with the localized delete string, made clickable with the remembered
                    // action and padded by 8. All other text styling parameters take their
                    // defaults.
                    TextBlock.text(deleteText, Logger3.padding(ClickableModifier.clickable(Fill.INSTANCE, false, null, null, (Function0) nextSlot2, 15), 8.0f), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer6, 0, 0, 262140);
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Kind 6 is an event handler, not a composable. It builds a reviewers path from a
            // String id and a Boolean, then navigates through the AdTracker's tracker.
            case 6:
                AdTracker adTracker = (AdTracker) obj7;
                BlogBaseViewModel blogBaseViewModel2 = (BlogBaseViewModel) obj5;
                NavBackStackEntry user = (NavBackStackEntry) obj6;
                String str2 = (String) obj;
                boolean booleanValue = ((Boolean) obj2).booleanValue();
                // The getClass calls throw NullPointerException on a null argument, so the id,
                // tracker and user must be non-null before the path is built.
                str2.getClass();
                boolean isPremium = blogBaseViewModel2.isPremium();
                adTracker.getClass();
                user.getClass();
                // Navigation happens only when Permissions.canSee accepts the user; otherwise the
                // call returns Unit without any effect.
                if (Permissions.canSee(user)) {
                    // Premium status, read from the view model, becomes the segment "1" or "0".
                    String str3 = isPremium ? "1" : "0";
                    // The Boolean argument becomes "1" when true and "-1" when false.
                    String direction = !booleanValue ? "-1" : "1";
                    // For id "42", a premium user and false, the path is
                    // userBlogReviewers/42/1/-1.
                    Navigator.navigate(adTracker.tracker, HashUtils.buildPath("userBlogReviewers/", str2, "/", str3, "/").append(direction).toString());
                }
                return Unit.INSTANCE;
            // Kind 7 handles two Strings: it records them on the blog view model, loads the
            // comment menu for them, and marks the menu busy.
            case 7:
                BlogBaseViewModel blogBaseViewModel3 = (BlogBaseViewModel) obj7;
                CommentActionMenu commentActionMenu = (CommentActionMenu) obj5;
                Context context = (Context) obj6;
                String str4 = (String) obj;
                String str5 = (String) obj2;
                str4.getClass();
                str5.getClass();
                // The view model keeps the first String as audioUrl and the second as sourceKey
                // for later use. Both pass the null checks above before they are stored.
                blogBaseViewModel3.audioUrl = str4;
                blogBaseViewModel3.sourceKey = str5;
                // Menu items are requested with the Context from third before the busy flag is
                // raised.
                commentActionMenu.loadMenuItems(context, str4, str5);
                // Sets the menu's busyState to TRUE. The null first argument is passed through to
                // update as is.
                commentActionMenu.busyState.update(null, Boolean.TRUE);
                return Unit.INSTANCE;
            // Kind 8 renders a button whose action wraps the Function0 from first together with a
            // SettableState, and whose label comes from CardContent over the BrowseState.
            case 8:
                Function0 function02 = (Function0) obj7;
                final MutableState settableState4 = (MutableState) obj5;
                State browseState2 = (State) obj6;
                Composer composer7 = (Composer) obj;
                int intValue4 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer7, intValue4 & 1, (intValue4 & 3) != 2)) {
                    // The action wrapper (CallbackLambda code 3) is rebuilt only when the
                    // Function0 changes or the slot is still Empty.
                    boolean changed3 = composer7.changed(function02);
                    Object nextSlot3 = composer7.rememberedValue();
                    if (changed3 || nextSlot3 == obj3) {
                        nextSlot3 = new CallbackLambda(function02, settableState4, 3);
                        composer7.updateRememberedValue(nextSlot3);
                    }
                    // The button content is a composable lambda built from CardContent code 0, so
                    // the label follows the BrowseState in third.
                    ButtonComposable.button((Function0) nextSlot3, null, false, null, null, SettingsToggle.composableLambda(1667212705, new CardContent(browseState2, 0), composer7), composer7, 1572864, 62);
                } else {
                    composer7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Kind 9 sends a chosen video File in the chat screen, passing the Integer as both a
            // String field and an upload request field, and then resets two UI states.
            case 9:
                final ChatViewModel chatViewModel = (ChatViewModel) obj7;
                final MutableState settableState5 = (MutableState) obj5;
                final MutableState settableState6 = (MutableState) obj6;
                File file = (File) obj;
                int intValue5 = ((Integer) obj2).intValue();
                // Rejects a null File before any work starts.
                file.getClass();
                ChatImage chatImage = chatViewModel.selected;
                // Without a selected chat image there is nothing to attach the message to, so only
                // the state reset below runs.
                if (chatImage != null) {
                    AudioSession audioSession = chatViewModel.repository;
                    String str6 = chatImage.id;
                    // The message is created as ContentKind.VIDEO for the selected id, with an
                    // empty text and the Integer rendered as a String.
                    ChatMessage createMessage = audioSession.createMessage(ContentKind.VIDEO, str6, "", String.valueOf(intValue5));
                    // Records the local path so the message can refer to the file before the
                    // upload finishes.
                    createMessage.filePath = file.getAbsolutePath();
                    String str7 = createMessage.id;
                    File saveVideoThumbnail = AudioSession.saveVideoThumbnail(file, str7);
                    // A thumbnail path is stored only when saveVideoThumbnail returns a File;
                    // otherwise thumbnailPath is null.
                    createMessage.thumbnailPath = saveVideoThumbnail != null ? saveVideoThumbnail.getAbsolutePath() : null;
                    // The message is passed to markMessageSent before the upload is started.
                    audioSession.markMessageSent(createMessage);
                    CompositeDisposable disposableBag = audioSession.subscriptions;
                    MessageStream messageStream = audioSession.apiService;
                    str7.getClass();
                    // Uploads with a ".mp4" suffix and RadioRequest2 code 4. Results are mapped,
                    // delivered on the main thread to the success or error handler, and the
                    // subscription is added to the session's DisposableBag.
                    disposableBag.add(messageStream.uploadMedia(new RadioRequest2(str6, intValue5, str7, 4), file, ".mp4").map(SpanFactory.mapper).observeOn(UiSchedulers.mainThread()).subscribe(new SuccessHandler(2, createMessage, audioSession), new VideoSendErrorHandler(audioSession, createMessage), TopBarControls.noop));
                }
                // The reset runs whether or not a message was sent: the first state becomes false
                // and the second null.
                settableState5.setValue(Boolean.FALSE);
                settableState6.setValue(null);
                return Unit.INSTANCE;
            // Kind 10 renders a send button whose action combines the chat view model, a Function0
            // and a SettableState.
            case 10:
                final ChatViewModel chatViewModel2 = (ChatViewModel) obj7;
                final Function0 function03 = (Function0) obj6;
                final MutableState settableState7 = (MutableState) obj5;
                Composer composer8 = (Composer) obj;
                int intValue6 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer8, intValue6 & 1, (intValue6 & 3) != 2 ? true : false)) {
                    // The non-short-circuit OR evaluates both changed checks, so the composer
                    // records both on every pass, and either one forces a new action wrapper.
                    boolean changedInstance2 = composer8.changedInstance(chatViewModel2) | composer8.changed(function03);
                    Object nextSlot4 = composer8.rememberedValue();
                    if (changedInstance2 || nextSlot4 == obj3) {
                        // LambdaDispatcher4 code 16 receives the view model, the function and the
                        // state.
                        nextSlot4 = new LambdaDispatcher4(16, chatViewModel2, function03, settableState7);
                        composer8.updateRememberedValue(nextSlot4);
                    }
                    // The button content is the shared ChatLambdas.sendButtonContent.
                    StringChecks.textField((Function0) nextSlot4, null, false, null, null, null, ChatLambdas.sendButtonContent, composer8, 805306368, 510);
                } else {
                    composer8.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Kind 11 renders an action button for ChatViewModel2. The wrapper is keyed only on
            // the view model instance, while both SettableStates are captured.
            case 11:
                final ChatViewModel2 chatViewModel22 = (ChatViewModel2) obj7;
                final MutableState settableState8 = (MutableState) obj5;
                final MutableState settableState9 = (MutableState) obj6;
                Composer composer9 = (Composer) obj;
                int intValue7 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer9, intValue7 & 1, (intValue7 & 3) != 2 ? true : false)) {
                    // A changed SettableState with the same view model keeps the stored wrapper,
                    // because only the view model is compared here.
                    boolean changedInstance3 = composer9.changedInstance(chatViewModel22);
                    Object nextSlot5 = composer9.rememberedValue();
                    if (changedInstance3 || nextSlot5 == obj3) {
                        nextSlot5 = new LambdaDispatcher4(19, chatViewModel22, settableState8, settableState9);
                        composer9.updateRememberedValue(nextSlot5);
                    }
                    // The button content is the shared ButtonComposable.actionContent.
                    StringChecks.textField((Function0) nextSlot5, null, false, null, null, null, ButtonComposable.actionContent, composer9, 805306368, 510);
                } else {
                    composer9.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Kind 12 forwards the modifier, TimelineCursor and content to
            // ResourceReleaser.release with a fixed key.
            case 12:
                Modifier modifier5 = (Modifier) obj7;
                TimelineCursor timelineCursor = (TimelineCursor) obj5;
                ComposableContent content3 = (ComposableContent) obj6;
                Composer composer10 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Receives LabelComposable.key(385), the same key kinds 3 and the default branch
                // use.
                ResourceReleaser.release(modifier5, timelineCursor, content3, composer10, LabelComposable.key(385));
                return Unit.INSTANCE;
            // Kind 13 shows a scaffold whose top bar comes from the tracker and whose body is a
            // GroupEditLambda over the view model and BrowseState.
            case 13:
                NavController tracker2 = (NavController) obj7;
                GroupEditViewModel groupEditViewModel = (GroupEditViewModel) obj5;
                final State browseState3 = (State) obj6;
                Composer composer11 = (Composer) obj;
                int intValue8 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer11, intValue8 & 1, (intValue8 & 3) != 2)) {
                    // SnapshotReleaser.empty is the first argument. The two composable lambdas are
                    // TrackerLambda code 20 and GroupEditLambda code 0.
                    ScaffoldHost.show(SnapshotReleaser.empty, null, SettingsToggle.composableLambda(1114787962, new TrackerLambda(tracker2, 20), composer11), SettingsToggle.composableLambda(1085238065, new GroupEditLambda(groupEditViewModel, browseState3, 0), composer11), 0.0f, null, null, composer11, 3462, 242);
                } else {
                    composer11.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Kind 14 renders a header whose text depends on the TabKind in first.
            case 14:
                TabKind tabKind = (TabKind) obj7;
                TabEntry tabEntry = (TabEntry) obj5;
                TabEntry tabEntry2 = (TabEntry) obj6;
                Composer composer12 = (Composer) obj;
                int intValue9 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer12, intValue9 & 1, (intValue9 & 3) != 2 ? true : false)) {
                    // For TabKind.FEED the header shows the label from second; for every other
                    // kind it shows the label from third.
                    HeaderText.show(tabKind == TabKind.FEED ? tabEntry.label : tabEntry2.label, AppHelpers.applyStartEffect(fill), CatalogSectionHeader.textStyle, composer12, 384, 0);
                } else {
                    composer12.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Kind 15 renders the location settings surface and, while the view model's
            // dialogVisible state is true, an alert dialog on top of it.
            case 15:
                final LocationSettingsViewModel locationSettingsViewModel = (LocationSettingsViewModel) obj7;
                final Function0 function04 = (Function0) obj5;
                final State browseState4 = (State) obj6;
                Composer composer13 = (Composer) obj;
                int intValue10 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer13, intValue10 & 1, (intValue10 & 3) != 2)) {
                    // The surface's top bar is StickerLambda code 6 over the Function0, and its
                    // body is ScreenActionHandler code 5.
                    ComposeAnimatedContainer.surface(null, SettingsToggle.composableLambda(2037880333, new StickerLambda(6, function04), composer13), null, null, null, 0, 0L, 0L, null, SettingsToggle.composableLambda(-1193011678, new ScreenActionHandler(5, locationSettingsViewModel, browseState4), composer13), composer13, 805306416, 509);
                    // dialogVisible is cast to MutableState and read during composition, so a
                    // change to it recomposes this branch and toggles the dialog.
                    if (((Boolean) ((MutableState) locationSettingsViewModel.dialogVisible).getValue()).booleanValue()) {
                        // Each side of the if opens its own replace group with a distinct key, so
                        // the dialog's slots never line up with the empty branch when visibility
                        // flips.
                        composer13.startReplaceGroup(297903225);
                        boolean changedInstance4 = composer13.changedInstance(locationSettingsViewModel);
                        Object nextSlot6 = composer13.rememberedValue();
                        if (changedInstance4 || nextSlot6 == obj3) {
                            nextSlot6 = new ViewModelAction(locationSettingsViewModel, 3);
                            composer13.updateRememberedValue(nextSlot6);
                        }
                        // The dismiss action (ViewModelAction code 3) is keyed on the view model.
                        // The two ViewModelContent lambdas, codes 0 and 1, supply the dialog's
                        // parts.
                        StyledButton.alertDialog((Function0) nextSlot6, SettingsToggle.composableLambda(1072719262, new ViewModelContent(locationSettingsViewModel, 0), composer13), null, SettingsToggle.composableLambda(-1368738528, new ViewModelContent(locationSettingsViewModel, 1), composer13), AppUtils.cacheFast, AppUtils.cacheMedium, null, 0L, 0L, 0L, 0L, null, composer13, 1772592, 16276);
                        composer13.endReplaceGroup();
                    } else {
                        // The hidden branch still opens and closes a group, which keeps the group
                        // structure balanced on both sides.
                        composer13.startReplaceGroup(298695089);
                        composer13.endReplaceGroup();
                    }
                } else {
                    composer13.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Kind 16 renders a weighted, padded box holding a single clickable album row for a
            // user's profile.
            case 16:
                final AdTracker adTracker2 = (AdTracker) obj7;
                final ProfileViewModel profileViewModel = (ProfileViewModel) obj5;
                final NavBackStackEntry user2 = (NavBackStackEntry) obj6;
                Composer composer14 = (Composer) obj;
                int intValue11 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer14, intValue11 & 1, (intValue11 & 3) != 2)) {
                    // The box takes weight 1 within its parent, with padding of 16 horizontally
                    // and 8 vertically.
                    Modifier paddingHV = Logger3.paddingHV(Size2.weight(Fill.INSTANCE, 1.0f), 16.0f, 8.0f);
                    MeasurePolicy boxMeasurePolicy = BoxLayout.boxMeasurePolicy(ModeHandler.TOP_START, false);
                    int hashCode2 = Long.hashCode(composer14.getCompoundKeyHash());
                    CompositionLocalMap currentCompositionLocalScope2 = composer14.getCurrentCompositionLocalMap();
                    Modifier materialize2 = ComposeAnimatedContainer.materialize(composer14, paddingHV);
                    ComposeNodes.root.getClass();
                    Function0 composeNodeFactory2 = ComposeNode.factory;
                    composer14.startReusableNode();
                    if (composer14.getInserting()) {
                        composer14.createNode(composeNodeFactory2);
                    } else {
                        composer14.useNode();
                    }
                    ComposeHelper.set(composer14, boxMeasurePolicy, ComposeNode.setMeasurePolicy);
                    ComposeHelper.set(composer14, currentCompositionLocalScope2, ComposeNode.setDensity);
                    ComposeHelper.set(composer14, hashCode2, ComposeNode.setCompositeKeyHash);
                    ComposeHelper.init(composer14, ComposeNode.initializer);
                    ComposeHelper.set(composer14, materialize2, ComposeNode.setModifier);
                    // The label is the localized album string, looked up on every pass through
                    // this composer.
                    String albumText = StringResources.stringResource(R.string.text_album, composer14);
                    // The non-short-circuit OR checks all three captured values, so a change to
                    // the tracker, the view model or the user rebuilds the row action.
                    boolean changed4 = composer14.changed(adTracker2) | composer14.changedInstance(profileViewModel) | composer14.changedInstance(user2);
                    Object nextSlot7 = composer14.rememberedValue();
                    if (changed4 || nextSlot7 == obj3) {
                        nextSlot7 = new LambdaDispatcher4(24, adTracker2, profileViewModel, user2);
                        composer14.updateRememberedValue(nextSlot7);
                    }
                    // The row shows the album label with a shared trailing content and the
                    // remembered LambdaDispatcher4 code 24 action.
                    LabeledField.clickableRow(albumText, null, 0L, (Function0) nextSlot7, SharedLambdas.trailingContent, composer14, 24576, 6);
                    // Closes the box node opened by startReusableNode.
                    composer14.endNode();
                } else {
                    composer14.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Kind 17 renders a column of profile rows: signature, area, profession, interest,
            // brief and welcome gender. Each row opens a settings action on one of the two
            // SettableStates.
            case 17:
                final ProfileViewModel profileViewModel2 = (ProfileViewModel) obj7;
                final MutableState settableState10 = (MutableState) obj5;
                final MutableState settableState11 = (MutableState) obj6;
                Composer composer15 = (Composer) obj;
                int intValue12 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer15, intValue12 & 1, (intValue12 & 3) != 2)) {
                    // The column takes weight 1 with padding of 16, is centered by its arrangement
                    // and uses the LEFT_EDGE alignment.
                    Modifier padding = Logger3.padding(Size2.weight(Fill.INSTANCE, 1.0f), 16.0f);
                    // The column measure policy replaces the row and box policies used elsewhere,
                    // but the node setup that follows is the same.
                    MeasurePolicy columnMeasurePolicy = ColumnLayout.columnMeasurePolicy(ArrangementHolder.center, ModeHandler.LEFT_EDGE, composer15, 0);
                    int hashCode3 = Long.hashCode(composer15.getCompoundKeyHash());
                    CompositionLocalMap currentCompositionLocalScope3 = composer15.getCurrentCompositionLocalMap();
                    Modifier materialize3 = ComposeAnimatedContainer.materialize(composer15, padding);
                    ComposeNodes.root.getClass();
                    Function0 composeNodeFactory3 = ComposeNode.factory;
                    composer15.startReusableNode();
                    if (composer15.getInserting()) {
                        composer15.createNode(composeNodeFactory3);
                    } else {
                        composer15.useNode();
                    }
                    ComposeHelper.set(composer15, columnMeasurePolicy, ComposeNode.setMeasurePolicy);
                    ComposeHelper.set(composer15, currentCompositionLocalScope3, ComposeNode.setDensity);
                    ComposeHelper.set(composer15, hashCode3, ComposeNode.setCompositeKeyHash);
                    ComposeHelper.init(composer15, ComposeNode.initializer);
                    ComposeHelper.set(composer15, materialize3, ComposeNode.setModifier);
                    // Signature row: the label is the localized sign string and the value is the
                    // view model's signature state.
                    String signText = StringResources.stringResource(R.string.text_sign, composer15);
                    String str8 = (String) ((MutableState) profileViewModel2.signature).getValue();
                    // All five text-row actions are remembered only on first composition, with no
                    // keys. They use SettingsOpener codes 18 to 22 on the same SettableState from
                    // second.
                    Object nextSlot8 = composer15.rememberedValue();
                    if (nextSlot8 == obj3) {
                        nextSlot8 = new SettingsOpener(settableState10, 18);
                        composer15.updateRememberedValue(nextSlot8);
                    }
                    LabeledField.valueRow(signText, str8, (Function0) nextSlot8, composer15, 384);
                    // Each later label goes through HashUtils2.textResource with the Fill
                    // modifier, a size of 12 and a string resource.
                    String textResource = HashUtils2.textResource(fill, 12.0f, composer15, R.string.text_area, composer15);
                    String str9 = (String) ((MutableState) profileViewModel2.area).getValue();
                    Object nextSlot9 = composer15.rememberedValue();
                    if (nextSlot9 == obj3) {
                        nextSlot9 = new SettingsOpener(settableState10, 19);
                        composer15.updateRememberedValue(nextSlot9);
                    }
                    LabeledField.valueRow(textResource, str9, (Function0) nextSlot9, composer15, 384);
                    String textResource2 = HashUtils2.textResource(fill, 12.0f, composer15, R.string.text_profession, composer15);
                    String str10 = (String) ((MutableState) profileViewModel2.profession).getValue();
                    Object nextSlot10 = composer15.rememberedValue();
                    if (nextSlot10 == obj3) {
                        nextSlot10 = new SettingsOpener(settableState10, 20);
                        composer15.updateRememberedValue(nextSlot10);
                    }
                    LabeledField.valueRow(textResource2, str10, (Function0) nextSlot10, composer15, 384);
                    String textResource3 = HashUtils2.textResource(fill, 12.0f, composer15, R.string.text_interest, composer15);
                    String str11 = (String) ((MutableState) profileViewModel2.interest).getValue();
                    Object nextSlot11 = composer15.rememberedValue();
                    if (nextSlot11 == obj3) {
                        nextSlot11 = new SettingsOpener(settableState10, 21);
                        composer15.updateRememberedValue(nextSlot11);
                    }
                    LabeledField.valueRow(textResource3, str11, (Function0) nextSlot11, composer15, 384);
                    String textResource4 = HashUtils2.textResource(fill, 12.0f, composer15, R.string.text_brief, composer15);
                    String str12 = (String) ((MutableState) profileViewModel2.brief).getValue();
                    Object nextSlot12 = composer15.rememberedValue();
                    if (nextSlot12 == obj3) {
                        nextSlot12 = new SettingsOpener(settableState10, 22);
                        composer15.updateRememberedValue(nextSlot12);
                    }
                    LabeledField.valueRow(textResource4, str12, (Function0) nextSlot12, composer15, 384);
                    String textResource5 = HashUtils2.textResource(fill, 12.0f, composer15, R.string.text_welcome, composer15);
                    // Picks the welcome label from the ordinal of the Gender state.
                    int ordinal = ((Gender) ((MutableState) profileViewModel2.welcomeGender).getValue()).ordinal();
                    int groupKey;
                    // Ordinal 1 selects the male text, 2 the female text and any other ordinal the
                    // both text. Each choice carries its own group key, so switching gender
                    // replaces the group.
                    if (ordinal == 1) {
                        i = R.string.text_male;
                        groupKey = -536038750;
                    } else if (ordinal != 2) {
                        i = R.string.text_both;
                        groupKey = -536034558;
                    } else {
                        i = R.string.text_female;
                        groupKey = -536036412;
                    }
                    // Resolves the chosen resource under that group key. Ordinal 2, for example,
                    // yields the female string under the female branch's key.
                    String textResourceOrDefault = HashUtils2.textResourceOrDefault(groupKey, i, composer15, composer15, false);
                    Object nextSlot13 = composer15.rememberedValue();
                    if (nextSlot13 == obj3) {
                        nextSlot13 = new SettingsOpener(settableState11, 23);
                        composer15.updateRememberedValue(nextSlot13);
                    }
                    // The welcome row uses SettingsOpener code 23 on the SettableState from third,
                    // unlike the five rows above, which use the one from second.
                    LabeledField.clickableRow(textResource5, textResourceOrDefault, 0L, (Function0) nextSlot13, null, composer15, 3072, 20);
                    composer15.endNode();
                } else {
                    composer15.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 18:
                State browseState5 = (State) obj7;
                NavController tracker3 = (NavController) obj6;
                final MutableState settableState12 = (MutableState) obj5;
                Composer composer16 = (Composer) obj;
                int intValue13 = ((Integer) obj2).intValue();
                // Kind 18 renders a button whose LambdaDispatcher4 code 23 action captures the
                // tracker, the BrowseState and a SettableState.
                if (ComposerNames.V(composer16, intValue13 & 1, (intValue13 & 3) != 2)) {
                    // Checks the BrowseState with changed and the tracker with changedInstance.
                    // The state captured in second is not a key.
                    boolean changedInstance5 = composer16.changed(browseState5) | composer16.changedInstance(tracker3);
                    Object nextSlot14 = composer16.rememberedValue();
                    if (changedInstance5 || nextSlot14 == obj3) {
                        nextSlot14 = new LambdaDispatcher4(23, tracker3, browseState5, settableState12);
                        composer16.updateRememberedValue(nextSlot14);
                    }
                    // The button content is the shared SharedLambdas.buttonContent.
                    StringChecks.textField((Function0) nextSlot14, null, false, null, null, null, SharedLambdas.buttonContent, composer16, 805306368, 510);
                } else {
                    composer16.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Kind 19 forwards the card source, the item style and the Function0 to
            // FeedItemCard.render with key 1.
            case 19:
                CardContentSource cardContentSource = (CardContentSource) obj7;
                ItemStyle itemStyle = (ItemStyle) obj5;
                Function0 function06 = (Function0) obj6;
                Composer composer17 = (Composer) obj;
                ((Integer) obj2).intValue();
                FeedItemCard.render(cardContentSource, itemStyle, function06, composer17, LabelComposable.key(1));
                return Unit.INSTANCE;
            // Kind 20 forwards the blog post source and two callbacks to MessageHeader.render with
            // key 9.
            case 20:
                BlogPostSource blogPostSource = (BlogPostSource) obj7;
                Function0 function07 = (Function0) obj5;
                Function0 function08 = (Function0) obj6;
                Composer composer18 = (Composer) obj;
                ((Integer) obj2).intValue();
                MessageHeader.render(blogPostSource, function07, function08, composer18, LabelComposable.key(9));
                return Unit.INSTANCE;
            // Kind 21 is the group screen surface: TrackerLambda code 25 for the top bar and
            // ScreenActionHandler code 8 over the BrowseState and the holder.
            case 21:
                NavController tracker4 = (NavController) obj7;
                State browseState6 = (State) obj5;
                GroupViewModelHolder groupViewModelHolder = (GroupViewModelHolder) obj6;
                Composer composer19 = (Composer) obj;
                int intValue14 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer19, intValue14 & 1, (intValue14 & 3) != 2 ? true : false)) {
                    // The content color is derived from the theme's surface color, as in kinds 2
                    // and 22.
                    long contentColor2 = FeatureGateUtils.contentColorFor(((ColorScheme) composer19.consume(ContentColorProvider.local)).surface, composer19);
                    InsetsSource insets2 = FeatureGateUtils.windowInsets(composer19);
                    ComposeAnimatedContainer.surface(null, SettingsToggle.composableLambda(-257183247, new TrackerLambda(tracker4, 25), composer19), null, null, null, 0, contentColor2, 0L, insets2, SettingsToggle.composableLambda(-1957696964, new ScreenActionHandler(browseState6, groupViewModelHolder, 8), composer19), composer19, 805306416, 189);
                } else {
                    composer19.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Kind 22 is the reply screen surface: TrackerLambda code 28 and ScreenActionHandler
            // code 9 over the BrowseState and the ReplyTarget.
            case 22:
                NavController tracker5 = (NavController) obj7;
                State browseState7 = (State) obj5;
                ReplyTarget replyTarget = (ReplyTarget) obj6;
                Composer composer20 = (Composer) obj;
                int intValue15 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer20, intValue15 & 1, (intValue15 & 3) != 2 ? true : false)) {
                    long contentColor3 = FeatureGateUtils.contentColorFor(((ColorScheme) composer20.consume(ContentColorProvider.local)).surface, composer20);
                    InsetsSource insets3 = FeatureGateUtils.windowInsets(composer20);
                    ComposeAnimatedContainer.surface(null, SettingsToggle.composableLambda(-2134935397, new TrackerLambda(tracker5, 28), composer20), null, null, null, 0, contentColor3, 0L, insets3, SettingsToggle.composableLambda(280791088, new ScreenActionHandler(browseState7, replyTarget, 9), composer20), composer20, 805306416, 189);
                } else {
                    composer20.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Kind 23 sends a video File to the radio channel's group chat, then resets two UI
            // states just as kind 9 does.
            case 23:
                RadioPlayerViewModel radioPlayerViewModel = (RadioPlayerViewModel) obj7;
                final MutableState settableState13 = (MutableState) obj5;
                final MutableState settableState14 = (MutableState) obj6;
                File file2 = (File) obj;
                int intValue16 = ((Integer) obj2).intValue();
                file2.getClass();
                String str13 = radioPlayerViewModel.channelId;
                // A blank channel id skips the send; for example, an id of "  " leads straight to
                // the reset.
                if (!StringsKt.isBlank(str13)) {
                    PlaybackService playbackService = radioPlayerViewModel.dataSource;
                    playbackService.getClass();
                    str13.getClass();
                    GroupChatRepository groupChatRepository = playbackService.groupRepository;
                    // The message is created, saved and uploaded only when the account session
                    // reports a login. Otherwise only the reset runs.
                    if (groupChatRepository.accountSession.session.isLoggedIn()) {
                        // Creates a VIDEO message for the channel, with empty text fields and the
                        // Integer rendered as a String.
                        CopyableRequest createMessage2 = groupChatRepository.createMessage(str13, "", ContentKind.VIDEO, "", String.valueOf(intValue16));
                        createMessage2.filePath = file2.getAbsolutePath();
                        groupChatRepository.saveMessage(createMessage2);
                        MessageStream messageStream2 = groupChatRepository.remoteApi;
                        String str14 = createMessage2.id;
                        str14.getClass();
                        // Uploads with ".mp4" and RadioRequest2 code 1, maps with the upload
                        // result mapper, and routes the result to a success or failure callback
                        // that holds the message and the repository. No observeOn is applied in
                        // this chain.
                        messageStream2.uploadMedia(new RadioRequest2(str13, intValue16, str14, 1), file2, ".mp4").map(CompositionMarker.uploadResultMapper).subscribe(new SuccessCallback(createMessage2, groupChatRepository, 3), new FailureCallback(createMessage2, groupChatRepository, 3), TopBarControls.noop);
                    }
                }
                // The reset always runs, even when no upload was started.
                settableState13.setValue(Boolean.FALSE);
                settableState14.setValue(null);
                return Unit.INSTANCE;
            // Kind 24 renders a confirm button that stays disabled while the BrowseState text is
            // blank.
            case 24:
                final GroupEditViewModel2 groupEditViewModel2 = (GroupEditViewModel2) obj7;
                final MutableState settableState15 = (MutableState) obj5;
                State browseState8 = (State) obj6;
                Composer composer21 = (Composer) obj;
                int intValue17 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer21, intValue17 & 1, (intValue17 & 3) != 2)) {
                    // The GroupEditCallback is rebuilt only when the view model instance changes.
                    boolean changedInstance6 = composer21.changedInstance(groupEditViewModel2);
                    Object nextSlot15 = composer21.rememberedValue();
                    if (changedInstance6 || nextSlot15 == obj3) {
                        nextSlot15 = new GroupEditCallback(groupEditViewModel2, settableState15, 0);
                        composer21.updateRememberedValue(nextSlot15);
                    }
                    // The enabled flag is the negation of isBlank, so "" or "   " disables the
                    // button and "a" enables it.
                    StringChecks.textField((Function0) nextSlot15, null, !StringsKt.isBlank((String) browseState8.getValue()), null, null, null, StyledButton.confirmButtonContent, composer21, 805306368, 506);
                } else {
                    composer21.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Kind 25 renders the radio "for you" screen with one remembered flow source and two
            // tracker navigation callbacks.
            case 25:
                Modifier modifier6 = (Modifier) obj7;
                final NavController tracker6 = (NavController) obj5;
                RadioV2ViewModel radioV2ViewModel = (RadioV2ViewModel) obj6;
                Composer composer22 = (Composer) obj;
                int intValue18 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer22, intValue18 & 1, (intValue18 & 3) != 2)) {
                    // FlowSource code 25 is remembered once, with no key.
                    Object nextSlot16 = composer22.rememberedValue();
                    if (nextSlot16 == obj3) {
                        nextSlot16 = new FlowSource(25);
                        composer22.updateRememberedValue(nextSlot16);
                    }
                    Function0 function05 = (Function0) nextSlot16;
                    // Both TrackerNavCallbacks, codes 0 and 1, are keyed on the tracker instance,
                    // so a new tracker rebuilds both.
                    boolean changedInstance7 = composer22.changedInstance(tracker6);
                    Object nextSlot17 = composer22.rememberedValue();
                    if (changedInstance7 || nextSlot17 == obj3) {
                        nextSlot17 = new TrackerNavCallback(tracker6, 0);
                        composer22.updateRememberedValue(nextSlot17);
                    }
                    Function1 function13 = (Function1) nextSlot17;
                    boolean changedInstance8 = composer22.changedInstance(tracker6);
                    Object nextSlot18 = composer22.rememberedValue();
                    if (changedInstance8 || nextSlot18 == obj3) {
                        nextSlot18 = new TrackerNavCallback(tracker6, 1);
                        composer22.updateRememberedValue(nextSlot18);
                    }
                    // The first callback is passed in the position before the second, and the view
                    // model comes after them.
                    ForYouScreenKt.c(function05, modifier6, null, null, null, null, function13, (Function1) nextSlot18, radioV2ViewModel, null, null, composer22, 54, RadioV2ViewModel.$stable);
                } else {
                    composer22.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Kind 26 renders the bottom bar tabs with the current destination title, a badge
            // count, a dot flag and a clamped total.
            case 26:
                BottomBarNavigator bottomBarNavigator = (BottomBarNavigator) obj7;
                State browseState9 = (State) obj5;
                State browseState10 = (State) obj6;
                Composer composer23 = (Composer) obj;
                int intValue19 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer23, intValue19 & 1, (intValue19 & 3) != 2)) {
                    MainTab[] mainTabArr = bottomBarNavigator.items;
                    CallbackViewBase current = bottomBarNavigator.provider.source.current();
                    // The title comes from the current destination; when there is no current
                    // destination, str15 is null.
                    String str15 = current != null ? (String) current.destination.title : null;
                    // Requires a non-null title: getClass throws on null before any rendering
                    // happens.
                    str15.getClass();
                    boolean changed5 = composer23.changed(bottomBarNavigator);
                    Object nextSlot19 = composer23.rememberedValue();
                    if (changed5 || nextSlot19 == obj3) {
                        // The tab selection handler is remembered and rebuilt when the navigator
                        // changes.
                        nextSlot19 = new MultiFunctionAdapter(bottomBarNavigator, 6);
                        composer23.updateRememberedValue(nextSlot19);
                    }
                    // The stored adapter is cast through KFunction to Function1 before it is
                    // passed on.
                    Function1 function14 = (Function1) ((KFunction) nextSlot19);
                    UiCounts uiCounts = (UiCounts) browseState9.getValue();
                    // The badge is the sum of unread, pending, muted, draft and failed, clamped at
                    // zero: 3+0+0+1+0 gives 4, and a sum of -2 gives 0.
                    int coerceAtLeast = RangesKt.coerceAtLeast(uiCounts.unread + uiCounts.pending + uiCounts.muted + uiCounts.draft + uiCounts.failed, 0);
                    UiCounts uiCounts2 = (UiCounts) browseState9.getValue();
                    // The dot flag is true only when that same clamped sum is 0 and the Boolean
                    // state in third is true. The total is clamped at zero separately.
                    ChannelList.render(mainTabArr, str15, function14, coerceAtLeast, RangesKt.coerceAtLeast(uiCounts2.unread + uiCounts2.pending + uiCounts2.muted + uiCounts2.draft + uiCounts2.failed, 0) <= 0 && ((Boolean) browseState10.getValue()).booleanValue(), RangesKt.coerceAtLeast(((UiCounts) browseState9.getValue()).total, 0), 0L, 0L, true, BarDefaults.shape(composer23), composer23, 100663296);
                } else {
                    composer23.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Kind 27 is handled in renderActionRow, which reads first and third as actions and
            // second as the shared state.
            case 27:
                return renderActionRow(obj, obj2);
            // Kind 28 forwards the content, the String and the Function0 to
            // SnapshotReleaser.render with key 49, passing the String after the composer.
            case 28:
                String str16 = (String) obj7;
                ComposableContent content4 = (ComposableContent) obj6;
                Function0 function09 = (Function0) obj5;
                Composer composer24 = (Composer) obj;
                ((Integer) obj2).intValue();
                SnapshotReleaser.render(LabelComposable.key(49), content4, composer24, str16, function09);
                return Unit.INSTANCE;
            // Every kind not listed above lands here and renders a list from the ListState and the
            // Function1, so any unexpected kind value is also treated as a list.
            default:
                final ListState listState = (ListState) obj5;
                Function1 function15 = (Function1) obj6;
                Modifier modifier7 = (Modifier) obj7;
                Composer composer25 = (Composer) obj;
                ((Integer) obj2).intValue();
                UserIdMapper.render(listState, function15, modifier7, composer25, LabelComposable.key(385));
                return Unit.INSTANCE;
        }
    }
}
