/*
 * One queued download: id, URL, target file and a started flag.
 */
package app.net2

import java.io.File

class DownloadTask(val uniqueId: String, val url: String, val file: File?) {
    var running = false
}
