package app.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.Toast
import com.valsania.englishradio.EnglishRadioApp
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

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

    // The older screens' names for the same getters.
    @JvmStatic
    fun getJsonString(json: JSONObject?, key: String): String = getString(json, key)

    @JvmStatic
    fun optText(json: JSONObject?, key: String): String = getString(json, key)

    @JvmStatic
    fun B(json: JSONObject?, key: String): String = getString(json, key)

    @JvmStatic
    fun getJsonInt(json: JSONObject?, key: String): Int = getInt(json, key)

    @JvmStatic
    fun z(json: JSONObject?, key: String): Int = getInt(json, key)

    /** true for true, "true" or a non-zero number. */
    @JvmStatic
    fun getBoolean(json: JSONObject?, key: String): Boolean {
        val value = json?.opt(key) ?: return false
        return when (value) {
            is Boolean -> value
            is Number -> value.toInt() != 0
            else -> value.toString().trim().let { it.equals("true", true) || (it.toIntOrNull() ?: 0) != 0 }
        }
    }

    @JvmStatic
    fun getBool(json: JSONObject?, key: String): Boolean = getBoolean(json, key)

    // ----- logging -----
    @JvmStatic
    fun log(message: String) = Logger.log(message)

    @JvmStatic
    fun b(message: String) = Logger.log(message)

    @JvmStatic
    fun logInfo(message: String) = Logger.info(message)

    @JvmStatic
    fun logError(message: String) = Logger.log(message)

    @JvmStatic
    fun logError(e: Throwable?) = Logger.logError(e)

    @JvmStatic
    fun logException(e: Throwable?) = Logger.logException(e)

    // ----- messages to the user -----
    /** A short toast on the main thread; an empty message shows nothing. */
    @JvmStatic
    fun showToast(message: String?) {
        if (message.isNullOrEmpty()) return
        val context = EnglishRadioApp.getCurrentInstance()
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
    }

    @JvmStatic
    fun showMessage(message: String?) = showToast(message)

    @JvmStatic
    fun showError(message: String?) = showToast(message)

    /** The text to show for a server's error message. */
    @JvmStatic
    fun getErrorMessage(message: String?): String = message ?: ""

    @JvmStatic
    fun showAlert(context: Context, title: String?, message: String?) {
        AlertDialog.Builder(context).setTitle(title).setMessage(message)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    // ----- text -----
    @JvmStatic
    fun isEmpty(text: String?): Boolean = text.isNullOrEmpty()

    /** The value without surrounding spaces; null gives "". */
    @JvmStatic
    fun cleanValue(text: String?): String = text?.trim() ?: ""

    @JvmStatic
    fun sanitize(text: String?): String = cleanValue(text)

    @JvmStatic
    fun formatContent(text: String?): String = cleanValue(text)

    @JvmStatic
    fun urlEncode(text: String?): String = URLEncoder.encode(text ?: "", "UTF-8")

    @JvmStatic
    fun encodeString(text: String?): String = urlEncode(text)

    @JvmStatic
    fun encodeText(text: String?): String = urlEncode(text)

    /** URL-decoded text; text that does not decode is returned as it is. */
    @JvmStatic
    fun decode(text: String?): String {
        if (text == null) return ""
        return try { URLDecoder.decode(text, "UTF-8") } catch (e: Exception) { text }
    }

    @JvmStatic
    fun decodeText(text: String?): String = decode(text)

    @JvmStatic
    fun decodeString(text: String?): String = decode(text)

    @JvmStatic
    fun unescape(text: String?): String = decode(text)

    /** Quotes doubled, for a value written into SQL text. */
    @JvmStatic
    fun escape(text: String?): String = (text ?: "").replace("'", "''")

    // ----- keys and hashes (MD5, hex) -----
    @JvmStatic
    fun hash(text: String?): String = CryptoUtils.md5Hex(text ?: "")

    @JvmStatic fun digest(text: String?): String = hash(text)
    @JvmStatic fun hashName(text: String?): String = hash(text)
    @JvmStatic fun hashFileName(text: String?): String = hash(text)
    @JvmStatic fun hashString(text: String?): String = hash(text)
    @JvmStatic fun hashText(text: String?): String = hash(text)
    @JvmStatic fun hashKey(text: String?): String = hash(text)
    @JvmStatic fun hashPassword(text: String?): String = hash(text)
    @JvmStatic fun makeKey(text: String?): String = hash(text)
    @JvmStatic fun D(text: String?): String = hash(text)
    @JvmStatic fun encodeKey(text: String?): String = hash(text)
    @JvmStatic fun encryptKey(text: String?): String = hash(text)
    @JvmStatic fun encode(text: String?): String = hash(text)

    /** MD5 of the file's bytes, hex; "" when it can't be read. */
    @JvmStatic
    fun hashFile(file: File): String = try {
        val md = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buf = ByteArray(8192)
            while (true) {
                val n = input.read(buf)
                if (n < 0) break
                md.update(buf, 0, n)
            }
        }
        md.digest().joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        ""
    }

    @JvmStatic
    fun fileHash(file: File): String = hashFile(file)

    // ----- dates -----
    @JvmStatic
    fun currentDateTime(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

    @JvmStatic
    fun getCurrentDate(): String = currentDateTime()

    @JvmStatic
    fun getCurrentTimeString(): String = SimpleDateFormat("HH:mm:ss", Locale.US).format(Date())

    // ----- images -----
    /** Writes a JPEG of src scaled to fit width x height into dst; false when src can't be read. */
    @JvmStatic
    fun createThumbnail(src: File, dst: File, width: Int, height: Int): Boolean {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(src.path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return false
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) sample *= 2
        val bitmap = BitmapFactory.decodeFile(src.path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return false
        val scale = minOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height, 1f)
        val scaled = Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()),
            maxOf(1, (bitmap.height * scale).toInt()), true)
        return try {
            FileOutputStream(dst).use { scaled.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        } catch (e: Exception) {
            Logger.logException(e)
            false
        }
    }

    @JvmStatic
    fun resizeImage(src: File, dst: File, width: Int, height: Int): Boolean = createThumbnail(src, dst, width, height)

    // ----- view animations -----
    /** The view blinks until stopBlinking. */
    @JvmStatic
    fun startBlinking(activity: Activity, viewId: Int) {
        val view = activity.findViewById<android.view.View>(viewId) ?: return
        view.startAnimation(AlphaAnimation(1f, 0.2f).apply {
            duration = 500; repeatMode = Animation.REVERSE; repeatCount = Animation.INFINITE
        })
    }

    @JvmStatic
    fun stopBlinking(activity: Activity, viewId: Int) {
        activity.findViewById<android.view.View>(viewId)?.clearAnimation()
    }

    /** The view turns round until stopSpin. */
    @JvmStatic
    fun startSpin(activity: Activity, viewId: Int) {
        val view = activity.findViewById<android.view.View>(viewId) ?: return
        view.startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 1000; repeatCount = Animation.INFINITE; interpolator = LinearInterpolator()
        })
    }

    @JvmStatic
    fun stopSpin(activity: Activity, viewId: Int) = stopBlinking(activity, viewId)

    /** Starts the image's frame animation, or blinks the view when it has none. */
    @JvmStatic
    fun startAnimation(activity: Activity, viewId: Int) {
        val frames = (activity.findViewById<android.view.View>(viewId) as? ImageView)?.drawable as? AnimationDrawable
        if (frames != null) frames.start() else startBlinking(activity, viewId)
    }

    @JvmStatic
    fun stopAnimation(activity: Activity, viewId: Int) {
        val frames = (activity.findViewById<android.view.View>(viewId) as? ImageView)?.drawable as? AnimationDrawable
        frames?.stop()
        stopBlinking(activity, viewId)
    }

    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String?): Boolean = try {
        packageName != null && context.packageManager.getPackageInfo(packageName, 0) != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/** json.getStringOrNull(key): the string at key, or null when it is missing or null. */
fun JSONObject.getStringOrNull(key: String): String? = JsonUtils.getStringOrNull(this, key)
