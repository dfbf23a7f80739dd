package unnamed

import androidx.compose.runtime.internal.composableLambdaInstance

// The Compose runtime's ComposableLambda (the holder of a composable lambda, restartable under its
// key) under the names that the recovered classes give it; built with (block, tracked, key) in the
// order of the compiled constructor calls.
typealias ComposableLambda = androidx.compose.runtime.internal.ComposableLambda
typealias ComposableBlock = androidx.compose.runtime.internal.ComposableLambda

fun ComposableLambda(block: Any, tracked: Boolean, key: Int): ComposableLambda = composableLambdaInstance(key, tracked, block)

fun ComposableBlock(block: Any, tracked: Boolean, key: Int): ComposableBlock = composableLambdaInstance(key, tracked, block)
