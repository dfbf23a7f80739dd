/*
 * Gathers static helpers: mapping thrown errors to user messages or ad-SDK errors, turning HTTP
 * headers into a cache entry, Tink proto serialization of XAesGcmKey keys and parameters, color
 * math, content-based Bundle equality and hashing, resource color loading, and UI-building methods
 * driven by a composer. Shared state is limited to the instant-app cache that isInstantApp2 uses
 * under the object's lock and the rld bitmap cache that renderToBitmap reuses. Ad errors flow from
 * toAdError into wrapAdError and buildAdError. Each UI method opens with composer.startRestartGroup, folds
 * argument flags into a dirty mask, emits or calls composer.skipToGroupEnd, then stores a rebuilt object in the
 * d of composer.endRestartGroup().
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import androidx.cardview.widget.CardView
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.android.gms.ads.internal.client.zze
import com.valsania.englishradio.R
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost
import org.xmlpull.v1.XmlPullParser
import java.io.File
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration

/**
 * Every helper is a JvmStatic member or a JvmField, so Java callers reach them as plain static
 * methods and fields without going through an INSTANCE reference.
 */
object AppHelpers {

    /**
     * Application context that cachedInstantAppResult was computed for; isInstantApp2 reuses the
     * cached answer only when the incoming application context is this exact instance.
     */
    @JvmField
    var cachedAppContext: Context? = null

    /**
     * Last instant-app answer, or null when none is valid; isInstantApp2 sets it to null before
     * recomputing and writes it again once the answer is known.
     */
    @JvmField
    var cachedInstantAppResult: Boolean? = null

    @JvmField
    var debugEnabled: Boolean = true

    @JvmField
    val defaultFlags: Int = 0

    @JvmField
    var fallbackState: ImageVector? = null

    @JvmField
    val defaultMode: Int = 0

    @JvmField
    var cachedState: ImageVector? = null

    /**
     * Three 3x3 matrices stored as three FloatArray rows each, so element [i][j] is row i, column
     * j.
     */
    @JvmField
    val srgbToXyzMatrix: Array<FloatArray> = arrayOf(
        floatArrayOf(0.401288f, 0.650173f, -0.051461f),
        floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
        floatArrayOf(-0.002079f, 0.048952f, 0.953127f)
    )

