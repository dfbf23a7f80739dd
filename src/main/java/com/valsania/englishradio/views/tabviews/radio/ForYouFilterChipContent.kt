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
import unnamed.bmd
import unnamed.g45
import unnamed.ij9
import unnamed.j26
import unnamed.j31
import unnamed.jm7
import unnamed.ke5
import unnamed.m90
import unnamed.obc
import unnamed.sa1
import unnamed.u88
import unnamed.za1
import unnamed.zm0
import unnamed.T
import unnamed.V
import unnamed.q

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
            val size: Modifier = jm7.n(ke5.a, 48f, 48f, 0f, 12)
            // This is plain string equality, so a topic differing only in case is not selected.
            val selected: Boolean = this.filter == this.topic
            // The non-short-circuit or makes sure changed is called for both onFilter and topic on every
            // pass.
            val inputsChanged: Boolean = composer.changed(this.onFilter) or composer.changed(this.topic)
            // Reuse the remembered click handler unless its inputs changed
            var onClick: Any? = composer.rememberedValue()
            // A new handler is also built when rememberedValue returns za1.a, not only when the inputs changed.
            if (inputsChanged || onClick == za1.a) {
                onClick = FilterChipClickHandler(this.topic, this.onFilter)
                composer.updateRememberedValue(onClick)
            }
            val padded: Modifier = j26.E(obc.C(size, selected, false, null, onClick as Function0<Unit>, 14), 14f, 0f, 2)
            val alignment: Alignment = j31.v
            val measurePolicy: MeasurePolicy = zm0.c(alignment, false)
            val keyHash: Int = composer.T.hashCode()
            val locals: CompositionLocalMap = composer.currentCompositionLocalMap
            val modifier: Modifier = g45.B(composer, padded)
            val factory: () -> Any? = sa1.b
            composer.startReusableNode()
            // The factory is passed to createNode only when inserting is true, while the ij9 writes below run on
            // both branches.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }

            ij9.u(composer, measurePolicy, sa1.f)
            ij9.u(composer, locals, sa1.e)
            ij9.u(composer, keyHash, sa1.g)
            ij9.t(composer, sa1.h)
            ij9.u(composer, modifier, sa1.d)
            u88.b(
                m90.N(
                    this.stringResId,
                    composer
                ), null,
                0L, bmd.r(14),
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
