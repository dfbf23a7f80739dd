/*
 * Lists the regular files in the app's external files directory as LocalFileItem entries published
 * through files. The list is built once on construction and rebuilt on each refreshFiles call.
 */
package unnamed

import android.content.Context

class DownloadListViewModel(
    private val context: Context,
    private val repository: PlaybackManager
) : BaseViewModel() {
    val files = PointerChangeUtils.stateOf(emptyList<LocalFileItem>())

    val metaStore = ServiceAggregate(Sha256Util.forName("download_task_meta"), null, 6)

    init {
        refreshFiles()
    }

    fun refreshFiles() {
        val dir = context.getExternalFilesDir(null)
        // A null directory or a failed listing gives an empty list; zero-length files and names
        // ending in .tmp are excluded.
        val fileList = dir?.listFiles()?.filter { it.isFile && it.length() > 0 && !it.name.endsWith(".tmp") } ?: emptyList()
        val mappedList = fileList.map { file ->
            val meta = metaStore.getByName(file.name) as DownloadTaskMeta? ?: run {
                // Not cached yet: parse the stored raw value and cache the result
                val raw = metaStore.getPrefixed(file.name)
                if (raw != null) {
                    val parsed = try {
                        // A parse failure counts as missing metadata, so the file is still listed
                        // under its own name.
                        JsonCodec().parse(DownloadTaskMeta::class.java, raw) as DownloadTaskMeta?
                    } catch (e: Exception) {
                        null
                    }
                    parsed?.also {
                        metaStore.registerEntry(file.name, it)
                    }
                } else null
            }
            // A missing or empty title falls back to the file name, and a missing src becomes an
            // empty string.
            LocalFileItem(
                id = file.name,
                title = meta?.title?.ifEmpty { file.name } ?: file.name,
                src = meta?.src?.ifEmpty { "" } ?: "",
                lrc = meta?.lrc,
                absolutePath = file,
                meta = meta
            )
        }
        files.publish(mappedList.sortedWith(ItemComparator(14)))
    }
}
