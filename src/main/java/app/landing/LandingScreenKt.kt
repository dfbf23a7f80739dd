/*
 * Shows a full-screen black splash with a flag image and welcome text centred in a row, then calls
 * onTimeout once about two seconds after the screen enters composition.
 */
package app.landing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R
import app.theme.EnglishRadioTheme
import kotlinx.coroutines.delay

/** Splash content that calls [onTimeout] after two seconds. */
@Composable
fun LandingScreen(modifier: Modifier = Modifier, onTimeout: () -> Unit) {
    EnglishRadioTheme {
        // The Surface always fills the screen with a fresh Modifier. The caller's modifier only
        // affects the inner Box.
        Surface(modifier = Modifier.fillMaxSize(), color = Color.Black) {
            Box(
                contentAlignment = Alignment.Center,
                modifier = modifier.fillMaxSize()
            ) {
                // The delay reads the latest lambda, so a new onTimeout passed during
                // recomposition is the one called, not the one captured at start.
                val currentOnTimeout by rememberUpdatedState(onTimeout)
                // The constant key starts the effect once and recomposition does not restart it.
                // If the screen leaves composition first, the coroutine is cancelled and onTimeout
                // is never called.
                LaunchedEffect(true) {
                    delay(2000)
                    currentOnTimeout()
                }

                Row(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 64.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.flags_of_uk),
                        contentDescription = null
                    )
                    Text(
                        text = stringResource(id = R.string.welcome_err_1),
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            }
        }
    }
}
