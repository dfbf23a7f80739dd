package app.util

import org.json.JSONArray
import org.json.JSONObject

// Reads values from the server's JSON. A missing value or one of another type gives a default
// ("" / 0 / null) instead of an exception.
object JsonUtils {
    @JvmStatic
    fun getString(json: JSONObject?, key: String): String = getStringOrNull(json, key) ?: ""

    @JvmStatic
    fun getStringOrNull(json: JSONObject?, key: String): String? {
        if (json == null || !json.has(key) || json.isNull(key)) return null
        return json.opt(key)?.toString()
    }

    @JvmStatic
    fun getNullableString(json: JSONObject?, key: String): String? = getStringOrNull(json, key)

    @JvmStatic
    fun getSafeString(json: JSONObject?, key: String): String = getString(json, key)

    @JvmStatic
    fun optString(json: JSONObject?, key: String): String = getString(json, key)

    @JvmStatic
    fun getText(json: JSONObject?, key: String): String = getString(json, key)

    @JvmStatic
    fun getInt(json: JSONObject?, key: String): Int = optInteger(json, key) ?: 0

    @JvmStatic
    fun getSafeInt(json: JSONObject?, key: String): Int = getInt(json, key)

    @JvmStatic
    fun optInt(json: JSONObject?, key: String): Int = getInt(json, key)

    /** Null when the key is missing or not a number. */
    @JvmStatic
    fun optInteger(json: JSONObject?, key: String): Int? {
        val value = json?.opt(key) ?: return null
        return when (value) {
            is Number -> value.toInt()
            else -> value.toString().trim().toIntOrNull()
        }
    }

    @JvmStatic
    fun getLong(json: JSONObject?, key: String): Long {
        val value = json?.opt(key) ?: return 0L
        return when (value) {
            is Number -> value.toLong()
            else -> value.toString().trim().toLongOrNull() ?: 0L
        }
    }

    @JvmStatic
    fun getSafeLong(json: JSONObject?, key: String): Long = getLong(json, key)

    @JvmStatic
    fun getSafeDouble(json: JSONObject?, key: String): Double {
        val value = json?.opt(key) ?: return 0.0
        return when (value) {
            is Number -> value.toDouble()
            else -> value.toString().trim().toDoubleOrNull() ?: 0.0
        }
    }

    @JvmStatic
    fun getObject(json: JSONObject?, key: String): JSONObject? = json?.optJSONObject(key)

    @JvmStatic
    fun getJsonObject(json: JSONObject?, key: String): JSONObject? = getObject(json, key)

    @JvmStatic
    fun getArray(json: JSONObject?, key: String): JSONArray? = json?.optJSONArray(key)

    @JvmStatic
    fun getJsonArray(json: JSONObject?, key: String): JSONArray? = getArray(json, key)

    /** Every element of the array, as it stands; a null array gives none. */
    @JvmStatic
    fun iterate(array: JSONArray?): Iterator<Any> = iterator {
        if (array != null) for (i in 0 until array.length()) yield(array.get(i))
    }

    @JvmStatic
    fun getArrayIterator(array: JSONArray?): Iterator<Any> = iterate(array)

    /** The object elements of the array; other elements are skipped. */
    @JvmStatic
    fun arrayIterator(array: JSONArray?): Iterator<JSONObject> = iterator {
        if (array != null) for (i in 0 until array.length()) array.optJSONObject(i)?.let { yield(it) }
    }

    @JvmStatic
    fun iterator(array: JSONArray?): Iterator<JSONObject> = arrayIterator(array)

    @JvmStatic
    fun objectIterator(array: JSONArray?): Iterator<JSONObject> = arrayIterator(array)

    @JvmStatic
    fun iterateObjects(array: JSONArray?): Iterator<JSONObject> = arrayIterator(array)

    @JvmStatic
    fun toJsonObjectIterator(array: JSONArray?): Iterator<JSONObject> = arrayIterator(array)

    @JvmStatic
    fun getStringOrEmpty(json: JSONObject?, key: String): String = getString(json, key)
}

/** json.getStringOrNull(key): the string at key, or null when it is missing or null. */
fun JSONObject.getStringOrNull(key: String): String? = JsonUtils.getStringOrNull(this, key)