    @JvmField
    val cat02InverseMatrix: Array<FloatArray> = arrayOf(
        floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
        floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
        floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f)
    )

    /**
     * Reference white whose middle component is 100; labToArgb multiplies its normalized ratios by
     * these three values, putting its outputs on the same 0 to 100 scale that gammaToLuminance
     * produces.
     */
    @JvmField
    val d65WhitePoint: FloatArray = floatArrayOf(95.047f, 100.0f, 108.883f)

    @JvmField
    val cat02Matrix: Array<FloatArray> = arrayOf(
        floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
        floatArrayOf(0.2126f, 0.7152f, 0.0722f),
        floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f)
    )

    @JvmField
    val composableContent: ComposableLambda = ComposableLambda(j91(1), false, 1242322534)

    @JvmField
    val defaultFactory: m38 = m38(24)

    @JvmField
    val defaultEffect: ey8 = ey8(15)

    @JvmField
    val startEffect: ey8 = ey8(16)

    @JvmField
    val endEffect: ey8 = ey8(17)

    @JvmField
    val topEffect: ey8 = ey8(18)

    @JvmField
    val bottomEffect: ey8 = ey8(19)

    @JvmField
    val defaultHandler: obb = obb(17)

    /**
     * The two serializer fields pair the uuc and urc classes with jg7(27) and ks7(27), while the
     * two parser fields pair the XAesGcmKey type URL with ii7(27) and ns7(27); the same URL string
     * is also checked literally in parseKey and parseParameters, so every copy must change
     * together.
     */
    @JvmField
    val parametersSerializer: ind = ind(uuc::class.java, jg7(27))

    @JvmField
    val parametersParser: dnd = dnd("type.googleapis.com/google.crypto.tink.XAesGcmKey", ii7(27))

    @JvmField
    val keySerializer: xkd = xkd(urc::class.java, ks7(27))

    @JvmField
    val keyParser: rkd = rkd("type.googleapis.com/google.crypto.tink.XAesGcmKey", ns7(27))

    /**
     * Reads the attributes listed in ints from set. With no theme it falls back to
     * Resources.obtainAttributes, which resolves no theme references; with a theme it passes 0 for
     * both the default style attribute and the default style resource, so only set and the theme
     * apply. The caller owns the returned TypedArray and must recycle it.
     */
    @JvmStatic
    fun obtainStyledAttributes(resources: Resources, theme: Resources.Theme?, set: AttributeSet, ints: IntArray): TypedArray {
        if (theme == null) {
            return resources.obtainAttributes(set, ints)
        }
        return theme.obtainStyledAttributes(set, ints, 0, 0)
    }

    /**
     * Appends a yv5 built from function to ne through d and returns the combined value;
     * renderProgressBar uses it to attach a remembered k52 callback bound to its width state.
     */
    @JvmStatic
    fun wrapPointerInput(ne: Modifier3, function: Function1<Any?, Unit>): Modifier3 {
        return ne.d(yv5(function))
    }

    /**
     * Picks a localized message by error type, checked in the order mw8, y64, ig8, then any other
     * Throwable. For example, a y64 whose a is 5 and whose b is three spaces yields
     * error_failedToConnect, because blank text is treated like null.
     */
    @JvmStatic
    fun getErrorMessage(context: Context, error: Throwable): String {
        if (error is mw8) {
            return context.getString(R.string.error_user_search_not_permitted)
        }

        if (error is y64) {
            val i = error.a
            // Only an a value of 2 selects the session-expired text; every other a value prefers
            // the error's own b text.
            if (i != 2) {
                return error.b?.takeIf { !it.isBlank() } ?: context.getString(R.string.error_failedToConnect)
            } else {
                return context.getString(R.string.error_session_expired)
            }
        }

        if (error is ig8) {
            return context.getString(R.string.text_too_many_friends)
        }

        // Any other error shows its own message when it has one; a null message falls back to the
        // generic connect-failure text.
        return error.message ?: context.getString(R.string.error_failedToConnect)
    }

    /**
     * Brings the background's e, f and g fields in line with the requested elevation and the
     * card's compat-padding and corner-overlap flags, then sets the delegate's padding through K
     * from those values.
     */
    @JvmStatic
    fun applyCardPadding(delegate: ss, elevation: Float) {
        val background = delegate.b as zz6
        val cardView = delegate.c as CardView

        val useCompatPadding = cardView.getUseCompatPadding()
        val preventCornerOverlap = cardView.getPreventCornerOverlap()

        // The background gets b(null) and invalidateSelf only when one of the three values
        // differs, so repeated calls with the same inputs trigger no redraw.
        if (elevation != background.e || background.f != useCompatPadding || background.g != preventCornerOverlap) {
            background.e = elevation
            background.f = useCompatPadding
            background.g = preventCornerOverlap
            background.b(null)
            background.invalidateSelf()
        }

        // Without compat padding the content gets zero insets on all sides, and elevation has no
        // effect on layout.
        if (!cardView.getUseCompatPadding()) {
            delegate.K(0, 0, 0, 0)
            return
        }

        val currentBackground = delegate.b as zz6
        val maxElevation = currentBackground.e
        // After the update above, e equals elevation; the overlap term adds (1 - a07.a) times the
        // background's a, and it is kept only when corner-overlap prevention is on.
        val overlapOffset = (1.0 - a07.a) * currentBackground.a
        var horizontal: Float = (maxElevation + overlapOffset).toFloat()
        if (!cardView.getPreventCornerOverlap()) {
            horizontal = maxElevation
        }
        // Math.ceil rounds up, so a computed 2.1 becomes 3 and the padding is never smaller than
        // the computed size.
        val horizontalPadding = Math.ceil(horizontal.toDouble()).toInt()

        // Vertical padding scales elevation by 1.5 while horizontal padding uses it unscaled. For
        // example, with elevation 3 and overlap prevention off, horizontal is ceil(3) = 3 and
        // vertical is ceil(4.5) = 5, so K receives 3, 5, 3, 5.
        var vertical: Float = (maxElevation * 1.5f + overlapOffset).toFloat()
        if (!cardView.getPreventCornerOverlap()) {
            vertical = maxElevation * 1.5f
        }
        val verticalPadding = Math.ceil(vertical.toDouble()).toInt()

        delegate.K(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
    }

    /**
     * applyEndEffect, applyStartEffect, applyTopEffect and applyBottomEffect differ only in which
     * stored ey8 field they pass along with b34.a; the fields are created once, so every call
     * passes the same instance.
     */
    @JvmStatic
    fun applyEndEffect(ne: Modifier3): Modifier3 {
        return applyEffect(ne, b34.a, endEffect)
    }

    @JvmStatic
    fun applyStartEffect(ne: Modifier3): Modifier3 {
        return applyEffect(ne, b34.a, startEffect)
    }

    /**
     * Appends an EffectElement holding both functions to ne through d; the four wrappers always
     * pass b34.a as the first function.
     */
    @JvmStatic
    fun applyEffect(ne: Modifier3, function: Function1<Any?, Unit>, function1: Function1<Any?, Unit>): Modifier3 {
        return ne.d(EffectElement(function, function1))
    }

    /**
     * Clamps f into the range 0 to 1, writes the result to fs[i] and returns 1; if clamping moved
     * the value by more than 1.05e-6, it writes NaN and returns 0 instead. For example, 1.0000005
     * stores 1.0 and returns 1, and 1.2 stores NaN and returns 0. A NaN input passes both bounds
     * checks unchanged, so it also stores NaN and returns 0.
     */
    @JvmStatic
    fun clampComponentToArray(f: Float, fs: FloatArray, i: Int): Int {
        var c = f
        if (c < 0f) {
            c = 0f
        }
        if (c > 1f) {
            c = 1f
        }
        // The tolerance absorbs float rounding just outside the range; anything further out is
        // marked NaN rather than silently clamped.
        if (Math.abs(c - f) > 1.05e-06f) {
            c = Float.NaN
        }
        fs[i] = c
        return if (c.isNaN()) 0 else 1
    }

    /**
     * Computes 0.5689655172413793 cubed times 100, which is about 0.18419 * 100 = 18.42.
     */
    @JvmStatic
    fun getLabThreshold(): Float {
        return Math.pow(0.5689655172413793, 3.0).toFloat() * 100.0f
    }

    /**
     * Counts NaN as near zero, along with any value whose absolute value is under 0.5; for
     * example, 0.49 and -0.49 return true, while 0.5 and -0.5 return false.
     */
    @JvmStatic
    fun isNearZero(f: Float): Boolean {
        return f.isNaN() || Math.abs(f) < 0.5f
    }

    /**
     * Converts an 8-bit channel to linear light on a 0 to 100 scale using the sRGB transfer
     * function. After dividing by 255, values at or below 0.04045 are divided by 12.92, and others
     * use ((f + 0.055) / 1.055) raised to 2.4. For example, 255 gives 100, 10 gives about 0.30 and
     * 128 gives about 21.6. Inputs outside 0 to 255 are not clamped.
     */
    @JvmStatic
    fun gammaToLuminance(i: Int): Float {
        val f = i / 255.0f
        val pow = if (f <= 0.04045f) {
            f / 12.92f
        } else {
            Math.pow(((f + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
        }
        return pow * 100.0f
    }

    /**
     * Maps a lightness value to an Int color through q41.a, giving X, Y and Z the same ratio
     * scaled by d65WhitePoint. Inputs below 1 and above 99 return the fixed ints -16777216 and -1
     * without calling q41.a.
     */
    @JvmStatic
    fun labToArgb(f: Float): Int {
        if (f < 1.0f) {
            return -16777216
        }
        if (f > 99.0f) {
            return -1
        }
        // For input 50, f2 = 66 / 116, about 0.5690, and its cube is about 0.1842, which passes
        // the 0.008856452 test; q41.a therefore receives about 17.51, 18.42 and 20.05.
        val f2 = (f + 16.0f) / 116.0f
        // Y uses the cube when the input is above 8, and input / 903.2963 at or below it. X and Z
        // instead compare the cube itself against 0.008856452. In their linear case, ((f2 * 116) -
        // 16) / 903.2963 simplifies back to f / 903.2963.
        val f3 = if (f > 8.0f) f2 * f2 * f2 else f / 903.2963f
        val f4 = f2 * f2 * f2
        val z = f4 > 0.008856452f
        return q41.a(
            (if (z) f4 else ((f2 * 116.0f) - 16.0f) / 903.2963f) * d65WhitePoint[0],
            f3 * d65WhitePoint[1],
            (if (z) f4 else ((f2 * 116.0f) - 16.0f) / 903.2963f) * d65WhitePoint[2]
        )
    }

    @JvmStatic
    fun applyTopEffect(ne: Modifier3): Modifier3 {
        return applyEffect(ne, b34.a, topEffect)
    }

    @JvmStatic
    fun applyBottomEffect(ne: Modifier3): Modifier3 {
        return applyEffect(ne, b34.a, bottomEffect)
    }

    /**
     * Rounds to the nearest whole second and clamps negatives to 0, then formats minutes without
     * padding and seconds as two digits. For example, 125.6 becomes 126 and prints 2:06, 3725
     * prints 62:05, and -3 prints 0:00. String.format uses the default locale, so the digit
     * characters follow that locale.
     */
    @JvmStatic
    fun formatTime(f: Float): String {
        val totalSeconds = f.roundToInt().coerceAtLeast(0)
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return String.format("%d:%02d", minutes, seconds)
    }

    @JvmStatic
    fun invalidateNode(md: md4) {
        r12.g(md).E()
    }

    /**
     * Builds the key proto from the urc's raw key bytes and a nested params message holding
     * parameters.b, serializes it, and wraps it with the XAesGcmKey type URL, mua.d, the output
     * prefix chosen by the variant, and key.A. parseKey reverses these steps, so the
     * variant-to-prefix mapping must stay identical in both methods.
     */
    @JvmStatic
    @Throws(GeneralSecurityException::class)
    fun serializeKey(key: urc): o31 {
        val keyBuilder = kl9.v()

        val keyBytes = (key.y.b as co9).b()
        val keyValue = m0a.l(0, keyBytes.size, keyBytes)

        // Each static setter writes into the builder's b message and is preceded by d() on that
        // builder; keep that pairing when adding fields.
        keyBuilder.d()
        kl9.z(keyBuilder.b as kl9, keyValue)

        val paramsBuilder = sl9.v()
        val parameters = key.x

        val size = parameters.b
        paramsBuilder.d()
        sl9.x(paramsBuilder.b as sl9, size)

        val params = paramsBuilder.b() as sl9
        keyBuilder.d()
        kl9.A(keyBuilder.b as kl9, params)

        val serialized = (keyBuilder.b() as kl9).d()
        val material = mua.d

        // Only variants wpb.Q and wpb.R have an output prefix (fva.c and fva.e); any other variant
        // throws, and nothing is returned.
        val outputPrefix = when (val variant = parameters.a) {
            wpb.Q -> fva.c
            wpb.R -> fva.e
            else -> throw GeneralSecurityException("Unable to serialize variant: " + variant.b)
        }

        return o31.Z("type.googleapis.com/google.crypto.tink.XAesGcmKey", serialized, material, outputPrefix, key.A)
    }

    /**
     * Converts a thrown error into the ad SDK error type. An emb passes its code and cause to
     * wrapAdError, an mjb keeps its message when present, and an n9a is wrapped directly with its
     * own code and the ads domain. Anything else becomes number 1, which buildAdError turns into
     * public code 0 with the message Internal error.
     */
    @JvmStatic
    fun toAdError(error: Throwable): zze? {
        if (error is emb) {
            return wrapAdError(error.a, error.b)
        }
        if (error is mjb) {
            return if (error.message == null) {
                buildAdError(error.a, null, null)
            } else {
                buildAdError(error.a, error.message, null)
            }
        }
        if (error is n9a) {
            // A null message becomes an empty string here, whereas an mjb with no message falls
            // back to buildAdError's per-number text.
            val message = error.message ?: ""
            return zze(error.a, message, "com.google.android.gms.ads", null, null)
        }
        return buildAdError(1, null, null)
    }

    /**
     * Derives a cache entry from a response's headers, or returns null. With Cache-Control, the
     * soft expiry is now plus max-age, and the hard expiry adds stale-while-revalidate unless
     * must-revalidate or proxy-revalidate is present. Without Cache-Control, the span from Date to
     * Expires is added to now. For example, max-age=60, stale-while-revalidate=30 at time T sets f
     * to T + 60000 and e to T + 90000.
     */
    @JvmStatic
    fun parseCacheHeaders(response: n5a): g5a? {
        val currentTimeMillis = System.currentTimeMillis()
        // With no header map there is nothing to cache, so null is returned before any parsing.
        val headers = response.c ?: return null

        var serverDate = 0L
        var ttl = 0L
        var staleWhileRevalidate = 0L
        var maxAge = 0L
        var hasCacheControl = false
        var softTtl = 0L
        var mustRevalidate = false

        val date = headers["Date"]
        if (date != null) {
            serverDate = parseHttpDate(date)
        }

        val cacheControl = headers["Cache-Control"]
        if (cacheControl != null) {
            hasCacheControl = true
            // Tokens are trimmed but compared case-sensitively, and a directive only matches when
            // its name is immediately followed by the equals sign.
            val tokens = cacheControl.split(",")
            for (i in tokens.indices) {
                val token = tokens[i].trim()
                // A single no-cache or no-store token anywhere in the list discards the whole
                // response, even if max-age appeared earlier.
                if (token == "no-cache" || token == "no-store") {
                    return null
                }
                // A non-numeric value is ignored and leaves the previous value, 0 if there was
                // none; when the directive repeats, the last valid value wins.
                if (token.startsWith("max-age=")) {
                    try {
                        maxAge = token.substring(8).toLong()
                    } catch (e: Exception) {
                    }
                } else if (token.startsWith("stale-while-revalidate=")) {
                    try {
                        staleWhileRevalidate = token.substring(23).toLong()
                    } catch (e: Exception) {
                    }
                } else if (token == "must-revalidate" || token == "proxy-revalidate") {
                    mustRevalidate = true
                }
            }
        }

        val expiresHeader = headers["Expires"]
        var expires = 0L
        if (expiresHeader != null) {
            expires = parseHttpDate(expiresHeader)
        }

        val lastModifiedHeader = headers["Last-Modified"]
        var lastModified = 0L
        if (lastModifiedHeader != null) {
            lastModified = parseHttpDate(lastModifiedHeader)
        }

        val etag = headers["ETag"]

        // Cache-Control takes precedence even without max-age; in that case both expiries equal
        // the current time, and Date and Expires play no part.
        if (hasCacheControl) {
            val maxAgeMillis = 1000L * maxAge
            softTtl = currentTimeMillis + maxAgeMillis
            ttl = if (mustRevalidate) softTtl else softTtl + (1000L * staleWhileRevalidate)
        } else if (serverDate > 0 && expires >= serverDate) {
            // Adding the server's Date-to-Expires span to the local clock keeps server clock skew
            // out of the result; for Date 1000 and Expires 61000, both expiries become now +
            // 60000. An Expires earlier than Date, or a missing Date, leaves both expiries at 0.
            softTtl = (expires - serverDate) + currentTimeMillis
            ttl = softTtl
        }

        // The entry takes the response's b and d values, the ETag, the parsed Date and
        // Last-Modified, and the full header map, alongside the two expiries.
        val entry = g5a().apply {
            this.a = response.b
            this.b = etag
            this.f = softTtl
            this.e = ttl
            this.c = serverDate
            this.d = lastModified
            this.g = headers
            this.h = response.d
        }
        return entry
    }

    /**
     * Parses a date in the fixed pattern EEE, dd MMM yyyy HH:mm:ss zzz, with English day and month
     * names and GMT as the default zone, and returns epoch milliseconds, or 0 on failure. A new
     * SimpleDateFormat is made per call, so no formatter state is shared between callers.
     */
    @JvmStatic
    fun parseHttpDate(str: String): Long {
        try {
            val simpleDateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
            simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT")
            return simpleDateFormat.parse(str).time
        } catch (e: ParseException) {
            // The strings 0 and -1 go to y5a.a instead of the Log.e path, which also records the
            // exception; either way the result is 0, which fails the serverDate > 0 test in
            // parseCacheHeaders.
            if (str == "0" || str == "-1") {
                y5a.a("Unable to parse dateStr: %s, falling back to 0", str)
            } else {
                Log.e("Volley", y5a.d("Unable to parse dateStr: %s, falling back to 0", str), e)
            }
            return 0L
        }
    }

    /**
     * Builds on toAdError; its result is asserted non-null with !!, so a null from it raises a
     * NullPointerException here.
     */
    @JvmStatic
    fun toAdErrorWithResponse(error: Throwable, response: fmb?): zze {
        val adError = toAdError(error)!!

        val code = adError.a
        // For codes 3 and 0, a cause whose c differs from the ads domain string is dropped, so
        // only causes from that domain stay attached.
        if (code == 3 || code == 0) {
            val cause = adError.d
            if (cause != null && cause.c != "com.google.android.gms.ads") {
                adError.d = null
            }
        }

        // With a response, e receives a b8b built from an empty string, the response itself, and
        // the response's e, d and c values.
        if (response != null) {
            adError.e = b8b(response.e, "", response, response.d, response.c)
        }

        return adError
    }

    /**
     * Number 0 is rejected with a NullPointerException. For 8, when the tia.C9 value read through
     * zaa.e.c.a is positive, the cause is returned as is, possibly null; otherwise buildAdError
     * wraps the cause with the default message for the number.
     */
    @JvmStatic
    fun wrapAdError(i: Int, cause: zze?): zze? {
        if (i == 0) {
            throw NullPointerException()
        }
        if (i == 8) {
            if ((zaa.e.c.a(tia.C9) as Int) > 0) {
                return cause
            }
        }
        return buildAdError(i, null, cause)
    }

    /**
     * Mirrors the params part of serializeKey. The variant is checked first, so an unsupported one
     * throws before any builder is created, and the format proto holds only the nested params with
     * parameters.b.
     */
    @JvmStatic
    @Throws(GeneralSecurityException::class)
    fun serializeParameters(parameters: uuc): fga {
        val variant = parameters.a
        val outputPrefix = when (variant) {
            wpb.Q -> fva.c
            wpb.R -> fva.e
            else -> throw GeneralSecurityException("Unable to serialize variant: " + variant.b)
        }

        val formatBuilder = ql9.v()
        val paramsBuilder = sl9.v()

        val size = parameters.b
        paramsBuilder.d()
        sl9.x(paramsBuilder.b as sl9, size)

        val params = paramsBuilder.b() as sl9
        formatBuilder.d()
        ql9.y(formatBuilder.b as ql9, params)

        val serialized = (formatBuilder.b() as ql9).d()
        return fga.e("type.googleapis.com/google.crypto.tink.XAesGcmKey", outputPrefix, serialized)
    }

    /**
     * Reverses serializeKey. It rejects a different type URL, a proto version other than 0, or key
     * material that is not exactly 32 bytes. It then maps the output prefix back to a variant and
     * rebuilds the urc from the parameters, the key bytes and the value in serialization.e.
     */
    @JvmStatic
    @Throws(GeneralSecurityException::class)
    fun parseKey(serialization: o31): urc? {
        if (serialization.a as String == "type.googleapis.com/google.crypto.tink.XAesGcmKey") {
            try {
                val serialized = serialization.b as m0a

                // A proto parse failure surfaces as i2a and is reported through GeneralSecurityException; the
                // method's own result on that path is null.
                val keyProto: kl9 = kl9.w(serialized, b1a.b)

                if (keyProto.u() != 0) {
                    throw GeneralSecurityException("Only version 0 keys are accepted")
                }

                // The length is checked before the prefix, so a key with both a wrong length and
                // an unknown prefix reports the length.
                if (keyProto.y().e() != 32) {
                    throw GeneralSecurityException("Only 32 byte key size is accepted")
                }

                val variant: wpb
                val outputPrefix: fva = serialization.d as fva
                if (outputPrefix == fva.c) {
                    variant = wpb.Q
                } else if (outputPrefix == fva.e) {
                    variant = wpb.R
                } else {
                    throw GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefix.toString())
                }

                val parameters = uuc.b(variant, keyProto.x().u())

                val keyBytes = keyProto.y().o()
                val secretBytes = co9.a(keyBytes)
                val secretKey = s05(secretBytes, 22)

                return urc.T(parameters, secretKey, serialization.e as Int?)
            } catch (e: i2a) {
                throw GeneralSecurityException("Parsing XAesGcmKey failed")
                return null
            }
        } else {
            throw IllegalArgumentException("Wrong type URL in call to XAesGcmProtoSerialization.parseKey")
            return null
        }
    }

    @JvmStatic
    @Throws(GeneralSecurityException::class)
    fun parseParameters(serialization: fga): uuc? {
        val typeUrl = serialization.b as String
        if (typeUrl == "type.googleapis.com/google.crypto.tink.XAesGcmKey") {
            val format: ql9
            try {
                val serialized = serialization.a as m0a
                format = ql9.w(serialized, b1a.b)
            } catch (e: i2a) {
                throw GeneralSecurityException("Parsing XAesGcmParameters failed: ", e)
                return null
            }

            if (format.u() == 0) {
                val outputPrefix = serialization.c as fva
                val variant: wpb
                if (outputPrefix == fva.c) {
                    variant = wpb.Q
                } else if (outputPrefix == fva.e) {
                    variant = wpb.R
                } else {
                    throw GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefix.toString())
                }

                val size = format.x().u()
                return uuc.b(variant, size)
            }
            throw GeneralSecurityException("Only version 0 parameters are accepted")
            return null
        }
        throw IllegalArgumentException("Wrong type URL in call to XAesGcmProtoSerialization.parseParameters: $typeUrl")
        return null
    }

    /**
     * Walks the units a3d.a finds in buffer. For each unit of type 5 whose payload type, read by
     * a3d.b, is 4, it writes the byte 31 into buffer at that unit's payload position. When z is
     * true, a unit is left untouched if qcb.f returns true for its payload range.
     */
    @JvmStatic
    fun processBuffer(buffer: ByteBuffer, z: Boolean) {
        // A read-only view shares content with buffer but has its own position and limit, so
        // parsing never moves buffer's cursor; only the absolute put below changes buffer.
        val units = a3d.a(buffer.asReadOnlyBuffer())
        val size = units.size
        for (i in 0 until size) {
            val unit = units[i] as tdc
            val type = unit.a
            val payload = unit.b
            if (type == 5) {
                val isSeiUnit = type == 5
                lateinit var readOnlyPayload: ByteBuffer
                // A payload too short to read its type throws BufferUnderflowException; that unit
                // is skipped and the loop goes on.
                val payloadType = try {
                    i1c.A(isSeiUnit)
                    readOnlyPayload = payload.asReadOnlyBuffer()
                    a3d.b(readOnlyPayload)
                } catch (e: BufferUnderflowException) {
                    continue
                }
                // With z false every matching unit is rewritten; with z true, qcb.f decides per
                // payload, given the read-only view's current position and limit.
                if (payloadType == 4) {
                    if (z) {
                        if (qcb.f(readOnlyPayload, readOnlyPayload.position(), readOnlyPayload.limit())) {
                            continue
                        }
                    }
                    // An absolute put leaves buffer's position unchanged.
                    buffer.put(payload.position(), 31.toByte())
                }
            }
        }
    }

    /**
     * Turns an internal error number into the public error. With no explicit message s, it picks a
     * fixed English text per number, and it always maps the number to a public code. For example,
     * 5 gives Network error. with code 2, and 14 gives Mismatch request IDs. with code 10. Number
     * 0 throws a NullPointerException, and numbers outside 1 to 19 raise an AssertionError.
     */
    @JvmStatic
    fun buildAdError(i: Int, s: String?, cause: zze?): zze {
        val message: String
        if (s == null) {
            if (i == 0) throw NullPointerException()
            message = when (i) {
                2 -> "Invalid request."
                3 -> "No fill."
                4 -> "App ID missing."
                5 -> "Network error."
                6 -> "Invalid request: Invalid ad unit ID."
                7 -> "Invalid request: Invalid ad size."
                8 -> "A mediation adapter failed to show the ad."
                9 -> "The ad is not ready."
                10 -> "The ad has already been shown."
                11 -> "The ad can not be shown when app is not in foreground."
                // Number 13 depends on the tia.F9 value read through zaa.e.c.a: when it is
                // positive, the result is No fill. with code 3; otherwise it is the mediation text
                // with code 9. The message and the code each read the value separately.
                13 -> if ((zaa.e.c.a(tia.F9) as Int) > 0) {
                    "No fill."
                } else "The mediation adapter did not return an ad."
                14 -> "Mismatch request IDs."
                15 -> "Invalid ad string."
                16 -> "Ad inspector had an internal error."
                17 -> "Ad inspector failed to load."
                18 -> "Ad inspector cannot be opened because the device is not in test " +
                        "mode. See https://developers.google.com/admob/android/test-ads#enable_test_devices" +
                        " for more information."

                19 -> "Ad inspector cannot be opened because it is already open."
                else -> "Internal error."
            }
        } else {
            message = s
        }

        val code: Int
        if (i == 0) throw NullPointerException()
        when (i) {
            1 -> code = 0
            2 -> code = 1
            3 -> code = 3
            4 -> code = 8
            5 -> code = 2
            6 -> code = 1
            7 -> code = 1
            8 -> code = 4
            9 -> code = 2
            10 -> code = 1
            11 -> code = 3
            12 -> code = 0
            13 -> if ((zaa.e.c.a(tia.F9) as Int) <= 0) {
                code = 9
            } else code = 3
            14 -> code = 10
            15 -> code = 11
            16 -> code = 0
            17 -> code = 1
            18 -> code = 2
            19 -> code = 3
            else -> throw AssertionError("Unknown SdkError: ".plus(
                when (i) {
                    1 -> "INTERNAL_ERROR"
                    2 -> "INVALID_REQUEST"
                    3 -> "NO_FILL"
                    4 -> "APP_ID_MISSING"
                    5 -> "NETWORK_ERROR"
                    6 -> "INVALID_AD_UNIT_ID"
                    7 -> "INVALID_AD_SIZE"
                    8 -> "MEDIATION_SHOW_ERROR"
                    9 -> "NOT_READY"
                    10 -> "AD_REUSED"
                    11 -> "APP_NOT_FOREGROUND"
                    12 -> "INTERNAL_SHOW_ERROR"
                    13 -> "MEDIATION_NO_FILL"
                    14 -> "REQUEST_ID_MISMATCH"
                    15 -> "INVALID_AD_STRING"
                    16 -> "AD_INSPECTOR_INTERNAL_ERROR"
                    17 -> "AD_INSPECTOR_FAILED_TO_LOAD"
                    18 -> "AD_INSPECTOR_NOT_IN_TEST_MODE"
                    else -> "AD_INSPECTOR_ALREADY_OPEN"
                }
            ))
        }

        // Every error built here carries the ads domain string, which toAdErrorWithResponse later
        // compares against a cause's c.
        return zze(code, message, "com.google.android.gms.ads", cause, null)
    }

    /**
     * Creates a bitmap of the given size whose config comes from mj3.U(config). On API 26 and up
     * it goes through k5.f with the color space from go.a(n41.e); older versions use the factory
     * without DisplayMetrics and then mark the bitmap as having alpha.
     */
    @JvmStatic
    fun createBitmap(width: Int, height: Int, config: Int): yh {
        val colorSpace = n41.e
        val bitmapConfig = mj3.U(config)
        val bitmap: Bitmap
        if (Build.VERSION.SDK_INT >= 26) {
            bitmap = k5.f(width, height, mj3.U(config), go.a(colorSpace))
        } else {
            bitmap = Bitmap.createBitmap(null as DisplayMetrics?, width, height, bitmapConfig)
            bitmap.setHasAlpha(true)
        }
        return yh(bitmap)
    }

    /**
     * Compares two Bundles by content. The same instance is equal and different sizes are not;
     * otherwise each key of bundle is checked against bundle2, recursing into nested Bundles and
     * comparing arrays element by element, because an array's own equals only checks identity.
     */
    @JvmStatic
    fun bundlesEqual(bundle: Bundle, bundle2: Bundle): Boolean {
        if (bundle === bundle2) {
            return true
        }
        if (bundle.size() != bundle2.size()) {
            return false
        }
        for (str in bundle.keySet()) {
            val obj = bundle.get(str)
            val obj2 = bundle2.get(str)
            // A value present on one side and null on the other makes the bundles unequal; two
            // nulls match.
            if (obj != obj2) {
                if (obj != null && obj2 != null) {
                    if (obj is Bundle && obj2 is Bundle) {
                        if (!bundlesEqual(obj, obj2)) {
                            return false
                        }
                    } else if (obj is Array<*> && obj2 is Array<*>) {
                        if (!obj.contentDeepEquals(obj2)) {
                            return false
                        }
                    } else if (obj is ByteArray && obj2 is ByteArray) {
                        if (!obj.contentEquals(obj2)) {
                            return false
                        }
                    } else if (obj is ShortArray && obj2 is ShortArray) {
                        if (!obj.contentEquals(obj2)) {
                            return false
                        }
                    } else if (obj is IntArray && obj2 is IntArray) {
                        if (!obj.contentEquals(obj2)) {
                            return false
                        }
                    } else if (obj is LongArray && obj2 is LongArray) {
                        if (!obj.contentEquals(obj2)) {
                            return false
                        }
                    } else if (obj is FloatArray && obj2 is FloatArray) {
                        if (!obj.contentEquals(obj2)) {
                            return false
                        }
                    } else if (obj is DoubleArray && obj2 is DoubleArray) {
                        if (!obj.contentEquals(obj2)) {
                            return false
                        }
                    } else if (obj is CharArray && obj2 is CharArray) {
                        if (!obj.contentEquals(obj2)) {
                            return false
                        }
                    } else if (obj is BooleanArray && obj2 is BooleanArray) {
                        if (!obj.contentEquals(obj2)) {
                            return false
                        }
                    } else if (obj != obj2) {
                        return false
                    }
                } else {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Hash that agrees with bundlesEqual: nested Bundles and arrays contribute content hashes,
     * other values their hashCode, and null contributes 0, combined as i * 31 plus each value's
     * hash in keySet order. Keys are not hashed, so a bundle holding only the Int 5 hashes to 1 *
     * 31 + 5 = 36, whatever its key.
     */
    @JvmStatic
    fun bundleHashCode(bundle: Bundle): Int {
        var i = 1
        for (str in bundle.keySet()) {
            val obj = bundle.get(str)
            i = i * 31 + when (obj) {
                is Bundle -> bundleHashCode(obj)
                is Array<*> -> obj.contentDeepHashCode()
                is ByteArray -> obj.contentHashCode()
                is ShortArray -> obj.contentHashCode()
                is IntArray -> obj.contentHashCode()
                is LongArray -> obj.contentHashCode()
                is FloatArray -> obj.contentHashCode()
                is DoubleArray -> obj.contentHashCode()
                is CharArray -> obj.contentHashCode()
                is BooleanArray -> obj.contentHashCode()
                else -> obj?.hashCode() ?: 0
            }
        }
        return i
    }

    /**
     * Draws into a shared square bitmap whose side is twice ceil(f) and returns it; for example, f
     * = 10.2 gives 22 pixels. The bitmap, its canvas wrapper and the draw scope live in rld.n,
     * rld.o and rld.p and are reused across calls, so every caller receives the same object, which
     * the next call draws over.
     */
    @JvmStatic
    fun renderToBitmap(a: er0, f: Float): yh {
        val size = Math.ceil(f.toDouble()).toFloat().toInt() * 2

        var bitmap: yh? = rld.n
        var canvas: we? = rld.o
        var drawScope: ct0? = rld.p

        // A new bitmap is made only when none exists or the cached one is narrower or shorter than
        // the requested side, so the cache only grows; a cached 30 by 30 bitmap still serves a
        // request for 22.
        if (bitmap == null || canvas == null || size > bitmap.a.width || size > bitmap.a.height) {
            bitmap = createBitmap(size, size, 1)
            rld.n = bitmap
            canvas = we()
            canvas.a = Canvas(mj3.k(bitmap))
            rld.o = canvas
        }

        if (drawScope == null) {
            drawScope = ct0()
            rld.p = drawScope
        }

        val drawParams = drawScope.a
        val layoutDirection = a.a.layoutDirection
        val rawBitmap = bitmap.a
        val width = rawBitmap.width.toFloat()
        val height = rawBitmap.height.toFloat()
        // Packs width and height into a single size value
        val packedSize = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
        // The draw scope's four parameters are saved, pointed at a, its layout direction, this
        // canvas and the bitmap's full size for the drawing below, and then restored, so the
        // shared scope is left as it was found.
        val previousDensity = drawParams.a
        val previousDirection = drawParams.b
        val previousCanvas = drawParams.c
        val previousSize = drawParams.d
        drawParams.a = a
        drawParams.b = layoutDirection
        drawParams.c = canvas
        drawParams.d = packedSize
        canvas.c()
        // The first fa2.H call spans drawScope.e() from offset 0, while the two calls after it use
        // the f by f size packed below.
        fa2.H(drawScope, Color.b, 0L, drawScope.e(), 0.0f, null, 58)
        // Packs the bits of f into both 32-bit halves, the same layout as packedSize, which gives
        // an f by f size.
        val squareSize = (f.toRawBits().toLong() shl 32) or (f.toRawBits().toLong() and 0xffffffffL)
        fa2.H(drawScope, ColorHandOn.Color(4278190080L), 0L, squareSize, 0.0f, null, 120)
        fa2.l0(drawScope, ColorHandOn.Color(4278190080L), f, squareSize, null, 120)
        canvas.p()
        drawParams.a = previousDensity
        drawParams.b = previousDirection
        drawParams.c = previousCanvas
        drawParams.d = previousSize
        return bitmap
    }

    /**
     * Reads the android:tint attribute into a ColorStateList, always from index 1 of typedArray.
     * An unresolved theme attribute reference throws UnsupportedOperationException, and a plain
     * color becomes a single-color list. Anything else is inflated from the XML resource through
     * o41.a, returning null when inflation fails. Without the attribute the result is null.
     */
    @JvmStatic
    fun loadColorStateList(typedArray: TypedArray, parser: XmlPullParser, theme: Resources.Theme?): ColorStateList? {
        if (hasAttribute(parser, "tint")) {
            val value = TypedValue()
            typedArray.getValue(1, value)
            val type = value.type
            if (type == TypedValue.TYPE_ATTRIBUTE) {
                throw UnsupportedOperationException("Failed to resolve attribute at index 1: $value")
            }
            if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return ColorStateList.valueOf(value.data)
            } else {
                val res = typedArray.resources
                val resourceId = typedArray.getResourceId(1, 0)
                return try {
                    val nested = res.getXml(resourceId)
                    try {
                        o41.a(res, nested, theme)
                    } finally {
                        nested.close()
                    }
                } catch (e: Exception) {
                    Log.e("CSLCompat", "Failed to inflate ColorStateList.", e)
                    null
                }
            }
        }
        return null
    }

    /**
     * Returns an a6a for the named attribute, using defaultValue as the index into typedArray. A
     * color value yields an a6a holding that color, and a resource is inflated with a6a.k. A
     * missing attribute, a failed inflation or a null result all yield an a6a holding 0.
     */
    @JvmStatic
    fun loadComplexColor(
        typedArray: TypedArray,
        parser: XmlPullParser,
        theme: Resources.Theme?,
        name: String,
        defaultValue: Int
    ): a6a {
        if (hasAttribute(parser, name)) {
            val value = TypedValue()
            typedArray.getValue(defaultValue, value)

            val type = value.type
            // Unlike loadColorStateList, there is no TYPE_ATTRIBUTE check here, so an unresolved
            // theme reference goes on to getResourceId.
            if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return a6a(null, null, value.data, 6)
            }
            val res = typedArray.resources
            val resourceId = typedArray.getResourceId(defaultValue, 0)
            val complexColor = try {
                a6a.k(res, resourceId, theme)
            } catch (e: Exception) {
                Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e)
                null
            }
            if (complexColor != null) {
                return complexColor
            }
        }
        return a6a(null, null, 0, 6)
    }

    /**
     * Looks only in the Android resource namespace; an attribute written without the android
     * prefix is not found.
     */
    @JvmStatic
    fun hasAttribute(parser: XmlPullParser, name: String): Boolean {
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null
    }

    /**
     * Returns true for 7 and 8 on every API level, for 26 and 27 from API 31, and for 30 from API
     * 33; for example, 30 on API 32 gives false, as does any other value.
     */
    @JvmStatic
    fun shouldUseFallback(i: Int): Boolean {
        if (i != 8 && i != 7) {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 31 && (i == 26 || i == 27)) {
                return true
            }
            return sdkInt >= 33 && i == 30
        }
        return true
    }

    /**
     * Tells whether the app runs as an instant app, caching the answer per application context
     * under the object's lock. When vmc.v() returns true, PackageManager.isInstantApp answers;
     * otherwise the answer is whether the instant-apps runtime class loads from the context's
     * class loader.
     */
    @JvmStatic
    @Synchronized
    fun isInstantApp2(context: Context): Boolean {
        val applicationContext = context.applicationContext
        val cachedContext = cachedAppContext
        if (cachedContext != null) {
            val cachedResult = cachedInstantAppResult
            // The identity comparison means a different application context, even an equal one,
            // forces a fresh check.
            if (cachedResult != null && cachedContext === applicationContext) {
                return cachedResult
            }
        }

        // The answer is cleared first, so an exception thrown while computing leaves it null.
        cachedInstantAppResult = null
        val instantAppResult: Boolean
        if (vmc.v()) {
            instantAppResult = applicationContext.packageManager.isInstantApp
            cachedInstantAppResult = instantAppResult
        } else {
            // Only ClassNotFoundException is turned into false; any other throwable from loadClass
            // propagates before either cache field is written.
            instantAppResult = try {
                context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                true
            } catch (e: ClassNotFoundException) {
                false
            }
            cachedInstantAppResult = instantAppResult
        }
        cachedAppContext = applicationContext
        return instantAppResult
    }

    /**
     * Builds a cm3 from alignment and anchor, keeping the object from composer.rememberedValue() unless a change
     * flag for either is set, and passes it to oj.a together with content and sc6(false,
     * e77.Inherit, false, 0).
     */
    @JvmStatic
    fun renderIconButton(anchor: cu5, alignment: mb, content: ComposableLambda, composer: Composer, changed: Int) {
        composer.startRestartGroup(-1090171650)
        var dirty: Int
        // Each argument owns three bits of changed and dirty: anchor bits 1 to 3, alignment bits 4
        // to 6 and content bits 7 to 9. When a group is empty in changed, the argument is tested
        // through the composer and adds 4, 32 or 256 for a true result, or 2, 16 or 128 otherwise;
        // a nonempty group is taken from changed as is.
        if ((changed and 6) == 0) {
            // When changed has the 8 bit, the anchor is tested with composer.changedInstance instead of
            // composer.g.
            val anchorChanged = if ((changed and 8) == 0) composer.changed(anchor) else composer.changedInstance(anchor)
            dirty = (if (anchorChanged) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.g(alignment)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changedInstance(content)) 256 else 128)
        }
        // The second argument is false only when dirty has 2, 16 and 128 set and bit 1 clear,
        // meaning every argument took its false-result value; the emitting path runs when
        // composer.V returns true, and composer.skipToGroupEnd runs otherwise.
        if (composer.V(dirty and 1, (dirty and 0x93) != 146)) {
            val invalid = ((dirty and 0x70) == 32) or
                    ((dirty and 0xe) == 4 || ((dirty and 8) != 0 && composer.changed(anchor)))
            var positionProvider = composer.rememberedValue()
            if (invalid || positionProvider === Composer.Empty) {
                positionProvider = cm3(alignment, anchor)
                composer.updateRememberedValue(positionProvider)
            }
            oj.a(
                positionProvider as cm3, null, sc6(false, e77.Inherit, false, 0), content, composer,
                ((dirty shl 3) and 0x1c00) or 0x180, 2
            )
        } else {
            composer.skipToGroupEnd()
        }
        // When composer.endRestartGroup() is non-null, its d gets a tj built from the original arguments and
        // changed, not dirty; every UI method below ends the same way with its own class.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.d = tj(anchor, alignment, content, changed, 0)
        }
    }

    /**
     * Lays out content for state. The caller's arguments are kept when changed has bit 1 and
     * composer.defaultsInvalid is false; otherwise fixed values are used: zero padding, oc5.y, Alignment.CenterVertically, a zo7
     * built from state, a by1, eq4.T and a06.a(composer). On that path only modifier,
     * userScrollEnabled and onItemChanged consult defaults (bits 2, 0x100 and 0x400), becoming
     * Modifier, true and null when their bit is set.
     */
    @JvmStatic
    fun renderSheet(
        changed: Int, defaults: Int, alignment: Alignment.Vertical, content: ComposableLambda, composer: Composer, arrangement: oc5,
        modifier: Modifier3, itemBehavior: wn5, overscroll: zz5, contentPadding: PaddingValues, state: n16,
        flingBehavior: zo7, scrollConfig: gp7, onItemChanged: Function1<Any?, Unit>?, userScrollEnabled: Boolean
    ) {
        composer.startRestartGroup(1860873769)
        val stateChanged = composer.changed(state)
        var dirty = changed or (if (stateChanged) 4 else 2)
        val modifierDefault = defaults and 2
        var modifierArg: Modifier3 = modifier
        if (modifierDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
        }
        // Arguments that are never tested against the composer get fixed flag patterns ORed in, so
        // only state, modifier, userScrollEnabled and onItemChanged can change the skip decision
        // through composer results.
        val dirtyWithDefaults = 0x5b6d80 or dirty
        val enabledDefault = defaults and 0x100
        val enabledDirty = if (enabledDefault != 0) {
            dirty or 0x65b6d80
        } else {
            dirtyWithDefaults or (if (composer.changed(userScrollEnabled)) 67108864 else 33554432)
        }
        val dirty1 = enabledDirty or 0x30000000
        val callbackDefault = defaults and 0x400
        var callback = onItemChanged
        // onItemChanged is tracked in a second mask, dirty2; 24582 marks its default case without
        // any composer test.
        val callbackDirty = if (callbackDefault != 0) {
            24582
        } else {
            (if (composer.changedInstance(onItemChanged)) 4 else 2) or 0x6000
        }
        val dirty2 = callbackDirty or 0x590
        var enabled = userScrollEnabled
        val alignmentArg: Alignment.Vertical
        val arrangementArg: oc5
        val itemBehaviorArg: wn5
        val overscrollArg: zz5
        val paddingArg: PaddingValues
        val flingArg: zo7
        val scrollConfigArg: gp7
        // Skipping requires both masks to equal the fixed patterns shown under their masks, with
        // bit 1 of dirty1 clear.
        if (composer.V(dirty1 and 1, (0x12492493 and dirty1) != 306783378 || (dirty2 and 0x2493) != 9362)) {
            composer.startDefaults()
            val dirty3: Int
            val dirty4: Int
            if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                composer.skipToGroupEnd()
                dirty3 = dirty1 and 0x1c00000.inv()
                dirty4 = dirty2 and 0x1c70.inv()
                alignmentArg = alignment
                arrangementArg = arrangement
                itemBehaviorArg = itemBehavior
                overscrollArg = overscroll
                paddingArg = contentPadding
                flingArg = flingBehavior
                scrollConfigArg = scrollConfig
            } else {
                modifierArg = if (modifierDefault != 0) Modifier else modifierArg
                val padding = PaddingValues(Dp(0.0f), Dp(0.0f), Dp(0.0f), Dp(0.0f))
                arrangementArg = oc5.y
                alignmentArg = Alignment.CenterVertically
                val stateDirty = (dirty1 and 0xe) or 0x30000
                val snapState = f16()
                val decay = ps7.a(composer)
                val animationSpec = AnimationSpecHandOn.spring(0.0f, 400.0f, 1, 1.0f)
                val density = composer.k(LocalDensity) as Density
                val layoutDirection = composer.k(LocalLayoutDirection) as LayoutDirection
                // The zo7 is rebuilt when state's flags signal a change, or when decay,
                // animationSpec, snapState, density or the layout direction ordinal test true
                // against the composer; otherwise the zo7 from composer.rememberedValue() is kept.
                val specChanged = ((((stateDirty and 0xe) xor 6) > 4 && composer.changed(state)) || (stateDirty and 6) == 4) or
                        composer.g(decay) or composer.g(animationSpec) or composer.g(snapState)
                val flingChanged = composer.changed(density) or specChanged or composer.changed(layoutDirection.ordinal)
                var rememberedFling = composer.rememberedValue()
                val empty = Composer.Empty
                if (flingChanged || rememberedFling === empty) {
                    val layoutInfo = bf0(11, state, layoutDirection)
                    val snapProvider = i16(state, layoutInfo, snapState)
                    val fling = zo7(snapProvider, decay, animationSpec)
                    composer.updateRememberedValue(fling)
                    rememberedFling = fling
                }
                flingArg = rememberedFling as zo7
                dirty3 = dirty1 and 0x1c00000.inv()
                enabled = if (enabledDefault != 0) true else enabled
                callback = if (callbackDefault != 0) null else callback
                val behaviorDirty = (dirty1 and 0xe) or 0x1b0
                // The by1 depends only on state, so it is rebuilt only when state's flags signal a
                // change or when no stored object exists yet.
                val behaviorChanged = (((behaviorDirty and 0xe) xor 6) > 4 && composer.changed(state)) || (behaviorDirty and 6) == 4
                var rememberedBehavior = composer.rememberedValue()
                if (behaviorChanged || rememberedBehavior === empty) {
                    rememberedBehavior = by1(state)
                    composer.updateRememberedValue(rememberedBehavior)
                }
                itemBehaviorArg = rememberedBehavior as by1
                scrollConfigArg = eq4.T
                overscrollArg = a06.a(composer)
                dirty4 = dirty2 and 0x1c70.inv()
                paddingArg = padding
            }
            composer.endDefaults()
            dd9.h(
                0x6000 or ((dirty3 shr 3) and 0xe) or ((dirty3 shl 3) and 0x70) or 0xd80 or
                        ((dirty3 shr 6) and 0x380000) or 0x36000000,
                ((dirty4 shl 6) and 0x380) or 0x1b6c06, alignmentArg, content, composer, arrangementArg, modifierArg,
                itemBehaviorArg, overscrollArg, paddingArg, state, flingArg, scrollConfigArg, callback, enabled
            )
        } else {
            // On the skip path the caller's own values, including modifier and userScrollEnabled
            // as passed, are what hh4 receives below.
            composer.skipToGroupEnd()
            alignmentArg = alignment
            arrangementArg = arrangement
            itemBehaviorArg = itemBehavior
            paddingArg = contentPadding
            scrollConfigArg = scrollConfig
            overscrollArg = overscroll
            flingArg = flingBehavior
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.d = hh4(
                state, modifierArg, paddingArg, arrangementArg, alignmentArg, flingArg, enabled, callback,
                itemBehaviorArg, scrollConfigArg, overscrollArg, content, changed, defaults
            )
        }
    }

    /**
     * Shows title and value in a node built from RowHandOn.rowMeasurePolicy with Arrangement.SpaceBetween and Alignment.CenterVertically. The title uses style l
     * and color s from the ColorSchemeLocalHandOn.LocalColorScheme colors; the value uses style k with b13.c and colorArg. When
     * defaults has bit 4 and the defaults path runs, colorArg comes from the q color of ColorSchemeLocalHandOn.LocalColorScheme.
     */
    @JvmStatic
    fun renderLabel(title: String, value: String, valueColor: Long, composer: Composer, changed: Int, defaults: Int) {
        composer.startRestartGroup(-99822517)
        val baseDirty = changed or (if (composer.g(title)) 4 else 2) or (if (composer.g(value)) 32 else 16)
        // The color is tested only when defaults lacks bit 4; with the default requested it counts
        // as its false-result value, 128.
        val colorDirty = if ((defaults and 4) == 0 && composer.changed(valueColor)) 256 else 128
        var dirty = baseDirty or colorDirty
        var colorArg = valueColor
        if (composer.V(dirty and 1, (dirty and 0x93) != 146)) {
            composer.startDefaults()
            // When changed has bit 1 and composer.defaultsInvalid is false, the passed color is kept even if
            // defaults has bit 4; only the color's dirty bits are cleared.
            if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                composer.skipToGroupEnd()
                if ((defaults and 4) != 0) {
                    dirty = dirty and 0x380.inv()
                }
            } else if ((defaults and 4) != 0) {
                colorArg = (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).q
                dirty = dirty and 0x380.inv()
            }
            composer.endDefaults()
            val rowModifier = SizeHandOn.fillMaxWidth(Modifier, 1.0f)
            val verticalAlignment = Alignment.CenterVertically
            val measurePolicy = RowHandOn.rowMeasurePolicy(Arrangement.SpaceBetween, verticalAlignment, composer, 54)
            val hashCode = composer.T.hashCode()
            val locals = composer.currentCompositionLocalMap
            val materialized = MaterializeModifierHandOn.materializeModifier(composer, rowModifier)
            val nodeFactory = NodeSetters.Constructor
            // Every composer.startReusableNode() in these methods is matched by a later composer.q(true), with
            // composer.createNode or composer.useNode and the UpdaterHandOn setters in between; keep that pairing when
            // nesting nodes.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            UpdaterHandOn.set(composer, measurePolicy, NodeSetters.SetMeasurePolicy)
            UpdaterHandOn.set(composer, locals, NodeSetters.SetResolvedCompositionLocals)
            UpdaterHandOn.set(composer, hashCode, NodeSetters.SetCompositeKeyHash)
            UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
            UpdaterHandOn.set(composer, materialized, NodeSetters.SetModifier)
            val typography = TypographyLocalHandOn.LocalTypography
            val titleStyle = (composer.k(typography) as Typography).bodySmall
            TextHandOn.text(
                title, null, (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                titleStyle, composer, dirty and 0xe, 0, 131066
            )
            val valueStyle = (composer.k(typography) as Typography).bodyMedium
            // The value's flag bits are shifted down by 3 into the first slot, while the color
            // bits in 0x380 pass through unchanged.
            TextHandOn.text(
                value, null, colorArg, 0L, null, b13.c, 0L, null, 0L, 0, false, 0, 0, null, valueStyle, composer,
                ((dirty shr 3) and 0xe) or (dirty and 0x380), 0, 130938
            )
            composer.q(true)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.d = x73(changed, defaults, colorArg, title, value)
        }
    }

    /**
     * Chooses an end or start alignment from isStart, layoutDirection and reversed, keeps a vj for
     * the modifier, and hands everything to renderIconButton with content built from wj. alignEnd
     * is true for a start element in Ltr unreversed or Rtl reversed, and for an end element in the
     * other cases; for example, isStart false with Ltr unreversed gives false and uk6.b.
     */
    @JvmStatic
    fun renderDirectionalRow(
        anchor: cu5, isStart: Boolean, layoutDirection: LayoutDirection, reversed: Boolean, color: Long, size: Float,
        modifier: Modifier3, composer: Composer, changed: Int
    ) {
        composer.startRestartGroup(-466280168)
        var dirty: Int
        if ((changed and 6) == 0) {
            val anchorChanged = if ((changed and 8) == 0) composer.changed(anchor) else composer.changedInstance(anchor)
            dirty = (if (anchorChanged) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(isStart)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changed(layoutDirection.ordinal)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.changed(reversed)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            // The color slot is never tested; 0x2000 is ORed in whenever its group in changed is
            // empty.
            dirty = dirty or 0x2000
        }
        if ((0x180000 and changed) == 0) {
            dirty = dirty or (if (composer.changed(modifier)) 1048576 else 524288)
        }
        var colorArg = color
        // The mask covers the anchor, isStart, layoutDirection, reversed, color and modifier slots
        // but not size, which never affects the skip decision.
        if (composer.V(dirty and 1, (0x82493 and dirty) != 533650)) {
            composer.startDefaults()
            val dirty1: Int
            if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                composer.skipToGroupEnd()
                dirty1 = dirty and 0xe000.inv()
            } else {
                dirty1 = dirty and 0xe000.inv()
                // On this path colorArg becomes a fixed constant whatever color was passed; the
                // passed color is used only when changed has bit 1 and composer.defaultsInvalid is false.
                colorArg = 9205357640488583168L
            }
            composer.endDefaults()
            val alignEnd: Boolean
            if (isStart) {
                alignEnd = layoutDirection == LayoutDirection.Ltr && !reversed || layoutDirection == LayoutDirection.Rtl && reversed
            } else {
                if (layoutDirection == LayoutDirection.Ltr && !reversed || layoutDirection == LayoutDirection.Rtl && reversed) {
                    alignEnd = false
                } else {
                    alignEnd = true
                }
            }
            val alignment = if (alignEnd) uk6.c else uk6.b
            val anchorDirty = dirty1 and 0xe
            val invalid = (anchorDirty == 4 || ((dirty1 and 8) != 0 && composer.changedInstance(anchor))) or
                    ((dirty1 and 0x70) == 32) or composer.changed(alignEnd)
            var remembered = composer.rememberedValue()
            if (invalid || remembered === Composer.Empty) {
                remembered = vj(anchor, isStart, alignEnd)
                composer.updateRememberedValue(remembered)
            }
            val rowModifier = SemanticsHandOn.semantics(modifier, false, remembered as Function1<Any?, Unit>)
            val configuration = composer.k(LocalViewConfiguration) as d39
            // Passing 0x180 fills renderIconButton's content group, so it skips its own content
            // test; anchorDirty passes the anchor's three flag bits through.
            renderIconButton(
                anchor, alignment, ComposableLambdaHandOn.rememberComposableLambda(1365123137, wj(configuration, colorArg, alignEnd, rowModifier, anchor), composer),
                composer, anchorDirty or 0x180
            )
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.d = xj(anchor, isStart, layoutDirection, reversed, colorArg, size, modifier, changed)
        }
    }

    /**
     * Applies SizeHandOn.size(modifier, 25.0f, 25.0f), then g45.j with a bk built from enabled and onClick,
     * and emits the result through haa.h.
     */
    @JvmStatic
    fun renderBlurBackground(modifier: Modifier3, onClick: Function0<Unit>, enabled: Boolean, composer: Composer, changed: Int) {
        composer.startRestartGroup(2111672474)
        val dirty = (if ((changed and 6) == 0) (if (composer.changed(modifier)) 4 else 2) or changed else changed) or
                (if (composer.changedInstance(onClick)) 32 else 16) or (if (composer.changed(enabled)) 256 else 128)
        if (composer.V(dirty and 1, (dirty and 0x93) != 146)) {
            haa.h(composer, g45.j(SizeHandOn.size(modifier, 25.0f, 25.0f), bk(enabled, onClick)))
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.d = ak(modifier, onClick, enabled, changed, 0)
        }
    }

    /**
     * Emits a node from ColumnHandOn.columnMeasurePolicy with Arrangement.Top and Alignment.Start holding three texts: item.d() in style h with
     * FontWeight.SemiBold, label in style l with color f and alignment Alignment.End, and item.b() in style l. Only item
     * and label are tracked, so the skip test masks 0x13 against 18.
     */
    @JvmStatic
    fun renderInfoItem(item: z28, label: String, composer: Composer, changed: Int) {
        composer.startRestartGroup(-1150863258)
        val dirty = changed or (if (composer.changedInstance(item)) 4 else 2) or (if (composer.changed(label)) 32 else 16)
        if (composer.V(dirty and 1, (dirty and 0x13) != 18)) {
            val measurePolicy = ColumnHandOn.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val hashCode = composer.T.hashCode()
            val locals = composer.currentCompositionLocalMap
            val materialized = MaterializeModifierHandOn.materializeModifier(composer, Modifier)
            val nodeFactory = NodeSetters.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            UpdaterHandOn.set(composer, measurePolicy, NodeSetters.SetMeasurePolicy)
            UpdaterHandOn.set(composer, locals, NodeSetters.SetResolvedCompositionLocals)
            UpdaterHandOn.set(composer, hashCode, NodeSetters.SetCompositeKeyHash)
            UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
            UpdaterHandOn.set(composer, materialized, NodeSetters.SetModifier)
            val title = item.d()
            val typography = TypographyLocalHandOn.LocalTypography
            val titleStyle = (composer.k(typography) as Typography).titleMedium
            TextHandOn.text(
                title, null, 0L, 0L, FontWeight.SemiBold, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer,
                1572864, 0, 131006
            )
            val labelStyle = (composer.k(typography) as Typography).bodySmall
            val labelColor = (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).f
            val labelAlignment = Alignment.End
            TextHandOn.text(
                label, HorizontalAlignHandOn(labelAlignment), labelColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                labelStyle, composer, (dirty shr 3) and 0xe, 0, 131064
            )
            TextHandOn.text(
                item.b(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                (composer.k(typography) as Typography).bodySmall, composer, 0, 0, 131070
            )
            composer.q(true)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.d = be3(item, label, changed, 28)
        }
    }

    /**
     * Obtains an a38 through the owner from ViewModelStoreOwnerHandOn.current, reads its e through MaterialThemeHandOn.collectAsState, and passes ec0 with
     * screen, that state, the context from ng.b and the view model to ia8.c. Without an owner,
     * error receives a message and the method returns before composer.endRestartGroup(), so no d is set.
     */
    @JvmStatic
    fun renderViewModelScreen(screen: NavHostController, route: NavBackStackEntry, viewModel: a38, composer: Composer, changed: Int) {
        composer.startRestartGroup(1117707786)
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (composer.changedInstance(screen)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x180) == 0) {
            // route is never tested, so its flag group gets 0x80 whenever changed leaves it empty.
            dirty = dirty or 0x80
        }
        val viewModelArg: a38
        if (composer.V(dirty and 1, (dirty and 0x83) != 130)) {
            composer.startDefaults()
            if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                composer.skipToGroupEnd()
                viewModelArg = viewModel
            } else {
                val owner = ViewModelStoreOwnerHandOn.current(composer)
                if (owner == null) {
                    error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    return
                }
                val factory = HiltViewModelFactoryHandOn.HiltViewModelFactory(ViewModelDefaultsHandOn.defaultViewModelProviderFactory(owner), composer)
                val extras = ViewModelDefaultsHandOn.defaultViewModelCreationExtras(owner)
                viewModelArg = ViewModelHandOn.viewModel(a38::class, owner, factory, extras, composer) as a38
            }
            composer.endDefaults()
            val uiState = MaterialThemeHandOn.collectAsState(viewModelArg.e, composer)
            val context = composer.k(ng.b) as Context
            ia8.c(ComposableLambdaHandOn.rememberComposableLambda(225871352, ec0(25, screen, uiState, context, viewModelArg), composer), composer, 6)
        } else {
            composer.skipToGroupEnd()
            viewModelArg = viewModel
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.d = mk4(screen, route, viewModelArg, changed, 21)
        }
    }

    /**
     * Builds a 60-unit-high track with thumbnails or a placeholder, overlays before start and
     * after end, a selection box with 2-unit lines at top and bottom, and two 14-unit handles,
     * each given pointer handlers from c29, a29 or b29 that receive onRangeChanged. For example,
     * duration 60, start 15 and end 45 on a 400-pixel track give startPx 100, endPx 300, a
     * 100-pixel right overlay and a 200-pixel selection.
     */
    @JvmStatic
    fun renderProgressBar(
        duration: Float, start: Float, end: Float, minRange: Int, thumbnails: List<*>,
        onRangeChanged: Function2<Any?, Any?, Unit>, composer: Composer, changed: Int
    ) {
        val shape = RectangleShape
        val centerAlignment = Alignment.TopStart
        composer.startRestartGroup(-1011301913)
        val dirty = changed or (if (composer.changed(duration)) 4 else 2) or (if (composer.changed(start)) 32 else 16) or
                (if (composer.changed(end)) 256 else 128) or (if (composer.changed(minRange)) 2048 else 1024) or
                (if (composer.changed(thumbnails)) 16384 else 8192) or (if (composer.changedInstance(onRangeChanged)) 131072 else 65536)
        if (composer.V(dirty and 1, (0x12493 and dirty) != 74898)) {
            val density = composer.k(LocalDensity) as Density
            val handleWidthPx = density.dpToPx(14.0f)
            // The width state comes from androidx.compose.runtime.mutableFloatStateOf(0.0f), is created once, and
            // is shared by the k52 callback and all three handlers, while width.h() supplies the
            // pixel width used below.
            var rememberedWidth = composer.rememberedValue()
            val empty = Composer.Empty
            if (rememberedWidth === empty) {
                rememberedWidth = androidx.compose.runtime.mutableFloatStateOf(0.0f)
                composer.updateRememberedValue(rememberedWidth)
            }
            val widthState = rememberedWidth as ii5
            val startState = StateHandOn.rememberUpdatedState(start, composer)
            val endState = StateHandOn.rememberUpdatedState(end, composer)
            // A duration of 0 or less makes the selection span the whole track, with start
            // fraction 0 and end fraction 1.
            val startFraction = if (duration > 0.0f) start / duration else 0.0f
            val endFraction = if (duration > 0.0f) end / duration else 1.0f
            val baseModifier = Modifier
            val trackModifier = SizeHandOn.height(SizeHandOn.fillMaxWidth(baseModifier, 1.0f), 60.0f)
            var rememberedSizeCallback = composer.rememberedValue()
            if (rememberedSizeCallback === empty) {
                rememberedSizeCallback = k52(widthState, 4)
                composer.updateRememberedValue(rememberedSizeCallback)
            }
            val measuredModifier = wrapPointerInput(trackModifier, rememberedSizeCallback as Function1<Any?, Unit>)
            val boxPolicy = BoxHandOn.maybeCachedBoxMeasurePolicy(centerAlignment, false)
            val hashCode = composer.T.hashCode()
            val locals = composer.currentCompositionLocalMap
            val materialized = MaterializeModifierHandOn.materializeModifier(composer, measuredModifier)
            val nodeFactory = NodeSetters.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = NodeSetters.SetMeasurePolicy
            UpdaterHandOn.set(composer, boxPolicy, setMeasurePolicy)
            val setLocals = NodeSetters.SetResolvedCompositionLocals
            UpdaterHandOn.set(composer, locals, setLocals)
            val setHashCode = NodeSetters.SetCompositeKeyHash
            UpdaterHandOn.set(composer, hashCode, setHashCode)
            val setHashCodeIfChanged = NodeSetters.nodeCheck
            UpdaterHandOn.reconcile(composer, setHashCodeIfChanged)
            val setModifier = NodeSetters.SetModifier
            UpdaterHandOn.set(composer, materialized, setModifier)
            val rowModifier = TagClipHandOn.clip(SizeHandOn.fillMaxSize(baseModifier, 1.0f), ShapeHandOn.roundedCornerShape(4.0f))
            val rowPolicy = RowHandOn.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
            val rowHashCode = composer.T.hashCode()
            val rowLocals = composer.currentCompositionLocalMap
            val rowMaterialized = MaterializeModifierHandOn.materializeModifier(composer, rowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            UpdaterHandOn.set(composer, rowPolicy, setMeasurePolicy)
            UpdaterHandOn.set(composer, rowLocals, setLocals)
            KeyHashHandOn.setCompositeKeyHash(rowHashCode, composer, setHashCode, composer, setHashCodeIfChanged)
            UpdaterHandOn.set(composer, rowMaterialized, setModifier)
            // Each thumbnail gets LayoutWeightHandOn(1.0f, true) at height 60; an empty list draws one box
            // colored Color.c instead.
            if (!thumbnails.isEmpty()) {
                composer.startReplaceGroup(801011628)
                val iterator = thumbnails.iterator()
                while (iterator.hasNext()) {
                    g45.e(
                        iterator.next() as yh,
                        SizeHandOn.height(LayoutWeightHandOn(1.0f.coerceAtMost(Float.MAX_VALUE), true), 60.0f), yh1.a, composer, 24624,
                        232
                    )
                }
                composer.q(false)
            } else {
                composer.startReplaceGroup(801416364)
                BoxHandOn.Box(BackgroundHandOn.background(SizeHandOn.fillMaxSize(baseModifier, 1.0f), Color.c, shape), composer, 6)
                composer.q(false)
            }
            composer.q(true)
            val width = widthState as vp7
            val startPx = width.h() * startFraction
            val endPx = width.h() * endFraction
            // The left overlay is emitted only when startPx is positive, and the right one only
            // when width minus endPx is positive; each branch calls composer.startReplaceGroup with its own key
            // and closes with composer.q(false), even when it emits nothing.
            if (startPx > 0.0f) {
                composer.startReplaceGroup(-386188211)
                BoxHandOn.Box(
                    BackgroundHandOn.background(SizeHandOn.height(SizeHandOn.width(baseModifier, density.V(startPx)), 60.0f), Color.b(0.5f, Color.b), shape),
                    composer, 0
                )
                composer.q(false)
            } else {
                composer.startReplaceGroup(-385953727)
                composer.q(false)
            }
            val remainingPx = width.h() - endPx
            if (remainingPx > 0.0f) {
                composer.startReplaceGroup(-385835834)
                val endChanged = composer.changed(endPx)
                var rememberedOffset = composer.rememberedValue()
                if (endChanged || rememberedOffset === empty) {
                    rememberedOffset = b76(endPx, 3)
                    composer.updateRememberedValue(rememberedOffset)
                }
                BoxHandOn.Box(
                    BackgroundHandOn.background(
                        SizeHandOn.height(SizeHandOn.width(lv3.G(rememberedOffset as Function1<Any?, Unit>), density.V(remainingPx)), 60.0f),
                        Color.b(0.5f, Color.b), shape
                    ), composer, 0
                )
                composer.q(false)
            } else {
                composer.startReplaceGroup(-385533119)
                composer.q(false)
            }
            val startChanged = composer.changed(startPx)
            var rememberedSelectionOffset = composer.rememberedValue()
            if (startChanged || rememberedSelectionOffset === empty) {
                rememberedSelectionOffset = b76(startPx, 4)
                composer.updateRememberedValue(rememberedSelectionOffset)
            }
            val selectionModifier = SizeHandOn.height(
                SizeHandOn.width(lv3.G(rememberedSelectionOffset as Function1<Any?, Unit>), density.V(endPx - startPx)), 60.0f
            )
            // The selection and both handles pass duration, width.h() and minRange as keys to z08.
            // Each rebuilds its handler when startState or endState tests true, when duration's
            // flags equal 4, or when onRangeChanged's flags equal 131072; the handles also compare
            // minRange's flags against 2048.
            val selectionKeys = arrayOf<Any?>(duration, width.h(), minRange)
            val statesChanged = composer.g(startState) or composer.g(endState)
            val durationDirty = dirty and 0xe
            val callbackDirty = dirty and 0x70000
            val selectionInvalid = statesChanged or (durationDirty == 4) or (callbackDirty == 131072)
            var rememberedSelectionHandler = composer.rememberedValue()
            if (selectionInvalid || rememberedSelectionHandler === empty) {
                rememberedSelectionHandler = c29(startState, endState, duration, onRangeChanged, widthState)
                composer.updateRememberedValue(rememberedSelectionHandler)
            }
            val selectionHandler = rememberedSelectionHandler as PointerInputEventHandler
            val selectionInput = selectionModifier.d(z08(null, null, selectionKeys, selectionHandler, 3))
            val selectionPolicy = BoxHandOn.maybeCachedBoxMeasurePolicy(centerAlignment, false)
            val selectionHashCode = composer.T.hashCode()
            val selectionLocals = composer.currentCompositionLocalMap
            val selectionMaterialized = MaterializeModifierHandOn.materializeModifier(composer, selectionInput)
            val selectionFactory = NodeSetters.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(selectionFactory)
            } else {
                composer.useNode()
            }
            UpdaterHandOn.set(composer, selectionPolicy, NodeSetters.SetMeasurePolicy)
            UpdaterHandOn.set(composer, selectionLocals, NodeSetters.SetResolvedCompositionLocals)
            UpdaterHandOn.set(composer, selectionHashCode, NodeSetters.SetCompositeKeyHash)
            UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
            UpdaterHandOn.set(composer, selectionMaterialized, NodeSetters.SetModifier)
            val borderLine = SizeHandOn.height(SizeHandOn.fillMaxWidth(baseModifier, 1.0f), 2.0f)
            val borderColor = Color.d
            val topBorder = BackgroundHandOn.background(borderLine, borderColor, shape)
            val topAlignment = Alignment.TopCenter
            val boxScope = LayoutScopes.BOX
            BoxHandOn.Box(boxScope.a(topBorder, topAlignment), composer, 0)
            BoxHandOn.Box(boxScope.a(BackgroundHandOn.background(SizeHandOn.height(SizeHandOn.fillMaxWidth(baseModifier, 1.0f), 2.0f), borderColor, shape), Alignment.BottomCenter), composer, 0)
            composer.q(true)
            // Handle offsets come from t19 with startPx or endPx and handleWidthPx, with last
            // argument 0 for start and 1 for end; a new t19 is built when composer.changed reports that
            // either value changed.
            val startHandleChanged = composer.changed(startPx) or composer.changed(handleWidthPx)
            var rememberedStartOffset = composer.rememberedValue()
            if (startHandleChanged || rememberedStartOffset === empty) {
                rememberedStartOffset = t19(startPx, handleWidthPx, 0)
                composer.updateRememberedValue(rememberedStartOffset)
            }
            val startHandle = BackgroundHandOn.background(
                SizeHandOn.height(SizeHandOn.width(lv3.G(rememberedStartOffset as Function1<Any?, Unit>), 14.0f), 60.0f), borderColor,
                ShapeHandOn.roundedCornerShape(4.0f)
            )
            val startKeys = arrayOf<Any?>(duration, width.h(), minRange)
            val startStatesChanged = composer.g(startState) or composer.g(endState) or (durationDirty == 4)
            val rangeDirty = dirty and 0x1c00
            val startInvalid = startStatesChanged or (rangeDirty == 2048) or (callbackDirty == 131072)
            var rememberedStartHandler = composer.rememberedValue()
            if (startInvalid || rememberedStartHandler === empty) {
                val handler = a29(startState, endState, duration, minRange, onRangeChanged, widthState)
                composer.updateRememberedValue(handler)
                rememberedStartHandler = handler
            }
            val startHandler = rememberedStartHandler as PointerInputEventHandler
            BoxHandOn.Box(startHandle.d(z08(null, null, startKeys, startHandler, 3)), composer, 0)
            val endHandleChanged = composer.changed(endPx) or composer.changed(handleWidthPx)
            var rememberedEndOffset = composer.rememberedValue()
            if (endHandleChanged || rememberedEndOffset === empty) {
                rememberedEndOffset = t19(endPx, handleWidthPx, 1)
                composer.updateRememberedValue(rememberedEndOffset)
            }
            val endHandle = BackgroundHandOn.background(
                SizeHandOn.height(SizeHandOn.width(lv3.G(rememberedEndOffset as Function1<Any?, Unit>), 14.0f), 60.0f), borderColor,
                ShapeHandOn.roundedCornerShape(4.0f)
            )
            val endKeys = arrayOf<Any?>(duration, width.h(), minRange)
            val endInvalid = composer.g(startState) or composer.g(endState) or (durationDirty == 4) or
                    (rangeDirty == 2048) or (callbackDirty == 131072)
            var rememberedEndHandler = composer.rememberedValue()
            if (endInvalid || rememberedEndHandler === empty) {
                val handler = b29(startState, endState, duration, minRange, onRangeChanged, widthState)
                composer.updateRememberedValue(handler)
                rememberedEndHandler = handler
            }
            val endHandler = rememberedEndHandler as PointerInputEventHandler
            BoxHandOn.Box(endHandle.d(z08(null, null, endKeys, endHandler, 3)), composer, 0)
            composer.q(true)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.d = v19(duration, start, end, minRange, thumbnails, onRangeChanged, changed)
        }
    }

    /**
     * Obtains a k29 when needed and reads ten of its fields through MaterialThemeHandOn.collectAsState. It sets effects keyed
     * on uri (z41), the message (di with the go7 host), the output file (ug0 with onResult), uri
     * and position (vx0), and the start and end values (yo), and registers fw7 for the player
     * through EffectsHandOn.DisposableEffect. g45.f then receives onDismiss, the host and content blocks built from that
     * state.
     */
    @JvmStatic
    fun renderVideoPlayer(
        uri: Uri, minDuration: Int, maxDuration: Int, onResult: Function2<Any?, Any?, Unit>,
        onDismiss: Function0<Unit>, viewModel: k29, composer: Composer, changed: Int
    ) {
        composer.startRestartGroup(1231948159)
        // The view model's flag group is always set to 0x10000 and later cleared from dirty1, so
        // it never causes a remembered object to be rebuilt.
        val dirty = changed or (if (composer.changedInstance(uri)) 4 else 2) or (if (composer.changed(minDuration)) 32 else 16) or
                (if (composer.changed(maxDuration)) 256 else 128) or (if (composer.changedInstance(onResult)) 2048 else 1024) or
                (if (composer.changedInstance(onDismiss)) 16384 else 8192) or 0x10000
        val viewModelArg: k29
        if (composer.V(dirty and 1, (0x12493 and dirty) != 74898)) {
            composer.startDefaults()
            val playerViewModel: k29
            val dirty1: Int
            if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                composer.skipToGroupEnd()
                dirty1 = dirty and 0x70000.inv()
                playerViewModel = viewModel
            } else {
                val owner = ViewModelStoreOwnerHandOn.current(composer)
                if (owner == null) {
                    error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    return
                }
                val extras = ViewModelDefaultsHandOn.defaultViewModelCreationExtras(owner)
                playerViewModel = ViewModelHandOn.viewModel(k29::class, owner, null, extras, composer) as k29
                dirty1 = dirty and 0x70000.inv()
            }
            composer.endDefaults()
            val context = composer.k(ng.b) as Context
            val processingState = MaterialThemeHandOn.collectAsState(playerViewModel.l, composer)
            val outputFileState = MaterialThemeHandOn.collectAsState(playerViewModel.m, composer)
            val resultState = MaterialThemeHandOn.collectAsState(playerViewModel.n, composer)
            val messageState = MaterialThemeHandOn.collectAsState(playerViewModel.o, composer)
            val positionState = MaterialThemeHandOn.collectAsState(playerViewModel.b, composer)
            val startState = MaterialThemeHandOn.collectAsState(playerViewModel.c, composer)
            val endState = MaterialThemeHandOn.collectAsState(playerViewModel.d, composer)
            val thumbnailsState = MaterialThemeHandOn.collectAsState(playerViewModel.g, composer)
            val lengthState = MaterialThemeHandOn.collectAsState(playerViewModel.j, composer)
            val sizeState = MaterialThemeHandOn.collectAsState(playerViewModel.k, composer)
            val length = lengthState.value as Long?
            val exceedsMax: Boolean
            // exceedsMax is true only when the length is known and greater than maxDuration; a
            // length of 90 with maxDuration 60 sets it, and a null length never does.
            if (length != null && length.toLong() > maxDuration) {
                exceedsMax = true
            } else {
                exceedsMax = false
            }
            var rememberedHost = composer.rememberedValue()
            val empty = Composer.Empty
            // The go7 host and the player are created only when the slot read from composer.rememberedValue()
            // holds Composer.Empty; after that, the same objects are reused.
            if (rememberedHost === empty) {
                rememberedHost = go7()
                composer.updateRememberedValue(rememberedHost)
            }
            val snackbarHost = rememberedHost as go7
            val loadInvalid = ((dirty1 and 0x70) == 32) or
                    (composer.changedInstance(playerViewModel) or composer.changedInstance(context) or composer.changedInstance(uri)) or
                    ((dirty1 and 0x380) == 256)
            var rememberedLoad = composer.rememberedValue()
            if (loadInvalid || rememberedLoad === empty) {
                rememberedLoad = z41(playerViewModel, context, uri, minDuration, maxDuration, null)
                composer.updateRememberedValue(rememberedLoad)
            }
            EffectsHandOn.LaunchedEffect(composer, uri, rememberedLoad as Function2<Any?, Any?, Any?>)
            val message = messageState.value as String?
            val messageInvalid = composer.g(messageState) or composer.changedInstance(playerViewModel)
            var rememberedMessage = composer.rememberedValue()
            if (messageInvalid || rememberedMessage === empty) {
                val effect = di(snackbarHost, playerViewModel, messageState, null, 19)
                composer.updateRememberedValue(effect)
                rememberedMessage = effect
            }
            EffectsHandOn.LaunchedEffect(composer, message, rememberedMessage as Function2<Any?, Any?, Any?>)
            val outputFile = outputFileState.value as File?
            val outputInvalid = composer.g(outputFileState) or ((dirty1 and 0x1c00) == 2048) or composer.g(resultState)
            var rememberedOutput = composer.rememberedValue()
            if (outputInvalid || rememberedOutput === empty) {
                val effect = ug0(onResult, outputFileState, resultState, null, 25)
                composer.updateRememberedValue(effect)
                rememberedOutput = effect
            }
            EffectsHandOn.LaunchedEffect(composer, outputFile, rememberedOutput as Function2<Any?, Any?, Any?>)
            var rememberedPlayer = composer.rememberedValue()
            if (rememberedPlayer === empty) {
                // The player comes from em2(context).a() and has L1(0) applied before it is
                // stored; it does not depend on uri, which reaches the player only through the vx0
                // effect.
                val built = em2(context).a()
                rememberedPlayer = built
                built.L1(0)
                composer.updateRememberedValue(rememberedPlayer)
            }
            val player = rememberedPlayer as ExoPlayer
            val position = (positionState.value as Number).toDouble()
            val seekInvalid = composer.g(positionState) or composer.changedInstance(player) or composer.changedInstance(uri) or composer.g(startState)
            var rememberedSeek = composer.rememberedValue()
            if (seekInvalid || rememberedSeek === empty) {
                rememberedSeek = vx0(player, uri, positionState, startState, null)
                composer.updateRememberedValue(rememberedSeek)
            }
            EffectsHandOn.LaunchedEffect(uri, position, rememberedSeek as Function2<Any?, Any?, Any?>, composer)
            val startValue = (startState.value as Number).toFloat()
            val endValue = (endState.value as Number).toFloat()
            val rangeInvalid = composer.changedInstance(player) or composer.g(startState)
            var rememberedRange = composer.rememberedValue()
            if (rangeInvalid || rememberedRange === empty) {
                rememberedRange = yo(player, startState, null, 24)
                composer.updateRememberedValue(rememberedRange)
            }
            EffectsHandOn.LaunchedEffect(startValue, endValue, rememberedRange as Function2<Any?, Any?, Any?>, composer)
            val disposeInvalid = composer.changedInstance(player) or composer.g(endState) or composer.g(startState)
            var rememberedDispose = composer.rememberedValue()
            if (disposeInvalid || rememberedDispose === empty) {
                rememberedDispose = fw7(player, endState, startState)
                composer.updateRememberedValue(rememberedDispose)
            }
            EffectsHandOn.DisposableEffect(player, rememberedDispose as Function1<Any?, Any?>, composer)
            // The too-large text is resolved here and passed into the rw content block together
            // with the processing and position state.
            val tooLargeMessage = StringResourceHandOn.stringResource(R.string.string_video_file_too_large, composer)
            g45.f(
                null, ComposableLambdaHandOn.rememberComposableLambda(-1719907261, fh0(29, onDismiss), composer), null,
                ComposableLambdaHandOn.rememberComposableLambda(37719877, rg6(snackbarHost, 23), composer),
                ComposableLambdaHandOn.rememberComposableLambda(-1230950202, rw(playerViewModel, context, tooLargeMessage, processingState, positionState, 19), composer),
                0, 0L, 0L, null,
                ComposableLambdaHandOn.rememberComposableLambda(
                    -1065033330,
                    w19(
                        minDuration, playerViewModel, player, positionState, startState, endState, thumbnailsState,
                        maxDuration, lengthState, sizeState, exceedsMax, processingState
                    ), composer
                ),
                composer, 805334064, 485
            )
            viewModelArg = playerViewModel
        } else {
            composer.skipToGroupEnd()
            viewModelArg = viewModel
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.d = x19(uri, minDuration, maxDuration, onResult, onDismiss, viewModelArg, changed)
        }
    }

    /**
     * Wraps u19 content in DialogHandOn.Dialog with onDismiss and l42(3); onDismiss is passed through but never
     * tested, so its flags are only what changed provides.
     */
    @JvmStatic
    fun renderVideoPreview(
        uri: Uri, minDuration: Int, maxDuration: Int, onResult: Function2<Any?, Any?, Unit>,
        onDismiss: Function0<Unit>, composer: Composer, changed: Int
    ) {
        composer.startRestartGroup(1695480009)
        val dirty = changed or (if (composer.changedInstance(uri)) 4 else 2) or (if (composer.changed(minDuration)) 32 else 16) or
                (if (composer.changed(maxDuration)) 256 else 128) or (if (composer.changedInstance(onResult)) 2048 else 1024)
        if (composer.V(dirty and 1, (dirty and 0x2493) != 9362)) {
            DialogHandOn.Dialog(
                onDismiss, l42(3),
                ComposableLambdaHandOn.rememberComposableLambda(1954972434, u19(uri, minDuration, maxDuration, onResult, onDismiss, 0, 0.toByte()), composer),
                composer, 438
            )
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.d = u19(uri, minDuration, maxDuration, onResult, onDismiss, changed)
        }
    }
}
