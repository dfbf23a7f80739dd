package app.ui.tabbar

import A0.composableLambdaInstance
import K.v_2
import androidx.compose.runtime.Composable

object TabBottomBarSingletons {
    @kotlin.jvm.JvmField
    var lambda1: @Composable v_2.() -> Unit = composableLambdaInstance(
        363081032,
        false
    ) {
        TabBarDivider()
    }

    fun getLambda1(): @Composable v_2.() -> Unit {
        return lambda1
    }
}
