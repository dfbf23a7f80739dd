/*
 * Builds app log reports for crashes, ANRs and other report types, reads those reports back from
 * stored files, finds a default browser, slices text around a selection, and draws Jetpack Compose
 * screens for comment messages, file attachments and group detail pages. The report builders stamp
 * each AppLogReport with the app version, a reason, a call stack and a timestamp in seconds, then
 * name it with a type prefix that createReportFromFile maps back to a ReportType. Every composable
 * has the same shape. It folds each argument's change state into a dirty bit word and passes a
 * test of that word to composer.V. It opens each layout with composer.startReusableNode and closes it with
 * composer.q(true) or composer.endNode(), and at the end stores an object built from its original
 * arguments into the scope from composer.endRestartGroup(). GroupDetailScreen owns the group page's state,
 * effects and dialogs, and hands of3 the same list of holders that GroupInfoContent declares.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import java.io.File
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Date
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.RectangleShape

/**
 * Abstract base with six abstract members that work on Node and i2 values; it keeps no instance
 * state, so each subclass supplies both storage and behavior, while the companion holds values
 * shared by every subclass and every thread.
 */
abstract class ComposeUiHelpers : ReplyTarget {

    abstract fun getNodeOf(node: Node): i2

    /**
     * Only the Boolean result tells the caller whether the node took the update; the rule for
     * success belongs to each subclass, so callers branch on the return value rather than assuming
     * the change landed.
     */
    abstract fun compareAndSetValue(node: Node, expect: Any?, update: Any?): Boolean

    abstract fun compareAndSetNode(node: Node, expect: i2?, update: i2?): Boolean

    abstract fun createNode(node: Node): Nodes

    abstract fun attachThread(thread: i2, newThread: Thread)

    abstract fun linkNodes(node1: i2, node2: i2?)

    constructor()

    constructor(variant: Int)

    /**
     * Companion values are created once when the class is first used and are shared process-wide;
     * the var fields can be reassigned by any caller at any time.
     */
    companion object {

        // All five default flag values are zero.
        val DEFAULT_FLAGS_A = 0
        val DEFAULT_FLAGS_B = 0
        val DEFAULT_FLAGS_C = 0
        val DEFAULT_FLAGS_D = 0
        val DEFAULT_FLAGS_E = 0
        // Both start as null, which readers have to treat as the unset state before any Boolean is
        // stored.
        var cachedResult: Boolean? = null
        var cachedFlag: Boolean? = null
        // Null until a Method is stored, so any reflective call through it needs a null check
        // first.
        var reflectedMethod: Method? = null
        var sharedUiState: ImageVector? = null
        var initialized = false
        // The five ComposableLambda values differ only in their x81 or s91 argument and their final int, and
        // all of them are built eagerly during companion initialization along with the two holders
        // below.
        val cacheSmall = ComposableLambda(x81(11), false, 277805551)
        val cacheMedium = ComposableLambda(s91(3), false, 218401075)
        val cacheLarge = ComposableLambda(s91(4), false, 490937491)
        val cacheHuge = ComposableLambda(s91(5), false, 1673095937)
        val cacheXLarge = ComposableLambda(s91(6), false, -1988997279)
        // A plain Object with no state, usable as a monitor for synchronized blocks over the
        // shared fields above.
        val lock = Any()
        val executorHolder = lz7(3)
        val handlerHolder = zrb(10)
    }
}


/**
 * Builds an ANR report tagged ReportType.AnrReport; reason and callstack are stored exactly as
 * given, so either may be null in the result.
 */
fun createAnrReport(reason: String?, callstack: String?): AppLogReport {
    val report = AppLogReport()
    report.b = ReportType.AnrReport
    // AppContextProvider.a() supplies the Context used for both the package name and the package
    // manager lookup.
    val context = AppContextProvider.a()
    val packageName = context.packageName
    var versionName: String? = null
    // A NameNotFoundException is swallowed so the report is still produced, just without a
    // version.
    try {
        val packageInfo = context.packageManager
            .getPackageInfo(packageName, 0)
        if (packageInfo != null) {
            versionName = packageInfo.versionName
        }
    } catch (ex: PackageManager.NameNotFoundException) {
    }
    // Stays null when the lookup failed or when PackageInfo carried no versionName.
    report.d = versionName
    report.e = reason
    report.f = callstack
    // Integer division drops the milliseconds: 12345678 ms becomes 12345 s. The same value feeds
    // report.g and the file name, so the two always agree.
    val timestamp = System.currentTimeMillis() / 1000L
    report.g = timestamp
    // Produces names like anr_log_12345.json; the anr_log_ prefix is what createReportFromFile
    // matches to restore ReportType.AnrReport.
    report.a = StringBuffer("anr_log_")
        .append(timestamp.toString())
        .append(".json")
        .toString()
    return report
}

/**
 * General form of createAnrReport for any ReportType: the throwable supplies both the reason text
 * and a JSON array of stack frames, and reportType picks the file-name prefix.
 */
fun createThrowableReport(
    throwable: Throwable?,
    reportType: ReportType
): AppLogReport {
    val report = AppLogReport()
    report.b = reportType
    val context = AppContextProvider.a()
    val packageName = context.packageName
    var packageInfo: PackageInfo? = null
    // A failed lookup leaves packageInfo null, and the safe call below turns that into a null
    // version.
    try {
        packageInfo = context.packageManager
            .getPackageInfo(packageName, 0)
    } catch (ex: PackageManager.NameNotFoundException) {
        packageInfo = null
    }
    report.d = packageInfo?.versionName
    // The reason prefers the direct cause. For a RuntimeException wrapping an IOException,
    // report.e holds the IOException's toString and not the wrapper's. A null throwable gives a
    // null reason.
    report.e = if (throwable == null) {
        null
    } else if (throwable.cause == null) {
        throwable.toString()
    } else {
        throwable.cause.toString()
    }
    val callstack = if (throwable == null) {
        null
    } else {
        // Frames from the throwable and then from each cause in turn go into one flat array of
        // strings, with no marker between one throwable's frames and the next.
        val stackjson = JSONArray()
        var lastThrowable: Throwable? = null
        var currentThrowable: Throwable? = throwable
        // The walk stops at the end of the cause chain, or when a throwable names itself as its
        // cause, because lastThrowable holds the one just visited.
        while (currentThrowable != null && currentThrowable !== lastThrowable) {
            lastThrowable = currentThrowable
            // Each StackTraceElement is stored as its toString text, one array entry per frame.
            for (element in currentThrowable.stackTrace) {
                stackjson.put(element.toString())
            }
            currentThrowable = currentThrowable.cause
        }
        // A null throwable skips the walk entirely and leaves report.f null.
        stackjson.toString()
    }
    report.f = callstack
    // Seconds since the epoch, shared by report.g and the file name as in createAnrReport.
    val timestamp = System.currentTimeMillis() / 1000L
    report.g = timestamp
    // These prefixes must stay in step with the startsWith checks in createReportFromFile. A name
    // built with the Unknown prefix matches none of them, so it reads back as ReportType.Unknown.
    val prefix = when (reportType) {
        ReportType.CrashReport -> "crash_log_"
        ReportType.Analysis -> "analysis_log_"
        ReportType.ThreadCheck -> "thread_check_log_"
        ReportType.FensaTix -> "shield_log_"
        ReportType.AnrReport -> "anr_log_"
        else -> "Unknown"
    }

    // For a CrashReport stamped at 12345 s this gives crash_log_12345.json.
    report.a = StringBuffer()
        .append(prefix)
        .append(timestamp.toString())
        .append(".json")
        .toString()
    return report
}

/**
 * Compares the two longs bit for bit, so true needs every packed field to match exactly.
 */
fun isEqualPacked(packed1: Long, packed2: Long): Boolean {
    return packed1 == packed2
}

/**
 * Returns the part of value.a between the two offsets that TextRangeUtils.f and TextRangeUtils.e
 * take from value.b, using subSequence on value.a.
 */
fun getSelectedText(value: Snapshot): TextInputEvent {
    val annotated = value.a
    val range = value.b
    return annotated.subSequence(TextRangeUtils.f(range), TextRangeUtils.e(range))
}

/**
 * Returns up to maxChars characters of value.a starting at the offset TextRangeUtils.e(range),
 * never running past the length of annotated.b.
 */
fun getTextAfterSelection(value: Snapshot, maxChars: Int): TextInputEvent {
    val annotated = value.a
    val range = value.b
    val start = TextRangeUtils.e(range)
    val end = TextRangeUtils.e(range)
    // Worked case: with a text length of 20, an offset of 5 and maxChars of 10, sum is 15 and the
    // slice is [5, 15). With maxChars of 100, the sum of 105 is cut to 20.
    val sum = end + maxChars
    // Saturate to the text length when the addition overflows
    val limit = if (((maxChars xor sum) and (end xor sum)) < 0) annotated.b.length else sum
    return annotated.subSequence(start, Math.min(limit, annotated.b.length))
}

/**
 * Returns up to maxChars characters of value.a ending at the offset TextRangeUtils.f(range), never
 * starting before index 0.
 */
fun getTextBeforeSelection(value: Snapshot, maxChars: Int): TextInputEvent {
    val annotated = value.a
    val range = value.b
    val start = TextRangeUtils.f(range)
    // Worked case: an offset of 5 with maxChars 3 gives diff 2 and the slice [2, 5). An offset of
    // 2 with maxChars 10 gives -8, which max(0, ...) raises to 0, so the slice is [0, 2).
    val diff = start - maxChars
    // Clamp to zero when the subtraction overflows
    val from = if (((start xor diff) and (maxChars xor start)) < 0) 0 else diff
    return annotated.subSequence(Math.max(0, from), TextRangeUtils.f(range))
}

/**
 * Wraps onClickId in a ClickAdapter and returns whatever d produces when given that adapter on
 * this modifier.
 */
fun Modifier3.withOnClick(
    onClickId: oi5
): Modifier3 {
    return d(ClickAdapter(onClickId))
}

/**
 * Finds the slot whose int in array.a equals key and whose object in array.b equals value,
 * treating array.c as the count of used slots. Keys can repeat, so once ArrayUtils.f lands on one,
 * the code scans the whole run of equal keys in both directions. It returns the matching index, or
 * a negative number when nothing matches.
 */
fun findIndexOfValue(
    array: IntObjectArray,
    value: Any?,
    key: Int
): Int {
    val size = array.c
    // An empty array short-circuits to -1 before any lookup.
    if (size == 0) {
        return -1
    }
    var index = try {
        ArrayUtils.f(array.a, size, key)
    } catch (e: IndexOutOfBoundsException) {
        ut1.f()
        return 0
    }
    // A negative result from ArrayUtils.f is handed back unchanged, with no scanning.
    if (index < 0) {
        return index
    }
    if (value == array.b[index]) {
        return index
    }
    // The forward scan leaves left at the first index past the run of equal keys, or at size.
    var left = index + 1
    while (left < size && (array.a[left] == key)) {
        if (value == array.b[left]) {
            return left
        }
        left++
    }
    // The backward scan starts just before the first hit and stops at a different key or below
    // index 0.
    index--
    while (index >= 0 && (array.a[index] == key)) {
        if (value == array.b[index]) {
            return index
        }
        index--
    }
    // No value matched, and left.inv() equals -(left + 1). For keys [1, 3, 3, 3, 7] with the first
    // hit at index 2 and no matching value, left stops at 4 and the result is -5, which encodes 4,
    // the index just past the run of 3s.
    return left.inv()
}

fun flushLayout(root: ia7) {
    r12.g(root).F()
}

/**
 * Rebuilds an AppLogReport from a stored file. The type comes only from the file-name prefix, and
 * the remaining fields come from the JSON that ReactionState.t returns for that name.
 */
fun createReportFromFile(file: File): AppLogReport {
    val report = AppLogReport()
    val name = file.name
    report.a = name
    // These prefixes mirror the ones written by createThrowableReport. None of them is a prefix of
    // another, so the order of checks does not change the result, and any other name maps to
    // ReportType.Unknown.
    report.b = when {
        name.startsWith("crash_log_") -> ReportType.CrashReport
        name.startsWith("shield_log_") -> ReportType.FensaTix
        name.startsWith("thread_check_log_") -> ReportType.ThreadCheck
        name.startsWith("analysis_log_") -> ReportType.Analysis
        name.startsWith("anr_log_") -> ReportType.AnrReport
        else -> ReportType.Unknown
    }

    val json: JSONObject? = ReactionState.t(name)
    // When ReactionState.t returns null, the report keeps only its name and type, and every other
    // field stays at its AppLogReport starting value.
    if (json != null) {
        // A missing timestamp reads as 0. The string fields go through AppUtils.C with their JSON
        // keys. optJSONArray yields null when feature_names is absent or is not an array.
        report.g = json.optLong("timestamp", 0L)
        report.d = AppUtils.C("app_version", json)
        report.e = AppUtils.C("reason", json)
        report.f = AppUtils.C("callstack", json)
        report.c = json.optJSONArray("feature_names")
    }
    return report
}

/**
 * Returns one ContextBindingState for owner, built with the Context read through
 * composer.k(Modifier2.b) and a coroutine scope that Completer.j creates over
 * EmptyCoroutineContext.
 */
fun rememberViewModelBinding(
    owner: Tracker,
    composer: Composer,
    flags: Int
): ContextBindingState {
    val context = composer.k(Modifier2.b) as Context
    // The first slot holds the scope. It is built only when the slot holds the same object as
    // empty, and otherwise the stored scope is used again.
    var existingScope = composer.rememberedValue()
    val empty = ComposerCache.a
    if (existingScope === empty) {
        existingScope = Completer.j(EmptyCoroutineContext, composer)
        composer.updateRememberedValue(existingScope)
    }
    val scopeInternal = existingScope as CoroutineScope
    // Decides from bits 7 to 9 of flags whether to rebuild the binding. When those bits are 0, the
    // xor gives 384, which is above 256, so composer.changed(scopeInternal) decides. At 128 the xor
    // gives 256 and at 256 it gives 128, so both fail the first test, but 256 passes the second
    // test and forces a rebuild.
    val invalid = ((flags and 0x380) xor 0x180) > 256 && composer.changed(scopeInternal) || (flags and 0x180) == 256
    var cachedViewModel = composer.rememberedValue()
    // The second slot holds the binding, rebuilt when invalid is true or the slot still equals
    // empty. A change to owner alone is not part of this test.
    if (invalid || cachedViewModel === empty) {
        cachedViewModel = ContextBindingState(owner, context, scopeInternal)
        composer.updateRememberedValue(cachedViewModel)
    }
    return cachedViewModel as ContextBindingState
}

/**
 * Splits the packed long into two floats, the high 32 bits for x and the low 32 bits for y. It
 * returns CornerRadius.circular when they are equal and CornerRadius.elliptical otherwise, with
 * each number formatted through TextStyleDefaults.C.
 */
fun cornerRadiusToString(packedValue: Long): String {
    var xMajor: Float
    val xIntBits = (packedValue shr 32).toInt()
    xMajor = java.lang.Float.intBitsToFloat(xIntBits)
    // 4294967295L is 0xFFFFFFFF, so only the low word is kept. If both halves hold the bits of
    // 2.0f, the result is circular with a single number.
    val yIntBits = (packedValue and 4294967295L).toInt()
    val yMajor = java.lang.Float.intBitsToFloat(yIntBits)
    // Float equality follows IEEE rules: two NaN halves compare unequal and take the elliptical
    // branch, while 0.0 and -0.0 count as equal.
    if (xMajor == yMajor) {
        val value = TextStyleDefaults.C(xMajor)
        return "CornerRadius.circular($value)"
    } else {
        val xText = TextStyleDefaults.C(xMajor)
        val yText = TextStyleDefaults.C(yMajor)
        return "CornerRadius.elliptical($xText, $yText)"
    }
}

/**
 * Asks the resources which package owns a fixed string resource. If the resource cannot be found,
 * the NotFoundException is caught and the context's own package name is returned instead.
 */
fun getResourcePackageNameSafe(context: Context): String {
    return try {
        context.resources.getResourcePackageName(
            com.valsania.englishradio.R.string.common_google_play_services_unknown_issue
        )
    } catch (e: Resources.NotFoundException) {
        context.packageName
    }
}

/**
 * Looks up the system's default handler for openBrowserIntent. It returns that handler only when
 * it also appears among the activities queried for the intent, and it appends every queried
 * activity to resolverList.
 */
fun findDefaultBrowser(
    openBrowserIntent: Intent,
    resolverList: ArrayList<ResolveInfo>,
    context: Context
): ResolveInfo? {
    // Stays null unless a match is found, and the catch block returns it as is.
    var defaultBrowserResolveInfo: ResolveInfo? = null
    try {
        val packageManager = context.packageManager
        // A null package manager returns early, before resolverList is touched.
        if (packageManager == null) {
            return null
        }
        // 65536 is PackageManager.MATCH_DEFAULT_ONLY, used for both the query and the resolve so
        // that both lookups use the same filter.
        val resolverListForIntent: List<ResolveInfo>? = packageManager.queryIntentActivities(openBrowserIntent, 65536)
        val defaultBrowserResolveInfo2 = packageManager.resolveActivity(
            openBrowserIntent, 65536
        )
        // Only activityInfo.name is compared, not the package name. The first entry whose class
        // name matches makes the resolved activity the return value.
        if (resolverListForIntent != null && defaultBrowserResolveInfo2 != null) {
            for (index in 0 until resolverListForIntent.size) {
                val resolveInfo = resolverListForIntent[index]
                if (defaultBrowserResolveInfo2.activityInfo.name == resolveInfo.activityInfo.name) {
                    defaultBrowserResolveInfo = defaultBrowserResolveInfo2
                    break
                }
            }
        }
        // The candidates are appended whether or not a default was matched.
        resolverList.addAll(resolverListForIntent!!)
        return defaultBrowserResolveInfo
    } catch (e: Throwable) {
        // Any Throwable is logged under the handler's tag, and whatever default was found before
        // the failure is returned, possibly null.
        cod.B.h.d("OpenSystemBrowserHandler.getDefaultBrowserResolverForIntent", e)
        return defaultBrowserResolveInfo
    }
}

/**
 * Copies openBrowserIntent and points the copy at one activity by package and class name, so the
 * caller's intent keeps its original target.
 */
