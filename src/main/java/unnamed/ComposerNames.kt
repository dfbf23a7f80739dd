@file:JvmName("ComposerNames")
@file:OptIn(InternalComposeApi::class)

package unnamed

import androidx.compose.runtime.Applier
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ScopeUpdateScope

// The Compose runtime's Composer under the names that the recovered classes give it: Composer (its
// minified one-letter members and the member names read off the compiled calls) and UiComposer.
// Each member below hands on to the real Composer member that the compiled call stands for.
typealias Composer = androidx.compose.runtime.Composer
typealias UiComposer = androidx.compose.runtime.Composer

object ComposerCache {
    @JvmField val a: Any = androidx.compose.runtime.Composer.Empty
    @JvmField val EMPTY: Any = androidx.compose.runtime.Composer.Empty
}

object ComposerDefaults {
    @JvmField val EMPTY: Any = androidx.compose.runtime.Composer.Empty
    @JvmField val empty: Any = androidx.compose.runtime.Composer.Empty
}

object ComposerSentinels {
    @JvmField val EMPTY: Any = androidx.compose.runtime.Composer.Empty
    @JvmField val empty: Any = androidx.compose.runtime.Composer.Empty
}

object RememberSentinel {
    @JvmField val EMPTY: Any = androidx.compose.runtime.Composer.Empty
    @JvmField val empty: Any = androidx.compose.runtime.Composer.Empty
}

// Groups
fun Composer.startGroup(key: Int) = startReplaceGroup(key)

// Ends the current group: a node's when isNode, else a replace (or movable) group.
fun Composer.q(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()
fun Composer.end(isNode: Boolean) = q(isNode)
fun Composer.endGroup(isNode: Boolean) = q(isNode)

// Whether a restartable body runs: when its parameters changed or the composer is not skipping
// (Composer.shouldExecute of later runtimes, for the composer without pausable composition).
fun Composer.V(flags: Int, parametersChanged: Boolean): Boolean = parametersChanged || !skipping
fun Composer.shouldExecute(flags: Int, parametersChanged: Boolean): Boolean = V(flags, parametersChanged)

// Changed checks
fun Composer.g(value: Any?): Boolean = changed(value)
fun Composer.changedInt(value: Int): Boolean = changed(value)
fun Composer.changedBoolean(value: Boolean): Boolean = changed(value)
fun Composer.changedFloat(value: Float): Boolean = changed(value)
fun Composer.changedValue(value: Any?): Boolean = changed(value)

// Composition locals
fun <T> Composer.k(key: CompositionLocal<T>): T = consume(key)
fun Composer.currentLocals(): CompositionLocalMap = currentCompositionLocalMap
fun Composer.currentLocalMap(): CompositionLocalMap = currentCompositionLocalMap

// Nodes
fun Composer.applier(): Applier<*> = applier
fun Composer.inserting(): Boolean = inserting
fun Composer.skipping(): Boolean = skipping
fun Composer.currentCompositionLocalMap(): CompositionLocalMap = currentCompositionLocalMap

// The current compound key hash, as the Long of later runtimes (whose hashCode a layout node keeps).
val Composer.T: Long get() = compoundKeyHash.toLong()
val Composer.compositeKeyHash: Long get() = compoundKeyHash.toLong()
val Composer.compositeKey: Long get() = compoundKeyHash.toLong()

// The block that recomposes a restart group; the runtime keeps it, so it is set only.
var ScopeUpdateScope.d: (Composer, Int) -> Unit
    get() = throw UnsupportedOperationException("the recompose block is kept by the runtime")
    set(block) = updateScope(block)
var ScopeUpdateScope.block: (Composer, Int) -> Unit
    get() = d
    set(block) = updateScope(block)
var ScopeUpdateScope.updateBlock: (Composer, Int) -> Unit
    get() = d
    set(block) = updateScope(block)

// ComposeUiNode.Constructor, the node factory handed to createNode (ComposeUiNode itself is not
// visible to Kotlin callers outside Compose UI, so the factory is typed by what it returns to them).
typealias ComposeNodeFactory = () -> Any?
