/*
 * Renders the radio station search screen: a retry view for load failures, a single station row,
 * and the screen composable that feeds the view model's state to RadioListContent.
 * RadioSearchScreen collects the model's UI state flow as Compose state, binds a context state
 * from the callback, and builds one content lambda that takes padding. When embedded, that lambda
 * runs with empty padding inside the host; otherwise it is wrapped in AppTheme and a Scaffold
 * whose inner padding is passed through. StationItem reports a tap by handing the entry's imageUrl
 * string to onStation.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.valsania.englishradio.R
import unnamed.AppTheme
import unnamed.CatalogEntry
import unnamed.LeaderboardCallback
import com.valsania.englishradio.views.tabviews.radio.RadioListContent
import unnamed.rememberContextBindingState
import unnamed.TypographyLocalHandOn
import unnamed.ColorSchemeLocalHandOn

/**
 * Shows the load-error message above a retry button, centered and spaced 12dp apart; the button
 * only calls onRetry, so the caller decides what a retry reloads.
 */
@Composable
fun LoadErrorContent(onRetry: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = stringResource(id = R.string.radio_stations_load_error))
        Button(onClick = onRetry) { Text(text = stringResource(id = R.string.retry)) }
    }
}
@Composable
fun StationItem(vm:CatalogEntry, onStation: (String) -> Unit) {
        // The whole row is clickable, and the string passed to onStation is the entry's station id,
        // which RadioSearchItemContent turns into the radio/ route.
        Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable{
            onStation(vm.stationId)
        }
        ,verticalAlignment = Alignment.CenterVertically)
        {
            // The image loads asynchronously with a crossfade into a fixed 60dp square; with a
            // null content description, accessibility services treat it as decorative.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(vm.imageUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .size(60.dp)
            )


            Column(modifier = Modifier.padding(start=12.dp).fillMaxWidth())
            {
                // A null title, subtitle or description falls back to an empty string rather than
                // failing.
                Text(

                    text =vm.title ?:"",
                    fontWeight = FontWeight.Bold,
                    style = TypographyLocalHandOn.LocalTypography.current.titleSmall
                )
                Text(
                    text = vm.subtitle ?:"",
                    style = TypographyLocalHandOn.LocalTypography.current.bodySmall
                )
                Text(
                    text = vm.description ?:"",
                    color = ColorSchemeLocalHandOn.LocalColorScheme.current.f,
                    style = TypographyLocalHandOn.LocalTypography.current.bodySmall
                )

            }

        }
}
@Composable
fun RadioSearchScreen(
    callback: LeaderboardCallback,
    from: NavBackStackEntry,
    model: RadioSearchViewModel = viewModel(),
    embedded: Boolean = false,
    expanded: Boolean = false,
    onFocused: () -> Unit = {},
    leadingContent: (@Composable () -> Unit)? = null,
    onStation: ((String) -> Unit)? = null
) {
    // This state is derived from the callback and passed down as channelState, which later
    // supplies the navController for row navigation.
    val channelState = rememberContextBindingState(callback)
    // collectAsState subscribes to the model's UI state stream, so the list recomposes whenever a
    // new state is emitted.
    val uiState = model.getUiState().collectAsState()
    // Focus is only requested when this value is positive
    val focusRequest = 0
    // remember keeps one FocusRequester across recompositions, so the requester handed to
    // RadioListContent is the same one focused by the effect below.
    val focusRequester = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current

    // The effect restarts only when focusRequest changes; on a positive value it focuses, hides
    // the keyboard if a controller exists, then calls onFocused.
    LaunchedEffect(focusRequest) {
        if (focusRequest > 0) {
            focusRequester.requestFocus()
            keyboard?.hide()
            onFocused()
        }
    }

    val content: @Composable (PaddingValues) -> Unit = { paddingValues ->
        RadioListContent(
            
            model = model,
            embedded = embedded,
            focusRequester = focusRequester,
            expanded = expanded,
            onStation = onStation,
            channelState = channelState,
            from = from,
            uiState = uiState,
            leadingContent = leadingContent,
            paddingValues = paddingValues
        )
    }

    // When embedded, the host supplies theme and scaffold, so padding is an all-zero
    // PaddingValues.
    if (embedded) {
        content(
            PaddingValues()
        )
    } else {
        AppTheme {
            Scaffold { paddingValues ->
                content(paddingValues)
            }
        }
    }
}
