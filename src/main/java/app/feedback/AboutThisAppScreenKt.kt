/*
 * Shows the app's about screen and sends the user to its store listing. AboutThisAppScreen builds
 * a themed scaffold with a back arrow that pops the navigation back stack. Below it is a
 * scrollable column with the app name on an accent-colored card and a rate button. Pressing that
 * button passes the composition's Context to rateApp, which hands it to openStorePage. That
 * function tries the store app first and opens the web page only if that fails.
 */
package app.feedback

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.theme.EnglishRadioTheme
import app.theme.accentColor
import com.valsania.englishradio.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AboutThisAppScreen(navController: NavController, from: NavBackStackEntry) {
    // Read here inside composition because the button's onClick lambda runs outside composition,
    // where LocalContext.current cannot be read.
    val context = LocalContext.current
    EnglishRadioTheme {
        Scaffold(
            topBar = {
                TopAppBar(title = { Text(text = stringResource(R.string.about_this_app)) },
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }) {
                            // A null content description leaves the arrow without a spoken label
                            // for accessibility services.
                            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                        }
                    })
            }) { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .padding(horizontal = 24.dp, vertical = 12.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // The app name sits on a medium-shaped card filled with the theme's accent color,
                // padded 16dp on every side.
                Surface(
                    shape = MaterialTheme.shapes.medium,
                    color = accentColor()
                ) {
                    Text(text = stringResource(R.string.app_name), modifier = Modifier.padding(16.dp))
                }
                Spacer(modifier = Modifier.height(16.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {
                    // Uses the same accent fill as the name card, with onPrimary content color for
                    // the label; tapping it leaves the app through rateApp.
                    TextButton(
                        onClick = { rateApp(context) },
                        shape = MaterialTheme.shapes.medium,
                        colors = ButtonDefaults.textButtonColors(
                            containerColor = accentColor(),
                            contentColor = MaterialTheme.colorScheme.onPrimary
                        )
                    ) {
                        Text(text = stringResource(R.string.rate_this_app))
                    }
                }

            }
        }
    }
}

/**
 * Public entry point for opening the store listing; it only delegates to openStorePage.
 */
fun rateApp(context: Context) {
    openStorePage(context)
}

// Opens the store app, falling back to the web store page
private fun openStorePage(context: Context) {
    // Both URIs carry the running app's own package name as the id query value, so the listing
    // opened is always this app's.
    val packageName = context.packageName
    val marketUri = "market://details?id=$packageName".toUri()
    val webUri = "https://play.google.com/store/apps/details?id=$packageName".toUri()
    val intent = Intent(Intent.ACTION_VIEW, marketUri)
    try {
        // If no installed app handles the market scheme, startActivity throws, for example
        // ActivityNotFoundException. The catch below then opens the web page instead, and any
        // other exception takes the same path.
        context.startActivity(intent)
    } catch (_: Exception) {
        // runCatching drops a failure of the fallback too, so a device that can handle neither
        // intent sees nothing happen instead of a crash.
        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, webUri)) }
    }
}
