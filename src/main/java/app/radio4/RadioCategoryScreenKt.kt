/*
 * Builds a radio category screen in Jetpack Compose: a scaffold with a top bar, a lazily built
 * list of sections fed by RadioListViewModel flows, and a side drawer that slides in over a dimmed
 * overlay. Each section is routed by its contents: a section with an ad becomes an ad row, one
 * with a url becomes a product row whose products the view model loads, and the rest become radio
 * rows, shown as a horizontal icon strip or a vertical playlist list. Clicks travel up as
 * callbacks to the screen, which turns them into navigator calls that carry the current back stack
 * entry.
 */
package app.radio4

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import app.blog.section.AdResult
import app.home.SideMenu
import app.blog.section.ListItem
import app.blog.section.Section
import app.blog.section.SectionItem
import app.state.rememberRadioChannelState
import app.chat.base.rememberSnackbarManagerState
import app.radio5.RadioWithPlaylistRow
import app.theme.EnglishRadioTheme
import app.ui.components.AppDivider
import app.ui.components.AdmobBannerView
import app.ui.components.AdmobNativeAdView
import coil.compose.AsyncImage
import androidx.navigation.NavBackStackEntry as z_2
import androidx.navigation.NavHostController as n0_2

/**
 * Screen entry point; the view model comes from Hilt unless the caller passes one, and every
 * navigation callback forwards the from entry so the navigator knows which destination it is
 * leaving.
 */
