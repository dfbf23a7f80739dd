/*
 * Holds a shared composable lambda that draws a TabBarDivider inside a column. The lambda can be
 * reassigned and is read through getLambda1.
 */
package app.ui.tabbar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object TabBottomBarSingletons {
    @kotlin.jvm.JvmField
    var lambda1: @Composable ColumnScope.() -> Unit = {
        TabBarDivider()
    }

    fun getLambda1(): @Composable ColumnScope.() -> Unit {
        return lambda1
    }
}
