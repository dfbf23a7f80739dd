package app.theme

import androidx.compose.material3.Typography

/** Text styles of the app theme: Material 3's defaults. */
object NavRoute {
    fun typography(): Typography = Typography()
}
