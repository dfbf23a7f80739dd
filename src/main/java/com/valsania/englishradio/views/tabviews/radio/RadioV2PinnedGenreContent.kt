/*
 * Draws one pinned-genre row by index, resolving its id against pinnedPages and the loaded catalog
 * categories and skipping ids that match neither. A drawn row works out whether it is selected and
 * keeps a stored rj5 visibility state, set on every pass to selected-and-has-shortcut. That state
 * goes to an effect built with a stored requester. It then lays out the title entry with a click
 * callback and, when shortcuts has the id, an fv0.b call given the same visibility state.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import unnamed.ag4
import unnamed.mob
import unnamed.qi2
import unnamed.rj5
import unnamed.vn0
import unnamed.yn0
import unnamed.S
import unnamed.T
import unnamed.V
import unnamed.e
import unnamed.g
import unnamed.q
import unnamed.AnimationSpecHandOn
import unnamed.ButtonHandOn
import unnamed.MaterializeModifierHandOn
import unnamed.UpdaterHandOn
import unnamed.ComposableLambdaHandOn
import unnamed.RowHandOn
import unnamed.KeyHashHandOn
import unnamed.CompositionHandOn
import unnamed.EffectsHandOn
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import unnamed.NodeSetters
import unnamed.TagClipHandOn

/**
 * shortcuts maps a row id to the node handed to the shortcut content; the MutableState holders reach the
 * callbacks unchanged.
 */
