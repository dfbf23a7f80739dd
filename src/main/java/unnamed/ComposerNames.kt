@file:JvmName("ComposerNames")
@file:OptIn(InternalComposeApi::class)

package unnamed

import androidx.compose.runtime.Applier
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ScopeUpdateScope

// The Compose runtime's Composer under the names that the recovered classes give it: b73 (minified,
// with one-letter members), Composer and UiComposer (with member names read off the compiled calls).
// Each member below hands on to the real Composer member that the compiled call stands for.
typealias b73 = androidx.compose.runtime.Composer
typealias Composer = androidx.compose.runtime.Composer
typealias UiComposer = androidx.compose.runtime.Composer

// The composition-local map that Composer.m() returns.
typealias l56 = CompositionLocalMap

// The scope that Composer.v() (endRestartGroup) returns; its block is set through d.
typealias uq6 = ScopeUpdateScope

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
fun b73.e0(key: Int) = startReplaceGroup(key)
fun b73.startGroup(key: Int) = startReplaceGroup(key)
fun b73.c0(key: Int, dataKey: Any?) = startMovableGroup(key, dataKey)
fun b73.u() = endReplaceGroup()
fun b73.g0(key: Int): b73 = startRestartGroup(key)
fun b73.v(): ScopeUpdateScope? = endRestartGroup()
fun b73.a0() = startDefaults()
fun b73.r() = endDefaults()
fun b73.D(): Boolean = defaultsInvalid
fun b73.Y() = skipToGroupEnd()

// Ends the current group: a node's when isNode, else a replace (or movable) group.
fun b73.q(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()
fun b73.end(isNode: Boolean) = q(isNode)
fun b73.endGroup(isNode: Boolean) = q(isNode)

// Whether a restartable body runs: when its parameters changed or the composer is not skipping
// (Composer.shouldExecute of later runtimes, for the composer without pausable composition).
fun b73.V(flags: Int, parametersChanged: Boolean): Boolean = parametersChanged || !skipping
fun b73.shouldExecute(flags: Int, parametersChanged: Boolean): Boolean = V(flags, parametersChanged)
fun b73.G(): Boolean = skipping

// Remembered slots
fun b73.S(): Any? = rememberedValue()
fun b73.o0(value: Any?) = updateRememberedValue(value)

// Changed checks
fun b73.g(value: Any?): Boolean = changed(value)
fun b73.i(value: Any?): Boolean = changedInstance(value)
fun b73.h(value: Boolean): Boolean = changed(value)
fun b73.e(value: Int): Boolean = changed(value)
fun b73.d(value: Float): Boolean = changed(value)
fun b73.f(value: Long): Boolean = changed(value)
fun b73.changedInt(value: Int): Boolean = changed(value)
fun b73.changedBoolean(value: Boolean): Boolean = changed(value)
fun b73.changedFloat(value: Float): Boolean = changed(value)
fun b73.changedValue(value: Any?): Boolean = changed(value)

// Composition locals
fun <T> b73.k(key: CompositionLocal<T>): T = consume(key)
fun b73.m(): CompositionLocalMap = currentCompositionLocalMap
fun b73.B(): CompositionLocalMap = currentCompositionLocalMap
fun b73.currentLocals(): CompositionLocalMap = currentCompositionLocalMap
fun b73.currentLocalMap(): CompositionLocalMap = currentCompositionLocalMap

// Nodes
val b73.S: Boolean get() = inserting
fun b73.F(): Boolean = inserting
fun b73.i0() = startReusableNode()
fun <T> b73.l(factory: () -> T) = createNode(factory)
fun b73.r0() = useNode()
fun b73.t() = endNode()
fun b73.applier(): Applier<*> = applier
fun b73.inserting(): Boolean = inserting
fun b73.skipping(): Boolean = skipping
fun b73.currentCompositionLocalMap(): CompositionLocalMap = currentCompositionLocalMap

// The current compound key hash, as the Long of later runtimes (whose hashCode a layout node keeps).
val b73.T: Long get() = compoundKeyHash.toLong()
val b73.compositeKeyHash: Long get() = compoundKeyHash.toLong()
val b73.compositeKey: Long get() = compoundKeyHash.toLong()

// The block that recomposes a restart group; the runtime keeps it, so it is set only.
var ScopeUpdateScope.d: (b73, Int) -> Unit
    get() = throw UnsupportedOperationException("the recompose block is kept by the runtime")
    set(block) = updateScope(block)
var ScopeUpdateScope.block: (b73, Int) -> Unit
    get() = d
    set(block) = updateScope(block)
var ScopeUpdateScope.updateBlock: (b73, Int) -> Unit
    get() = d
    set(block) = updateScope(block)

// ComposeUiNode.Constructor, the node factory handed to createNode (ComposeUiNode itself is not
// visible to Kotlin callers outside Compose UI, so the factory is typed by what it returns to them).
typealias ec1 = () -> Any?
typealias ComposeNodeFactory = () -> Any?

// A ComposeUiNode setter (NodeSetters.SetModifier to NodeSetters.SetCompositeKeyHash) and the hook after the key hash (NodeSetters.nodeCheck), as the node
// updaters (UpdaterHandOn) take them.
typealias nl = Function2<*, *, *>
typealias of = Function1<*, *>