fun createBrowserIntent(
    openBrowserIntent: Intent,
    resolveInfo: ResolveInfo
): Intent {
    val activityIntent = Intent(openBrowserIntent)
    val info = resolveInfo.activityInfo
    activityIntent.setClassName(info.packageName, info.name)
    return activityIntent
}

/**
 * Draws one comment row: an avatar that runs onItemClick when tapped, then a column with a header
 * line of user name and relative time, and below it either a voice icon or the comment text.
 */
fun VoiceOrCommentBody(item: CommentModel, onItemClick: Function0<Unit>, composer: Composer, changed: Int) {
    composer.startRestartGroup(-301454470)
    // item's field is 4 when composer.changedInstance(item) is true and 2 otherwise. onItemClick's field is 32
    // or 16, and it is worked out only when the caller left bits 0x30 of changed clear.
    var dirty = changed or (if (composer.changedInstance(item)) 4 else 2)
    if (changed and 0x30 == 0) {
        dirty = dirty or (if (composer.changedInstance(onItemClick)) 32 else 16)
    }
    // (dirty and 0x13) equals 18 only when bit 0 is clear and the two fields hold their 2 and 16
    // values. Any 4 or 32, or bit 0, makes the second argument true. When composer.V returns
    // false, the else branch calls composer.skipToGroupEnd() instead of drawing.
    if (composer.V(dirty and 1, dirty and 0x13 != 18)) {
        val modifier = Modifier
        val rowModifier = PaddingHandOn.padding(SizeHandOn.fillMaxWidth(modifier, 1.0f), 60.0f, 0.0f, 0.0f, 0.0f, 14)
        val rowAlignment = Alignment.Top
        val rowArrangement = Arrangement.Start
        val rowPolicy = RowHandOn.rowMeasurePolicy(rowArrangement, rowAlignment, composer, 48)
        val rowKeyHash = composer.T.hashCode()
        val rowLocals = composer.currentCompositionLocalMap
        val rowMaterialized = MaterializeModifierHandOn.materializeModifier(composer, rowModifier)
        val nodeFactory = NodeSetters.Constructor
        // Opens the outer row. The composer.inserting flag picks composer.createNode with the node factory or
        // composer.useNode, and then UpdaterHandOn applies the policy, locals, key hash and modifier in a fixed
        // order. The last composer.q(true) of this branch closes the row.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val setPolicy = NodeSetters.SetMeasurePolicy
        UpdaterHandOn.set(composer, rowPolicy, setPolicy)
        val setLocals = NodeSetters.SetResolvedCompositionLocals
        UpdaterHandOn.set(composer, rowLocals, setLocals)
        val setKeyHash = NodeSetters.SetCompositeKeyHash
        UpdaterHandOn.set(composer, rowKeyHash, setKeyHash)
        val setKeyHashIfNeeded = NodeSetters.nodeCheck
        // UpdaterHandOn.reconcile receives only the setter, with no value, unlike the neighbouring UpdaterHandOn.set calls.
        UpdaterHandOn.reconcile(composer, setKeyHashIfNeeded)
        val setModifier = NodeSetters.SetModifier
        UpdaterHandOn.set(composer, rowMaterialized, setModifier)
        val avatarUrl = item.avatarUrl
        // (dirty and 0x70) == 32 means composer.changedInstance(onItemClick) reported a change, which forces a
        // new sw(8, onItemClick) wrapper. Otherwise the stored wrapper is kept unless the slot
        // still equals ComposerCache.a.
        val callbackChanged = dirty and 0x70 == 32
        var onAvatarClick = composer.rememberedValue()
        if (callbackChanged || onAvatarClick === ComposerCache.a) {
            onAvatarClick = sw(8, onItemClick)
            composer.updateRememberedValue(onAvatarClick)
        }
        // The 32.0 avatar gets a modifier from ClickableHandOn.clickable that wraps onAvatarClick, so tapping the
        // avatar runs onItemClick through the sw wrapper.
        Avatars.UserAvatar(avatarUrl, 32.0f, ClickableHandOn.clickable(modifier, false, null, null, onAvatarClick as Function0<Unit>, 15), 0, composer, 48, 8)
        haa.h(composer, SizeHandOn.width(modifier, 8.0f))
        if (!(1.0f > 0.0)) {
            throw IllegalArgumentException("invalid weight; must be greater than zero")
        }
        // LayoutWeightHandOn receives the weight 1.0 checked just above, with true, for the column to the right
        // of the avatar and its 8.0 spacer.
        val columnModifier = LayoutWeightHandOn(1.0f.coerceAtMost(Float.MAX_VALUE), true)
        val columnPolicy = ColumnHandOn.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        val columnKeyHash = composer.T.hashCode()
        val columnLocals = composer.currentCompositionLocalMap
        val columnMaterialized = MaterializeModifierHandOn.materializeModifier(composer, columnModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        UpdaterHandOn.set(composer, columnPolicy, setPolicy)
        UpdaterHandOn.set(composer, columnLocals, setLocals)
        // KeyHashHandOn.setCompositeKeyHash takes the same setKeyHash and setKeyHashIfNeeded values that the outer row applied
        // with two separate calls.
        KeyHashHandOn.setCompositeKeyHash(columnKeyHash, composer, setKeyHash, composer, setKeyHashIfNeeded)
        UpdaterHandOn.set(composer, columnMaterialized, setModifier)
        val headerPolicy = RowHandOn.rowMeasurePolicy(rowArrangement, Alignment.CenterVertically, composer, 48)
        val headerKeyHash = composer.T.hashCode()
        val headerLocals = composer.currentCompositionLocalMap
        val headerMaterialized = MaterializeModifierHandOn.materializeModifier(composer, modifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        UpdaterHandOn.set(composer, headerPolicy, setPolicy)
        UpdaterHandOn.set(composer, headerLocals, setLocals)
        KeyHashHandOn.setCompositeKeyHash(headerKeyHash, composer, setKeyHash, composer, setKeyHashIfNeeded)
        UpdaterHandOn.set(composer, headerMaterialized, setModifier)
        // A null user name is shown as an empty string.
        val userName = item.userName ?: ""
        val typographyLocal = TypographyLocalHandOn.LocalTypography
        val nameStyle = (composer.k(typographyLocal) as Typography).titleSmall
        val nameWeight = FontWeight.SemiBold
        if (!(1.0f > 0.0)) {
            throw IllegalArgumentException("invalid weight; must be greater than zero")
        }
        TextHandOn.text(userName, LayoutWeightHandOn(1.0f.coerceAtMost(Float.MAX_VALUE), false), 0L, 0L, nameWeight, null, 0L, null, 0L, 2,
            false, 1, 0, null, nameStyle, composer, 1572864, 24960, 110524)
        // The time text begins with a space, a middle dot and a space, followed by the relative
        // time that TimeFormatUtils formats from item.createdAt, so it reads as a suffix to the
        // name on the same line.
        val timeText = " \u00b7 " + TimeFormatUtils.formatRelative(composer.k(Modifier2.b) as Context, TimeFormatUtils.parseTime(item.createdAt))
        val timeStyle = (composer.k(typographyLocal) as Typography).bodySmall
        val colorsLocal = ColorSchemeLocalHandOn.LocalColorScheme
        TextHandOn.text(timeText, null, (composer.k(colorsLocal) as ColorScheme).f, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, timeStyle, composer, 0, 24576,
            114682)
        // Closes the header row. The two composer.q(true) calls at the end of this branch close
        // the column and then the outer row.
        composer.q(true)
        // A 4.0 spacer separates the header line from the body line.
        haa.h(composer, SizeHandOn.height(modifier, 4.0f))
        val commentTypeText = item.commentType
        // A missing or non-numeric commentType falls back to 0 before CommentType.fromValue maps
        // it.
        val commentTypeValue = commentTypeText?.toIntOrNull() ?: 0
        val commentType = CommentType.fromValue(commentTypeValue)
        // Only a mapped value of 1 shows the icon described as Voice comment; every other type
        // shows text in the s color.
        when (mk0.`$EnumSwitchMapping$0`[commentType.ordinal]) {
            1 -> {
                composer.startReplaceGroup(1572569324)
                IconHandOn.icon(kp0.o(), "Voice comment", SizeHandOn.size(modifier, 20.0f), (composer.k(colorsLocal) as ColorScheme).f, composer, 432, 0)
                composer.q(false)
            }
            else -> {
                composer.startReplaceGroup(1572904775)
                val replyToName = item.replyToName
                val content = item.content ?: ""
                // A non-blank replyToName gives text built by sc4.s from '@ ', the name, ': ' and
                // the content. A null or blank one gives 'Comment: ' followed by the content. A
                // null content counts as empty in both cases.
                val commentText = if (replyToName != null && !replyToName.isBlank()) sc4.s("@ ", replyToName, ": ", content)
                else "Comment: " + content
                val commentStyle = (composer.k(typographyLocal) as Typography).bodyMedium
                TextHandOn.text(commentText, null, (composer.k(colorsLocal) as ColorScheme).s, 0L, null, null, 0L, null, 0L, 2, false, 3, 0, null, commentStyle, composer, 0,
                    24960, 110586)
                composer.q(false)
            }
        }
        composer.q(true)
        composer.q(true)
    } else {
        // On a skipped pass composer.skipToGroupEnd() stands in for the whole body.
        composer.skipToGroupEnd()
    }
    // Whether or not the body ran, scope.d gets an ik0 holding item, onItemClick and the original
    // changed, with 1 last; LikeOrCommentBody uses the same class with 0.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.d = ik0(item, onItemClick, changed, 1)
    }
}

/**
 * Same avatar, name and time layout as VoiceOrCommentBody, but the lower line shows a like icon
 * and label only when actionType is the string 1, and is empty otherwise.
 */
fun LikeOrCommentBody(item: CommentModel, onItemClick: Function0<Unit>, composer: Composer, changed: Int) {
    composer.startRestartGroup(-947314743)
    var dirty = changed or (if (composer.changedInstance(item)) 4 else 2)
    if (changed and 0x30 == 0) {
        dirty = dirty or (if (composer.changedInstance(onItemClick)) 32 else 16)
    }
    if (composer.V(dirty and 1, dirty and 0x13 != 18)) {
        val modifier = Modifier
        val rowModifier = PaddingHandOn.padding(SizeHandOn.fillMaxWidth(modifier, 1.0f), 60.0f, 0.0f, 0.0f, 0.0f, 14)
        val rowAlignment = Alignment.Top
        val rowArrangement = Arrangement.Start
        val rowPolicy = RowHandOn.rowMeasurePolicy(rowArrangement, rowAlignment, composer, 48)
        val rowKeyHash = composer.T.hashCode()
        val rowLocals = composer.currentCompositionLocalMap
        val rowMaterialized = MaterializeModifierHandOn.materializeModifier(composer, rowModifier)
        val nodeFactory = NodeSetters.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val setPolicy = NodeSetters.SetMeasurePolicy
        UpdaterHandOn.set(composer, rowPolicy, setPolicy)
        val setLocals = NodeSetters.SetResolvedCompositionLocals
        UpdaterHandOn.set(composer, rowLocals, setLocals)
        val setKeyHash = NodeSetters.SetCompositeKeyHash
        UpdaterHandOn.set(composer, rowKeyHash, setKeyHash)
        val setKeyHashIfNeeded = NodeSetters.nodeCheck
        UpdaterHandOn.reconcile(composer, setKeyHashIfNeeded)
        val setModifier = NodeSetters.SetModifier
        UpdaterHandOn.set(composer, rowMaterialized, setModifier)
        val avatarUrl = item.avatarUrl
        // Same change test as in VoiceOrCommentBody, but the wrapper is sw(10, ...).
        val callbackChanged = dirty and 0x70 == 32
        var onAvatarClick = composer.rememberedValue()
        if (callbackChanged || onAvatarClick === ComposerCache.a) {
            onAvatarClick = sw(10, onItemClick)
            composer.updateRememberedValue(onAvatarClick)
        }
        Avatars.UserAvatar(avatarUrl, 32.0f, ClickableHandOn.clickable(modifier, false, null, null, onAvatarClick as Function0<Unit>, 15), 0, composer, 48, 8)
        haa.h(composer, SizeHandOn.width(modifier, 8.0f))
        if (!(1.0f > 0.0)) {
            throw IllegalArgumentException("invalid weight; must be greater than zero")
        }
        val columnModifier = LayoutWeightHandOn(1.0f.coerceAtMost(Float.MAX_VALUE), true)
        val columnPolicy = ColumnHandOn.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        val columnKeyHash = composer.T.hashCode()
        val columnLocals = composer.currentCompositionLocalMap
        val columnMaterialized = MaterializeModifierHandOn.materializeModifier(composer, columnModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        UpdaterHandOn.set(composer, columnPolicy, setPolicy)
        UpdaterHandOn.set(composer, columnLocals, setLocals)
        KeyHashHandOn.setCompositeKeyHash(columnKeyHash, composer, setKeyHash, composer, setKeyHashIfNeeded)
        UpdaterHandOn.set(composer, columnMaterialized, setModifier)
        // centerAlignment is shared by the header row and by the like row below.
        val centerAlignment = Alignment.CenterVertically
        val headerPolicy = RowHandOn.rowMeasurePolicy(rowArrangement, centerAlignment, composer, 48)
        val headerKeyHash = composer.T.hashCode()
        val headerLocals = composer.currentCompositionLocalMap
        val headerMaterialized = MaterializeModifierHandOn.materializeModifier(composer, modifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        UpdaterHandOn.set(composer, headerPolicy, setPolicy)
        UpdaterHandOn.set(composer, headerLocals, setLocals)
        KeyHashHandOn.setCompositeKeyHash(headerKeyHash, composer, setKeyHash, composer, setKeyHashIfNeeded)
        UpdaterHandOn.set(composer, headerMaterialized, setModifier)
        val userName = item.userName
        val nameText = userName ?: ""
        val typographyLocal = TypographyLocalHandOn.LocalTypography
        val nameStyle = (composer.k(typographyLocal) as Typography).titleSmall
        val nameWeight = FontWeight.SemiBold
        if (!(1.0f > 0.0)) {
            throw IllegalArgumentException("invalid weight; must be greater than zero")
        }
        TextHandOn.text(nameText, LayoutWeightHandOn(1.0f.coerceAtMost(Float.MAX_VALUE), false), 0L, 0L, nameWeight, null, 0L, null, 0L, 2,
            false, 1, 0, null, nameStyle, composer, 1572864, 24960, 110524)
        val timeText = " \u00b7 " + TimeFormatUtils.formatRelative(composer.k(Modifier2.b) as Context, TimeFormatUtils.parseTime(item.createdAt))
        val timeStyle = (composer.k(typographyLocal) as Typography).bodySmall
        val colorsLocal = ColorSchemeLocalHandOn.LocalColorScheme
        TextHandOn.text(timeText, null, (composer.k(colorsLocal) as ColorScheme).f, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, timeStyle, composer, 0, 24576,
            114682)
        composer.q(true)
        haa.h(composer, SizeHandOn.height(modifier, 4.0f))
        // This is an exact string comparison, so null, 2, or 1 with surrounding spaces all leave
        // the lower area empty.
        if (item.actionType == "1") {
            composer.startReplaceGroup(2070364248)
            // The like row holds a 16.0 icon described as Like, a 4.0 spacer and the text_like
            // string, and is closed by the composer.q(true) right after the text.
            val likePolicy = RowHandOn.rowMeasurePolicy(rowArrangement, centerAlignment, composer, 48)
            val likeKeyHash = composer.T.hashCode()
            val likeLocals = composer.currentCompositionLocalMap
            val likeMaterialized = MaterializeModifierHandOn.materializeModifier(composer, modifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            UpdaterHandOn.set(composer, likePolicy, setPolicy)
            UpdaterHandOn.set(composer, likeLocals, setLocals)
            KeyHashHandOn.setCompositeKeyHash(likeKeyHash, composer, setKeyHash, composer, setKeyHashIfNeeded)
            UpdaterHandOn.set(composer, likeMaterialized, setModifier)
            IconHandOn.icon(os.D(), "Like", SizeHandOn.size(modifier, 16.0f), (composer.k(colorsLocal) as ColorScheme).a, composer, 432, 0)
            haa.h(composer, SizeHandOn.width(modifier, 4.0f))
            val likeText = ArrayUtils.N(com.valsania.englishradio.R.string.text_like, composer)
            val likeStyle = (composer.k(typographyLocal) as Typography).bodyMedium
            TextHandOn.text(likeText, null, (composer.k(colorsLocal) as ColorScheme).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, likeStyle, composer, 0, 0,
                131066)
            composer.q(true)
            composer.q(false)
        } else {
            // The empty else still opens and closes its own group, so both arms make the same pair
            // of group calls.
            composer.startReplaceGroup(2071047519)
            composer.q(false)
        }
        composer.q(true)
        composer.q(true)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.d = ik0(item, onItemClick, changed, 0)
    }
}

/**
 * Draws one message entry as a full-width column padded 16 by 12 that runs content when tapped.
 * MessageHeader goes on top, then VoiceOrCommentBody when actionType is 0, or LikeOrCommentBody
 * for any other value, with MessageItemData passed down as the body's avatar callback.
 */
fun MessageItem(
    item: CommentModel,
    itemViewModel: String,
    latestMessage: Date,
    content: Function0<Unit>,
    MessageItemData: Function0<Unit>,
    composer: Composer,
    changed: Int
) {
    composer.startRestartGroup(1441298686)
    // Five two-bit fields are built: item 4 or 2, itemViewModel 32 or 16 through composer.g,
    // latestMessage 256 or 128, content 2048 or 1024, and MessageItemData 16384 or 8192. Unlike
    // the bodies, every field is computed whatever changed says.
    val dirty = changed or (if (composer.changedInstance(item)) 4 else 2) or (if (composer.changed(itemViewModel)) 32 else 16) or
        (if (composer.changedInstance(latestMessage)) 256 else 128) or (if (composer.changedInstance(content)) 2048 else 1024) or
        (if (composer.changedInstance(MessageItemData)) 16384 else 8192)
    // 0x2493 keeps bit 0 and the low bit of each field, and 9362 is 2+16+128+1024+8192, the
    // pattern where all five are unchanged.
    if (composer.V(dirty and 1, dirty and 0x2493 != 9362)) {
        val fillModifier = SizeHandOn.fillMaxWidth(Modifier, 1.0f)
        // 0x1c00 isolates content's field, and 2048 is its changed value.
        val clickChanged = dirty and 0x1c00 == 2048
        var onClick = composer.rememberedValue()
        if (clickChanged || onClick === ComposerCache.a) {
            onClick = sw(9, content)
            composer.updateRememberedValue(onClick)
        }
        val columnModifier = PaddingHandOn.padding(ClickableHandOn.clickable(fillModifier, false, null, null, onClick as Function0<Unit>, 15), 16.0f, 12.0f)
        val columnPolicy = ColumnHandOn.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        val columnKeyHash = composer.T.hashCode()
        val columnLocals = composer.currentCompositionLocalMap
        val columnMaterialized = MaterializeModifierHandOn.materializeModifier(composer, columnModifier)
        val nodeFactory = NodeSetters.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        UpdaterHandOn.set(composer, columnPolicy, NodeSetters.SetMeasurePolicy)
        UpdaterHandOn.set(composer, columnLocals, NodeSetters.SetResolvedCompositionLocals)
        UpdaterHandOn.set(composer, columnKeyHash, NodeSetters.SetCompositeKeyHash)
        UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
        UpdaterHandOn.set(composer, columnMaterialized, NodeSetters.SetModifier)
        // Bits 1 to 3 carry item's field into every child call, with 8 added.
        val itemFlags = (dirty and 0xe) or 8
        // (dirty and 0x70) passes itemViewModel's field in the position that MessageHeader reads
        // for its second argument.
        MessageHeader(item, itemViewModel, composer, (dirty and 0x70) or itemFlags)
        if (item.actionType == "0") {
            composer.startReplaceGroup(2087264930)
            // Shifting right by 9 moves MessageItemData's field from bits 13 to 15 down to bits 4
            // to 6, so 16384 becomes 32, the body's changed value for onItemClick. Because the
            // field is non-zero, the body skips its own composer.changedInstance check.
            VoiceOrCommentBody(item, MessageItemData, composer, ((dirty shr 9) and 0x70) or itemFlags)
            composer.q(false)
        } else {
            composer.startReplaceGroup(2087421635)
            LikeOrCommentBody(item, MessageItemData, composer, ((dirty shr 9) and 0x70) or itemFlags)
            composer.q(false)
        }
        composer.q(true)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.d = rw(item, itemViewModel, latestMessage, content, MessageItemData, changed, 1)
    }
}

/**
 * Draws a message header row: an 8.0 dot colored by read state, a 48.0 avatar, and then a preview
 * of the post chosen from postType.
 */
fun MessageHeader(item: CommentModel, itemViewModel: String, composer: Composer, changed: Int) {
    composer.startRestartGroup(-1619090463)
    val dirty = changed or (if (composer.changedInstance(item)) 4 else 2) or (if (composer.changed(itemViewModel)) 32 else 16)
    if (composer.V(dirty and 1, dirty and 0x13 != 18)) {
        val rowArrangement = Arrangement.spacedBy(Dp(12.0f))
        val rowAlignment = Alignment.Top
        val modifier = Modifier
        val rowModifier = SizeHandOn.fillMaxWidth(modifier, 1.0f)
        val rowPolicy = RowHandOn.rowMeasurePolicy(rowArrangement, rowAlignment, composer, 54)
        val rowKeyHash = composer.T.hashCode()
        val rowLocals = composer.currentCompositionLocalMap
        val rowMaterialized = MaterializeModifierHandOn.materializeModifier(composer, rowModifier)
        val nodeFactory = NodeSetters.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val setPolicy = NodeSetters.SetMeasurePolicy
        UpdaterHandOn.set(composer, rowPolicy, setPolicy)
        val setLocals = NodeSetters.SetResolvedCompositionLocals
        UpdaterHandOn.set(composer, rowLocals, setLocals)
        val setKeyHash = NodeSetters.SetCompositeKeyHash
        UpdaterHandOn.set(composer, rowKeyHash, setKeyHash)
        val setKeyHashIfNeeded = NodeSetters.nodeCheck
        UpdaterHandOn.reconcile(composer, setKeyHashIfNeeded)
        val setModifier = NodeSetters.SetModifier
        UpdaterHandOn.set(composer, rowMaterialized, setModifier)
        val dotModifier = SizeHandOn.size(PaddingHandOn.padding(modifier, 0.0f, 20.0f, 0.0f, 0.0f, 13), 8.0f)
        val dotColor: Long
        // Unread items use the w color from the ColorScheme colors; read items use Color.g. Each arm opens
        // and closes its own group.
        if (item.isUnread) {
            composer.startReplaceGroup(2085584362)
            dotColor = (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).w
            composer.q(false)
        } else {
            composer.startReplaceGroup(2085584912)
            composer.q(false)
            dotColor = Color.g
        }
        BoxHandOn.Box(BackgroundHandOn.background(dotModifier, dotColor, CircleShape), composer, 0)
        // itemViewModel is the avatar's first argument. ((dirty shr 3) and 0xe) moves its field
        // from bits 4 to 6 down to bits 1 to 3, so 32 becomes 4, and 0x30 is added.
        Avatars.UserAvatar(itemViewModel, 48.0f, null, 0, composer, ((dirty shr 3) and 0xe) or 0x30, 12)
        val postTypeText = item.postType
        // A missing or non-numeric postType reads as 0.
        val postTypeValue = postTypeText?.toIntOrNull() ?: 0
        val ordinal = CommentType.fromValue(postTypeValue).ordinal
        // Ordinal 2 shows a 24.0 icon described as Voice, and ordinal 4 shows one described as
        // Video. Any other ordinal shows a column with the post text and thumbnail. These are enum
        // positions, so reordering CommentType's constants changes which branch runs.
        if (ordinal != 2) {
            if (ordinal != 4) {
                composer.startReplaceGroup(229700301)
                val columnPolicy = ColumnHandOn.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val columnKeyHash = composer.T.hashCode()
                val columnLocals = composer.currentCompositionLocalMap
                val columnMaterialized = MaterializeModifierHandOn.materializeModifier(composer, modifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                UpdaterHandOn.set(composer, columnPolicy, setPolicy)
                UpdaterHandOn.set(composer, columnLocals, setLocals)
                KeyHashHandOn.setCompositeKeyHash(columnKeyHash, composer, setKeyHash, composer, setKeyHashIfNeeded)
                UpdaterHandOn.set(composer, columnMaterialized, setModifier)
                val postText = item.postText
                // Post text appears only when non-blank; the else arm only keeps the group calls
                // balanced.
                if (postText != null && !postText.isBlank()) {
                    composer.startReplaceGroup(-1496696803)
                    // Reads item.postText again with a fallback to an empty string after the
                    // non-blank check above.
                    val displayTitle = item.postText ?: ""
                    TextHandOn.text(displayTitle, null, 0L, 0L, null, null, 0L, null, 0L, 2, false, 3, 0, null, (composer.k(TypographyLocalHandOn.LocalTypography) as Typography).bodyMedium, composer,
                        0, 24960, 110590)
                    composer.q(false)
                } else {
                    composer.startReplaceGroup(-1496420314)
                    composer.q(false)
                }
                val postImageUrl = item.postImageUrl
                if (postImageUrl != null && !postImageUrl.isBlank()) {
                    composer.startReplaceGroup(-1496313178)
                    // A kw3 request built from the Context, with its c set to the image url and
                    // b(true), becomes a 48.0 thumbnail through lk3.b.
                    val request = kw3(composer.k(Modifier2.b) as Context)
                    request.c = item.postImageUrl
                    request.b(true)
                    lk3.b(request.a(), null, TagClipHandOn.clip(SizeHandOn.size(modifier, 48.0f), (composer.k(ShapesLocalHandOn.LocalShapes) as Shapes).small), yh1.a, composer, 1572912, 4024)
                    composer.q(false)
                } else {
                    composer.startReplaceGroup(-1495768570)
                    composer.q(false)
                }
                // composer.q(true) closes the post column and composer.q(false) ends the group
                // opened for this branch.
                composer.q(true)
                composer.q(false)
            } else {
                composer.startReplaceGroup(229307872)
                IconHandOn.icon(g45.s(), "Video", PaddingHandOn.padding(SizeHandOn.size(modifier, 24.0f), 0.0f, 4.0f, 0.0f, 0.0f, 13), (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).f, composer,
                    432, 0)
                composer.q(false)
            }
        } else {
            composer.startReplaceGroup(228932741)
            IconHandOn.icon(kp0.o(), "Voice", PaddingHandOn.padding(SizeHandOn.size(modifier, 24.0f), 0.0f, 4.0f, 0.0f, 0.0f, 13), (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).f, composer,
                432, 0)
            composer.q(false)
        }
        composer.q(true)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // scope.d gets a d0 built from item, itemViewModel, the original changed and 7.
        scope.d = d0(item, itemViewModel, changed, 7)
    }
}

/**
 * Draws a full-width row with an IconButtonHandOn.IconButton control that runs onClick, the title filling the remaining
 * width, and a trailing 16.0 ProgressIndicatorHandOn.CircularProgressIndicator element when destinationId is true. textId seeds the flag word
 * where other functions use changed, and jk0 receives it back first.
 */
fun SectionTitle(
    textId: Int,
    composer: Composer,
    title: String,
    onClick: Function0<Unit>,
    destinationId: Boolean
) {
    composer.startRestartGroup(657807062)
    // title's field is 4 or 2, destinationId's is 32 or 16 through composer.changed, and onClick's is
    // 256 or 128. The mask 0x93 and the value 146 test bit 0 and the three unchanged values 2, 16
    // and 128.
    val dirty = textId or (if (composer.changed(title)) 4 else 2) or (if (composer.changed(destinationId)) 32 else 16) or
        (if (composer.changedInstance(onClick)) 256 else 128)
    if (composer.V(dirty and 1, dirty and 0x93 != 146)) {
        val modifier = Modifier
        val rowModifier = PaddingHandOn.padding(SizeHandOn.fillMaxWidth(modifier, 1.0f), 8.0f, 8.0f)
        val rowAlignment = Alignment.CenterVertically
        val rowPolicy = RowHandOn.rowMeasurePolicy(Arrangement.Start, rowAlignment, composer, 48)
        val rowKeyHash = composer.T.hashCode()
        val rowLocals = composer.currentCompositionLocalMap
        val rowMaterialized = MaterializeModifierHandOn.materializeModifier(composer, rowModifier)
        val nodeFactory = NodeSetters.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        UpdaterHandOn.set(composer, rowPolicy, NodeSetters.SetMeasurePolicy)
        UpdaterHandOn.set(composer, rowLocals, NodeSetters.SetResolvedCompositionLocals)
        UpdaterHandOn.set(composer, rowKeyHash, NodeSetters.SetCompositeKeyHash)
        UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
        UpdaterHandOn.set(composer, rowMaterialized, NodeSetters.SetModifier)
        // ((dirty shr 6) and 0xe) moves onClick's field from bits 7 to 9 down to bits 1 to 3 for
        // IconButtonHandOn.IconButton, with 0x180000 added.
        IconButtonHandOn.IconButton(onClick, null, false, null, null, ul9.c, composer, ((dirty shr 6) and 0xe) or 0x180000, 62)
        val titleStyle = (composer.k(TypographyLocalHandOn.LocalTypography) as Typography).titleMedium
        val titleWeight = FontWeight.Bold
        TextHandOn.text(title, LayoutWeightHandOn(1.0f.coerceAtMost(Float.MAX_VALUE), true), 0L, 0L, titleWeight, null, 0L, null, 0L, 0,
            false, 0, 0, null, titleStyle, composer, (dirty and 0xe) or 0x180000, 0, 131004)
        if (destinationId) {
            composer.startReplaceGroup(2048162269)
            // The trailing element is drawn only for true; false still opens and closes a group so
            // the arms stay balanced.
            ProgressIndicatorHandOn.CircularProgressIndicator(SizeHandOn.size(PaddingHandOn.padding(modifier, 0.0f, 0.0f, 16.0f, 0.0f, 11), 16.0f), 0L, 2.0f, 0L, 0, 0.0f, composer, 390, 58)
            composer.q(false)
        } else {
            composer.startReplaceGroup(2048365040)
            composer.q(false)
        }
        composer.q(true)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // jk0 receives textId, then 0, then title, onClick and destinationId.
        scope.d = jk0(textId, 0, title, onClick, destinationId)
    }
}

/**
 * Collects item's four state holders through MaterialThemeHandOn.collectAsState and its events through ca7.w, and runs a kk0
 * effect through Completer.e. It then calls DialogHandOn.Dialog with onDismiss and content that ComposableLambdaHandOn.rememberComposableLambda builds
 * from hk0, which receives every collected value plus expanded, content and onEvent.
 */
fun ExpandableSection(
    item: ExpandableItem,
    expanded: Boolean,
    onDismiss: Function0<Unit>,
    content: Function2<*, *, *>,
    onEvent: Function1<*, *>,
    composer: Composer,
    changed: Int
) {
    composer.startRestartGroup(-1449013090)
    val dirty = changed or (if (composer.changedInstance(item)) 4 else 2) or (if (composer.changed(expanded)) 32 else 16) or
        (if (composer.changedInstance(onDismiss)) 256 else 128) or (if (composer.changedInstance(content)) 2048 else 1024) or
        (if (composer.changedInstance(onEvent)) 16384 else 8192)
    if (composer.V(dirty and 1, dirty and 0x2493 != 9362)) {
        val contentState = MaterialThemeHandOn.collectAsState(item.contentState, composer)
        val statusState = MaterialThemeHandOn.collectAsState(item.statusState, composer)
        val extraState = MaterialThemeHandOn.collectAsState(item.extraState, composer)
        val uiState = MaterialThemeHandOn.collectAsState(item.uiState, composer)
        val itemFlags = dirty and 0xe
        val events = ca7.w(item, composer, 8 or itemFlags)
        val unit = Unit
        // itemFlags == 4 means composer.changedInstance(item) already reported a change; otherwise
        // composer.changedInstance(item) is asked again. Either way, a new kk0 replaces the stored one, and its
        // Completer.e key is Unit, which never changes.
        val itemChanged = itemFlags == 4 || composer.changedInstance(item)
        var effect = composer.rememberedValue()
        if (itemChanged || effect === ComposerCache.a) {
            effect = kk0(item, null, 0)
            composer.updateRememberedValue(effect)
        }
        Completer.e(composer, unit, effect as Function2<Any?, Any?, Any?>)
        // ((dirty shr 6) and 0xe) carries onDismiss's field into bits 1 to 3 for DialogHandOn.Dialog, with 0x1b0
        // added.
        DialogHandOn.Dialog(onDismiss, l42(3),
            ComposableLambdaHandOn.rememberComposableLambda(1670274151, hk0(events, expanded, onDismiss, contentState, item, uiState, content, onEvent, extraState, statusState, 0), composer), composer,
            ((dirty shr 6) and 0xe) or 0x1b0)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.d = hi0(item, expanded, onDismiss, content, onEvent, changed, 1)
    }
}

/**
 * Draws a column inside the modifier ne holding OOPS!!!, a 64.0 icon and NOT FOUND, with 16.0 gaps
 * between them. Only ne is tracked, so (dirty and 3) == 2 means it is unchanged and bit 0 is
 * clear.
 */
fun ErrorPlaceholder(ne: Modifier3, composer: Composer, changed: Int) {
    composer.startRestartGroup(1186488940)
    val dirty = changed or (if (composer.changed(ne)) 4 else 2)
    if (composer.V(dirty and 1, dirty and 3 != 2)) {
        val centerAlignment = Alignment.CenterHorizontally
        val columnPolicy = ColumnHandOn.columnMeasurePolicy(Arrangement.Center, centerAlignment, composer, 54)
        val columnKeyHash = composer.T.hashCode()
        val columnLocals = composer.currentCompositionLocalMap
        val columnMaterialized = MaterializeModifierHandOn.materializeModifier(composer, ne)
        val nodeFactory = NodeSetters.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        UpdaterHandOn.set(composer, columnPolicy, NodeSetters.SetMeasurePolicy)
        UpdaterHandOn.set(composer, columnLocals, NodeSetters.SetResolvedCompositionLocals)
        UpdaterHandOn.set(composer, columnKeyHash, NodeSetters.SetCompositeKeyHash)
        UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
        UpdaterHandOn.set(composer, columnMaterialized, NodeSetters.SetModifier)
        val typographyLocal = TypographyLocalHandOn.LocalTypography
        TextHandOn.text("OOPS!!!", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (composer.k(typographyLocal) as Typography).headlineSmall, composer, 6, 0,
            131070)
        val modifier = Modifier
        haa.h(composer, SizeHandOn.height(modifier, 16.0f))
        IconHandOn.icon(sx8.w(), null, SizeHandOn.size(modifier, 64.0f), (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).f, composer, 432, 0)
        haa.h(composer, SizeHandOn.height(modifier, 16.0f))
        val text = (composer.k(typographyLocal) as Typography).titleLarge
        TextHandOn.text("NOT FOUND", null, 0L, 0L, FontWeight.Bold, null, 0L, null, 0L, 0, false, 0, 0, null, text, composer, 1572870, 0, 131006)
        composer.q(true)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.d = mn6(ne, changed, 4)
    }
}

/**
 * Gets a GroupViewModel from the ViewModelStoreOwner, collects its uiState, and hands owner, that
 * state and the view model to content built by ok(21, ...) inside ia8.c.
 */
fun GroupViewModelScreen(
    owner: Tracker,
    user: User,
    viewModel: GroupViewModel?,
    composer: Composer,
    changed: Int
) {
    var resolvedViewModel = viewModel
    composer.startRestartGroup(-1183378113)
    // When the caller left bits 0 to 2 of changed clear, owner's field becomes 4 or 2 from
    // composer.changedInstance; otherwise changed is kept as given.
    var dirty = if (changed and 6 == 0) (if (composer.changedInstance(owner)) 4 else 2) or changed else changed
    // viewModel's field is forced to 128 when the caller gave none, so it never reads as changed.
    // user has no field at all.
    if (changed and 0x180 == 0) {
        dirty = dirty or 0x80
    }
    // 0x83 with 130 checks bit 0, owner at 2 and viewModel at 128.
    if (composer.V(dirty and 1, dirty and 0x83 != 130)) {
        composer.startDefaults()
        // With bit 0 of changed set and composer.defaultsInvalid false, the passed viewModel is kept. Every
        // other pass resolves one through ViewModelHandOn.viewModel with the owner's factory and extras.
        if (changed and 1 != 0 && !composer.defaultsInvalid) {
            composer.skipToGroupEnd()
        } else {
            val storeOwner = ViewModelStoreOwnerHandOn.current(composer)
            if (storeOwner == null) {
                // Without a ViewModelStoreOwner, error gets the message and the function returns
                // before composer.endRestartGroup() is reached.
                error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                return
            }
            val factory = HiltViewModelFactoryHandOn.HiltViewModelFactory(TextStyleDefaults.u(storeOwner), composer)
            val extras = TextStyleDefaults.t(storeOwner)
            resolvedViewModel = ViewModelHandOn.viewModel(GroupViewModel::class, storeOwner, factory, extras, composer) as GroupViewModel
        }
        composer.endDefaults()
        // The kept path needs a non-null viewModel argument, since !! throws on null.
        val isGroup = MaterialThemeHandOn.collectAsState(resolvedViewModel!!.uiState, composer)
        ia8.c(ComposableLambdaHandOn.rememberComposableLambda(854887213, ok(21, owner, isGroup, resolvedViewModel), composer), composer, 6)
    } else {
        composer.skipToGroupEnd()
    }
    val finalViewModel = resolvedViewModel
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.d = tj(owner, user, finalViewModel, changed, 24)
    }
}

/**
 * Draws one attached file as a row: a 56.0 thumbnail box, then a column with the name, the
 * description or path, and a size label, then up to two IconButtonHandOn.IconButton controls. The control for
 * onItemClick appears only when it is non-null; the callback named modifier always gets the last
 * control.
 */
fun FileAttachmentItem(
    file: LocalFileItem,
    onItemClick: Function0<Unit>?,
    modifier: Function0<Unit>,
    composer: Composer,
    changed: Int
) {
    composer.startRestartGroup(808782062)
    val dirty = changed or (if (composer.changedInstance(file)) 4 else 2) or (if (composer.changedInstance(onItemClick)) 32 else 16) or
        (if (composer.changedInstance(modifier)) 256 else 128)
    if (composer.V(dirty and 1, dirty and 0x93 != 146)) {
        val rowAlignment = Alignment.CenterVertically
        val baseModifier = Modifier
        val rowModifier = SizeHandOn.fillMaxWidth(baseModifier, 1.0f)
        val rowPolicy = RowHandOn.rowMeasurePolicy(Arrangement.Start, rowAlignment, composer, 48)
        val rowKeyHash = composer.T.hashCode()
        val rowLocals = composer.currentCompositionLocalMap
        val rowMaterialized = MaterializeModifierHandOn.materializeModifier(composer, rowModifier)
        val nodeFactory = NodeSetters.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val setPolicy = NodeSetters.SetMeasurePolicy
        UpdaterHandOn.set(composer, rowPolicy, setPolicy)
        val setLocals = NodeSetters.SetResolvedCompositionLocals
        UpdaterHandOn.set(composer, rowLocals, setLocals)
        val setKeyHash = NodeSetters.SetCompositeKeyHash
        UpdaterHandOn.set(composer, rowKeyHash, setKeyHash)
        val setKeyHashIfNeeded = NodeSetters.nodeCheck
        UpdaterHandOn.reconcile(composer, setKeyHashIfNeeded)
        val setModifier = NodeSetters.SetModifier
        UpdaterHandOn.set(composer, rowMaterialized, setModifier)
        val thumbModifier = BackgroundHandOn.background(TagClipHandOn.clip(SizeHandOn.size(baseModifier, 56.0f), (composer.k(ShapesLocalHandOn.LocalShapes) as Shapes).small), ia8.g(composer), RectangleShape)
        val thumbPolicy = BoxHandOn.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
        val thumbKeyHash = composer.T.hashCode()
        val thumbLocals = composer.currentCompositionLocalMap
        val thumbMaterialized = MaterializeModifierHandOn.materializeModifier(composer, thumbModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        UpdaterHandOn.set(composer, thumbPolicy, setPolicy)
        UpdaterHandOn.set(composer, thumbLocals, setLocals)
        KeyHashHandOn.setCompositeKeyHash(thumbKeyHash, composer, setKeyHash, composer, setKeyHashIfNeeded)
        UpdaterHandOn.set(composer, thumbMaterialized, setModifier)
        val thumbnail = file.thumbnailUrl
        val displayText = file.description
        // A null or empty thumbnailUrl shows the az4.u() icon instead of loading an image.
        if (thumbnail != null && thumbnail.length != 0) {
            composer.startReplaceGroup(-1023218479)
            lk3.b(file.thumbnailUrl, null, SizeHandOn.fillMaxSize(baseModifier, 1.0f), null, composer, 432, 4088)
            composer.q(false)
        } else {
            composer.startReplaceGroup(-1023008702)
            IconHandOn.icon(az4.u(), null, null, (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).f, composer, 48, 4)
            composer.q(false)
        }
        composer.q(true)
        haa.h(composer, SizeHandOn.width(baseModifier, 12.0f))
        val columnModifier = LayoutWeightHandOn(1.0f.coerceAtMost(Float.MAX_VALUE), true)
        val columnPolicy = ColumnHandOn.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        val columnKeyHash = composer.T.hashCode()
        val columnLocals = composer.currentCompositionLocalMap
        val columnMaterialized = MaterializeModifierHandOn.materializeModifier(composer, columnModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        UpdaterHandOn.set(composer, columnPolicy, setPolicy)
        UpdaterHandOn.set(composer, columnLocals, setLocals)
        KeyHashHandOn.setCompositeKeyHash(columnKeyHash, composer, setKeyHash, composer, setKeyHashIfNeeded)
        UpdaterHandOn.set(composer, columnMaterialized, setModifier)
        val name = file.name
        val typographyLocal = TypographyLocalHandOn.LocalTypography
        val nameStyle = (composer.k(typographyLocal) as Typography).bodyMedium
        TextHandOn.text(name, null, 0L, 0L, FontWeight.Medium, null, 0L, null, 0L, 2, false, 1, 0, null, nameStyle, composer, 1572864, 24960, 110526)
        // An empty description falls back to the file's path.
        val secondaryText = if (displayText.length > 0) displayText else file.path
        val secondaryStyle = (composer.k(typographyLocal) as Typography).bodySmall
        val colorsLocal = ColorSchemeLocalHandOn.LocalColorScheme
        TextHandOn.text(secondaryText, null, (composer.k(colorsLocal) as ColorScheme).f, 0L, null, null, 0L, null, 0L, 2, false, 2, 0, null, secondaryStyle, composer, 0, 24960,
            110586)
        // Reads the size from the file on every drawing pass. A missing file reports 0 and gets no
        // size label.
        val length = file.file.length()
        // Integer division truncates: 1572864 bytes shows 1MB and 5000 bytes shows 4KB, while 500
        // bytes shows 0KB, because only lengths of 0 or less are left blank.
        val sizeText = when {
            length <= 0L -> ""
            length >= 1048576L -> "${length / 1048576L}MB"
            else -> "${length / 1024L}KB"
        }
        if (sizeText.length > 0) {
            composer.startReplaceGroup(-2014235182)
            val sizeStyle = (composer.k(typographyLocal) as Typography).bodySmall
            TextHandOn.text(sizeText, null, (composer.k(colorsLocal) as ColorScheme).f, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, sizeStyle, composer, 0, 0,
                131066)
            composer.q(false)
        } else {
            composer.startReplaceGroup(-2014040626)
            composer.q(false)
        }
        composer.q(true)
        if (onItemClick != null) {
            composer.startReplaceGroup(183281595)
            // ((dirty shr 3) and 0xe) moves onItemClick's field down to bits 1 to 3. The last
            // control uses shr 6 for modifier's field in the same way.
            IconButtonHandOn.IconButton(onItemClick, null, false, null, null, ds.e, composer, ((dirty shr 3) and 0xe) or 0x180000, 62)
            composer.q(false)
        } else {
            composer.startReplaceGroup(1386901496)
            composer.q(false)
        }
        IconButtonHandOn.IconButton(modifier, null, false, null, null, ds.f, composer, ((dirty shr 6) and 0xe) or 0x180000, 62)
        composer.q(true)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.d = ok(file, onItemClick, modifier, changed, 20)
    }
}

/**
 * Owns the group detail page. It builds a GroupDetailState, collects its values, keeps local
 * dialog flags and text drafts, and runs effects for loading, member updates, close requests, the
 * loading overlay and three nonce-driven events. It then draws either the notice editor or the
 * main page followed by any open dialogs.
 */
fun GroupDetailScreen(
    groupId: String,
    owner: Tracker,
    user: User,
    useSession: UserSessionManager,
    groupDao: UserGroupDao,
    EntryPointHelper: EntryPointHelper,
    dataStore: UserInfoCache,
    composer: Composer,
    changed: Int
) {
    val initialNonce: Long = 0L
    composer.startRestartGroup(-1892195683)
    // Each argument gets a two-bit field only when the caller left it clear: groupId 4 or 2, owner
    // 32 or 16, user 256 or 128, useSession 2048 or 1024, groupDao 16384 or 8192, EntryPointHelper
    // 131072 or 65536, and dataStore 1048576 or 524288.
    var dirty = if (changed and 6 == 0) (if (composer.changed(groupId)) 4 else 2) or changed else changed
    if (changed and 0x30 == 0) {
        dirty = dirty or (if (composer.changedInstance(owner)) 32 else 16)
    }
    if (changed and 0x180 == 0) {
        dirty = dirty or (if (composer.changedInstance(user)) 256 else 128)
    }
    if (changed and 0xc00 == 0) {
        // For the last four arguments a higher bit of changed picks the check: with 0x1000,
        // 0x8000, 0x40000 or 0x200000 set it is composer.changedInstance, and with it clear it is composer.g.
        dirty = dirty or (if (if (changed and 0x1000 == 0) composer.changed(useSession) else composer.changedInstance(useSession)) 2048 else 1024)
    }
    if (changed and 0x6000 == 0) {
        dirty = dirty or (if (if (changed and 0x8000 == 0) composer.changed(groupDao) else composer.changedInstance(groupDao)) 16384 else 8192)
    }
    var flags = if (0x30000 and changed == 0) {
        dirty or (if (if (changed and 0x40000 == 0) composer.changed(EntryPointHelper) else composer.changedInstance(EntryPointHelper)) 131072 else 65536)
    } else {
        dirty
    }
    if (0x180000 and changed == 0) {
        flags = flags or (if (if (changed and 0x200000 == 0) composer.changed(dataStore) else composer.changedInstance(dataStore)) 1048576 else 524288)
    }
    // 0x92493 with 599186 checks bit 0 and that all seven fields hold their unchanged values,
    // since 599186 is 2+16+128+1024+8192+65536+524288.
    if (composer.V(flags and 1, flags and 0x92493 != 599186)) {
        val navigator = ReactionState.rememberNavigator(owner, composer, (flags shr 3) and 0xe)
        // The state is rebuilt when useSession, groupDao or EntryPointHelper shows its changed
        // value, or has its high bit set and composer.g reports a change. groupId, owner, user and
        // dataStore never trigger a rebuild here.
        val stateChanged = ((flags and 0x1c00) == 2048 || ((flags and 0x1000) != 0 && composer.changed(useSession))) or
            ((0xe000 and flags) == 16384 || ((flags and 0x8000) != 0 && composer.changed(groupDao))) or
            ((0x70000 and flags) == 131072 || ((flags and 0x40000) != 0 && composer.changed(EntryPointHelper)))
        var slot = composer.rememberedValue()
        val empty = ComposerCache.a
        if (stateChanged || slot === empty) {
            // GroupDetailState is built from only these three; groupId reaches it later through
            // the load effect.
            slot = GroupDetailState(useSession, groupDao, EntryPointHelper)
            composer.updateRememberedValue(slot)
        }
        val state = slot as GroupDetailState
        // Each holder is read through .value further down and cast to a fixed type, so
        // GroupDetailState's values have to match those casts.
        val groupName = MaterialThemeHandOn.collectAsState(state.groupName, composer)
        val description = MaterialThemeHandOn.collectAsState(state.description, composer)
        val notice = MaterialThemeHandOn.collectAsState(state.notice, composer)
        val freeToJoin = MaterialThemeHandOn.collectAsState(state.freeToJoin, composer)
        val notificationsOn = MaterialThemeHandOn.collectAsState(state.notificationsOn, composer)
        val hasChanges = MaterialThemeHandOn.collectAsState(state.hasChanges, composer)
        val nicknameInGroup = MaterialThemeHandOn.collectAsState(state.nicknameInGroup, composer)
        val isOwnerState = MaterialThemeHandOn.collectAsState(state.isOwner, composer)
        val isMember = MaterialThemeHandOn.collectAsState(state.isMember, composer)
        val closeRequested = MaterialThemeHandOn.collectAsState(state.closeRequested, composer)
        val transferState = MaterialThemeHandOn.collectAsState(state.transferState, composer)
        val logoUrl = MaterialThemeHandOn.collectAsState(state.logoUrl, composer)
        val isUploading = MaterialThemeHandOn.collectAsState(state.isUploading, composer)
        val uploadProgress = MaterialThemeHandOn.collectAsState(state.uploadProgress, composer)
        val members = MaterialThemeHandOn.collectAsState(state.members, composer)
        val memberCount = MaterialThemeHandOn.collectAsState(state.memberCount, composer)
        val maxMembers = MaterialThemeHandOn.collectAsState(state.maxMembers, composer)
        val isLoading = MaterialThemeHandOn.collectAsState(state.isLoading, composer)
        val events = ca7.w(state, composer, 8)
        // Ten Boolean flags follow, each starting false and guarded only by the empty check, so
        // changes to owner, user or state leave them as they are.
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = androidx.compose.runtime.mutableStateOf(false)
            composer.updateRememberedValue(slot)
        }
        val showDismissDialog = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = androidx.compose.runtime.mutableStateOf(false)
            composer.updateRememberedValue(slot)
        }
        val showLeaveDialog = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = androidx.compose.runtime.mutableStateOf(false)
            composer.updateRememberedValue(slot)
        }
        val showTransferDialog = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = androidx.compose.runtime.mutableStateOf(false)
            composer.updateRememberedValue(slot)
        }
        val showInviteSentDialog = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = androidx.compose.runtime.mutableStateOf(false)
            composer.updateRememberedValue(slot)
        }
        val showJoinDialog = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = androidx.compose.runtime.mutableStateOf(false)
            composer.updateRememberedValue(slot)
        }
        val showNameDialog = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = androidx.compose.runtime.mutableStateOf(false)
            composer.updateRememberedValue(slot)
        }
        val showDescriptionDialog = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = androidx.compose.runtime.mutableStateOf(false)
            composer.updateRememberedValue(slot)
        }
        val showNoticeEditor = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = androidx.compose.runtime.mutableStateOf(false)
            composer.updateRememberedValue(slot)
        }
        val showNicknameDialog = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = androidx.compose.runtime.mutableStateOf(false)
            composer.updateRememberedValue(slot)
        }
        val showImageEditor = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            // Six text slots start as empty strings: drafts for the name, description, notice and
            // nickname, the transfer target name and the dismiss confirmation text.
            slot = androidx.compose.runtime.mutableStateOf("")
            composer.updateRememberedValue(slot)
        }
        val nameDraft = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = androidx.compose.runtime.mutableStateOf("")
            composer.updateRememberedValue(slot)
        }
        val descriptionDraft = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = androidx.compose.runtime.mutableStateOf("")
            composer.updateRememberedValue(slot)
        }
        val noticeDraft = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = androidx.compose.runtime.mutableStateOf("")
            composer.updateRememberedValue(slot)
        }
        val nicknameDraft = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = androidx.compose.runtime.mutableStateOf("")
            composer.updateRememberedValue(slot)
        }
        val transferTargetName = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = androidx.compose.runtime.mutableStateOf("")
            composer.updateRememberedValue(slot)
        }
        val dismissConfirmText = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = androidx.compose.runtime.mutableStateOf(false)
            composer.updateRememberedValue(slot)
        }
        val showLoadingOverlay = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            // Starts null. The picker callback sl(11, ...) receives this holder along with
            // showImageEditor.
            slot = androidx.compose.runtime.mutableStateOf(null)
            composer.updateRememberedValue(slot)
        }
        val pendingImageFile = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            // Starts at 0L. w03 receives it with dataStore, and member cells read it through
            // zp7.h() as a key for their cache lookups.
            slot = androidx.compose.runtime.mutableLongStateOf(0L)
            composer.updateRememberedValue(slot)
        }
        val userInfoVersion = slot as ui5
        val context = composer.k(Modifier2.b) as Context
        // Three nonces are read from user.c() under fixed keys with 0L as the default. Each one
        // later serves as the key for its own Completer.e effect.
        val transferNonce = MaterialThemeHandOn.collectAsState(user.c().b(initialNonce, "groupTransferOwnerNonce"), composer)
        val inviteNonce = MaterialThemeHandOn.collectAsState(user.c().b(initialNonce, "groupInviteSentNonce"), composer)
        val membersNonce = MaterialThemeHandOn.collectAsState(user.c().b(initialNonce, "groupMembersUpdatedNonce"), composer)
        val pickerContract = x7(0)
        // The picker callback is rebuilt when the Context or state changes.
        val pickerChanged = composer.changedInstance(context) or composer.changedInstance(state)
        var pickerResult = composer.rememberedValue()
        if (pickerChanged || pickerResult === empty) {
            pickerResult = sl(11, context, state, pendingImageFile, showImageEditor)
            composer.updateRememberedValue(pickerResult)
        }
        val imagePicker = ActivityResultHandOn.rememberLauncherForActivityResult(pickerContract, pickerResult as Function1<Any?, Unit>, composer, 0)
        // The load effect's key is groupId. ug0 is rebuilt when owner or state changes or when
        // groupId's field reads 4.
        val loadChanged = composer.changedInstance(owner) or composer.changedInstance(state) or ((flags and 0xe) == 4)
        var loadEffect = composer.rememberedValue()
        if (loadChanged || loadEffect === empty) {
            loadEffect = ug0(owner, state, groupId, null, 16)
            composer.updateRememberedValue(loadEffect)
        }
        Completer.e(composer, groupId, loadEffect as Function2<Any?, Any?, Any?>)
        val memberList = members.value as List<*>
        val membersChanged = composer.g(members)
        // cacheFlags isolates dataStore's field; 1048576 is its changed value.
        val cacheFlags = flags and 0x380000
        val memberEffectChanged = membersChanged or (cacheFlags == 1048576 || (flags and 0x200000) != 0 && composer.changedInstance(dataStore))
        var memberEffect = composer.rememberedValue()
        if (memberEffectChanged || memberEffect === empty) {
            // The yo effect takes the member list as its key and is rebuilt when members or
            // dataStore changes.
            memberEffect = yo(members, dataStore, null, 10)
            composer.updateRememberedValue(memberEffect)
        }
        Completer.e(composer, memberList, memberEffect as Function2<Any?, Any?, Any?>)
        val cacheChanged = cacheFlags == 1048576 || ((flags and 0x200000) != 0 && composer.changedInstance(dataStore))
        var cacheListener = composer.rememberedValue()
        if (cacheChanged || cacheListener === empty) {
            cacheListener = w03(5, dataStore, userInfoVersion)
            composer.updateRememberedValue(cacheListener)
        }
        // Completer.c takes dataStore with a w03 listener that also holds userInfoVersion.
        Completer.c(dataStore, cacheListener as Function1<Any?, Unit>, composer)
        val closeValue = closeRequested.value as Boolean
        val closeChanged = composer.g(closeRequested) or composer.changedInstance(owner)
        var closeEffect = composer.rememberedValue()
        if (closeChanged || closeEffect === empty) {
            closeEffect = bn1(owner, closeRequested, null, 2)
            composer.updateRememberedValue(closeEffect)
        }
        Completer.e(composer, closeValue, closeEffect as Function2<Any?, Any?, Any?>)
        // pf3 gets both isLoading and showLoadingOverlay and takes the current loading value as
        // its key.
        val loadingValue = readIsLoading(isLoading)
        val loadingChanged = composer.g(isLoading)
        var overlayEffect = composer.rememberedValue()
        if (loadingChanged || overlayEffect === empty) {
            overlayEffect = pf3(isLoading, showLoadingOverlay, null, 0)
            composer.updateRememberedValue(overlayEffect)
        }
        Completer.e(composer, loadingValue, overlayEffect as Function2<Any?, Any?, Any?>)
        val transferNonceValue = (transferNonce.value as Number).toLong()
        val transferChanged = composer.g(transferNonce) or composer.changedInstance(user) or composer.changedInstance(state)
        var transferEffect = composer.rememberedValue()
        if (transferChanged || transferEffect === empty) {
            // bo0 gets user, state, the nonce, the target-name holder and the transfer dialog
            // flag.
            transferEffect = bo0(user, state, transferNonce, transferTargetName, showTransferDialog, null, 5)
            composer.updateRememberedValue(transferEffect)
        }
        Completer.e(composer, transferNonceValue, transferEffect as Function2<Any?, Any?, Any?>)
        val inviteNonceValue = (inviteNonce.value as Number).toLong()
        val inviteChanged = composer.g(inviteNonce) or composer.changedInstance(user)
        var inviteEffect = composer.rememberedValue()
        if (inviteChanged || inviteEffect === empty) {
            // ug0 also serves the load effect, with 16, and the members-nonce effect, in a
            // four-argument form.
            inviteEffect = ug0(user, inviteNonce, showInviteSentDialog, null, 17)
            composer.updateRememberedValue(inviteEffect)
        }
        Completer.e(composer, inviteNonceValue, inviteEffect as Function2<Any?, Any?, Any?>)
        val membersNonceValue = (membersNonce.value as Number).toLong()
        val membersNonceChanged = composer.g(membersNonce) or composer.changedInstance(state) or composer.changedInstance(user)
        var membersNonceEffect = composer.rememberedValue()
        if (membersNonceChanged || membersNonceEffect === empty) {
            membersNonceEffect = ug0(state, user, membersNonce, null)
            composer.updateRememberedValue(membersNonceEffect)
        }
        Completer.e(composer, membersNonceValue, membersNonceEffect as Function2<Any?, Any?, Any?>)
        composer.startReplaceGroup(-1628672975)
        // Builds the members heading: the string_members text, then a count suffix from pn0.m only
        // when both counts are non-blank. With 3 and 50 the suffix is (3/50).
        val builder = StringBuilder()
        builder.append(ArrayUtils.N(com.valsania.englishradio.R.string.string_members, composer))
        if (!(memberCount.value as String).isBlank() && !(maxMembers.value as String).isBlank()) {
            builder.append(pn0.m("(", memberCount.value as String, "/", maxMembers.value as String, ")"))
        }
        val membersTitle = builder.toString()
        composer.q(false)
        // At most the first ten members are passed on for display.
        val shownMembers = (members.value as List<*>).take(10)
        // While the notice editor is open, only the editor layout is drawn. scope.d gets an nf3
        // ending in 1, and the function returns before the main page and dialogs. The main path
        // stores nf3 ending in 0.
        if (showNoticeEditor.value as Boolean) {
            composer.startReplaceGroup(1051140021)
            g45.f(null, null, null, ComposableLambdaHandOn.rememberComposableLambda(-642270180, ow(events, 6), composer), null, 0, 0L, 0L, null,
                ComposableLambdaHandOn.rememberComposableLambda(473828403, bh4(isLoading, state, showNoticeEditor, noticeDraft, 9), composer), composer, 805309440, 503)
            composer.q(false)
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.d = nf3(groupId, owner, user, useSession, groupDao, EntryPointHelper, dataStore, changed, 1)
            }
            return
        }
        // This empty group matches the group opened by the notice-editor branch.
        composer.startReplaceGroup(1053215781)
        composer.q(false)
        // The main page content comes from of3, built from thirty-five holders and values in the
        // same order that GroupInfoContent declares before its padding and composer parameters.
        g45.f(null, null, null, ComposableLambdaHandOn.rememberComposableLambda(-1008692841, ow(events, 7), composer), null, 0, 0L, 0L, null,
            ComposableLambdaHandOn.rememberComposableLambda(-2066693522,
                of3(uploadProgress, owner, imagePicker, isMember, logoUrl, isOwnerState, hasChanges, state, isLoading, isUploading, showLeaveDialog, showJoinDialog,
                    navigator, groupId, user, shownMembers, nicknameInGroup, groupName, nameDraft, showNameDialog, description, descriptionDraft, showDescriptionDialog,
                    membersTitle, userInfoVersion, dataStore, notice, noticeDraft, showNoticeEditor, nicknameDraft, showNicknameDialog, freeToJoin, notificationsOn,
                    showDismissDialog, showLoadingOverlay), composer), composer, 805309440, 503)
        // The image editor needs showImageEditor true and a stored file. The inner null check
        // repeats the test on a fresh read of the holder.
        if ((showImageEditor.value as Boolean) && pendingImageFile.value as File? != null) {
            composer.startReplaceGroup(-1627930023)
            val imageFile = pendingImageFile.value as File?
            if (imageFile == null) {
                composer.startReplaceGroup(1073776840)
                composer.q(false)
            } else {
                composer.startReplaceGroup(1073776841)
                // Uri.fromFile gives a file-scheme Uri for RectangleShape. The dismiss callback xf0 is
                // stored once and never rebuilt, while the result callback td is rebuilt when
                // state changes.
                val uri = Uri.fromFile(imageFile)
                var onEditorDismiss = composer.rememberedValue()
                if (onEditorDismiss === empty) {
                    onEditorDismiss = xf0(15, showImageEditor, pendingImageFile)
                    composer.updateRememberedValue(onEditorDismiss)
                }
                val dismissAction = onEditorDismiss as Function0<Unit>
                val stateChangedForEditor = composer.changedInstance(state)
                var onEditorResult = composer.rememberedValue()
                if (stateChangedForEditor || onEditorResult === empty) {
                    onEditorResult = td(17, state, showImageEditor, pendingImageFile)
                    composer.updateRememberedValue(onEditorResult)
                }
                RectangleShape(uri, dismissAction, onEditorResult as Function1<Any?, Unit>, composer, 48)
                composer.q(false)
            }
            composer.q(false)
        } else {
            composer.startReplaceGroup(1074393989)
            composer.q(false)
        }
        // Each dialog below works the same way. It is drawn only while its flag is true, it has a
        // da3 dismiss callback built once over that flag, and sl1.a receives the content lambdas.
        // Only the numbers passed to da3 and ji differ between dialogs.
        if (showInviteSentDialog.value as Boolean) {
            composer.startReplaceGroup(1074472016)
            var onDismiss = composer.rememberedValue()
            if (onDismiss === empty) {
                onDismiss = da3(showInviteSentDialog, 24)
                composer.updateRememberedValue(onDismiss)
            }
            sl1.a(onDismiss as Function0<Unit>, ComposableLambdaHandOn.rememberComposableLambda(-1705475022, ji(showInviteSentDialog, 21), composer), null, null, sl1.S, sl1.T, null, 0L, 0L,
                0L, 0L, null, composer, 1769526, 16284)
            composer.q(false)
        } else {
            composer.startReplaceGroup(1074922725)
            composer.q(false)
        }
        if (showNameDialog.value as Boolean) {
            composer.startReplaceGroup(1075013090)
            var onDismiss = composer.rememberedValue()
            if (onDismiss === empty) {
                onDismiss = da3(showNameDialog, 16)
                composer.updateRememberedValue(onDismiss)
            }
            // The name, description and nickname dialogs share kf3 for their confirm content, with
            // 0, 1 and 2, each bound to state, its own draft and its own flag.
            sl1.a(onDismiss as Function0<Unit>, ComposableLambdaHandOn.rememberComposableLambda(91975441, kf3(state, nameDraft, showNameDialog, 0), composer), null,
                ComposableLambdaHandOn.rememberComposableLambda(1548294675, ji(showNameDialog, 22), composer), sl1.W, ComposableLambdaHandOn.rememberComposableLambda(1585289878, ji(nameDraft, 23), composer), null, 0L,
                0L, 0L, 0L, null, composer, 1772598, 16276)
            composer.q(false)
        } else {
            composer.startReplaceGroup(1075907781)
            composer.q(false)
        }
        if (showDescriptionDialog.value as Boolean) {
            composer.startReplaceGroup(1075966464)
            var onDismiss = composer.rememberedValue()
            if (onDismiss === empty) {
                onDismiss = da3(showDescriptionDialog, 17)
                composer.updateRememberedValue(onDismiss)
            }
            sl1.a(onDismiss as Function0<Unit>, ComposableLambdaHandOn.rememberComposableLambda(1889425904, kf3(state, descriptionDraft, showDescriptionDialog, 1), composer), null,
                ComposableLambdaHandOn.rememberComposableLambda(-949222158, ji(showDescriptionDialog, 24), composer), sl1.Z, ComposableLambdaHandOn.rememberComposableLambda(-912226955, ji(descriptionDraft, 25), composer), null, 0L,
                0L, 0L, 0L, null, composer, 1772598, 16276)
            composer.q(false)
        } else {
            composer.startReplaceGroup(1076863077)
            composer.q(false)
        }
        if (showNicknameDialog.value as Boolean) {
            composer.startReplaceGroup(1076927557)
            var onDismiss = composer.rememberedValue()
            if (onDismiss === empty) {
                onDismiss = da3(showNicknameDialog, 18)
                composer.updateRememberedValue(onDismiss)
            }
            sl1.a(onDismiss as Function0<Unit>, ComposableLambdaHandOn.rememberComposableLambda(-608090929, kf3(state, nicknameDraft, showNicknameDialog, 2), composer), null,
                ComposableLambdaHandOn.rememberComposableLambda(848228305, ji(showNicknameDialog, 26), composer), sl1.c0, ComposableLambdaHandOn.rememberComposableLambda(885223508, ji(nicknameDraft, 27), composer), null, 0L,
                0L, 0L, 0L, null, composer, 1772598, 16276)
            composer.q(false)
        } else {
            composer.startReplaceGroup(1077880869)
            composer.q(false)
        }
        if (showJoinDialog.value as Boolean) {
            composer.startReplaceGroup(1077960849)
            var onDismiss = composer.rememberedValue()
            if (onDismiss === empty) {
                onDismiss = da3(showJoinDialog, 19)
                composer.updateRememberedValue(onDismiss)
            }
            sl1.a(onDismiss as Function0<Unit>, ComposableLambdaHandOn.rememberComposableLambda(1189359534, lf3(state, showJoinDialog, 0), composer), null,
                ComposableLambdaHandOn.rememberComposableLambda(-1649288528, ji(showJoinDialog, 28), composer), sl1.f0, sl1.g0, null, 0L, 0L, 0L, 0L, null, composer, 1772598,
                16276)
            composer.q(false)
        } else {
            composer.startReplaceGroup(1078656613)
            composer.q(false)
        }
        if (showLeaveDialog.value as Boolean) {
            composer.startReplaceGroup(1078744498)
            var onDismiss = composer.rememberedValue()
            if (onDismiss === empty) {
                onDismiss = da3(showLeaveDialog, 20)
                composer.updateRememberedValue(onDismiss)
            }
            // The leave dialog's body comes from ix0 over isOwnerState.
            sl1.a(onDismiss as Function0<Unit>, ComposableLambdaHandOn.rememberComposableLambda(-1308157299, lf3(state, showLeaveDialog, 1), composer), null,
                ComposableLambdaHandOn.rememberComposableLambda(148161935, ji(showLeaveDialog, 29), composer), sl1.j0, ComposableLambdaHandOn.rememberComposableLambda(185157138, ix0(isOwnerState, 5), composer), null, 0L,
                0L, 0L, 0L, null, composer, 1772598, 16276)
            composer.q(false)
        } else {
            composer.startReplaceGroup(1079685317)
            composer.q(false)
        }
        if (showTransferDialog.value as Boolean) {
            composer.startReplaceGroup(1079781076)
            var onDismiss = composer.rememberedValue()
            if (onDismiss === empty) {
                onDismiss = da3(showTransferDialog, 22)
                composer.updateRememberedValue(onDismiss)
            }
            // The transfer dialog reads transferState and transferTargetName, the latter also held
            // by the transfer-nonce effect.
            sl1.a(onDismiss as Function0<Unit>, ComposableLambdaHandOn.rememberComposableLambda(489293164, ok(24, state, showTransferDialog, transferState), composer), null,
                ComposableLambdaHandOn.rememberComposableLambda(1945612398, mf3(showTransferDialog, 0), composer), sl1.m0, ComposableLambdaHandOn.rememberComposableLambda(1982607601, r73(1, transferTargetName, transferState), composer),
                null, 0L, 0L, 0L, 0L, null, composer, 1772598, 16276)
            composer.q(false)
        } else {
            composer.startReplaceGroup(1080812229)
            composer.q(false)
        }
        if (showDismissDialog.value as Boolean) {
            composer.startReplaceGroup(1080912421)
            var onDismiss = composer.rememberedValue()
            if (onDismiss === empty) {
                onDismiss = da3(showDismissDialog, 23)
                composer.updateRememberedValue(onDismiss)
            }
            // The dismiss dialog's confirm content ec0 gets state, the flag, showLoadingOverlay
            // and the confirmation text.
            sl1.a(onDismiss as Function0<Unit>, ComposableLambdaHandOn.rememberComposableLambda(-2008223669, ec0(10, state, showDismissDialog, showLoadingOverlay, dismissConfirmText), composer), null,
                ComposableLambdaHandOn.rememberComposableLambda(-551904435, mf3(showDismissDialog, 1), composer), sl1.p0, ComposableLambdaHandOn.rememberComposableLambda(-514909232, mf3(dismissConfirmText, 2), composer), null,
                0L, 0L, 0L, 0L, null, composer, 1772598, 16276)
            composer.q(false)
        } else {
            composer.startReplaceGroup(1082265509)
            composer.q(false)
        }
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    // A null scope ends here; otherwise scope.d gets an nf3 ending in 0 that holds the original
    // changed.
    if (scope == null) {
        return
    }
    scope.d = nf3(groupId, owner, user, useSession, groupDao, EntryPointHelper, dataStore, changed, 0)
}

