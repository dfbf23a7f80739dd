/*
 * Holds a download item's id, title, description and optional image, serialized to JSON with Gson.
 */
package app.blog.section

import app.profile.JsonConvertible

data class DownloadTaskMeta(
    val itemId: String,
    val title: String,
    val description: String,
    val imageUrl: String?,
) : JsonConvertible {
    override fun toJson(): String = com.google.gson.Gson().toJson(this)
}
