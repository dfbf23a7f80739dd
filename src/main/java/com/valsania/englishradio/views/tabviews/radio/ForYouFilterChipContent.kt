/*
 * Builds one topic chip of the filter row as a callable that takes the composer and a changed
 * bitmask. The chip counts as selected only when filter equals topic. Its click handler is built
 * from topic and onFilter, stored with the composer, and reused on later calls until either of
 * those inputs is reported changed. The label text comes from stringResId through m90.N and is
 * passed to u88.b.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.text.font.FontWeight
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import unnamed.SpHandOn
import unnamed.PaddingHandOn
import unnamed.T
import unnamed.V
import unnamed.q
import unnamed.MaterializeModifierHandOn
import unnamed.UpdaterHandOn
import unnamed.StringResourceHandOn
import unnamed.SelectableHandOn
import unnamed.TextHandOn
import unnamed.BoxHandOn
import unnamed.SizeHandOn
import unnamed.NodeSetters

internal class ForYouFilterChipContent(
    private val filter: String,
    private val topic: String,
    private val onFilter: Function1<String, Unit>,
    private val stringResId: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // With changed = 2, bit 0 is clear and (2 and 3) equals 2, so V gets 0 and false; other
        // low-bit values pass true as the second argument.
        if (composer.V(changed and 1, (changed and 3) != 2)) {
            val size: Modifier = SizeHandOn.sizeIn(Modifier, 48f, 48f, 0f, 12)
            // This is plain string equality, so a topic differing only in case is not selected.
            val selected: Boolean = this.filter == this.topic
            // The non-short-circuit or makes sure changed is called for both onFilter and topic on every
            // pass.
            val inputsChanged: Boolean = composer.changed(this.onFilter) or composer.changed(this.topic)
            // Reuse the remembered click handler unless its inputs changed
            var onClick: Any? = composer.rememberedValue()
            // A new handler is also built when rememberedValue returns Composer.Empty, not only when the inputs changed.
            if (inputsChanged || onClick == Composer.Empty) {
                onClick = FilterChipClickHandler(this.topic, this.onFilter)
                composer.updateRememberedValue(onClick)
            }
            val padded: Modifier = PaddingHandOn.padding(SelectableHandOn.selectable(size, selected, false, null, onClick as Function0<Unit>, 14), 14f, 0f, 2)
            val alignment: Alignment = Alignment.Center
            val measurePolicy: MeasurePolicy = BoxHandOn.maybeCachedBoxMeasurePolicy(alignment, false)
            val keyHash: Int = composer.T.hashCode()
            val locals: CompositionLocalMap = composer.currentCompositionLocalMap
            val modifier: Modifier = MaterializeModifierHandOn.materializeModifier(composer, padded)
            val factory: () -> Any? = NodeSetters.Constructor
            composer.startReusableNode()
            // The factory is passed to createNode only when inserting is true, while the UpdaterHandOn writes below run on
            // both branches.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }

            UpdaterHandOn.set(composer, measurePolicy, NodeSetters.SetMeasurePolicy)
            UpdaterHandOn.set(composer, locals, NodeSetters.SetResolvedCompositionLocals)
            UpdaterHandOn.set(composer, keyHash, NodeSetters.SetCompositeKeyHash)
            UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
            UpdaterHandOn.set(composer, modifier, NodeSetters.SetModifier)
            TextHandOn.text(
                StringResourceHandOn.stringResource(
                    this.stringResId,
                    composer
                ), null,
                0L, SpHandOn.sp(14),
                FontWeight.Medium, null,
                0L, null, 0L, 0, false,
                0, 0, null, null, composer, 1597440, 0,
                262062
            )
            composer.q(true)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
