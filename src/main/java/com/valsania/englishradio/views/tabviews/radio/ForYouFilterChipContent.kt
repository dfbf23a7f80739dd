/*
 * Builds one topic chip of the filter row as a callable that takes the composer and a changed
 * bitmask. The chip counts as selected only when filter equals topic. Its click handler is built
 * from topic and onFilter, stored with the composer, and reused on later calls until either of
 * those inputs is reported changed. The label text comes from stringResId through StringResourceHandOn.stringResource and is
 * passed to TextHandOn.text.
 */
package com.valsania.englishradio.views.tabviews.radio

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import unnamed.b73
import unnamed.bmd
import unnamed.d23
import unnamed.ec1
import unnamed.MaterializeModifierHandOn
import unnamed.UpdaterHandOn
import unnamed.j26
import unnamed.l56
import unnamed.StringResourceHandOn
import unnamed.my4
import unnamed.ne5
import unnamed.SelectableHandOn
import unnamed.td0
import unnamed.TextHandOn
import unnamed.BoxHandOn
import unnamed.S
import unnamed.T
import unnamed.V
import unnamed.Y
import unnamed.g
import unnamed.i0
import unnamed.l
import unnamed.m
import unnamed.o0
import unnamed.q
import unnamed.r0
import unnamed.v
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import unnamed.SizeHandOn
import unnamed.NodeSetters
import androidx.compose.runtime.Composer

internal class ForYouFilterChipContent(
    private val filter: String,
    private val topic: String,
    private val onFilter: Function1<String, Unit>,
    private val stringResId: Int,
) : Function2<b73, Int, Unit> {
    override fun invoke(
        composer: b73,
        changed: Int
    ) {
        // With changed = 2, bit 0 is clear and (2 and 3) equals 2, so V gets 0 and false; other
        // low-bit values pass true as the second argument.
        if (composer.V(changed and 1, (changed and 3) != 2)) {
            val size: ne5 = SizeHandOn.sizeIn(Modifier, 48f, 48f, 0f, 12)
            // This is plain string equality, so a topic differing only in case is not selected.
            val selected: Boolean = this.filter == this.topic
            // The non-short-circuit or makes sure g is called for both onFilter and topic on every
            // pass.
            val inputsChanged: Boolean = composer.g(this.onFilter) or composer.g(this.topic)
            // Reuse the remembered click handler unless its inputs changed
            var onClick: Any? = composer.S()
            // A new handler is also built when S returns Composer.Empty, not only when the inputs changed.
            if (inputsChanged || onClick == Composer.Empty) {
                onClick = FilterChipClickHandler(this.topic, this.onFilter)
                composer.o0(onClick)
            }
            val padded: ne5 = j26.E(SelectableHandOn.selectable(size, selected, false, null, onClick as Function0<Unit>, 14), 14f, 0f, 2)
            val alignment: td0 = Alignment.Center
            val measurePolicy: my4 = BoxHandOn.maybeCachedBoxMeasurePolicy(alignment, false)
            val keyHash: Int = composer.T.hashCode()
            val locals: l56 = composer.m()
            val modifier: ne5 = MaterializeModifierHandOn.materializeModifier(composer, padded)
            val factory: ec1 = NodeSetters.Constructor
            composer.i0()
            // The factory is passed to l only when S is true, while the UpdaterHandOn writes below run on
            // both branches.
            if (composer.S) {
                composer.l(factory)
            } else {
                composer.r0()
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
                0L, bmd.r(14),
                d23.v, null,
                0L, null, 0L, 0, false,
                0, 0, null, null, composer, 1597440, 0,
                262062
            )
            composer.q(true)
        } else {
            composer.Y()
        }
    }
}
