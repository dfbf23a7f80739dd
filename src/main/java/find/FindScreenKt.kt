/*
 * Builds the Find screen, a three-page swipeable set of user lists under a top bar that overlays
 * the pages. The selected tab index is held by FindViewModel and kept in step with the pager in
 * both directions. Each page reports its list's scroll offset, and the active page's offset sets
 * how translucent the top bar's gradient becomes. The selected list's refresh and append flows
 * show a dimmed spinner overlay. Its gender filter is changed from the top bar's dropdown menu.
 */
package find

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import kotlinx.coroutines.flow.distinctUntilChanged

import com.valsania.englishradio.R
import app.ui.components.IconActionButton
import app.drawer.NavItem
import app.profile.Gender
import app.chat.base.rememberSnackbarManagerState
import app.state.rememberUserNavigator
import app.theme.EnglishRadioTheme

@Composable
fun FindScreen(navController: NavController, from: NavBackStackEntry, findViewModel: FindViewModel = hiltViewModel()) {
    // Tapping a user opens the detail screen, passing the caller's back stack entry along with the
    // tapped user's string.
    val userNavigator = rememberUserNavigator(navController)
    val onUserClicked: (String) -> Unit = { text ->
        userNavigator.navigateToUserDetail(text, from)
    }

    // The selected index is the source of truth for the highlighted tab, the pager page, the
    // scroll offset used and the list the top bar filters.
    val selectedIndex by findViewModel.selectedIndexFlow().collectAsState()
    // When the index changes, this refers to a different list, so the two collectAsState calls
    // below collect that list's flows.
    val selected = findViewModel.userListAt(selectedIndex)
    val isRefreshing by selected.refreshingFlow().collectAsState(false)
    val isAppending by selected.loadingFlow().collectAsState(false)

    val genderMenuExpanded = remember { mutableStateOf(false) }
    // Scroll offsets reported by the list of each tab
    val onlineScrollOffset = remember { mutableFloatStateOf(0f) }
    // Offsets are kept per tab, so switching pages uses that page's last reported offset.
    val nearbyScrollOffset = remember { mutableFloatStateOf(0f) }
    val recentScrollOffset = remember { mutableFloatStateOf(0f) }

    val topBarHeight = 52.dp
    val baseMagic = 140f
    // The index mapping must follow the order getTabs builds pages in: 0 nearby, 1 online,
    // anything else recent.
    val scrollSpan = when (selectedIndex) {
        0 -> nearbyScrollOffset.floatValue
        1 -> onlineScrollOffset.floatValue
        else -> recentScrollOffset.floatValue
    }
    // The first 24 units of scroll leave the bar untouched. The fade then ramps over the next 140.
    val base = 24f

    // Fraction (0..1) by which the top bar background fades as the active list scrolls
    val easedOffset = ((scrollSpan - base).coerceAtLeast(0f) / baseMagic).coerceIn(0f, 1f)

    EnglishRadioTheme {
        Scaffold(
            snackbarHost = {
                SnackbarHost(
                    hostState = rememberSnackbarManagerState(findViewModel).hostState,
                    modifier = Modifier.imePadding(),
                    snackbar = { data -> Snackbar(data) }
                )
            }
        ) { paddingValues ->
            val tabs = getTabs(
                withTopInset(paddingValues, topBarHeight.value),
                onUserClicked,
                findViewModel,
                { offset -> onlineScrollOffset.floatValue = offset },
                { offset -> nearbyScrollOffset.floatValue = offset },
                { offset -> recentScrollOffset.floatValue = offset },
            )
            // The pager opens on the stored tab, so returning to the screen restores the last
            // page.
            val pagerState = rememberPagerState(initialPage = selectedIndex, pageCount = { tabs.size })
            // Moves the pager when the index changes from outside it, such as a tab tap. The check
            // skips animating when a swipe already put the pager there.
            LaunchedEffect(selectedIndex) {
                if (pagerState.settledPage != selectedIndex || pagerState.currentPage != selectedIndex) {
                    pagerState.animateScrollToPage(selectedIndex)
                }
            }
            // Keyed on pagerState, so it starts once and reports user swipes back to the view
            // model. selectedIndex is read through its State delegate, so the comparison uses the
            // current value.
            LaunchedEffect(pagerState) {
                snapshotFlow { pagerState.currentPage }.distinctUntilChanged().collect { page ->
                    if (page != selectedIndex) {
                        findViewModel.selectTab(page)
                    }
                }
            }

            // The pager fills the box and the top bar is drawn over it. That is why list padding
            // gets the bar height added to its top inset.
            Box(modifier = Modifier.fillMaxSize()) {

                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize()
                ) { index ->
                    tabs[index].screen()
                }

                // The bar is placed after the pager in the Box, so it draws on top of the page
                // content.
                UserTopBar(
                    tabs = tabs,
                    selectedIndex = selectedIndex,
                    onMenuChanged = { index ->
                        if (index != selectedIndex) {
                            findViewModel.selectTab(index)
                        }
                    },
                    onSearchUserClicked = { userNavigator.navigateToUserSearch(from) },
                    genderMenuExpanded = genderMenuExpanded.value,
                    onDismissGenderFilter = { genderMenuExpanded.value = false },
                    onClickGenderFilter = { genderMenuExpanded.value = true },
                    findViewModel = findViewModel,
                    offset = easedOffset,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .height(topBarHeight))

                // Dimmed overlay with a spinner while the selected list is loading
                if (isRefreshing || isAppending) {
                    // The overlay covers the whole screen, pager and bar included, while either
                    // flag is true.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Black.copy(alpha = 0.24f))
                    ) {
                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    }
                }
            }
        }
    }
}

