// Compose material-icons' Icons under the minifier's names that the recovered Compose pieces of app/
// use (package h0 is androidx.compose.material.icons there): b_2 is Icons, b_2.a its instance
// (a() is Icons.Default) and b_2.b_3 the Filled set (its a is Icons.Filled).
package h0

import androidx.compose.material.icons.Icons

object b_2 {
    /** Icons' instance: a() is Icons.Default. */
    object a {
        fun a(): Icons.Filled = Icons.Default
    }

    /** Icons.Filled: a is its instance. */
    object b_3 {
        @JvmField
        val a: Icons.Filled = Icons.Filled
    }
}
