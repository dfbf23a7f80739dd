/*
 * Holds an uploaded file's info, and toString shows it as Uploaded.
 */
package unnamed

data class UploadedResult(
  val fileInfo: FileInfo,
) {
  override fun toString(): String = "Uploaded(fileInfo=$fileInfo)"
}
