package app.imageinfo

/**
 * A file the server stored for an upload: its id and where it can be fetched.
 */
data class FileInfo(val id: String, val url: String)
