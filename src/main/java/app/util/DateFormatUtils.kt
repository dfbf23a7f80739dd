/*
 * Gathers string, number and date helpers as top-level extensions and mirrors them as @JvmStatic
 * members of DateFormatUtils. The date helpers read server times in "yyyy-MM-dd HH:mm:ss" as
 * Sydney time and reformat them in the device zone and locale. localDate and localDateText hand
 * back the input when it cannot be parsed, while localTime yields null. Relative time and the full
 * zone conversion go to DateUtils.
 */
package app.util

import android.content.Context
import app.device.DateUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

@OptIn(ExperimentalContracts::class)
fun String?.isNullOrEmpty(): Boolean {
    // The contract lets callers smart-cast the receiver to String once this returns false.
    contract { returns(false) implies (this@isNullOrEmpty != null) }
    return this == null || this.isEmpty()
}

/**
 * Null, blank or non-numeric text gives 0, so "12a" gives 0 and "-5" gives -5; values beyond the
 * Int range also give 0.
 */
fun String?.parseIntOrZero(): Int = this?.toIntOrNull() ?: 0

fun String?.parseLongOrZero(): Long = this?.toLongOrNull() ?: 0L

/**
 * Returns the first non-empty argument, or null when both are empty; whitespace counts as
 * non-empty, so " " wins over "x".
 */
fun firstNonEmpty(primaryValue: String, secondaryValue: String): String? {
    if (primaryValue.isNotEmpty()) return primaryValue
    if (secondaryValue.isNotEmpty()) return secondaryValue
    return null
}

fun timeDifference(context: Context, value: String): String = DateUtils.timeAgo(context, value)

/**
 * Unlike the other date helpers, null maps to an empty string rather than null.
 */
val String?.localDateTime: String
    get() = if (this != null) DateUtils.convertTimeZone(this, "Australia/Sydney") else ""

val String?.localDate: String?
    get() {
        // Parses the value as Sydney time and prints only the date in the device zone, so a
        // late-evening Sydney time can land on the previous day in a zone behind Sydney. Date-only
        // input lacks the time part, so the parse throws and the input comes back unchanged.
        return runCatching {
            if (this == null) return null
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).let {
                it.timeZone = TimeZone.getTimeZone("Australia/Sydney")
                it.parse(this)?.let {
                    SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).let { date ->
                        date.timeZone = TimeZone.getDefault()
                        date.format(it)
                    }
                } ?: this
            }
        }.getOrDefault(this)
    }

val String?.localTime: String?
    get() {
        // Surrounding spaces are trimmed first. Unlike localDate, unparseable input yields null
        // instead of echoing the input.
        return runCatching {
            if (this == null) return null
            val time = this.trim()
            // 날짜만 있는 값은 자정(00:00:00)으로 본다.
            if (time.matches(Regex("^\\d{4}-\\d{2}-\\d{2}$"))) return "00:00:00"
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).let {
                it.timeZone = TimeZone.getTimeZone("Australia/Sydney")
                it.parse(time)?.let {
                    SimpleDateFormat("HH:mm:ss", Locale.getDefault()).let { date ->
                        date.timeZone = TimeZone.getDefault()
                        date.format(it)
                    }
                }
            }
        }.getOrNull()
    }

/** "yyyy-MM-dd HH:mm:ss" 형식(시드니 시간 전제)을 현재 디바이스 타임존의 사람이 읽기 좋은 날짜로 변환한다. 변환에 실패하면 입력을 그대로 돌려준다. */
val String?.localDateText: String?
    get() {
        return runCatching {
            if (this == null) return null
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).let {
                it.timeZone = TimeZone.getTimeZone("Australia/Sydney")
                it.parse(this)?.let {
                    DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).let { date ->
                        date.timeZone = TimeZone.getDefault()
                        date.format(it)
                    }
                } ?: this
            }
        }.getOrDefault(this)
    }

/**
 * Formats with Locale.US, so 1.5 becomes "1.500000" whatever the device locale.
 */
fun Double.formatDecimal6(): String = "%.6f".format(Locale.US, this)

fun Int.intToString(): String = this.toString()

fun Boolean.boolToString(): String = if (this) "1" else "0"

// Callers reach the functions above through this object: DateFormatUtils.parseIntOrZero(s).
object DateFormatUtils {
    @JvmStatic fun isNullOrEmpty(value: String?): Boolean = value.isNullOrEmpty()
    /**
     * Treats null as empty as well, just like isNullOrEmpty.
     */
    @JvmStatic fun isEmpty(value: String?): Boolean = value.isNullOrEmpty()
    @JvmStatic fun parseIntOrZero(value: String?): Int = value.parseIntOrZero()
    @JvmStatic fun parseLongOrZero(value: String?): Long = value.parseLongOrZero()
    @JvmStatic fun firstNonEmpty(primaryValue: String, secondaryValue: String): String? =
        app.util.firstNonEmpty(primaryValue, secondaryValue)
    @JvmStatic fun getTimeDifference(context: Context, value: String): String = timeDifference(context, value)
    /**
     * Makes the same DateUtils.timeAgo call as getTimeDifference.
     */
    @JvmStatic fun getRelativeTime(context: Context, value: String): String = timeDifference(context, value)
    @JvmStatic fun toLocalDateTime(value: String?): String = value.localDateTime
    @JvmStatic fun toLocalDate(value: String?): String? = value.localDate
    @JvmStatic fun toLocalTime(value: String?): String? = value.localTime
    @JvmStatic fun toLocalDateText(value: String?): String? = value.localDateText
    @JvmStatic fun formatDecimal6(value: Double): String = value.formatDecimal6()
    @JvmStatic fun intToString(value: Int): String = value.intToString()
    @JvmStatic fun boolToString(value: Boolean): String = value.boolToString()
    /** A server time ("yyyy-MM-dd HH:mm:ss", Sydney) as its date in the device zone: a message's date heading. */
    @JvmStatic fun format(value: String?): String = value.localDate.orEmpty()
}

/**
 * True while fewer than [minutes] minutes have passed since [time] (epoch milliseconds): the ad
 * code asks it whether a load or a show is still recent.
 */
fun isOlderThan(time: Long, minutes: Long): Boolean = System.currentTimeMillis() - time < minutes * 60_000L
