/*
 * UploadedResult: the recovered callers' name for the program's upload result with its file info
 * (app.net.UploadResult.Uploaded); unnamed/UploadedResult.kt is a repeat of that class.
 */
package unnamed

typealias UploadedResult = app.net.UploadResult.Uploaded
