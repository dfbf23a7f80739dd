/*
 * JsonName: the JSON key of a field that Gson reads (com.google.gson.annotations.SerializedName).
 */
package unnamed

typealias JsonName = com.google.gson.annotations.SerializedName
