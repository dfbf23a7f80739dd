// Jetpack Navigation's classes under the minifier's names that the recovered Compose pieces of
// app/ use (package j4 is androidx.navigation there).
package j4

typealias NavController = androidx.navigation.NavController
typealias n0_2 = androidx.navigation.NavController
typealias NavBackStackEntry = androidx.navigation.NavBackStackEntry
typealias z_2 = androidx.navigation.NavBackStackEntry
