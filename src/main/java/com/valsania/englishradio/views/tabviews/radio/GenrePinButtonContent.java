/*
 * Composes the pin toggle button on a genre subpage. It builds a remembered click callback, a
 * test-tagged modifier whose semantics come from labelState, an enabled flag derived from the
 * pinned-pages snapshot, and icon content built from pinned and iconState. The click callback and
 * the semantics block live in the composer's slot table and are rebuilt only when their captured
 * inputs change.
 */
package com.valsania.englishradio.views.tabviews.radio;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.State;
import unnamed.ButtonComposable;
import unnamed.CryptoUtil;
import unnamed.Empty;
import unnamed.Fill;
import unnamed.ModifierTags;
import unnamed.PinIconContent;
import unnamed.SettingsToggle;
import unnamed.StateSetter;
import unnamed.TextInputClassifier;
import androidx.compose.runtime.Composer;
import unnamed.ComposerNames;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

public final class GenrePinButtonContent implements Function2 {
    public final SharedPreferences prefs;
    public final MutableState pinState;
    public final long pageId;
    public final Function0 onChanged;
    public final RadioBrowseNode node;
    public final MutableState labelState;
    public final MutableState pinnedPages;
    public final boolean pinned;
    public final State iconState;

    public GenrePinButtonContent(SharedPreferences prefs, MutableState pinState, long pageId, Function0 onChanged,
            RadioBrowseNode node, MutableState labelState, MutableState pinnedPages, boolean pinned,
            State iconState) {
        this.prefs = prefs;
        this.pinState = pinState;
        this.pageId = pageId;
        this.onChanged = onChanged;
        this.node = node;
        this.labelState = labelState;
        this.pinnedPages = pinnedPages;
        this.pinned = pinned;
        this.iconState = iconState;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int changed = (Integer) changedObject;
        String str = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;
        // Starts false and becomes true only when the button should accept clicks.
        boolean enabled = false;
        if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
            SharedPreferences prefs = this.prefs;
            MutableState pinState = this.pinState;
            long pageId = this.pageId;
            Function0 onChanged = this.onChanged;
            RadioBrowseNode node = this.node;
            // pageId and onChanged are compared by value, while prefs and node are compared by
            // instance. Any difference among the five replaces the stored click callback.
            boolean clickInvalid = composer.changedInstance(prefs) | composer.changed(pinState)
                    | composer.changed(pageId) | composer.changed(onChanged) | composer.changedInstance(node);
            Object rememberedClick = composer.rememberedValue();
            TextInputClassifier empty = Empty.MARKER;
            if (clickInvalid || rememberedClick == empty) {
                RadioV2ScreenKt$RadioV2Subpage$3$1$1$1$1 click = new RadioV2ScreenKt$RadioV2Subpage$3$1$1$1$1(pageId,
                        onChanged, node, prefs, pinState);
                composer.updateRememberedValue(click);
                rememberedClick = click;
            }
            Function0 onClick = (Function0) rememberedClick;
            // The fixed test tag lets UI tests find this button.
            Modifier tagged = ModifierTags.testTag(Fill.EMPTY, "radio-v2-toggle-genre-pin");
            MutableState labelState = this.labelState;
            boolean semanticsInvalid = composer.changed(labelState);
            Object rememberedSemantics = composer.rememberedValue();
            if (semanticsInvalid || rememberedSemantics == empty) {
                rememberedSemantics = new StateSetter(labelState, 28);
                composer.updateRememberedValue(rememberedSemantics);
            }
            Modifier modifier = CryptoUtil.withSemantics(tagged, (Function1) rememberedSemantics);
            State pinnedPages;
            // The button is enabled for page id 0, when no pages are pinned, or when the pin list
            // is not full. pinnedPages is read only when pageId is non-zero. For example, pageId 7
            // with pins present and isFull true leaves enabled false, while the same snapshot with
            // pageId 0 enables it.
            if (pageId == 0L || !((RadioV2PinnedPages.Snapshot) (pinnedPages = this.pinnedPages).getValue()).hasPins()
                    || !((RadioV2PinnedPages.Snapshot) pinnedPages.getValue()).isFull()) {
                enabled = true;
            }
            // enabled decides whether the click callback can fire. The icon lambda is created
            // fresh from pinned and iconState on each pass that runs.
            ButtonComposable.button(onClick, modifier, enabled, null, null,
                    SettingsToggle.composableLambda(1651004077, new PinIconContent(pinned, iconState), composer),
                    composer, 1572864, 56);
        } else {
            // On a skipped pass the composer keeps the previous button and does not read the
            // pinned pages.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
