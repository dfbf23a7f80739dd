/*
 * Builds the list of finished downloads from the app's external files directory and publishes it
 * as a StateFlow for the screen. Each file is matched by its name to DownloadTaskMeta held in a
 * prefixed settings store, which supplies title, description and image URL. Deleting an item
 * removes the file and its metadata, then rebuilds the whole list from disk.
 */
package filemanager

import android.content.Context
import app.blog.section.DownloadTaskMeta
import app.chat.base.SnackbarQueueViewModel
import app.util.CryptoUtils
import app.util.Logger
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import prefs.PrefixedSettings

@HiltViewModel
class FileManagerViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
) : SnackbarQueueViewModel() {

    private val files = MutableStateFlow<List<LocalFileItem>>(emptyList())
    val filesFlow: StateFlow<List<LocalFileItem>> = files

    /**
     * Entries are keyed by file name; the same key can hold a cached object or a JSON string.
     */
    private val metaStore = PrefixedSettings(
        CryptoUtils.md5Hex("download_task_meta")
    )

    /**
     * Sorted by last-modified time, newest first; the result replaces the whole list and is built
     * on the calling thread.
     */
    fun loadFiles() {
        val dir = appContext.getExternalFilesDir(null)
        // No directory (storage unavailable) or no listing gives an empty list. A zero-length file
        // or a .tmp file is a download that has not finished: it is not listed.
        files.value = dir?.listFiles()?.filter { it.isFile && it.length() > 0 && !it.name.endsWith(".tmp") }?.map { f ->
            val itemId = f.name
            val meta = loadMeta(itemId)
            LocalFileItem(
                itemId = itemId,
                title = meta?.title.orEmpty().ifEmpty { f.name },
                description = meta?.description.orEmpty().ifEmpty { "" },
                imageUrl = meta?.imageUrl,
                file = f,
            )
        }?.sortedWith(
            Comparator { a, b ->
                compareValues(b.file.lastModified(), a.file.lastModified())
            }
        ) ?: emptyList()
    }

    fun deleteItem(item: LocalFileItem) {
        item.file.delete()
        metaStore.remove(item.itemId)
        loadFiles()
    }

    // Cached entry first; otherwise parse the stored JSON and cache the result.
    fun loadMeta(itemId: String): DownloadTaskMeta? {
        (metaStore.get(itemId) as? DownloadTaskMeta)?.let { return it }
        // Nothing stored means the caller falls back to the file name for the title.
        val json = metaStore.getString(itemId) ?: return null
        val parsed = try {
            Gson().fromJson(json, DownloadTaskMeta::class.java)
        } catch (e: Exception) {
            Logger.logException(e)
            null
        }
        // Only successful parses are cached, so a bad entry is parsed again on every load.
        if (parsed != null) metaStore.putItem(itemId, parsed)
        return parsed
    }

    init {
        loadFiles()
    }
}
