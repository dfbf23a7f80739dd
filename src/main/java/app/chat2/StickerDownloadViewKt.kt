/*
 * Lists sticker categories from a paged source, filters them by language tab, and opens an editor
 * or an installer for one category. StickerDownloadView collects the viewModel's messages and
 * tabState flows and keeps two local states, an edit flag and a selected category. Those two
 * states pick which of three views is shown, with the category list as the fallback. The first
 * page loads on entry, and later pages are requested as the last row is composed. viewModel.clear
 * runs when the screen leaves composition.
 */
package app.chat2

import com.valsania.englishradio.R
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import app.model.UserProfile

/**
 * Reading .value during composition subscribes the caller, so writing showEditView or
 * selectedCategory through these helpers recomposes StickerDownloadView into another branch.
 */
private fun readFlag(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readStickerState(state: MutableState<EmoticonViewModel?>): EmoticonViewModel? = state.value

private fun writeStickerState(state: MutableState<EmoticonViewModel?>, value: EmoticonViewModel?) {
    state.value = value
}

/**
 * These reset the two states to their closed values and serve as the close callbacks for the
 * editor and installer views.
 */
private fun clearFlag(state: MutableState<Boolean>) = writeFlag(state, false)

private fun clearDialogState(state: MutableState<EmoticonViewModel?>) = writeStickerState(state, null)

/**
 * The chip row scrolls horizontally, so chips that do not fit the screen width stay reachable
 * instead of being squeezed.
 */
@Composable
private fun LanguageTabBar(selected: LanguageTab, onSelect: (LanguageTab) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Every chip gets its own tab constant plus the shared current tab, and the chip whose
        // constant equals it is drawn highlighted.
        LanguageTabItem(stringResource(R.string.tab_all), LanguageTab.ALL, selected, onSelect)
        LanguageTabItem(stringResource(R.string.tab_english), LanguageTab.ENGLISH, selected, onSelect)
        LanguageTabItem(stringResource(R.string.tab_chinese), LanguageTab.CHINESE, selected, onSelect)
    }
}

@Composable
private fun LanguageTabItem(
    title: String,
    tab: LanguageTab,
    selected: LanguageTab,
    onSelect: (LanguageTab) -> Unit,
) {
    // LanguageTab is compared by equality, so at most one of the three chips is highlighted at a
    // time.
    val isSelected = tab == selected
    // Modifier order matters here. The clip comes before background so the fill takes the pill
    // shape, and clickable comes before padding so the padded area also responds to taps.
    Text(
        text = title,
        modifier = Modifier
            .clip(CircleShape)
            .background(if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant)
            .clickable { onSelect(tab) }
            .padding(horizontal = 20.dp, vertical = 6.dp),
        color = if (isSelected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = 14.sp,
        fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
    )
}

/**
 * Each row has a fixed 80dp height. category.signature is loaded as the preview image,
 * category.avatar is the one-line title, and category.location is the secondary line. When
 * selected is true, a check badge is drawn over the preview.
 */
@Composable
private fun StickerCategoryRow(category: UserProfile, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick=onClick)
            .height(80.dp)
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The Box stacks the badge on top of the image and pins it to the bottom-right corner of
        // the 64dp preview.
        Box(Modifier.size(64.dp)) {
            AsyncImage(
                model = category.signature,
                contentDescription = null,
                modifier = Modifier.size(64.dp).padding(4.dp),
                contentScale = ContentScale.Fit
            )
            // Badge on the preview of a category that is already installed
            if (selected) {
                Icon(
                    Icons.Default.CheckCircle,
                    contentDescription = "Installed",
                    modifier = Modifier.size(18.dp).align(Alignment.BottomEnd),
                    tint = Color(0xFF4CAF50)
                )
            }
        }
        Spacer(Modifier.width(8.dp))
        // weight(1f) gives the text column all width left after the preview, so a long title is
        // cut with an ellipsis instead of pushing the row wider.
        Column(
            modifier = Modifier.weight(1f).padding(vertical = 8.dp),
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = category.avatar,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    Icons.Default.Person,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Spacer(Modifier.width(4.dp))
                Text(text = category.location, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
            }
        }
    }
}