/**
 * Each read helper casts value to one fixed type, so a holder carrying another type throws
 * ClassCastException. readIsLoading and readShowLoadingOverlay read MutableState holders, and the rest read
 * State.
 */
fun readGroupName(state: State<Any?>): String {
    return state.value as String
}

fun readIsLoading(state: MutableState<Any?>): Boolean {
    return state.value as Boolean
}

fun readDescription(state: State<Any?>): String {
    return state.value as String
}

fun readNotice(state: State<Any?>): String {
    return state.value as String
}

fun readFreeToJoin(state: State<Any?>): Boolean {
    return state.value as Boolean
}

fun readNotificationsOn(state: State<Any?>): Boolean {
    return state.value as Boolean
}

fun readHasChanges(state: State<Any?>): Boolean {
    return state.value as Boolean
}

fun readShowLoadingOverlay(state: MutableState<Any?>): Boolean {
    return state.value as Boolean
}

fun readNicknameInGroup(state: State<Any?>): String {
    return state.value as String
}

fun readIsOwner(state: State<Any?>): Boolean {
    return state.value as Boolean
}

fun readIsMember(state: State<Any?>): Boolean {
    return state.value as Boolean
}

/**
 * Draws the group page inside contentPadding. A header box holds the logo, a back button, an
 * optional save row, and a camera button or a join and leave button, followed by an upload
 * progress bar. Below it a body column holds the name, the description, a five-per-row members
 * grid, the actions, the notice, the nickname, toggles and owner-only rows, and a loading overlay
 * comes last. Only contentPadding is tracked in dirty; every other argument is read directly on
 * each pass.
 */
