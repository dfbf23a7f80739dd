/*
 * Shows the controller's categories as a bottom panel: the category at the controller's selected
 * index fills a grid, and a row beneath holds the keyboard button, one tab per category, the store
 * button and backspace. Data flows one way. The categories and the selected index come from the
 * controller's state flows. Every tap on an item, a tab, delete, keyboard or store goes back to
 * the controller, which then changes what those flows emit. The grid's column count is asked from
 * the controller per emoji type, and StickerPanelDefaults holds the fallback height.
 */
package app.chat2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Backspace
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Keyboard
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/**
 * The emoji and sticker panel under the chat input: the selected tab's grid, then a row with the
 * keyboard button, the tabs, the sticker store button and backspace. Picks go to the controller.
 */
@Composable
fun StickerPanel(controller: StickerPanelController, height: Dp) {
    // Collecting both flows makes the panel recompose whenever the controller changes the category
    // list or the selected tab.
    val categories by controller.items.collectAsState()
    val selected by controller.selectedIndex.collectAsState()
    Surface(tonalElevation = 2.dp) {
        Column(modifier = Modifier.fillMaxWidth().height(height)) {
            // getOrNull stops an index out of range from throwing, for example selected 3 with two
            // categories, or any index on an empty list. In that case the grid is replaced by an
            // empty spacer.
            val category = categories.getOrNull(selected)
            if (category != null) {
                // weight(1f) gives the grid the height left over after the bottom row, so the
                // whole panel stays at the height passed in.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(controller.getColumnCount(category.emojiType)),
                    modifier = Modifier.weight(1f)
                ) {
                    items(category.emojis) { item ->
                        Box(
                            modifier = Modifier
                                .aspectRatio(1f)
                                .clickable { controller.selectItem(item, category) }
                                .padding(4.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // An image URL wins over a drawable, and a drawable id of 0 counts as
                            // none. For example, imageUrl null with drawableResId 0 gives image
                            // null, so the item falls back to its text.
                            val image: Any? = item.imageUrl ?: item.drawableResId.takeIf { it != 0 }
                            if (image != null) {
                                // Coil's AsyncImage takes either the URL string or the resource id
                                // as its model.
                                AsyncImage(model = image, contentDescription = item.content)
                            } else {
                                // An item with no image and null content shows as an empty cell
                                // that is still clickable and still reported to the controller.
                                Text(text = item.content ?: "", fontSize = 20.sp)
                            }
                        }
                    }
                }
            } else {
                // The spacer takes the grid's place so the bottom row stays at the panel's bottom
                // when no category matches the index.
                Spacer(modifier = Modifier.weight(1f))
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The keyboard and store callbacks are nullable. While either is unset, its button
                // does nothing.
                IconButton(onClick = { controller.onKeyboardRequested?.invoke() }) {
                    Icon(Icons.Filled.Keyboard, contentDescription = null)
                }
                // The tabs share the width left between the fixed buttons and scroll sideways when
                // they don't fit.
                LazyRow(modifier = Modifier.weight(1f)) {
                    itemsIndexed(categories) { index, tab ->
                        val label = tab.iconText ?: tab.categoryName
                        // A tab shows its icon text or, failing that, its category name. Only the
                        // tab whose index equals the selected index is drawn in the primary color.
                        Text(
                            text = label,
                            modifier = Modifier.clickable { controller.selectTab(index) }.padding(8.dp),
                            color = if (index == selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
                IconButton(onClick = { controller.onOpenStore?.invoke() }) {
                    Icon(Icons.Filled.Add, contentDescription = null)
                }
                // Backspace goes to the controller's delete notice, separate from item selection.
                IconButton(onClick = { controller.notifyDelete() }) {
                    Icon(Icons.AutoMirrored.Filled.Backspace, contentDescription = null)
                }
            }
        }
    }
}

object StickerPanelDefaults {
    /** The panel's height before the keyboard's own height is known. */
    val minHeight = 240.dp
}