/**
 * The screen shows the edit view, the installer, or the category list, chosen by the local states.
 * The back button walks these states before calling onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StickerDownloadView(viewModel: MessagePager, onDismiss: () -> Unit) {
    // Both flows become Compose State, so a new page or a tab change from the viewModel recomposes
    // the list.
    val messages = viewModel.messages.collectAsState()
    val tabState = viewModel.tabState.collectAsState()
    // remember keeps both values across recompositions, but they reset whenever the screen
    // re-enters composition.
    val showEditView = remember { mutableStateOf(false) }
    val selectedCategory = remember { mutableStateOf<EmoticonViewModel?>(null) }

    // The Unit key makes this run once per entry into composition, which loads the first page.
    LaunchedEffect(Unit) { viewModel.loadNextPage() }

    // onDispose fires when the screen leaves composition, whichever branch was showing, so clear
    // runs on dismiss as well.
    DisposableEffect(Unit) {
        onDispose { viewModel.clear() }

    }

    // Back closes the open category first, then the edit view, and only then dismisses the screen
    BackHandler {
        if (readStickerState(selectedCategory) != null) {
            writeStickerState(selectedCategory, null)
        } else if (readFlag(showEditView)) {
            writeFlag(showEditView, false)
        } else {
            onDismiss()
        }
    }

    when {
        // The branch order gives the edit view priority over the installer. The list appears only
        // when the flag is false and no category is selected.
        readFlag(showEditView) -> {
            // The trailing lambda is the editor's close callback, and clearing the flag returns to
            // the list or the installer.
            StickerEditView(viewModel.createEmoticonSource()) {
                clearFlag(showEditView)
            }
        }
        readStickerState(selectedCategory) != null -> {
            // The !! holds because the branch condition just read the same state as non-null
            // within this composition.
            val category = readStickerState(selectedCategory)
            StickerInstallerView(category!!) {
                clearDialogState(selectedCategory)
            }
        }
        else -> {
            // Scaffold's top bar offers the back arrow, which calls onDismiss directly without
            // stepping through local state, and an add action that opens the edit view.
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = {
                            Text(text = "Stickers")
                        },
                        navigationIcon = {
                            IconButton(onClick = onDismiss) {
                                Icon(Icons.Default.ArrowBack, "")
                            }
                        },
                        actions = {
                            IconButton(onClick = {
                                writeFlag(showEditView, true)
                            }) {
                                Icon(Icons.Default.Add, "")
                            }
                        }
                    )
                }
            ) { paddingValues ->
                val categories = readStickerList(messages)
                // paddingValues from Scaffold keeps the tab bar and list below the top bar.
                Column(Modifier.fillMaxSize().padding(paddingValues)) {
                    // The tab is only forwarded to selectTab. The highlighted chip changes only
                    // when the viewModel emits a new tabState value.
                    LanguageTabBar(
                        selected = readSelectedTab(tabState),
                        onSelect = viewModel::selectTab
                    )
                    // Tapping a row stores the viewModel's source for that category in
                    // selectedCategory, which switches the screen to the installer. hasCategory,
                    // keyed by category.nickname, decides the badge.
                    LazyColumn(Modifier.fillMaxSize()) {
                        // itemsIndexed supplies the position that the last-row check below needs.
                        itemsIndexed(categories) { index, category ->
                            StickerCategoryRow(
                                category = category,
                                selected = viewModel.hasCategory(category.nickname),
                                onClick = {
                                writeStickerState(
                                    selectedCategory,
                                    viewModel.createCategorySource(category)
                                )
                            })
                            HorizontalDivider()
                            // Reaching the last row requests the next page
                            if (viewModel.isLastIndex(index)) {
                                // Keying by index means the load starts once while that row stays
                                // composed, not on every recomposition. For example, if row 19 of
                                // 20 is reported last, scrolling to it requests a page. Once rows
                                // 20 to 39 arrive, row 39 becomes last and starts its own request.
                                LaunchedEffect(index) {
                                    viewModel.loadNextPage()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * These unwrap the collected State values, so they are only called inside composition, where the
 * read subscribes to changes.
 */
private fun readStickerList(state: State<List<UserProfile>>): List<UserProfile> = state.value

private fun readSelectedTab(state: State<LanguageTab>): LanguageTab = state.value