fun GroupInfoContent(
    uploadProgress: State<Any?>,
    owner: Tracker,
    imagePicker: ManagedActivityResultLauncher<Any?, Any?>,
    isMember: State<Any?>,
    logoUrl: State<Any?>,
    isOwner: State<Any?>,
    hasChanges: State<Any?>,
    state: GroupDetailState,
    isLoading: MutableState<Any?>,
    isUploading: State<Any?>,
    showLeaveDialog: MutableState<Any?>,
    showJoinDialog: MutableState<Any?>,
    navigator: ScreenNavigator,
    groupId: String,
    user: User,
    members: List<*>,
    nicknameInGroup: State<Any?>,
    groupName: State<Any?>,
    nameDraft: MutableState<Any?>,
    showNameDialog: MutableState<Any?>,
    description: State<Any?>,
    descriptionDraft: MutableState<Any?>,
    showDescriptionDialog: MutableState<Any?>,
    membersTitle: String,
    userInfoVersion: ui5,
    userInfoCache: UserInfoCache,
    notice: State<Any?>,
    noticeDraft: MutableState<Any?>,
    showNoticeEditor: MutableState<Any?>,
    nicknameDraft: MutableState<Any?>,
    showNicknameDialog: MutableState<Any?>,
    freeToJoin: State<Any?>,
    notificationsOn: State<Any?>,
    showDismissDialog: MutableState<Any?>,
    showLoadingOverlay: MutableState<Any?>,
    contentPadding: PaddingValues,
    composer: Composer,
    changed: Int
): Unit {
    // Alignment values are read once here and reused by every nested layout below.
    val centerAlignment = Alignment.Center
    val bottomEndAlignment = Alignment.BottomEnd
    val startAlignment = Alignment.Start
    val topAlignment = Alignment.Top
    val centerVertically = Alignment.CenterVertically
    var dirty = changed
    if (changed and 6 == 0) {
        dirty = dirty or (if (composer.changed(contentPadding)) 4 else 2)
    }
    // (dirty and 0x13) == 18 requires bit 0 clear, contentPadding's field at 2, and bit 4 set by
    // the caller's changed.
    if (composer.V(dirty and 1, dirty and 0x13 != 18)) {
        val modifier = Modifier
        val rootModifier = PaddingHandOn.padding(SizeHandOn.fillMaxSize(modifier), contentPadding)
        val topStart = Alignment.TopStart
        val rootPolicy = BoxHandOn.maybeCachedBoxMeasurePolicy(topStart, false)
        val rootKeyHash = CompositionHandOn.currentCompositeKeyHash(composer).hashCode()
        val rootLocals = composer.currentCompositionLocalMap
        val rootMaterialized = MaterializeModifierHandOn.materializeModifier(composer, rootModifier)
        val nodeFactory = NodeSetters.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val setPolicy = NodeSetters.SetMeasurePolicy
        UpdaterHandOn.set(composer, rootPolicy, setPolicy)
        val setLocals = NodeSetters.SetResolvedCompositionLocals
        UpdaterHandOn.set(composer, rootLocals, setLocals)
        val setKeyHash = NodeSetters.SetCompositeKeyHash
        UpdaterHandOn.set(composer, rootKeyHash, setKeyHash)
        val setKeyHashIfNeeded = NodeSetters.nodeCheck
        UpdaterHandOn.reconcile(composer, setKeyHashIfNeeded)
        val setModifier = NodeSetters.SetModifier
        UpdaterHandOn.set(composer, rootMaterialized, setModifier)
        val scrollModifier = ScrollHandOn.verticalScroll(SizeHandOn.fillMaxSize(modifier), ScrollHandOn.rememberScrollState(composer))
        val scrollPolicy = ColumnHandOn.columnMeasurePolicy(ArrangementHandOn.spacedBy(0.0f), startAlignment, composer, 6)
        val scrollKeyHash = CompositionHandOn.currentCompositeKeyHash(composer).hashCode()
        val scrollLocals = composer.currentCompositionLocalMap
        val scrollMaterialized = MaterializeModifierHandOn.materializeModifier(composer, scrollModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        UpdaterHandOn.set(composer, scrollPolicy, setPolicy)
        UpdaterHandOn.set(composer, scrollLocals, setLocals)
        KeyHashHandOn.setCompositeKeyHash(scrollKeyHash, composer, setKeyHash, composer, setKeyHashIfNeeded)
        UpdaterHandOn.set(composer, scrollMaterialized, setModifier)
        // The header box uses AspectRatioHandOn.aspectRatio with 1.0 over the full-width modifier and a background of the
        // theme's r color through BackgroundHandOn.background.
        val headerSize = AspectRatioHandOn.aspectRatio(SizeHandOn.fillMaxWidth(modifier), 1.0f)
        val headerModifier = BackgroundHandOn.background(MaterialThemeHandOn.colorScheme(composer).r, headerSize)
        val headerPolicy = BoxHandOn.maybeCachedBoxMeasurePolicy(topStart, false)
        val headerKeyHash = CompositionHandOn.currentCompositeKeyHash(composer).hashCode()
        val headerLocals = composer.currentCompositionLocalMap
        val headerMaterialized = MaterializeModifierHandOn.materializeModifier(composer, headerModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        UpdaterHandOn.set(composer, headerPolicy, setPolicy)
        UpdaterHandOn.set(composer, headerLocals, setLocals)
        KeyHashHandOn.setCompositeKeyHash(headerKeyHash, composer, setKeyHash, composer, setKeyHashIfNeeded)
        UpdaterHandOn.set(composer, headerMaterialized, setModifier)
        // The logo loads only for a non-blank URL; otherwise the header shows just its background.
        val logo = logoUrl.value as String?
        if (logo != null && !logo.isBlank()) {
            composer.startReplaceGroup(1513304721)
            lk3.b(logoUrl.value as String?, ArrayUtils.N(com.valsania.englishradio.R.string.string_grouplogo, composer), SizeHandOn.fillMaxSize(modifier),
                yh1.a, composer, 1573248, 4024)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1513600306)
            composer.endReplaceGroup()
        }
        val ownerChanged = composer.changedInstance(owner)
        var backSlot = composer.rememberedValue()
        val empty = ComposerCache.a
        // c0(owner, 29) is rebuilt when owner changes.
        if (ownerChanged || backSlot === empty) {
            backSlot = c0(owner, 29)
            composer.updateRememberedValue(backSlot)
        }
        val onBack = backSlot as Function0<Unit>
        val boxScope = LayoutScopes.BOX
        // The back button sits at the top start of the box, 36.0 in size, with a circle of the p
        // color at 0.9 alpha.
        val backModifier = SizeHandOn.size(PaddingHandOn.padding(boxScope.a(modifier, topStart), 12.0f), 36.0f)
        val backColor = Color.b(0.9f, MaterialThemeHandOn.colorScheme(composer).p)
        val circleShape = CircleShape
        IconButtonHandOn.IconButton(onBack, BackgroundHandOn.background(backModifier, backColor, circleShape), false, null, null, sl1.f, composer, 1572864, 60)
        // Save appears only for an owner with unsaved changes.
        if (readIsOwner(isOwner) && readHasChanges(hasChanges)) {
            composer.startReplaceGroup(1514249880)
            val saveRowModifier = PaddingHandOn.padding(boxScope.a(modifier, Alignment.TopEnd), 12.0f)
            val saveRowPolicy = RowHandOn.rowMeasurePolicy(ArrangementHandOn.spacedBy(8.0f), centerVertically, composer, 54)
            val saveRowKeyHash = CompositionHandOn.currentCompositeKeyHash(composer).hashCode()
            val saveRowLocals = composer.currentCompositionLocalMap
            val saveRowMaterialized = MaterializeModifierHandOn.materializeModifier(composer, saveRowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            UpdaterHandOn.set(composer, saveRowPolicy, setPolicy)
            UpdaterHandOn.set(composer, saveRowLocals, setLocals)
            KeyHashHandOn.setCompositeKeyHash(saveRowKeyHash, composer, setKeyHash, composer, setKeyHashIfNeeded)
            UpdaterHandOn.set(composer, saveRowMaterialized, setModifier)
            val stateChanged = composer.changedInstance(state)
            var onSave = composer.rememberedValue()
            if (stateChanged || onSave === empty) {
                onSave = p2(state, 23)
                composer.updateRememberedValue(onSave)
            }
            // p2(state, 23) is rebuilt when state changes, and the button is disabled while
            // isLoading is true.
            ButtonHandOn.OutlinedButton(onSave as Function0<Unit>, null, !readIsLoading(isLoading), null, null, null, null, sl1.v, composer, 805306368, 506)
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1514889906)
            composer.endReplaceGroup()
        }
        // Owners get a 52.0 button that runs fx0 over imagePicker and is disabled during an
        // upload. Others get a 64.0 button whose gf3 callback chooses between the leave and join
        // dialogs from isMember, disabled while loading.
        if (readIsOwner(isOwner)) {
            composer.startReplaceGroup(1514963593)
            val enabled = !(isUploading.value as Boolean)
            val cameraModifier = BackgroundHandOn.background(SizeHandOn.size(PaddingHandOn.padding(boxScope.a(modifier, bottomEndAlignment), 16.0f), 52.0f), MaterialThemeHandOn.colorScheme(composer).a, circleShape)
            val pickerChanged = composer.changedInstance(imagePicker)
            var onPick = composer.rememberedValue()
            if (pickerChanged || onPick === empty) {
                onPick = fx0(imagePicker, 5)
                composer.updateRememberedValue(onPick)
            }
            IconButtonHandOn.IconButton(onPick as Function0<Unit>, cameraModifier, enabled, null, null, sl1.w, composer, 1572864, 56)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1515737570)
            val enabled = !readIsLoading(isLoading)
            val actionModifier = BackgroundHandOn.background(SizeHandOn.size(PaddingHandOn.padding(boxScope.a(modifier, bottomEndAlignment), 16.0f), 64.0f), MaterialThemeHandOn.colorScheme(composer).a, circleShape)
            val memberChanged = composer.g(isMember)
            var onAction = composer.rememberedValue()
            if (memberChanged || onAction === empty) {
                onAction = gf3(isMember, showLeaveDialog, showJoinDialog, 2)
                composer.updateRememberedValue(onAction)
            }
            // The icon content comes from ix0(isMember, 4).
            IconButtonHandOn.IconButton(onAction as Function0<Unit>, actionModifier, enabled, null, null, ComposableLambdaHandOn.rememberComposableLambda(-556039766, ix0(isMember, 4), composer), composer, 1572864, 56)
            composer.endReplaceGroup()
        }
        composer.endNode()
        // The progress indicator reads uploadProgress through ym1, rebuilt when that holder
        // changes.
        if (isUploading.value as Boolean) {
            composer.startReplaceGroup(-1587430338)
            val progressChanged = composer.g(uploadProgress)
            var progress = composer.rememberedValue()
            if (progressChanged || progress === empty) {
                progress = ym1(uploadProgress, 1)
                composer.updateRememberedValue(progress)
            }
            ProgressIndicatorHandOn.LinearProgressIndicator(progress as Function0<Unit>, SizeHandOn.fillMaxWidth(modifier), 0L, 0L, 0, 0.0f, null, composer, 48)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-1587220840)
            composer.endReplaceGroup()
        }
        val bodyModifier = PaddingHandOn.padding(modifier, 16.0f, 12.0f)
        val bodyPolicy = ColumnHandOn.columnMeasurePolicy(ArrangementHandOn.spacedBy(12.0f), startAlignment, composer, 6)
        val bodyKeyHash = CompositionHandOn.currentCompositeKeyHash(composer).hashCode()
        val bodyLocals = composer.currentCompositionLocalMap
        val bodyMaterialized = MaterializeModifierHandOn.materializeModifier(composer, bodyModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        UpdaterHandOn.set(composer, bodyPolicy, setPolicy)
        UpdaterHandOn.set(composer, bodyLocals, setLocals)
        KeyHashHandOn.setCompositeKeyHash(bodyKeyHash, composer, setKeyHash, composer, setKeyHashIfNeeded)
        UpdaterHandOn.set(composer, bodyMaterialized, setModifier)
        val namePolicy = ColumnHandOn.columnMeasurePolicy(ArrangementHandOn.spacedBy(8.0f), startAlignment, composer, 6)
        val nameKeyHash = CompositionHandOn.currentCompositeKeyHash(composer).hashCode()
        val nameLocals = composer.currentCompositionLocalMap
        val nameMaterialized = MaterializeModifierHandOn.materializeModifier(composer, modifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        UpdaterHandOn.set(composer, namePolicy, setPolicy)
        UpdaterHandOn.set(composer, nameLocals, setLocals)
        KeyHashHandOn.setCompositeKeyHash(nameKeyHash, composer, setKeyHash, composer, setKeyHashIfNeeded)
        UpdaterHandOn.set(composer, nameMaterialized, setModifier)
        val nameRowModifier = SizeHandOn.fillMaxWidth(modifier)
        val rowArrangement = Arrangement.Start
        val nameRowPolicy = RowHandOn.rowMeasurePolicy(rowArrangement, centerVertically, composer, 48)
        val nameRowKeyHash = CompositionHandOn.currentCompositeKeyHash(composer).hashCode()
        val nameRowLocals = composer.currentCompositionLocalMap
        val nameRowMaterialized = MaterializeModifierHandOn.materializeModifier(composer, nameRowModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        UpdaterHandOn.set(composer, nameRowPolicy, setPolicy)
        UpdaterHandOn.set(composer, nameRowLocals, setLocals)
        KeyHashHandOn.setCompositeKeyHash(nameRowKeyHash, composer, setKeyHash, composer, setKeyHashIfNeeded)
        UpdaterHandOn.set(composer, nameRowMaterialized, setModifier)
        val nameLabel = ArrayUtils.N(com.valsania.englishradio.R.string.string_groupname, composer)
        val labelStyle = MaterialThemeHandOn.typography(composer).g
        val labelWeight = FontWeight.Bold
        TextHandOn.text(nameLabel, null, 0L, 0L, labelWeight, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 1572864, 0, 131006)
        val rowScope = r07.a
        // A weight-1.0 element from RowWeightHandOn.weight sits between the label and the edit button.
        BoxHandOn.Box(RowWeightHandOn.weight(rowScope, modifier, 1.0f), composer, 0)
        if (readIsOwner(isOwner)) {
            composer.startReplaceGroup(1300230160)
            val nameChanged = composer.g(groupName)
            var onEditName = composer.rememberedValue()
            if (nameChanged || onEditName === empty) {
                onEditName = gf3(groupName, nameDraft, showNameDialog, 3)
                composer.updateRememberedValue(onEditName)
            }
            // The name edit button appears for owners only and runs gf3 with 3, bound to the name
            // holder, its draft and its dialog flag.
            ButtonHandOn.TextButton(onEditName as Function0<Unit>, null, false, null, null, null, sl1.x, composer, 805306368, 510)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1300591496)
            composer.endReplaceGroup()
        }
        composer.endNode()
        TextHandOn.text(readGroupName(groupName), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, MaterialThemeHandOn.typography(composer).j, composer, 0, 0, 131070)
        composer.endNode()
        // The description is trimmed for display, while the edit callback still receives the
        // untrimmed holder.
        val descriptionText = readDescription(description).trim().toString()
        val descriptionPolicy = ColumnHandOn.columnMeasurePolicy(ArrangementHandOn.spacedBy(8.0f), startAlignment, composer, 6)
        val descriptionKeyHash = CompositionHandOn.currentCompositeKeyHash(composer).hashCode()
        val descriptionLocals = composer.currentCompositionLocalMap
        val descriptionMaterialized = MaterializeModifierHandOn.materializeModifier(composer, modifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        UpdaterHandOn.set(composer, descriptionPolicy, setPolicy)
        UpdaterHandOn.set(composer, descriptionLocals, setLocals)
        KeyHashHandOn.setCompositeKeyHash(descriptionKeyHash, composer, setKeyHash, composer, setKeyHashIfNeeded)
        UpdaterHandOn.set(composer, descriptionMaterialized, setModifier)
        val descriptionRowModifier = SizeHandOn.fillMaxWidth(modifier)
        val descriptionRowPolicy = RowHandOn.rowMeasurePolicy(rowArrangement, centerVertically, composer, 48)
        val descriptionRowKeyHash = CompositionHandOn.currentCompositeKeyHash(composer).hashCode()
        val descriptionRowLocals = composer.currentCompositionLocalMap
        val descriptionRowMaterialized = MaterializeModifierHandOn.materializeModifier(composer, descriptionRowModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        UpdaterHandOn.set(composer, descriptionRowPolicy, setPolicy)
        UpdaterHandOn.set(composer, descriptionRowLocals, setLocals)
        KeyHashHandOn.setCompositeKeyHash(descriptionRowKeyHash, composer, setKeyHash, composer, setKeyHashIfNeeded)
        UpdaterHandOn.set(composer, descriptionRowMaterialized, setModifier)
        TextHandOn.text(ArrayUtils.N(com.valsania.englishradio.R.string.string_description, composer), null, 0L, 0L, labelWeight, null, 0L, null, 0L,
            0, false, 0, 0, null, MaterialThemeHandOn.typography(composer).g, composer, 1572864, 0, 131006)
        BoxHandOn.Box(RowWeightHandOn.weight(rowScope, modifier, 1.0f), composer, 0)
        if (readIsOwner(isOwner)) {
            composer.startReplaceGroup(247184121)
            val descriptionChanged = composer.g(description)
            var onEditDescription = composer.rememberedValue()
            if (descriptionChanged || onEditDescription === empty) {
                onEditDescription = gf3(description, descriptionDraft, showDescriptionDialog, 4)
                composer.updateRememberedValue(onEditDescription)
            }
            // Same as the name edit button, with gf3 and 4 for the description.
            ButtonHandOn.TextButton(onEditDescription as Function0<Unit>, null, false, null, null, null, sl1.y, composer, 805306368, 510)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(247545457)
            composer.endReplaceGroup()
        }
        composer.endNode()
        val bodyStyle = MaterialThemeHandOn.typography(composer).j
        TextHandOn.text(descriptionText, null, MaterialThemeHandOn.colorScheme(composer).q, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 0, 0, 131066)
        composer.endNode()
        // The same HorizontalDividerHandOn.HorizontalDivider call with default arguments sits here and before the notice, nickname,
        // free-to-join and transfer blocks.
        HorizontalDividerHandOn.HorizontalDivider(null, 0.0f, 0L, composer, 0, 7)
        val membersRowBase = SizeHandOn.fillMaxWidth(modifier)
        val membersEnabled = !readIsLoading(isLoading)
        // The members row runs if3 with 0 over navigator, groupId, user and isOwner, and is
        // disabled while loading.
        val membersClickChanged = composer.g(navigator) or composer.changed(groupId) or composer.changed(isOwner) or composer.changedInstance(user)
        var onMembersClick = composer.rememberedValue()
        if (membersClickChanged || onMembersClick === empty) {
            onMembersClick = if3(navigator, groupId, user, isOwner, 0)
            composer.updateRememberedValue(onMembersClick)
        }
        val membersRowModifier = ClickableHandOn.clickable(membersRowBase, membersEnabled, null, null, onMembersClick as Function0<Unit>, 14)
        val membersRowPolicy = RowHandOn.rowMeasurePolicy(rowArrangement, centerVertically, composer, 48)
        val membersRowKeyHash = CompositionHandOn.currentCompositeKeyHash(composer).hashCode()
        val membersRowLocals = composer.currentCompositionLocalMap
        val membersRowMaterialized = MaterializeModifierHandOn.materializeModifier(composer, membersRowModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        UpdaterHandOn.set(composer, membersRowPolicy, setPolicy)
        UpdaterHandOn.set(composer, membersRowLocals, setLocals)
        KeyHashHandOn.setCompositeKeyHash(membersRowKeyHash, composer, setKeyHash, composer, setKeyHashIfNeeded)
        UpdaterHandOn.set(composer, membersRowMaterialized, setModifier)
        TextHandOn.text(membersTitle, null, 0L, 0L, labelWeight, null, 0L, null, 0L, 0, false, 0, 0, null, MaterialThemeHandOn.typography(composer).g, composer, 1572864, 0, 131006)
        BoxHandOn.Box(RowWeightHandOn.weight(rowScope, modifier, 1.0f), composer, 0)
        IconHandOn.icon(rld.j(), "Members", null, 0L, composer, 48, 12)
        composer.endNode()
        val size = members.size
        // Members are laid out five per row
        val rows = (size + 4) / 5
        val gridArrangement = ArrangementHandOn.spacedBy(8.0f)
        val gridModifier = SizeHandOn.fillMaxWidth(modifier)
        val gridPolicy = ColumnHandOn.columnMeasurePolicy(gridArrangement, startAlignment, composer, 6)
        val gridKeyHash = CompositionHandOn.currentCompositeKeyHash(composer).hashCode()
        val gridLocals = composer.currentCompositionLocalMap
        val gridMaterialized = MaterializeModifierHandOn.materializeModifier(composer, gridModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        UpdaterHandOn.set(composer, gridPolicy, setPolicy)
        UpdaterHandOn.set(composer, gridLocals, setLocals)
        KeyHashHandOn.setCompositeKeyHash(gridKeyHash, composer, setKeyHash, composer, setKeyHashIfNeeded)
        UpdaterHandOn.set(composer, gridMaterialized, setModifier)
        composer.startReplaceGroup(-728907153)
        // The row count rounds up: 7 members give 2 rows, 10 give 2, and 0 give no member rows at
        // all.
        for (rowIndex in 0 until rows) {
            val memberRowModifier = SizeHandOn.fillMaxWidth(modifier)
            val memberRowPolicy = RowHandOn.rowMeasurePolicy(Arrangement.spacedBy(Dp(8.0f)), topAlignment, composer, 6)
            val memberRowKeyHash = CompositionHandOn.currentCompositeKeyHash(composer).hashCode()
            val memberRowLocals = composer.currentCompositionLocalMap
            val memberRowMaterialized = MaterializeModifierHandOn.materializeModifier(composer, memberRowModifier)
            val memberRowFactory = NodeSetters.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(memberRowFactory)
            } else {
                composer.useNode()
            }
            UpdaterHandOn.set(composer, memberRowPolicy, NodeSetters.SetMeasurePolicy)
            UpdaterHandOn.set(composer, memberRowLocals, NodeSetters.SetResolvedCompositionLocals)
            UpdaterHandOn.set(composer, memberRowKeyHash, NodeSetters.SetCompositeKeyHash)
            UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
            UpdaterHandOn.set(composer, memberRowMaterialized, NodeSetters.SetModifier)
            composer.startReplaceGroup(1269274241)
            for (colIndex in 0 until 5) {
                val index = rowIndex * 5 + colIndex
                // Indices past the end become weighted empty cells, so the last row keeps five
                // equal cells. With 7 members, the second row holds indices 5 and 6 plus three
                // empty cells.
                if (index < size) {
                    composer.startReplaceGroup(692928799)
                    val member = members.get(index) as GroupMemberData
                    composer.startReplaceGroup(1269279929)
                    val memberId = member.userId
                    // userInfoVersion must be a zp7 and userInfoCache a UserInfoCacheImpl, or
                    // these casts throw. The UserInfo is fetched again when the member id or
                    // versionState.h() changes.
                    val versionState = userInfoVersion as zp7
                    val version = versionState.h()
                    val idChanged = composer.g(memberId)
                    val infoChanged = composer.changed(version) or idChanged
                    var infoSlot = composer.rememberedValue()
                    if (infoChanged || infoSlot === empty) {
                        val lookupId = member.userId
                        infoSlot = (userInfoCache as UserInfoCacheImpl).getUserInfo(lookupId)
                        composer.updateRememberedValue(infoSlot)
                    }
                    val userInfo = infoSlot as UserInfo
                    var memberName = member.groupNickName
                    // The display name is groupNickName, else the cached nickname, else the user
                    // id, skipping any blank value.
                    if (memberName.isBlank()) {
                        val nickname = userInfo.nickname
                        memberName = if (nickname != null && !nickname.isBlank()) nickname else member.userId
                    }
                    composer.endReplaceGroup()
                    val cellAlignment = Alignment.CenterHorizontally
                    val cellWeight = RowWeightHandOn.weight(rowScope, modifier, 1.0f)
                    val cellClickChanged = composer.g(navigator) or composer.changed(groupId) or composer.changed(isOwner) or composer.changedInstance(user)
                    var onCellClick = composer.rememberedValue()
                    if (cellClickChanged || onCellClick === empty) {
                        onCellClick = if3(navigator, groupId, user, isOwner, 1)
                        composer.updateRememberedValue(onCellClick)
                    }
                    // Every cell runs if3 with 1, rebuilt on the same inputs as the members row.
                    val cellModifier = ClickableHandOn.clickable(cellWeight, false, null, null, onCellClick as Function0<Unit>, 15)
                    val cellPolicy = ColumnHandOn.columnMeasurePolicy(Arrangement.Top, cellAlignment, composer, 48)
                    val cellKeyHash = CompositionHandOn.currentCompositeKeyHash(composer).hashCode()
                    val cellLocals = composer.currentCompositionLocalMap
                    val cellMaterialized = MaterializeModifierHandOn.materializeModifier(composer, cellModifier)
                    val cellFactory = NodeSetters.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(cellFactory)
                    } else {
                        composer.useNode()
                    }
                    val cellSetPolicy = NodeSetters.SetMeasurePolicy
                    UpdaterHandOn.set(composer, cellPolicy, cellSetPolicy)
                    val cellSetLocals = NodeSetters.SetResolvedCompositionLocals
                    UpdaterHandOn.set(composer, cellLocals, cellSetLocals)
                    val cellSetKeyHash = NodeSetters.SetCompositeKeyHash
                    UpdaterHandOn.set(composer, cellKeyHash, cellSetKeyHash)
                    val cellSetKeyHashIfNeeded = NodeSetters.nodeCheck
                    UpdaterHandOn.reconcile(composer, cellSetKeyHashIfNeeded)
                    val cellSetModifier = NodeSetters.SetModifier
                    UpdaterHandOn.set(composer, cellMaterialized, cellSetModifier)
                    val avatarModifier = BackgroundHandOn.background(SizeHandOn.size(modifier, 60.0f), (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).r, ShapeHandOn.roundedCornerShape(2.0f))
                    val avatarPolicy = BoxHandOn.maybeCachedBoxMeasurePolicy(centerAlignment, false)
                    val avatarKeyHash = CompositionHandOn.currentCompositeKeyHash(composer).hashCode()
                    val avatarLocals = composer.currentCompositionLocalMap
                    val avatarMaterialized = MaterializeModifierHandOn.materializeModifier(composer, avatarModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(cellFactory)
                    } else {
                        composer.useNode()
                    }
                    UpdaterHandOn.set(composer, avatarPolicy, cellSetPolicy)
                    UpdaterHandOn.set(composer, avatarLocals, cellSetLocals)
                    KeyHashHandOn.setCompositeKeyHash(avatarKeyHash, composer, cellSetKeyHash, composer, cellSetKeyHashIfNeeded)
                    UpdaterHandOn.set(composer, avatarMaterialized, cellSetModifier)
                    val avatarUserId = member.userId
                    val avatarVersion = versionState.h()
                    // The avatar repeats the lookup with the same keys, so the name and the avatar
                    // refresh together when the version changes.
                    val avatarChanged = composer.g(avatarUserId) or composer.changed(avatarVersion)
                    var avatarSlot = composer.rememberedValue()
                    if (avatarChanged || avatarSlot === empty) {
                        val avatarLookupId = member.userId
                        avatarSlot = (userInfoCache as UserInfoCacheImpl).getUserInfo(avatarLookupId)
                        composer.updateRememberedValue(avatarSlot)
                    }
                    // The avatar is 58.0 inside a 60.0 box with a 2.0-rounded background of the r
                    // color.
                    Avatars.UserAvatar((avatarSlot as UserInfo).avatarUrl, 58.0f, null, 0, composer, 48, 12)
                    composer.endNode()
                    TextHandOn.text(memberName, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, (composer.k(TypographyLocalHandOn.LocalTypography) as Typography).bodySmall, composer,
                        0, 24576, 114686)
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(695781667)
                    BoxHandOn.Box(RowWeightHandOn.weight(rowScope, modifier, 1.0f), composer, 0)
                    composer.endReplaceGroup()
                }
            }
            composer.endReplaceGroup()
            composer.endNode()
        }
        composer.endReplaceGroup()
        composer.endNode()
        if (readIsMember(isMember)) {
            composer.startReplaceGroup(678474939)
            val actionsModifier = SizeHandOn.fillMaxWidth(modifier)
            val actionsPolicy = RowHandOn.rowMeasurePolicy(Arrangement.spacedBy(Dp(8.0f)), topAlignment, composer, 6)
            val actionsKeyHash = CompositionHandOn.currentCompositeKeyHash(composer).hashCode()
            val actionsLocals = composer.currentCompositionLocalMap
            val actionsMaterialized = MaterializeModifierHandOn.materializeModifier(composer, actionsModifier)
            val actionsFactory = NodeSetters.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(actionsFactory)
            } else {
                composer.useNode()
            }
            UpdaterHandOn.set(composer, actionsPolicy, NodeSetters.SetMeasurePolicy)
            UpdaterHandOn.set(composer, actionsLocals, NodeSetters.SetResolvedCompositionLocals)
            UpdaterHandOn.set(composer, actionsKeyHash, NodeSetters.SetCompositeKeyHash)
            UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
            UpdaterHandOn.set(composer, actionsMaterialized, NodeSetters.SetModifier)
            val inviteEnabled = !readIsLoading(isLoading)
            // Invite takes weight 1.0 beside the owner-only remove button and 2.0 when it is
            // alone.
            val inviteWeight = RowWeightHandOn.weight(rowScope, modifier, if (readIsOwner(isOwner)) 1.0f else 2.0f)
            val inviteChanged = composer.g(navigator) or composer.changed(groupId) or composer.changed(isOwner) or composer.changedInstance(user)
            var onInvite = composer.rememberedValue()
            if (inviteChanged || onInvite === empty) {
                onInvite = if3(navigator, groupId, user, isOwner, 2)
                composer.updateRememberedValue(onInvite)
            }
            ButtonHandOn.OutlinedButton(onInvite as Function0<Unit>, inviteWeight, inviteEnabled, null, null, null, null, sl1.z, composer, 805306368, 504)
            if (readIsOwner(isOwner)) {
                composer.startReplaceGroup(538818540)
                val removeEnabled = !readIsLoading(isLoading)
                val removeWeight = RowWeightHandOn.weight(rowScope, modifier, 1.0f)
                val removeChanged = composer.g(navigator) or composer.changed(groupId) or composer.changedInstance(user)
                var onRemove = composer.rememberedValue()
                if (removeChanged || onRemove === empty) {
                    // Remove runs td3 with 1; the transfer row uses td3 with 2.
                    onRemove = td3(navigator, groupId, user, 1)
                    composer.updateRememberedValue(onRemove)
                }
                ButtonHandOn.OutlinedButton(onRemove as Function0<Unit>, removeWeight, removeEnabled, null, null, null, null, sl1.P, composer, 805306368, 504)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(539573731)
                composer.endReplaceGroup()
            }
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(680234530)
            composer.endReplaceGroup()
        }
        val noticeText = readNotice(notice).trim().toString()
        // Non-owners see the notice block only when the trimmed notice is non-empty, while owners
        // always see it along with its edit button.
        if (!readIsOwner(isOwner) && noticeText.length <= 0) {
            composer.startReplaceGroup(681757250)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(680444524)
            HorizontalDividerHandOn.HorizontalDivider(null, 0.0f, 0L, composer, 0, 7)
            val noticePolicy = ColumnHandOn.columnMeasurePolicy(Arrangement.spacedBy(Dp(8.0f)), startAlignment, composer, 6)
            val noticeKeyHash = CompositionHandOn.currentCompositeKeyHash(composer).hashCode()
            val noticeLocals = composer.currentCompositionLocalMap
            val noticeMaterialized = MaterializeModifierHandOn.materializeModifier(composer, modifier)
            val noticeFactory = NodeSetters.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(noticeFactory)
            } else {
                composer.useNode()
            }
            val noticeSetPolicy = NodeSetters.SetMeasurePolicy
            UpdaterHandOn.set(composer, noticePolicy, noticeSetPolicy)
            val noticeSetLocals = NodeSetters.SetResolvedCompositionLocals
            UpdaterHandOn.set(composer, noticeLocals, noticeSetLocals)
            val noticeSetKeyHash = NodeSetters.SetCompositeKeyHash
            UpdaterHandOn.set(composer, noticeKeyHash, noticeSetKeyHash)
            val noticeSetKeyHashIfNeeded = NodeSetters.nodeCheck
            UpdaterHandOn.reconcile(composer, noticeSetKeyHashIfNeeded)
            val noticeSetModifier = NodeSetters.SetModifier
            UpdaterHandOn.set(composer, noticeMaterialized, noticeSetModifier)
            val noticeRowModifier = SizeHandOn.fillMaxWidth(modifier)
            val noticeRowPolicy = RowHandOn.rowMeasurePolicy(rowArrangement, centerVertically, composer, 48)
            val noticeRowKeyHash = CompositionHandOn.currentCompositeKeyHash(composer).hashCode()
            val noticeRowLocals = composer.currentCompositionLocalMap
            val noticeRowMaterialized = MaterializeModifierHandOn.materializeModifier(composer, noticeRowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(noticeFactory)
            } else {
                composer.useNode()
            }
            UpdaterHandOn.set(composer, noticeRowPolicy, noticeSetPolicy)
            UpdaterHandOn.set(composer, noticeRowLocals, noticeSetLocals)
            KeyHashHandOn.setCompositeKeyHash(noticeRowKeyHash, composer, noticeSetKeyHash, composer, noticeSetKeyHashIfNeeded)
            UpdaterHandOn.set(composer, noticeRowMaterialized, noticeSetModifier)
            val noticeLabel = ArrayUtils.N(com.valsania.englishradio.R.string.string_notice, composer)
            val typographyLocal = TypographyLocalHandOn.LocalTypography
            val noticeLabelStyle = (composer.k(typographyLocal) as Typography).titleLarge
            TextHandOn.text(noticeLabel, null, 0L, 0L, FontWeight.Bold, null, 0L, null, 0L, 0, false, 0, 0, null, noticeLabelStyle, composer, 1572864, 0, 131006)
            BoxHandOn.Box(LayoutWeightHandOn(1.0f.coerceAtMost(Float.MAX_VALUE), true), composer, 0)
            if (readIsOwner(isOwner)) {
                composer.startReplaceGroup(-1601176266)
                val noticeChanged = composer.g(notice)
                var onEditNotice = composer.rememberedValue()
                if (noticeChanged || onEditNotice === empty) {
                    // gf3 with 0 gets the notice holder, its draft and showNoticeEditor. That flag
                    // is what makes GroupDetailScreen take its early editor path.
                    onEditNotice = gf3(notice, noticeDraft, showNoticeEditor, 0)
                    composer.updateRememberedValue(onEditNotice)
                }
                ButtonHandOn.TextButton(onEditNotice as Function0<Unit>, null, false, null, null, null, sl1.Q, composer, 805306368, 510)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1600776490)
                composer.endReplaceGroup()
            }
            composer.endNode()
            // A blank notice shows as a dash.
            val shownNotice = if (noticeText.isBlank()) "-" else noticeText
            val noticeStyle = (composer.k(typographyLocal) as Typography).bodyMedium
            TextHandOn.text(shownNotice, null, (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).q, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, noticeStyle, composer, 0, 0,
                131066)
            composer.endNode()
            composer.endReplaceGroup()
        }
        if (readIsMember(isMember)) {
            composer.startReplaceGroup(681874957)
            HorizontalDividerHandOn.HorizontalDivider(null, 0.0f, 0L, composer, 0, 7)
            val nicknameRowBase = SizeHandOn.fillMaxWidth(modifier)
            // The nickname row is tappable for members while not loading and runs gf3 with 1. A
            // blank nickname shows as a dash.
            val nicknameEnabled = !readIsLoading(isLoading)
            val nicknameChanged = composer.g(nicknameInGroup)
            var onEditNickname = composer.rememberedValue()
            if (nicknameChanged || onEditNickname === empty) {
                onEditNickname = gf3(nicknameInGroup, nicknameDraft, showNicknameDialog, 1)
                composer.updateRememberedValue(onEditNickname)
            }
            val nicknameRowModifier = ClickableHandOn.clickable(nicknameRowBase, nicknameEnabled, null, null, onEditNickname as Function0<Unit>, 14)
            val nicknameRowPolicy = RowHandOn.rowMeasurePolicy(rowArrangement, centerVertically, composer, 48)
            val nicknameRowKeyHash = CompositionHandOn.currentCompositeKeyHash(composer).hashCode()
            val nicknameRowLocals = composer.currentCompositionLocalMap
            val nicknameRowMaterialized = MaterializeModifierHandOn.materializeModifier(composer, nicknameRowModifier)
            val nicknameFactory = NodeSetters.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nicknameFactory)
            } else {
                composer.useNode()
            }
            val nicknameSetPolicy = NodeSetters.SetMeasurePolicy
            UpdaterHandOn.set(composer, nicknameRowPolicy, nicknameSetPolicy)
            val nicknameSetLocals = NodeSetters.SetResolvedCompositionLocals
            UpdaterHandOn.set(composer, nicknameRowLocals, nicknameSetLocals)
            val nicknameSetKeyHash = NodeSetters.SetCompositeKeyHash
            UpdaterHandOn.set(composer, nicknameRowKeyHash, nicknameSetKeyHash)
            val nicknameSetKeyHashIfNeeded = NodeSetters.nodeCheck
            UpdaterHandOn.reconcile(composer, nicknameSetKeyHashIfNeeded)
            val nicknameSetModifier = NodeSetters.SetModifier
            UpdaterHandOn.set(composer, nicknameRowMaterialized, nicknameSetModifier)
            val nicknameColumnModifier = LayoutWeightHandOn(1.0f.coerceAtMost(Float.MAX_VALUE), true)
            val nicknameColumnPolicy = ColumnHandOn.columnMeasurePolicy(Arrangement.spacedBy(Dp(4.0f)), startAlignment, composer, 6)
            val nicknameColumnKeyHash = CompositionHandOn.currentCompositeKeyHash(composer).hashCode()
            val nicknameColumnLocals = composer.currentCompositionLocalMap
            val nicknameColumnMaterialized = MaterializeModifierHandOn.materializeModifier(composer, nicknameColumnModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nicknameFactory)
            } else {
                composer.useNode()
            }
            UpdaterHandOn.set(composer, nicknameColumnPolicy, nicknameSetPolicy)
            UpdaterHandOn.set(composer, nicknameColumnLocals, nicknameSetLocals)
            KeyHashHandOn.setCompositeKeyHash(nicknameColumnKeyHash, composer, nicknameSetKeyHash, composer, nicknameSetKeyHashIfNeeded)
            UpdaterHandOn.set(composer, nicknameColumnMaterialized, nicknameSetModifier)
            val nicknameLabel = ArrayUtils.N(com.valsania.englishradio.R.string.text_nickname_in_group, composer)
            val typographyLocal = TypographyLocalHandOn.LocalTypography
            TextHandOn.text(nicknameLabel, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (composer.k(typographyLocal) as Typography).titleSmall, composer, 0, 0,
                131070)
            val nicknameText = readNicknameInGroup(nicknameInGroup)
            TextHandOn.text(if (nicknameText.isBlank()) "-" else nicknameText, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                (composer.k(typographyLocal) as Typography).bodyLarge, composer, 0, 0, 131070)
            composer.endNode()
            IconHandOn.icon(rld.j(), null, null, 0L, composer, 48, 12)
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(682971458)
            composer.endReplaceGroup()
        }
        val ownerView = readIsOwner(isOwner)
        val spaceBetween = Arrangement.SpaceBetween
        // The free-to-join switch is for owners only. It is checked from freeToJoin and toggled
        // through hf3(state, 0), rebuilt when state changes.
        if (ownerView) {
            composer.startReplaceGroup(683046013)
            HorizontalDividerHandOn.HorizontalDivider(null, 0.0f, 0L, composer, 0, 7)
            val joinRowModifier = SizeHandOn.fillMaxWidth(modifier)
            val joinRowPolicy = RowHandOn.rowMeasurePolicy(spaceBetween, topAlignment, composer, 6)
            val joinRowKeyHash = CompositionHandOn.currentCompositeKeyHash(composer).hashCode()
            val joinRowLocals = composer.currentCompositionLocalMap
            val joinRowMaterialized = MaterializeModifierHandOn.materializeModifier(composer, joinRowModifier)
            val joinFactory = NodeSetters.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(joinFactory)
            } else {
                composer.useNode()
            }
            UpdaterHandOn.set(composer, joinRowPolicy, NodeSetters.SetMeasurePolicy)
            UpdaterHandOn.set(composer, joinRowLocals, NodeSetters.SetResolvedCompositionLocals)
            UpdaterHandOn.set(composer, joinRowKeyHash, NodeSetters.SetCompositeKeyHash)
            UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
            UpdaterHandOn.set(composer, joinRowMaterialized, NodeSetters.SetModifier)
            TextHandOn.text(ArrayUtils.N(com.valsania.englishradio.R.string.string_freetojoin, composer), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
            val joinChecked = readFreeToJoin(freeToJoin)
            val stateChanged = composer.changedInstance(state)
            var onJoinToggle = composer.rememberedValue()
            if (stateChanged || onJoinToggle === empty) {
                onJoinToggle = hf3(state, 0)
                composer.updateRememberedValue(onJoinToggle)
            }
            i18.a(joinChecked, onJoinToggle as Function1<Any?, Unit>, null, false, null, composer, 0, 124)
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(683450594)
            composer.endReplaceGroup()
        }
        if (readIsMember(isMember)) {
            composer.startReplaceGroup(683541238)
            val muteRowModifier = SizeHandOn.fillMaxWidth(modifier)
            val muteRowPolicy = RowHandOn.rowMeasurePolicy(spaceBetween, topAlignment, composer, 6)
            val muteRowKeyHash = CompositionHandOn.currentCompositeKeyHash(composer).hashCode()
            val muteRowLocals = composer.currentCompositionLocalMap
            val muteRowMaterialized = MaterializeModifierHandOn.materializeModifier(composer, muteRowModifier)
            val muteFactory = NodeSetters.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(muteFactory)
            } else {
                composer.useNode()
            }
            UpdaterHandOn.set(composer, muteRowPolicy, NodeSetters.SetMeasurePolicy)
            UpdaterHandOn.set(composer, muteRowLocals, NodeSetters.SetResolvedCompositionLocals)
            UpdaterHandOn.set(composer, muteRowKeyHash, NodeSetters.SetCompositeKeyHash)
            UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
            UpdaterHandOn.set(composer, muteRowMaterialized, NodeSetters.SetModifier)
            TextHandOn.text(ArrayUtils.N(com.valsania.englishradio.R.string.string_mute_notification, composer), null, 0L, 0L, null, null,
                0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
            // The mute switch shows the inverse of notificationsOn, so a checked switch means
            // notifications are off. Toggles go to hf3(state, 1).
            val muted = !readNotificationsOn(notificationsOn)
            val stateChanged = composer.changedInstance(state)
            var onMuteToggle = composer.rememberedValue()
            if (stateChanged || onMuteToggle === empty) {
                onMuteToggle = hf3(state, 1)
                composer.updateRememberedValue(onMuteToggle)
            }
            i18.a(muted, onMuteToggle as Function1<Any?, Unit>, null, false, null, composer, 0, 124)
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(683921794)
            composer.endReplaceGroup()
        }
        // The transfer ownership row is for owners only, is disabled while loading, and runs td3
        // with 2 when tapped.
        if (readIsOwner(isOwner)) {
            composer.startReplaceGroup(684026791)
            HorizontalDividerHandOn.HorizontalDivider(null, 0.0f, 0L, composer, 0, 7)
            val transferRowBase = SizeHandOn.fillMaxWidth(modifier)
            val transferEnabled = !readIsLoading(isLoading)
            val transferChanged = composer.g(navigator) or composer.changed(groupId) or composer.changedInstance(user)
            var onTransfer = composer.rememberedValue()
            if (transferChanged || onTransfer === empty) {
                onTransfer = td3(navigator, groupId, user, 2)
                composer.updateRememberedValue(onTransfer)
            }
            val transferRowModifier = PaddingHandOn.padding(ClickableHandOn.clickable(transferRowBase, transferEnabled, null, null, onTransfer as Function0<Unit>, 14), 0.0f, 10.0f, 1)
            val transferRowPolicy = RowHandOn.rowMeasurePolicy(rowArrangement, centerVertically, composer, 48)
            val transferRowKeyHash = CompositionHandOn.currentCompositeKeyHash(composer).hashCode()
            val transferRowLocals = composer.currentCompositionLocalMap
            val transferRowMaterialized = MaterializeModifierHandOn.materializeModifier(composer, transferRowModifier)
            val transferFactory = NodeSetters.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(transferFactory)
            } else {
                composer.useNode()
            }
            UpdaterHandOn.set(composer, transferRowPolicy, NodeSetters.SetMeasurePolicy)
            UpdaterHandOn.set(composer, transferRowLocals, NodeSetters.SetResolvedCompositionLocals)
            UpdaterHandOn.set(composer, transferRowKeyHash, NodeSetters.SetCompositeKeyHash)
            UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
            UpdaterHandOn.set(composer, transferRowMaterialized, NodeSetters.SetModifier)
            TextHandOn.text(ArrayUtils.N(com.valsania.englishradio.R.string.string_transferownership, composer), null, 0L, 0L, null, null,
                0L, null, 0L, 0, false, 0, 0, null, (composer.k(TypographyLocalHandOn.LocalTypography) as Typography).bodyLarge, composer, 0, 0, 131070)
            BoxHandOn.Box(LayoutWeightHandOn(1.0f.coerceAtMost(Float.MAX_VALUE), true), composer, 0)
            IconHandOn.icon(rld.j(), null, null, 0L, composer, 48, 12)
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(685036802)
            composer.endReplaceGroup()
        }
        // The dismiss row needs both membership and ownership. Its da3 callback is built once over
        // showDismissDialog, and its label uses the w color.
        if (readIsMember(isMember)) {
            composer.startReplaceGroup(685137955)
            if (readIsOwner(isOwner)) {
                composer.startReplaceGroup(685167312)
                val dismissRowBase = SizeHandOn.fillMaxWidth(modifier)
                val dismissEnabled = !readIsLoading(isLoading)
                var onDismissGroup = composer.rememberedValue()
                if (onDismissGroup === empty) {
                    onDismissGroup = da3(showDismissDialog, 7)
                    composer.updateRememberedValue(onDismissGroup)
                }
                val dismissRowModifier = PaddingHandOn.padding(ClickableHandOn.clickable(dismissRowBase, dismissEnabled, null, null, onDismissGroup as Function0<Unit>, 14), 0.0f, 10.0f, 1)
                val dismissRowPolicy = RowHandOn.rowMeasurePolicy(rowArrangement, centerVertically, composer, 48)
                val dismissRowKeyHash = CompositionHandOn.currentCompositeKeyHash(composer).hashCode()
                val dismissRowLocals = composer.currentCompositionLocalMap
                val dismissRowMaterialized = MaterializeModifierHandOn.materializeModifier(composer, dismissRowModifier)
                val dismissFactory = NodeSetters.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(dismissFactory)
                } else {
                    composer.useNode()
                }
                UpdaterHandOn.set(composer, dismissRowPolicy, NodeSetters.SetMeasurePolicy)
                UpdaterHandOn.set(composer, dismissRowLocals, NodeSetters.SetResolvedCompositionLocals)
                UpdaterHandOn.set(composer, dismissRowKeyHash, NodeSetters.SetCompositeKeyHash)
                UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
                UpdaterHandOn.set(composer, dismissRowMaterialized, NodeSetters.SetModifier)
                val dismissLabel = ArrayUtils.N(com.valsania.englishradio.R.string.string_dismissgroup, composer)
                val dismissStyle = (composer.k(TypographyLocalHandOn.LocalTypography) as Typography).bodyLarge
                TextHandOn.text(dismissLabel, null, (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).w, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, dismissStyle, composer, 0,
                    0, 131066)
                BoxHandOn.Box(LayoutWeightHandOn(1.0f.coerceAtMost(Float.MAX_VALUE), true), composer, 0)
                IconHandOn.icon(rld.j(), null, null, 0L, composer, 48, 12)
                composer.endNode()
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(685953410)
                composer.endReplaceGroup()
            }
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(685967298)
            composer.endReplaceGroup()
        }
        // Closes the body column; the overlay that follows is still inside the scrolling column.
        composer.endNode()
        // The overlay is drawn only while both showLoadingOverlay and isLoading are true, with the
        // n color at 0.45 alpha and a centered ProgressIndicatorHandOn.CircularProgressIndicator.
        if (readShowLoadingOverlay(showLoadingOverlay) && readIsLoading(isLoading)) {
            composer.startReplaceGroup(-1572123592)
            val overlayBase = SizeHandOn.fillMaxSize(modifier)
            val overlayModifier = BackgroundHandOn.background(Color.b(0.45f, (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).n), overlayBase)
            val overlayPolicy = BoxHandOn.maybeCachedBoxMeasurePolicy(centerAlignment, false)
            val overlayKeyHash = CompositionHandOn.currentCompositeKeyHash(composer).hashCode()
            val overlayLocals = composer.currentCompositionLocalMap
            val overlayMaterialized = MaterializeModifierHandOn.materializeModifier(composer, overlayModifier)
            val overlayFactory = NodeSetters.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(overlayFactory)
            } else {
                composer.useNode()
            }
            UpdaterHandOn.set(composer, overlayPolicy, NodeSetters.SetMeasurePolicy)
            UpdaterHandOn.set(composer, overlayLocals, NodeSetters.SetResolvedCompositionLocals)
            UpdaterHandOn.set(composer, overlayKeyHash, NodeSetters.SetCompositeKeyHash)
            UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
            UpdaterHandOn.set(composer, overlayMaterialized, NodeSetters.SetModifier)
            ProgressIndicatorHandOn.CircularProgressIndicator(null, 0L, 0.0f, 0L, 0, 0.0f, composer, 0, 63)
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-1571785320)
            composer.endReplaceGroup()
        }
        // These two calls close the scrolling column and then the root box.
        composer.endNode()
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
    return Unit
}

