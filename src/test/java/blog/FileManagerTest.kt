/*
 * Puts two downloaded files with set modification times into the app's external files folder,
 * builds the file manager view model and checks that filesFlow orders them newest first. It then
 * deletes one through the view model, which drops it from the list and from the disk.
 */
package blog

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.king.kvcache.KVCache
import filemanager.FileManagerViewModel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The file manager (route fileManager) lists the downloaded files, newest first, and deletes one. */
@RunWith(RobolectricTestRunner::class)
class FileManagerTest {
    @Test
    fun listsDownloadedFilesNewestFirstAndDeletesOne() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        KVCache.initialize(context, "DataStoreCache")
        val dir = context.getExternalFilesDir(null)!!
        File(dir, "lesson1.mp3").apply { writeText("old"); setLastModified(1_000_000L) }
        // The set times, not the write order, make lesson2 the newer of the two: 2,000,000 ms
        // against 1,000,000 ms.
        File(dir, "lesson2.mp3").apply { writeText("new"); setLastModified(2_000_000L) }

        val viewModel = FileManagerViewModel(context)
        assertEquals(listOf("lesson2.mp3", "lesson1.mp3"), viewModel.filesFlow.value.map { it.title })

        viewModel.deleteItem(viewModel.filesFlow.value.first())
        assertEquals(listOf("lesson1.mp3"), viewModel.filesFlow.value.map { it.title })
        // This checks the folder itself, so the file has to be gone from disk as well as from
        // filesFlow.
        assertEquals(listOf("lesson1.mp3"), dir.list()!!.toList())
    }
}