class RadioV2PinnedGenreContent(
    private val items: List<String>,
    private val pinnedPages: List<RadioBrowseNode>,
    private val pinnedGenre: RadioBrowseNode?,
    private val shortcuts: Map<String, RadioBrowseNode>,
    private val catalog: MutableState<*>,
    private val selected: MutableState<String?>,
    private val selectedGenreID: MutableState<String?>,
    private val expanded: MutableState<String?>,
    private val browsePath: MutableState<List<RadioBrowseNode>>,
    private val searching: MutableState<Boolean>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Skips the item when nothing it reads has changed
        if (composer.V(dirty and 1, (dirty and 0x93) != 146)) {
            val genreID = items[index]
            composer.startReplaceGroup(1160082150)
            // A pinned page matches when "genre:" plus its id equals the row id, so page id 42
            // matches row genre:42. Categories are compared with the whole row id.
            val page = pinnedPages.firstOrNull { "genre:${it.id}" == genreID }
            // catalog must hold a RadioV2Load whenever a row is drawn, since the cast throws
            // otherwise; null data leaves category null.
            val category = ((catalog.value as RadioV2Load).data as List<RadioV2Category>?)?.firstOrNull {
                it.id == genreID
            }
            val pageTitle = page?.let { it.displayName ?: it.name }
            // Rows without a pinned page title or a catalog category are not drawn
            if (pageTitle != null || category != null) {
                val title = pageTitle ?: category?.title
                // With a page, the row is selected only when pinnedGenre has that page's id;
                // without one, it needs selected.value equal to genreID and no pinned genre.
                val selectedGenre = page?.let { pinnedGenre?.id == it.id } ?: (
                    selected.value == genreID && pinnedGenre == null
                )
                val shortcut = shortcuts[genreID]
                val empty = Composer.Empty
                // The requester and the rj5 state are each created once, when S() returns Composer.Empty,
                // and are read back on later passes.
                var requester = composer.rememberedValue()
                if (requester === empty) {
                    requester = yn0()
                    composer.updateRememberedValue(requester)
                }
                val viewRequester = requester as vn0
                var transition = composer.rememberedValue()
                if (transition === empty) {
                    transition = rj5(false)
                    composer.updateRememberedValue(transition)
                }
                val visibility = transition as rj5
                (visibility.c as MutableState<Any?>).value = selectedGenre && shortcut != null
                val idle = visibility.S0()
                val current = (visibility.b as MutableState<Any?>).value
                val target = (visibility.c as MutableState<Any?>).value
                val changedEffect = composer.changedInstance(visibility) or composer.changedInstance(viewRequester)
                var effect = composer.rememberedValue()
                if (changedEffect || effect === empty) {
                    effect = `RadioV2ScreenKt$RadioV2Screen$15$1$2$1$7$2$1$2$1$1`(visibility, viewRequester, null)
                    composer.updateRememberedValue(effect)
                }
                EffectsHandOn.LaunchedEffect(idle, current, target, effect as Function2<Any?, Any?, Any?>, composer)
                val placementSpec = AnimationSpecHandOn.spring(1.0f, 0.0f, 6, null)
                val fadeInSpec = AnimationSpecHandOn.spring(0.0f, 400.0f, 5, null)
                val fadeOutSpec = AnimationSpecHandOn.spring(0.0f, 400.0f, 5, null)
                val modifier = rz3.h(ag4(fadeInSpec, placementSpec, fadeOutSpec), viewRequester)
                val rowPolicy = RowHandOn.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                val keyHash = composer.T.hashCode()
                val locals = composer.currentCompositionLocalMap
                val materialized = MaterializeModifierHandOn.materializeModifier(composer, modifier)
                val factory = NodeSetters.Constructor
                // This i0 call is matched by q(true) after the title and shortcut content;
                // composer.inserting picks between l(factory) and r0().
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                UpdaterHandOn.set(composer, rowPolicy, NodeSetters.SetMeasurePolicy)
                UpdaterHandOn.set(composer, locals, NodeSetters.SetResolvedCompositionLocals)
                UpdaterHandOn.set(composer, keyHash, NodeSetters.SetCompositeKeyHash)
                UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
                UpdaterHandOn.set(composer, materialized, NodeSetters.SetModifier)
                // The click callback is rebuilt when selectedGenreID, page, category, selected or
                // genreID changes.
                val changedClick = composer.changed(selectedGenreID) or composer.changedInstance(page) or composer.changedInstance(category) or
                    composer.changed(selected) or composer.g(genreID)
                var onClick = composer.rememberedValue()
                if (changedClick || onClick === empty) {
                    onClick = `RadioV2ScreenKt$RadioV2Screen$15$1$2$1$7$2$1$2$2$1$1`(
                        page, category, genreID, selectedGenreID, selected,
                    )
                    composer.updateRememberedValue(onClick)
                }
                // The tag is built from the category prefix and genreID when no page matched,
                // otherwise from the pinned-genre prefix and page.id.
                val tag = if (page == null) {
                    pn0.k("radio-v2-category-", genreID)
                } else {
                    pn0.k("radio-v2-pinned-genre-", page.id)
                }
                mob.h(title, selectedGenre, onClick as () -> Unit, TagClipHandOn.testTag(Modifier, tag), 0.0f, false, composer, 0, 48)
                // The else branch makes an empty e0 and q(false) pair, so both paths make matching
                // calls.
                if (shortcut != null) {
                    composer.startReplaceGroup(-403720687)
                    val alignment = Alignment.Start
                    ButtonHandOn.AnimatedVisibility(
                        visibility,
                        null,
                        qi2.a(AnimationSpecHandOn.spring(1.0f, 0.0f, 6, null), alignment, 12).a(qi2.c(null, 3)),
                        qi2.e(AnimationSpecHandOn.spring(1.0f, 0.0f, 6, null), alignment, 12).a(qi2.d(null, 3)),
                        null,
                        ComposableLambdaHandOn.rememberComposableLambda(
                            -67627417,
                            `RadioV2ScreenKt$RadioV2Screen$15$1$2$1$7$2$1$2$2$2`(
                                shortcut, visibility, catalog,
                                selected, selectedGenreID, expanded,
                                browsePath, searching,
                            ),
                            composer,
                        ),
                        composer,
                        1572870,
                    )
                    composer.q(false)
                } else {
                    composer.startReplaceGroup(-402954770)
                    composer.q(false)
                }
                composer.q(true)
            }
            // Matches the e0 call after the row lookup, whether or not the row was drawn.
            composer.q(false)
        } else {
            composer.skipToGroupEnd()
        }
    }

}