/**
 * Resolves a BlogScreenViewModel the same way GroupViewModelScreen resolves its model. It then
 * gets a navigator for owner, collects the repository's stateFlow, and passes owner, the
 * repository, the navigator, user and that state to mu8 content inside ia8.c.
 */
fun MemberListScreen(
    owner: Tracker,
    user: User,
    viewModel: BlogScreenViewModel?,
    composer: Composer,
    changed: Int
) {
    composer.startRestartGroup(1867200402)
    var dirty = if (changed and 6 == 0) (if (composer.changedInstance(owner)) 4 else 2) or changed else changed
    if (changed and 0x30 == 0) {
        dirty = dirty or (if (composer.changedInstance(user)) 32 else 16)
    }
    // viewModel's field is forced to 128 when the caller left it clear. 0x93 with 146 then checks
    // bit 0, owner at 2, user at 16 and viewModel at 128.
    if (changed and 0x180 == 0) {
        dirty = dirty or 0x80
    }
    val resolvedViewModel: BlogScreenViewModel?
    if (composer.V(dirty and 1, dirty and 0x93 != 146)) {
        composer.startDefaults()
        val flags: Int
        if (changed and 1 != 0 && !composer.defaultsInvalid) {
            composer.skipToGroupEnd()
            // Clearing bits 7 to 9 drops viewModel's field, and only owner's field, flags and 0xe,
            // goes to rememberNavigator.
            flags = dirty and 0x380.inv()
            resolvedViewModel = viewModel
        } else {
            val storeOwner = ViewModelStoreOwnerHandOn.current(composer)
            if (storeOwner == null) {
                error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                return
            }
            val factory = HiltViewModelFactoryHandOn.HiltViewModelFactory(TextStyleDefaults.u(storeOwner), composer)
            val extras = TextStyleDefaults.t(storeOwner)
            resolvedViewModel = ViewModelHandOn.viewModel(BlogScreenViewModel::class, storeOwner, factory, extras, composer) as BlogScreenViewModel
            flags = dirty and 0x380.inv()
        }
        composer.endDefaults()
        val navigator = ReactionState.rememberNavigator(owner, composer, flags and 0xe)
        // The !! throws when the kept path was given a null viewModel.
        val repository = resolvedViewModel!!.repository
        val uiState = MaterialThemeHandOn.collectAsState(repository.stateFlow, composer)
        ia8.c(ComposableLambdaHandOn.rememberComposableLambda(-489120768, mu8(owner, repository, navigator, user, uiState, 0), composer), composer, 6)
    } else {
        composer.skipToGroupEnd()
        // On the skipped path, scope.d receives the viewModel exactly as passed in.
        resolvedViewModel = viewModel
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.d = mk4(owner, user, resolvedViewModel, changed, 26)
    }
}