/**
 * Draws the top bar: a search button or a same-sized spacer, the centered tab titles, and a gender
 * filter menu. The filter applies only to the list at selectedIndex. Its background is a vertical
 * gradient from the opaque theme background down to an alpha set by offset. At offset 0 the whole
 * bar is opaque. At 1 the middle stop has alpha 0.5 and the bottom stop 0.3.
 */
@Composable
fun UserTopBar(
    tabs: List<NavItem>,
    selectedIndex: Int,
    onMenuChanged: (Int) -> Unit,
    onSearchUserClicked: () -> Unit,
    genderMenuExpanded: Boolean,
    onDismissGenderFilter: () -> Unit,
    onClickGenderFilter: () -> Unit,
    findViewModel: FindViewModel,
    offset: Float,
    modifier: Modifier = Modifier
) {
    val selected = findViewModel.userListAt(selectedIndex)
    val vmGender by selected.genderFlow.collectAsState()
    // Any gender other than ALL counts as an active filter, which tints the filter icon with the
    // primary color.
    val hasFilter = vmGender != Gender.ALL
    val hasSearch = findViewModel.isSearchVisible()
    val background = MaterialTheme.colorScheme.background
    val gradient = Brush.verticalGradient(
        listOf(
            background,
            background.copy(alpha = 1f - 0.50f * offset),
            background.copy(alpha = 1f - 0.70f * offset)
        )
    )

    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(gradient)
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 40dp spacer stands in for the hidden search button, so the weighted tab row
            // stays centered either way.
            if (hasSearch) {
                IconActionButton(
                    Icons.Default.Search,
                    24.dp,
                    onSearchUserClicked,
                    Modifier.size(40.dp),
                    contentDescription = "Search users"
                )
            } else {
                Spacer(Modifier.size(40.dp))
            }

            // Weight 1 lets the tabs take whatever width is left between the two 40dp side slots.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Center
            ) {
                FindTopTabs(
                    tabs = tabs,
                    selectedIndex = selectedIndex,
                    onSelect = onMenuChanged
                )
            }

            // The Box anchors the DropdownMenu to the filter button's position.
            Box {
                IconButton(
                    onClick = onClickGenderFilter,
                    modifier = Modifier.size(40.dp)
                ) {
                    Icon(
                        imageVector = Icons.Filled.FilterList,
                        contentDescription = "Filter by gender",
                        modifier = Modifier.size(24.dp),
                        tint = if (hasFilter) MaterialTheme.colorScheme.primary
                        else MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }

                // Expansion is owned by the caller, so this menu only reports clicks and
                // dismissals.
                DropdownMenu(
                    expanded = genderMenuExpanded,
                    onDismissRequest = onDismissGenderFilter
                ) {
                    // Each item sets the gender on the selected list only, then closes the menu.
                    // Other tabs keep their own filter.
                    GenderFilterMenuItem(stringResource(R.string.female), vmGender == Gender.FEMALE) {
                        selected.setGender(Gender.FEMALE); onDismissGenderFilter()
                    }
                    GenderFilterMenuItem(stringResource(R.string.male), vmGender == Gender.MALE) {
                        selected.setGender(Gender.MALE); onDismissGenderFilter()
                    }
                    GenderFilterMenuItem(stringResource(R.string.all), vmGender == Gender.ALL) {
                        selected.setGender(Gender.ALL); onDismissGenderFilter()
                    }
                }
            }
        }
    }
}