@Composable
fun RadioCategoryScreen(
    navController: n0_2,
    from: z_2,
    modifier: Modifier = Modifier,
    viewModel: RadioListViewModel = hiltViewModel()
) {
    // Wraps the nav controller in the navigator used by the search, radio, product list and
    // product detail callbacks below.
    val navigator = rememberRadioChannelState(navController)
    // Drawer visibility lives here, so the menu button, the overlay and the drawer's own items all
    // flip this one flag.
    val showDrawer = remember { mutableStateOf(false) }
    // Both this and showUpsell collect the same getShowUpsell flow, so they always carry the same
    // value.
    val headerVisible = viewModel.getShowUpsell().collectAsState()
    val showUpsell = viewModel.getShowUpsell().collectAsState()

    EnglishRadioTheme {
        Box {
            Scaffold(
                topBar = {
                    RadioTopBar(
                        title = "",
                        onDrawerClicked = { showDrawer.value = true },
                        onSearchClicked = { navigator.navigateToSearch(from) },
                        modifier = modifier
                    )
                },
                snackbarHost = { SnackbarHost(rememberSnackbarManagerState(viewModel).getSnackbarHostState()) }
            ) { contentPadding ->
                RadioCategoryList(
                    showHeader = headerVisible.value,
                    showSearch = showUpsell.value,
                    onItemClick = { navigator.navigateToRadio(it.toString(), from) },
                    onSectionClick = { key, url, title -> navigator.navigateToProductList(key, url, title, from) },
                    onProductClick = { id, url -> navigator.navigateToProductDetail(id.toString(), url, from) },
                    viewModel = viewModel,
                    modifier = Modifier.padding(contentPadding)
                )
            }
            // Remembered outside the drawer branch, so the drawer's scroll position survives
            // closing and reopening it.
            val drawerListState = rememberLazyListState()
            val scope = rememberCoroutineScope()
            val drawerWidth = 200.dp
            // The overlay and drawer are composed only while the flag is true; setting it to false
            // removes both at once.
            if (showDrawer.value) {
                // Dimmed overlay above the screen; tapping it closes the drawer
                Box(modifier = Modifier.fillMaxSize().zIndex(1f)) {
                    // Black at 0.7 alpha dims the whole scaffold, and any tap that lands on it
                    // outside the drawer closes the drawer.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Black.copy(alpha = 0.7f))
                            .clickable { showDrawer.value = false }
                    )
                    // The negative offsets start and end the slide one full drawer width to the
                    // left, so the drawer enters from the left edge and fades between 0.3 alpha
                    // and full.
                    AnimatedVisibility(
                        visible = showDrawer.value,
                        modifier = Modifier.align(Alignment.CenterStart),
                        enter = slideInHorizontally(initialOffsetX = { -it }) + fadeIn(initialAlpha = 0.3f),
                        exit = slideOutHorizontally(targetOffsetX = { -it }) + fadeOut(targetAlpha = 0.3f)
                    ) {
                        // The empty click handler makes the drawer itself the target of taps on
                        // its background, so those taps are not passed on to the overlay and do
                        // not close it.
                        SideMenu(
                            drawerListState,
                            modifier = Modifier.width(drawerWidth).fillMaxHeight()
                                .background(MaterialTheme.colorScheme.surface).clickable(onClick = { }),
                            onDrawerMenuItemClicked = { showDrawer.value = false },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Adds the list content to a LazyColumn: an optional header item, then one item per section,
 * reading sections.value inside each item so the list follows updates to the state.
 */
fun LazyListScope.addRadioCategoryContent(
    showHeader: Boolean,
    sections: State<Array<Section>>,
    viewModel: RadioListViewModel,
    onItemClick: (Any) -> Unit,
    onSectionClick: (String, String, String) -> Unit,
    onProductClick: (Any, String) -> Unit,
    expanded: Boolean
) {
    // The header is a single fixed item ahead of the sections, so section indexes start at 1 in
    // the list when it is shown.
    if (showHeader) {
        item(content = RadioCategoryComposables.itemLambda)
    }
    items(sections.value.size) { index ->
        val section = sections.value[index]
        // Order matters: a section that has both an ad and a url is drawn as an ad, and only
        // sections with neither become radio rows.
        when {
            // When expanded is false an ad section still takes an item slot but draws nothing.
            section.ad != null -> if (expanded) AdFrameSectionRow(section)
            section.url != null -> ProductSectionRow(section, viewModel, onSectionClick, onProductClick)
            else -> SectionCategoryRow(section, viewModel, onItemClick)
        }
    }
}


/**
 * One radio tile, 90 dp wide, with an optional image above an optional subtitle; tapping reports
 * the item's id, not the item.
 */
@Composable
fun RadioIconView(
    item: ListItem,
    onClick: (Any) -> Unit,
    modifier: Modifier = Modifier
) {
    // Icon and subtitle are both nullable, and each missing one simply leaves its part out of the
    // tile.
    val icon = item.icon
    val sub  = item.subtitle

    // clickable comes before padding, so the tap area covers the 4 dp side padding as well.
    Column(
        modifier = Modifier
            .width(90.dp)
            .clickable { onClick(item.id) }
            .padding(start = 4.dp, end = 4.dp)
    ) {
        icon?.let {
            // FillBounds stretches the image to the 90 by 90 square without keeping its aspect
            // ratio.
            AsyncImage(
                model = icon,
                contentDescription = null,
                modifier = Modifier.size(90.dp, 90.dp),
                contentScale = ContentScale.FillBounds
            )
        }

        sub?.let {
            // Capped at two lines inside the same 90 dp width so tiles in a row line up.
            Text(
                text = sub,
                modifier = Modifier.width(90.dp).padding(top = 2.dp),
                textAlign = TextAlign.Center,
                maxLines = 2,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * Horizontal strip of radio tiles under the section title; the viewModel and modifier parameters
 * are not used here.
 */
@Composable
fun RadioListRow(
    section: Section,
    viewModel: RadioListViewModel,
    onClick:   (Any) -> Unit,
    modifier: Modifier = Modifier
) {
    RadioSectionTitle(section.header.name)

    // Each row remembers its own list state, so every strip keeps a separate horizontal scroll
    // position.
    LazyRow(
    modifier            = Modifier.fillMaxWidth().padding(bottom = 16.dp),
    state = rememberLazyListState()
    ) {
        // Items without a radio produce no tile, so a section of only non-radio items shows a
        // title over an empty strip.
        items(section.items) { item ->
            item.radio?.let { RadioIconView(it, onClick) }
        }
    }
}

/**
 * Draws nothing for blank titles, so untitled sections take no space for a heading.
 */
@Composable
fun RadioSectionTitle(title: String) {
    if (title.isBlank()) return
    Text(
        text = title,
        modifier = Modifier.padding(start = 8.dp, top = 4.dp, bottom = 4.dp),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.bodyLarge,
    )
}

/**
 * Vertical list of radios with their playlists, drawn with forEach rather than lazily, so the
 * whole section is composed inside its single LazyColumn item.
 */
@Composable
fun RadioWithPlaylistSection(
    section: Section,
    viewModel: RadioListViewModel,
    onClick:   (Any) -> Unit,
    modifier: Modifier = Modifier
) {
    RadioSectionTitle(section.header.name)
    val items = section.items
    items.forEach {
        // Only RADIO items with a non-null radio are drawn; every other item type is skipped.
        when(it.type) {
            SectionItem.Type.RADIO-> {
                it.radio?.let {
                    Surface(
                        shape = RoundedCornerShape(2.dp),
                        color = MaterialTheme.colorScheme.background,
                        shadowElevation = 0.dp
                    ) {
                        // The outer modifier is applied to each playlist row, not to the section
                        // as a whole.
                        RadioWithPlaylistRow(
                            radioMetaData =  it,
                            radioCategoryViewModel = viewModel,
                            onRadioSelected = onClick,
                            modifier = modifier
                        )
                    }
                }
            }
            else ->{
                //do nothing
            }
        }
    }
}

/**
 * Chooses the layout from the header flag: playlist sections list radios vertically, others as a
 * horizontal strip.
 */
@Composable
fun SectionCategoryRow(
    section: Section,
    viewModel: RadioListViewModel,
    onClick:   (Any) -> Unit,
    modifier: Modifier = Modifier
) {
    if (section.header.isWithPlaylist) {
        RadioWithPlaylistSection(section, viewModel, onClick, modifier)
    } else {
        RadioListRow(section, viewModel, onClick, modifier)
    }
}

/**
 * Top bar with a menu button on the left and a search button on the right, followed by a divider;
 * both buttons only call the given callbacks.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun RadioTopBar(title: String, onDrawerClicked: () -> Unit, onSearchClicked: () -> Unit, modifier: Modifier = Modifier) {
    Column {
        CenterAlignedTopAppBar(
            title = {
                Text(
                    text  = title,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
            },
            navigationIcon = {
                IconButton(onClick = { onDrawerClicked() }) {
                    Icon(Icons.Default.Menu, contentDescription = null)
                }
            },
            actions = {
                IconButton(onClick = { onSearchClicked() }) {
                    Icon(Icons.Default.Search, contentDescription = null)
                }
            },
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                containerColor = MaterialTheme.colorScheme.background
            )
        )
        AppDivider()
    }
}

    /**
     * Draws an ad section: native ads in a centred box whose size comes from the ad or a layout
     * default, anything else as a banner.
     */
    @Composable
fun AdFrameSectionRow(section: Section) {
    val ad = section.ad?.adResult
    // A null ad, or any type other than NATIVE, falls through to the banner branch.
    if (ad?.type == AdResult.AdType.NATIVE) {
        // Layout 2 uses the larger default native ad size
        val personalizedHeight = ad.height?.let { if (it > 0) it.dp else null }
            ?: when (ad.layout) {
                2 -> 250.dp
                else -> 100.dp
            }
        // Width follows the same rule: width 0 with layout 1 gives 320 dp, and layout 2 gives 300
        // dp.
        val personalizedWidth = ad.width?.let { if (it > 0) it.dp else null }
            ?: when (ad.layout) {
                2 -> 300.dp
                else -> 320.dp
            }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 6.dp),
            contentAlignment = Alignment.Center
        ) {
            // The raw width and height go to the ad view unchanged, while the modifier fills the
            // row but caps it at the computed width and fixes the computed height.
            AdmobNativeAdView(
                adUnitId = ad.unitId,
                layoutId = ad.layout,
                width = ad.width,
                height = ad.height,
                modifier = Modifier
                    .fillMaxWidth()
                    .widthIn(max = personalizedWidth)
                    .height(personalizedHeight),
            )
        }
    } else {
        // The unit id may be null here when the section's ad has no adResult.
        AdmobBannerView(
            ad?.unitId,
            modifier = Modifier.padding(vertical = 6.dp)
        )
    }
}

/**
 * Product section: a title row with an arrow that opens the full list, then one row per product;
 * the first callback handles the arrow and the second each product tap.
 */
@Composable
fun ProductSectionRow(
    section: Section,
    viewModel: RadioListViewModel,
    onItemClick:    (String, String, String) -> Unit,
    onSectionClick: (Any, String) -> Unit
) {
    // The key identifies the section both for loading and for looking up its products, falling
    // back to the id when there is no key.
    val key = section.key ?: section.id
    val url = section.url ?: ""
    val map = viewModel.getProductsByParent().collectAsState()
    // Products loaded into the view model's map win; until the key has an entry, the products
    // embedded in the section's items are shown.
    val products = map.value[key]
    ?: section.items.mapNotNull{ it.product }
    // Loads this section's products when it has a source URL
    LaunchedEffect(key, url) {
        if (url.isNotBlank()) {
            viewModel.loadProducts(key, url)
        }
    }
    // Returns after the load has been started, so an empty section shows nothing now but draws
    // itself once loaded products arrive in the map.
    if (products.isEmpty()) return
    Column (
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = section.header.name,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyLarge
            )
            Spacer(Modifier.weight(1f))
            TextButton(onClick = {
                if (url.isNotBlank()) {
                    // The arrow does nothing for a section without a url, since there is no list
                    // to open.
                    onItemClick(key, url, section.header.name)
                }
            }) {
                Icon(Icons.Default.KeyboardArrowRight, contentDescription = null)
            }
        }

        products.forEach { radio ->
            ProductRowView(radio) {
                // A product's own url takes priority; for example a product with no url in a
                // section with url u opens u.
                val link = radio.url ?: url
                // With both urls blank the tap does nothing, and the product is not added.
                if (link.isNotBlank()) {
                    // The product is handed to the view model before navigation starts.
                    viewModel.addProduct(radio)
                    onSectionClick(radio.id, link)
                }
            }
        }
        // Adds spacing below the last product to separate this section from the next.
        Spacer(Modifier.height(12.dp))
    }
}

/**
 * Scrollable section list with an optional player view over its bottom-left corner; sections and
 * player state come from the view model's flows.
 */
@Composable
fun RadioCategoryList(showHeader:Boolean, showSearch: Boolean, onItemClick: (Any) -> Unit, onSectionClick: (String, String, String) -> Unit, onProductClick: (Any, String)->Unit, viewModel:RadioListViewModel, modifier: Modifier = Modifier) {
    val sections = viewModel.getSections().collectAsState()
    val uiState = viewModel.getPlayerState().collectAsState()
    Box(modifier = modifier) {
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Note the crossing: showSearch decides whether the header item appears and showHeader
            // decides whether ad sections are drawn.
            addRadioCategoryContent(
                showHeader = showSearch,
                sections = sections,
                viewModel = viewModel,
                onItemClick = onItemClick,
                onSectionClick = onSectionClick,
                onProductClick = onProductClick,
                expanded = showHeader
            )
        }

        // The player view is shown only while the player state has a non-empty title, and it sits
        // above the list inside the same Box.
        if (uiState.value.title.isNotEmpty()) {
            PlayCenterView(onItemClick, Modifier.align(Alignment.BottomStart))
        }
    }
}