/**
 * Replaces both arrays with new ones of length capacity, zeros in array.a and nulls in array.b,
 * dropping everything stored before; array.c is not touched here.
 */
fun allocateSlots(array: IntObjectArray, capacity: Int) {
    array.a = IntArray(capacity)
    array.b = arrayOfNulls<Any>(capacity)
}

/**
 * Links this view model's SavedStateHolder to registry and lifecycle. It returns early when the
 * tag has no holder or holder.c is already true; otherwise it calls holder.I and then either calls
 * registry.E() right away or adds a px1 built from lifecycle and registry through lifecycle.addObserver.
 */
fun BaseViewModel.registerSavedStateObserver(
    registry: LifecycleOwnerRef,
    lifecycle: LifecycleSource
) {
    val handle = this.k("androidx.lifecycle.savedstate.vm.tag")
    val holder = handle as SavedStateHolder?
    if (holder == null || holder.c) {
        return
    }
    holder.I(registry, lifecycle)
    val state = lifecycle.currentState
    // INITIALIZED and any state at or above STARTED run registry.E() now; every other state takes
    // the px1 path instead.
    if (state == LifecycleState.INITIALIZED || state >= LifecycleState.STARTED) {
        registry.E()
    } else {
        lifecycle.addObserver(px1(1, lifecycle, registry))
    }
}
