package app.device

import android.content.Context
import app.util.AppLog
import app.util.Logger
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Utility functions for storing files within specific locations.
 */
class FileStore(private val context: Context) {
    /**
     * Deletes a file given its location.
     *
     * @param file The file to delete.
     * @return True if file was deleted or False if the file does not exist or cannot be deleted.
     */
    fun deleteFile(file: File): Boolean {
        // A missing file is reported as false here instead of being passed to delete.
        if(!file.exists()){
            return false
        }

        return file.delete()
    }

    /**
     *  Deletes the named file from the internal directory
     */
    fun deleteFileNamed(fileName: String) {
        // The deletion result is discarded.
        deleteFile(getInternalFile(fileName))
    }

    /**
     * Returns the internal files directory for this app.
     * Anything stored under this directory is only accessible to this app.
     *
     * @return The directory to save internal files to.
     */
    private fun getInternalDir(): File {
        return context.filesDir
    }

    /**
     * Get a file with the provided file name under the
     * app internal storage directory. If the file does not exist,
     * it will not be created.
     *
     * @return An instance to the file.
     */
    fun getInternalFile(fileName: String): File {
        return File(getInternalDir(), fileName)
    }

    /**
     * Get a file with the provided itemId under the app external
     * storage directory. If the file does not exist, it will not be created.
     *
     * @return An instance to the file.
     */
    fun getExternalFile(itemId: String): File {
        // this is created on the fly if it doesn't exist
        val dir = context.getExternalFilesDir(null)

        // When getExternalFilesDir returns null, File ignores the null parent and the result is a
        // bare relative name.
        return File(dir, itemId)
    }

    /**
     * Read the content of a file into a byte array.
     *
     * @param file Target file to read.
     * @return A byte array or null if the file does not exist or an exception occurs while reading.
     */
    fun readFile(file: File): ByteArray? {
        if (!file.exists()) {
            return null
        }

        var result : ByteArray?

        try {
            // The buffer is sized to the file length at this moment, so an empty file yields an
            // empty array, not null.
            val buffer = ByteArray(file.length().toInt())
            FileInputStream(file).use { stream ->
                stream.read(buffer)
            }

            result = buffer
        } catch(ex: Exception) {
            AppLog.logException(ex)
            result = null
        }

        return result
    }

    /**
     * Read the content of the named file from the internal storage directory
     * into a byte array.
     *
     * @return A byte array or null if the file does not exist or an exception occurs while reading.
     */
    fun readFileNamed(fileName: String): ByteArray? {
        return readFile(getInternalFile(fileName))
    }

    /**
     * Write data to the provided file.
     *
     * @param data   The buffer data to write to a file.
     * @param toFile The file to write to.
     * @return True if the file was written successfully.
     */
    fun writeFile(data: ByteArray?, toFile: File): Boolean {
        try {
            // FileOutputStream creates the file or truncates existing content. If the parent
            // directory does not exist, it throws and false is returned.
            BufferedOutputStream(FileOutputStream(toFile)).use { bs ->
                // A null data array throws NullPointerException here, which is caught and reported as
                // false.
                bs.write(data)
                bs.flush()
            }

            return true
        } catch (ex: Exception) {
            Logger.logException(ex)
            return false
        }
    }

    /**
     * Write buffer data to the named file in the internal storage directory.
     *
     * @param fileName The name of the file to write to.
     */
    fun writeFileNamed(fileName: String, data: ByteArray?) {
        // The write result is discarded, so callers get no failure signal.
        writeFile(data, getInternalFile(fileName))
    }
}