/**
 * Builds the three pages in a fixed order: nearby, online, recent. That order is what FindScreen's
 * offset mapping and tab indexes assume. Each page's list view model is fetched inside its screen
 * lambda, so it is fetched only when the pager composes that page. Every page gets the same
 * padding and user-click handler but its own scroll callback.
 */
@Composable
private fun getTabs(
    padding: PaddingValues,
    onUserClicked: (String) -> Unit,
    findViewModel: FindViewModel,
    onOnlineScroll: (Float) -> Unit,
    onNearbyScroll: (Float) -> Unit,
    onRecentScroll: (Float) -> Unit
): List<NavItem> {

    return listOf(
        NavItem(
            title = stringResource(R.string.find_nearby),
            screen = {
                UserListView(
                    onUserClicked,
                    findViewModel.nearbyListViewModel(),
                    padding,
                    onNearbyScroll)
            }
        ),
        NavItem(
            title = stringResource(R.string.find_online),
            screen = {
                UserListView(
                    onUserClicked,
                    findViewModel.onlineListViewModel(),
                    padding,
                    onOnlineScroll)
            }
        ),
        NavItem(
            title = stringResource(R.string.find_recent),
            screen = {
                UserListView(
                    onUserClicked,
                    findViewModel.recentListViewModel(),
                    padding,
                    onRecentScroll)
            }
        )
    )
}

/**
 * Draws the tab titles spaced 16dp apart, each with an underline sized to its measured text width.
 * Only the selected tab is bold, uses onSurface instead of onSurfaceVariant, and has a filled
 * underline. Clicking any title passes its index to onSelect, including the current one. The
 * caller ignores that case.
 */
@Composable
private fun FindTopTabs(
    tabs: List<NavItem>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit
) {
    val density = LocalDensity.current
    Row(
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The width state is remembered per title, so a measurement stays with its tab across
        // recompositions.
        tabs.forEachIndexed { i, tab ->
            val widthState = remember(tab.title) { mutableStateOf(0.dp) }
            // The clip comes before clickable, so the click ripple is drawn within the rounded
            // pill shape.
            Column(
                modifier = Modifier
                    .widthIn(min = 48.dp)
                    .clip(RoundedCornerShape(50))
                    .clickable { onSelect(i) }
                    .padding(horizontal = 2.dp, vertical = 4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The measured layout width in pixels is converted to dp and stored, which resizes
                // the underline on the next pass.
                Text(
                    text = tab.title,
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = if (i == selectedIndex) FontWeight.Bold else FontWeight.Normal,
                    color = if (i == selectedIndex)
                        MaterialTheme.colorScheme.onSurface
                    else
                        MaterialTheme.colorScheme.onSurfaceVariant,
                    onTextLayout = { layout -> widthState.value = with(density) { layout.size.width.toDp() } }
                )
                // The gap and underline box are laid out for every tab, so selected and unselected
                // tabs have the same height.
                Spacer(Modifier.height(6.dp))

                // Underline as wide as the title, at least 8dp
                Box(
                    modifier = Modifier
                        .height(2.dp)
                        .width(widthState.value.coerceAtLeast(8.dp))
                        .clip(RoundedCornerShape(50))
                ) {
                    // Unselected tabs keep an empty box of the same size, leaving space without a
                    // visible line.
                    if (i == selectedIndex) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(color = MaterialTheme.colorScheme.onSurface)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows one gender option as a label with a trailing check mark when checked. The icon has no
 * content description.
 */
@Composable
private fun GenderFilterMenuItem(text: String, checked: Boolean, onClick: () -> Unit) {
    DropdownMenuItem(
        text = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text)
                if (checked) {
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = null
                    )
                }
            }
        },
        onClick = onClick
    )
}

/**
 * Copies the scaffold padding and adds extra, read as dp, to the top only. Start and end are
 * resolved for the current layout direction. Example: a 24dp top inset with 52 extra gives 76dp.
 * List content then begins below the 52dp top bar.
 */
@Composable
private fun withTopInset(padding: PaddingValues, extra: Float): PaddingValues {
    val dir = LocalLayoutDirection.current
    return PaddingValues(
        start = padding.calculateStartPadding(dir),
        top = padding.calculateTopPadding() + extra.dp,
        end = padding.calculateEndPadding(dir),
        bottom = padding.calculateBottomPadding()
    )
}
