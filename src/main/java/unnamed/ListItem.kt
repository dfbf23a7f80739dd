/*
 * Defines an abstract renderer that turns a string into a pattern of true and false modules
 * through its subclasses and lays that pattern out as full-height columns on an le0 surface. Its
 * companion object holds unrelated static helpers: set utilities, builders for JSON error
 * messages, audio frame-length and descriptor helpers, a lazily built icon, and composable screens
 * and dialogs for editing a profile. The composable functions all follow one protocol. Each opens
 * a group with a fixed key and builds a dirty bitmask from its parameters. It then either emits
 * content or calls composer.skipToGroupEnd(). Finally it stores a restart object that holds its original
 * arguments. Shared mutable state is limited to cachedAddIcon, which is filled once, and the
 * values each composable caches through composer.rememberedValue() and composer.updateRememberedValue().
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.media.AudioDescriptor
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.media3.common.util.Log
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.android.gms.common.Feature
import com.valsania.englishradio.R
import java.io.File
import java.io.IOException
import java.util.Arrays
import java.util.Comparator
import java.util.EnumMap
import java.util.EnumSet
import java.util.Objects
import java.util.SortedSet
import java.util.TreeSet
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import sun.misc.Unsafe
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.runtime.Composer

/**
 * Subclasses supply getPattern, which fixes the module layout, and setInverted. The inherited t
 * method does all the scaling and placement, so subclasses never work out pixel positions
 * themselves.
 */
abstract class ListItem : nc9 {
    // Scales the module pattern to the output width and centers it horizontally.
    override fun t(s: String, i: Int, map: EnumMap<zg2, *>): le0? {
        // Empty contents are reported through IllegalArgumentException and give null, so every caller of t has to
        // handle a null result.
        if (s.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
            return null
        }
        val margin = getDefaultMargin()
        // The margin hint is read by parsing the map value's toString() with Integer.parseInt, so
        // a value that is not an integer string throws NumberFormatException. With no MARGIN key,
        // the subclass's getDefaultMargin() is used.
        val finalMargin = if (map.containsKey(zg2.MARGIN)) Integer.parseInt(map[zg2.MARGIN].toString()) else margin
        val pattern = getPattern(s)
        // The margin is counted only here, to make the required width larger. No column is ever
        // set aside for it. For example, 95 modules with margin 10 give an inputWidth of 105.
        val inputWidth = pattern.size + finalMargin
        // The output is always at least 200 wide, and wider only when the pattern plus margin
        // needs more. For example, 95 + 10 gives 200, and 250 + 10 gives 260.
        val outputWidth = Math.max(200, inputWidth)
        val outputHeight = Math.max(1, 200)
        // Integer division gives each module the same whole-number width. With 200 / 105 the
        // result is 1, so extra space becomes padding rather than wider modules.
        val multiple = outputWidth / inputWidth
        // Centers the drawn modules in the leftover width. For example, (200 - 95 * 1) / 2 = 52,
        // and an odd leftover drops its last unit on the right.
        var leftPadding = (outputWidth - (pattern.size * multiple)) / 2
        val output = le0(outputWidth, outputHeight)
        run {
            var inputX = 0
            var outputX = leftPadding
            // inputX walks the pattern while outputX moves forward by multiple. Only true modules
            // reach output.d, and false modules leave their columns untouched.
            while (inputX < pattern.size) {
                if (pattern[inputX]) {
                    output.d(outputX, 0, multiple, outputHeight)
                }
                inputX++
                outputX += multiple
            }
            // This return sits inside run, so it leaves t itself with the filled surface.
            return output
        }
    }

    /**
     * Margin used by t when the hint map has no MARGIN entry. Subclasses may override it.
     */
    open fun getDefaultMargin(): Int {
        return 10
    }

    /**
     * Does nothing by default, so subclasses that have no use for the flag need not override it.
     */
    open fun setFlag(flag: Boolean) {}

    /**
     * The returned array's length is the module count that t scales by. Every entry becomes one
     * column of width multiple.
     */
    abstract fun getPattern(str: String): BooleanArray

    abstract fun setInverted(z: Boolean)

    companion object {
        // Null until getAddIcon first runs. From then on it holds the icon that getAddIcon
        // returns, so the path is built only once.
        @JvmField
        var cachedAddIcon: ImageVector? = null

        @JvmField
        val ZERO: Int = 0

        @JvmField
        val blocksPerFrame: IntArray = intArrayOf(1, 2, 3, 6)
        // Indexed by the first argument of frameLength. Only the 44100 entry sends that method to
        // frameLengthTable.
        @JvmField
        val sampleRates: IntArray = intArrayOf(48000, 44100, 32000)
        @JvmField
        val halfSampleRates: IntArray = intArrayOf(24000, 22050, 16000)
        @JvmField
        val channelCounts: IntArray = intArrayOf(2, 1, 2, 3, 3, 4, 4, 5)
        // Indexed by half of frameLength's second argument. Its 19 entries give the valid range 0
        // to 37 for that argument.
        @JvmField
        val bitrateTable: IntArray = intArrayOf(32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640)
        // Matches bitrateTable entry for entry. frameLength reads it only at 44100, adding the
        // second argument's low bit before doubling.
        @JvmField
        val frameLengthTable: IntArray = intArrayOf(69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393)
        @JvmField
        val firstKey: ComposableLambda = ComposableLambda(d91(0), false, 323524650)
        @JvmField
        val secondKey: ComposableLambda = ComposableLambda(d91(1), false, 998177674)
        @JvmField
        val thirdKey: ComposableLambda = ComposableLambda(d91(2), false, -1568680845)
        @JvmField
        val fourthKey: ComposableLambda = ComposableLambda(d91(3), false, -2377174)
        @JvmField
        val fifthKey: ComposableLambda = ComposableLambda(u91(8, 0.toByte()), false, -1368653357)
        @JvmField
        val sixthKey: ComposableLambda = ComposableLambda(u91(10, 0.toByte()), false, 1490082598)
        @JvmField
        val seventhKey: ComposableLambda = ComposableLambda(u91(11, 0.toByte()), false, 634044431)
        @JvmField
        val eighthKey: ComposableLambda = ComposableLambda(u91(12, 0.toByte()), false, -1019893074)
        @JvmField
        val ninthKey: ComposableLambda = ComposableLambda(u91(13, 0.toByte()), false, 994228042)
        @JvmField
        val tenthKey: ComposableLambda = ComposableLambda(v91(5), false, 2042387091)
        @JvmField
        val eleventhKey: ComposableLambda = ComposableLambda(v91(6), false, -1142403616)
        @JvmField
        val twelfthKey: ComposableLambda = ComposableLambda(v91(7), false, -490813380)
        @JvmField
        val thirteenthKey: ComposableLambda = ComposableLambda(v91(8), false, 1224835823)
        @JvmField
        val fourteenthKey: ComposableLambda = ComposableLambda(v91(4), false, -2011246184)
        @JvmField
        val fifteenthKey: ComposableLambda = ComposableLambda(u91(9, 0.toByte()), false, 1968409887)
        // Comparator that filterAndSort passes to sortWith to order the merged list.
        @JvmField
        val eventOrder: t = t(24)
        @JvmField
        val emptyAction: ny7 = ny7(0)
        @JvmField
        val lock: Any = Any()
        @JvmField
        val singletonHolder: wea = wea(14)
        // Built once. csiFeatures wraps this same instance in a one-element array rather than a
        // copy.
        @JvmField
        val csiFeature: Feature = Feature(-1, 1, "additional_video_csi", true)
        @JvmField
        val csiFeatures: Array<Feature> = arrayOf(csiFeature)

        @JvmStatic
        fun equalLongs(j2: Long, j3: Long): Boolean {
            return j2 == j3
        }

        // Follows the usual Set equality rule: the same size and every element of obj contained in
        // set. The same reference counts as equal before any element is compared.
        @JvmStatic
        fun setsEqual(set: Set<*>, obj: Any?): Boolean {
            if (set === obj) {
                return true
            }
            if (obj is Set<*>) {
                // A NullPointerException or ClassCastException thrown by containsAll on sets that
                // reject some elements is swallowed, and the result is false.
                try {
                    if (set.size == obj.size && set.containsAll(obj)) {
                        return true
                    }
                } catch (ignored: NullPointerException) {
                } catch (ignored: ClassCastException) {
                }
            }
            return false
        }

        // Returns each detected URL as a substring of text, in the order the zl4 iterator yields
        // them.
        @JvmStatic
        fun extractLinks(text: String): ArrayList<String>? {
            val result = ArrayList<String>()
            EnumSet.allOf(dm4::class.java)
            val urlType = dm4.URL
            // Only the URL type is put in the set. The lookups below for WWW and EMAIL therefore
            // leave wwwScanner and emailScanner null, and qva gets just the URL scanner.
            val linkTypes: EnumSet<dm4>? = EnumSet.of(urlType)
            if (linkTypes != null) {
                val types = HashSet(linkTypes)
                val urlScanner = if (types.contains(urlType)) gu7(1) else null
                val wwwScanner = if (types.contains(dm4.WWW)) y18(1) else null
                val emailScanner = if (types.contains(dm4.EMAIL)) lb7(24) else null
                val extractor = qva(16, urlScanner, wwwScanner, emailScanner)
                val links = zl4(extractor, text)
                while (links.hasNext()) {
                    val link = links.next() as hn0
                    // hn0's b and c are used as the start and end of the substring. A link that
                    // ends at the text's end therefore takes its last character too.
                    result.add(text.substring(link.b, link.c))
                }
                return result
            }
            throw NullPointerException("linkTypes must not be null")
            return null
        }

        // Returns a filtered view of set. A set that is already an af7 gets one new wrapper
        // holding both predicates, so repeated filtering never stacks wrappers.
        @JvmStatic
        fun filterSet(set: Set<*>, predicate: bd6): af7 {
            // A sorted input always yields a bf7, so the sorted view survives filtering. Unsorted
            // inputs yield an af7.
            if (set is SortedSet<*>) {
                if (set is af7) {
                    val filtered = set as af7
                    // The existing predicate comes first and the new one second. The combined cd6
                    // is then applied to the wrapper's a, cast back to a SortedSet.
                    val predicates = Arrays.asList(filtered.b, predicate)
                    val combined = cd6(predicates)
                    val unfiltered = filtered.a as SortedSet<*>
                    return bf7(unfiltered, combined)
                }
                return bf7(set, predicate)
            }
            if (set is af7) {
                val filtered = set as af7
                val predicates = Arrays.asList(filtered.b, predicate)
                val combined = cd6(predicates)
                val unfiltered = filtered.a as Set<*>
                return af7(unfiltered, combined)
            }
            return af7(set, predicate)
        }

        // Computes a frame length from a sample-rate index i and a code i2. For example, i=0
        // (48000) with i2=8 gives i3=4, bitrateTable 64, and 64*4=256.
        @JvmStatic
        fun frameLength(i: Int, i2: Int): Int {
            val i3 = i2 / 2
            // Out-of-range input returns -1 rather than throwing. That covers i outside 0..2, a
            // negative i2, or i2 of 38 and above, since 38/2=19 is past the tables' end.
            if (i < 0 || i >= 3 || i2 < 0 || i3 >= 19) {
                return -1
            }
            val i4 = sampleRates[i]
            // Rates other than 44100 ignore i2's low bit. 32000 multiplies by 6 (i=2, i2=8 gives
            // 64*6=384), and 48000 multiplies by 4.
            if (i4 != 44100) {
                val i5 = bitrateTable[i3]
                return if (i4 == 32000) i5 * 6 else i5 * 4
            }
            // At 44100 an odd i2 adds one before doubling. For example, i2=9 gives i3=4 and
            // frameLengthTable 139, then (139+1)*2=280, while i2=8 gives 278.
            return (frameLengthTable[i3] + (i2 % 2)) * 2
        }

        // Lazily builds the icon and caches it in cachedAddIcon. Later calls return the cached
        // instance without rebuilding the path.
        @JvmStatic
        fun getAddIcon(): ImageVector {
            val cached = cachedAddIcon
            if (cached != null) {
                return cached
            }
            // The builder is named "Filled.Add" and given 24 by 24 dimensions on both axes. The
            // path coordinates below are in that space, starting at (19, 13).
            val builder = qw3("Filled.Add", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = solidColorOf(Color.b)
            val path = oz4(5)
            path.n(19.0f, 13.0f)
            path.k(-6.0f)
            path.w(6.0f)
            path.k(-2.0f)
            path.w(-6.0f)
            path.j(5.0f)
            path.w(-2.0f)
            path.k(6.0f)
            path.v(5.0f)
            path.k(2.0f)
            path.w(6.0f)
            path.k(6.0f)
            path.w(2.0f)
            // The path steps must stay in this order. Their relative offsets build on each other,
            // so reordering or dropping one shifts every later point.
            path.f()
            // The path's b list is handed to the builder with fill solidColorOf(Color.b) before builder.b()
            // produces the icon.
            qw3.a(builder, path.b as ArrayList<*>, 0, fill, null, 1.0f, 0, 2, 14336)
            val icon = builder.b()
            cachedAddIcon = icon
            return icon
        }

        @JvmStatic
        fun buildAudioChannels(list: List<AudioDescriptor>?): rx3 {
            if (Build.VERSION.SDK_INT >= 31 && list != null) {
                // The TreeSet uses the reversed nz(0) comparator. Equal channel entries therefore
                // collapse into one and the set runs from the largest key down.
                val treeSet = TreeSet(Comparator.comparing(nz(0)).reversed())
                for (next in list) {
                    // Only descriptors whose standard is 1 (EDID) are read. Other standards are
                    // skipped silently.
                    if (next.standard == 1) {
                        val descriptor = next.descriptor
                        // A short audio descriptor is exactly 3 bytes. Any other length is logged
                        // and skipped, and the loop goes on with the next descriptor.
                        if (descriptor.size != 3) {
                            Log.w("AudioDescriptorUtil", "Invalid SAD length: " + descriptor.size)
                            continue
                        }
                        val header = descriptor[0].toInt()
                        // Bits 0 to 2 of the first byte hold the channel count minus one, and bits
                        // 3 to 6 hold the format code. For example, 0x0F gives (15 and 7)+1=8
                        // channels with format (15 shr 3) and 15=1, so it is added.
                        val channelCount = (header and 7) + 1
                        if ((header shr 3 and 0xf) == 1) {
                            treeSet.add(dx8.t(channelCount))
                        }
                    }
                }
                // The sorted set is handed to rx3.m, so the result keeps the descending order set
                // by the comparator.
                return rx3.m(treeSet)
            }
            return ys6.e
        }

        // Returns the activity window's root view. It returns null when vk1.a already contains
        // this class, when activity or its window is null, or when lookup throws.
        @JvmStatic
        fun getRootView2(activity: Activity?): View? {
            // Once vk1.a holds this class, later calls return null at once without touching the
            // activity.
            if (vk1.a.contains(ListItem::class.java)) {
                return null
            }
            if (activity == null) {
                return null
            }
            // Kotlin tries catch clauses in order. Any Exception is swallowed here, so only
            // Throwables that are not Exceptions reach vk1.a with this class.
            try {
                val window = activity.window
                if (window == null) {
                    return null
                }
                return window.decorView.rootView
            } catch (e: Exception) {
            } catch (e: Throwable) {
                vk1.a(ListItem::class.java, e)
            }
            return null
        }

        // Adds up the element hash codes, with null elements counted as 0. This is the
        // java.util.Set hashCode rule, so it agrees with setsEqual. The Int sum wraps on overflow.
        @JvmStatic
        fun setHash(set: Set<*>): Int {
            var hashCode = 0
            for (next in set) {
                if (next != null) {
                    hashCode += next.hashCode()
                }
            }
            return hashCode
        }

        // Both arguments pass through Intrinsics.checkNotNullParameter with their names "set1" and "set2" before ze7 is built
        // over them with mode 0.
        @JvmStatic
        fun unionSets(set: Set<*>, other: iy3): ze7 {
            Intrinsics.checkNotNullParameter(set, "set1")
            Intrinsics.checkNotNullParameter(other, "set2")
            return ze7(set, other, 0)
        }

        // Reports a trailing comma through lexer.s. The position is one before lexer.b, and the
        // hint names the allowTrailingComma builder option.
        @JvmStatic
        fun throwTrailingComma(lexer: mi8, entity: String) {
            val message = "Trailing comma before the end of JSON ".plus(entity)
            val position = lexer.b - 1
            lexer.s(position, message, "Trailing commas are non-complaint JSON and not allowed by default. Use 'allowTrailingComma = true' in 'Json {}' builder to support them.")
            throw null as Throwable
        }

        // Returns true when any one of the build-property checks matches. Each test is
        // independent, so a device that matches just one marker counts.
        @JvmStatic
        fun isEmulator(): Boolean {
            val res = (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion") || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) || "google_sdk" == Build.PRODUCT)
            return res
        }

        // In a signed byte, UTF-8 continuation bytes 0x80 to 0xBF are -128 to -65. So -128 and -65
        // give false, while 0xC0 (-64) and ASCII 'A' (65) give true.
        @JvmStatic
        fun isNotContinuationByte(b: Byte): Boolean {
            return b > -65.toByte()
        }

        // Shortens long input to a window of 30 characters around the offset, or to its last 60 characters.
        @JvmStatic
        fun truncateAround(input: CharSequence, offset: Int): CharSequence {
            // Input shorter than 200 characters is always returned unchanged, whatever the offset.
            if (input.length >= 200) {
                val ellipsis = "....."
                // With an offset, the window runs from 30 before it to 30 after it. For example,
                // length 500 at offset 100 gives "....." + chars 70..129 + ".....".
                if (offset != -1) {
                    val start = offset - 30
                    val end = offset + 30
                    // The ellipsis is dropped on whichever side the window reaches the edge. At
                    // offset 10, start -20 is clamped to 0 and no prefix is added.
                    val prefix = if (start <= 0) "" else "....."
                    val suffix = if (end >= input.length) "" else ellipsis
                    return StringBuilder(prefix)
                        .append(input.subSequence(start.coerceAtLeast(0), end.coerceAtMost(input.length)).toString())
                        .append(suffix)
                        .toString()
                }
                // An offset of -1 keeps the last 60 characters. start is at least 140 here, so
                // this branch always returns.
                val start = input.length - 60
                if (start > 0) {
                    return "....." + input.subSequence(start, input.length).toString()
                }
            }
            return input
        }

        // Removes every element of elements from set and reports whether anything changed. An fy3
        // argument is first replaced by the collection that gt6.j() returns.
        @JvmStatic
        fun removeAllFrom(set: MutableSet<Any?>, elements: Collection<*>): Boolean {
            var collection: Collection<*> = elements
            if (collection is fy3) {
                collection = (collection as gt6).j()
            }
            val isSet = collection is Set<*>
            var changed = false
            // When elements is a Set larger than the target, the code walks the target and asks
            // the bigger set. For example, 3 targets against 1000 candidates cost 3 lookups, not
            // 1000 removals.
            if (isSet && collection.size > set.size) {
                val iterator = set.iterator()
                while (iterator.hasNext()) {
                    if (collection.contains(iterator.next())) {
                        iterator.remove()
                        changed = true
                    }
                }
                return changed
            }
            for (element in collection) {
                // The non-short-circuit or makes every remove run. With || the loop would stop
                // removing after the first success.
                changed = changed or set.remove(element)
            }
            return changed
        }

        // Sends the non-finite-value message and the allowSpecialFloatingPointValues hint to mi8.t
        // for this lexer.
        @JvmStatic
        fun throwNonFinite(lexer: mi8, value: Number) {
            mi8.t(lexer, "Unexpected special floating-point value " + value + ". By default" + ", non-finite floating point values are prohibited because they do " + "not conform JSON specification", 0, "It is possible to deserialize them using " + "'JsonBuilder.allowSpecialFloatingPointValues = true'", 2)
            throw null as Throwable
        }

        @JvmStatic
        fun pointerIdToString(j: Long): String {
            return "PointerId(value=$j)"
        }

        // Merges list2 with the entries of list whose getIndex() lies in [i, i2] inclusive, then
        // sorts the result with eventOrder.
        @JvmStatic
        fun filterAndSort(i: Int, i2: Int, list: ArrayList<eh4>, list2: List<eh4>): List<eh4> {
            // An empty list returns an empty result even when list2 has entries. This branch never
            // copies list2.
            if (list.isEmpty()) {
                return emptyList()
            }
            // list2 is copied into a new mutable list, so neither input list is changed by the
            // merge or the sort.
            val mutableList = list2.toMutableList()
            var i3 = 0
            val size = list.size
            while (i3 < size) {
                val scrollAnchorInfo = list[i3]
                val index = scrollAnchorInfo.getIndex()
                // For example, i=3 and i2=5 with indexes 2, 4 and 6 add only the entry at 4. Both
                // bounds are included.
                if (i <= index && index <= i2) {
                    mutableList.add(scrollAnchorInfo)
                }
                i3++
            }
            mutableList.sortWith(eventOrder)
            return mutableList
        }

        // Checks that both line limits are positive and that minLines does not exceed maxLines.
        // Each broken rule is reported through q14.a with the offending values. For example, (0,
        // 3) fails the first check and (5, 2) fails the second.
        @JvmStatic
        fun validateMinMaxLines(minLines: Int, maxLines: Int) {
            if (!(minLines > 0 && maxLines > 0)) {
                q14.a("both minLines $minLines and maxLines $maxLines must be greater than zero")
            }
            if (!(minLines <= maxLines)) {
                q14.a("minLines $minLines must be less than or equal to maxLines $maxLines")
            }
        }

        // Walks subtitle's time entries in order. For each entry with non-empty content, it emits
        // a u0a for the span up to the next entry's time.
        @JvmStatic
        fun forEachGap(subtitle: z0a, output: iw3) {
            var i = 0
            while (i < subtitle.zza()) {
                val f = subtitle.f(i)
                val emptyList = subtitle.a(f)
                if (!emptyList.isEmpty()) {
                    // Non-empty content at the last entry has no next time to measure against. It
                    // calls mp6.p() and returns, so nothing more is emitted.
                    if (i == subtitle.zza() - 1) {
                        mp6.p()
                        return
                    }
                    // The span is the gap to the next entry, and spans of zero or less are
                    // dropped. For example, times 0, 1000, 1000 and 2500 emit spans of 1000 and
                    // 1500 and skip the zero span.
                    val f2 = subtitle.f(i + 1) - subtitle.f(i)
                    if (f2 > 0) {
                        output.zza(u0a(f, f2, emptyList))
                    }
                }
                i++
            }
        }

        // Retries the swap while the field still holds expected. It returns false only once it
        // sees some other value there, and true as soon as a swap succeeds.
        @JvmStatic
        fun compareAndSwapObject(unsafe: Unsafe, target: y3b, offset: Long, expected: Any?, update: Any?): Boolean {
            do {
                if (unsafe.compareAndSwapObject(target, offset, expected, update)) {
                    return true
                }
            } while (unsafe.getObject(target, offset) === expected || unsafe.getObject(target, offset) === expected)
            return false
        }

        // Shows a dialog of previously used avatars. The selected avatar lives in a state cached
        // on first composition, and the select, delete and dismiss actions go to the content
        // lambda built from ei0.
        @JvmStatic
        fun UsedAvatarsDialog(avatars: List<*>, loading: Boolean, onSelect: Function1<Any?, Unit>, onDelete: Function1<Any?, Unit>, onDismiss: Function0<Unit>, composer: Composer, changed: Int) {
            composer.startRestartGroup(-1117983320)
            // Each parameter takes a pair of bits: 4 or 2, 32 or 16, 256 or 128, and 2048 or 1024.
            // onDismiss is not checked, and the caller fills its 0x6000 bits through changed
            // instead.
            val dirty = changed or (if (composer.changed(avatars)) 4 else 2) or (if (composer.changed(loading)) 32 else 16) or (if (composer.changedInstance(onSelect)) 256 else 128) or (if (composer.changedInstance(onDelete)) 2048 else 1024)
            // The second argument is false only when bit 0 is clear and every checked field holds
            // its low value (2+16+128+1024+8192=9362). In that case the body is skipped and
            // composer.skipToGroupEnd() is called.
            if (composer.V(dirty and 1, (dirty and 0x2493) != 9362)) {
                var selectedValue = composer.rememberedValue()
                // The selection state is created with null only while the cached slot still equals
                // Composer.Empty. After that the same state object is reused.
                if (selectedValue === Composer.Empty) {
                    selectedValue = androidx.compose.runtime.mutableStateOf(null)
                    composer.updateRememberedValue(selectedValue)
                }
                val selectedAvatar = selectedValue as MutableState<Any?>
                val largeShape = ShapeHandOn.roundedCornerShape(34.0f)
                val smallShape = ShapeHandOn.roundedCornerShape(14.0f)
                // DialogHandOn.Dialog gets onDismiss, l42(3) and the content. The content is keyed by a fixed
                // number, so changing that key makes it a different group.
                DialogHandOn.Dialog(onDismiss, l42(3), ComposableLambdaHandOn.rememberComposableLambda(1547968127, ei0(largeShape, loading, avatars, smallShape, onDismiss, selectedAvatar, onSelect, onDelete), composer), composer, 438)
            } else {
                composer.skipToGroupEnd()
            }
            // When composer.endRestartGroup() returns an object, its d field gets an hi0 with every original
            // argument and the original changed. The function can then be called again with the
            // same inputs.
            val endRestartGroup = composer.endRestartGroup()
            if (endRestartGroup != null) {
                endRestartGroup.d = hi0(avatars, loading, onSelect, onDelete, onDismiss, changed)
            }
        }

        @JvmStatic
        fun borderStroke(f: Float, j: Long): em0 {
            return em0(f, solidColorOf(j))
        }

        // Draws text through sh3.e with a modifier that sends pointer input to onClick. The
        // softWrap, overflow, maxLines and onTextLayout arguments are not used when content is
        // emitted; fixed values are used instead.
        @JvmStatic
        fun ClickableLinkText(text: vn, modifier: Modifier, style: TextStyle, softWrap: Boolean, overflow: Int, maxLines: Int, onTextLayout: Function1<Any?, Unit>?, onClick: Function1<Any?, Unit>, composer: Composer, changed: Int) {
            composer.startRestartGroup(-246609449)
            // 0x1b6c00 fills the modifier, softWrap, overflow, maxLines and onTextLayout fields as
            // if already decided. Only text, style and onClick are checked through the composer.
            val dirty = changed or (if (composer.changed(text)) 4 else 2) or (if (composer.changed(style)) 256 else 128) or 0x1b6c00 or (if (composer.changedInstance(onClick)) 8388608 else 4194304)
            var wrap = softWrap
            var overflowMode = overflow
            var lines = maxLines
            val layoutCallback: Function1<Any?, Unit>?
            if (composer.V(dirty and 1, (0x492493 and dirty) != 4793490)) {
                var layoutValue = composer.rememberedValue()
                val empty = Composer.Empty
                if (layoutValue === empty) {
                    layoutValue = zl0(19)
                    composer.updateRememberedValue(layoutValue)
                }
                layoutCallback = layoutValue as Function1<Any?, Unit>
                var layoutResultValue = composer.rememberedValue()
                if (layoutResultValue === empty) {
                    layoutResultValue = androidx.compose.runtime.mutableStateOf(null)
                    composer.updateRememberedValue(layoutResultValue)
                }
                val layoutResult = layoutResultValue as MutableState<Any?>
                // onClick's field equals 8388608 only when composer.changedInstance reported it, so the pointer
                // handler is rebuilt only when onClick changes or on first composition.
                val clickChanged = (0x1c00000 and dirty) == 8388608
                var handlerValue = composer.rememberedValue()
                if (clickChanged || handlerValue === empty) {
                    handlerValue = e11(0, layoutResult, onClick)
                    composer.updateRememberedValue(handlerValue)
                }
                val handler = handlerValue as PointerInputEventHandler
                // a18.a gets onClick as its key together with the cached handler, and its result
                // is appended to the caller's modifier.
                val clickableModifier = modifier.d(a18.a(Modifier, onClick, handler))
                var layoutUpdate = composer.rememberedValue()
                if (layoutUpdate === empty) {
                    // c11 ties the shared layout-result state to layoutCallback. The click handler
                    // built by e11 reads the same layoutResult state.
                    layoutUpdate = c11(layoutResult, layoutCallback, 0)
                    composer.updateRememberedValue(layoutUpdate)
                }
                sh3.e(text, clickableModifier, style, layoutUpdate as Function1<Any?, Unit>, 1, true, Int.MAX_VALUE, 0, null, composer, dirty and 0xe38e or 0x1b0000, 0, 1920)
                // These fixed values replace the arguments so that the restart object built by d11
                // carries what was actually passed to sh3.e.
                overflowMode = 1
                wrap = true
                lines = Int.MAX_VALUE
            } else {
                composer.skipToGroupEnd()
                // When the body is skipped, the caller's onTextLayout and other arguments pass
                // through to the restart object unchanged.
                layoutCallback = onTextLayout
            }
            val endRestartGroup = composer.endRestartGroup()
            if (endRestartGroup != null) {
                endRestartGroup.d = d11(text, modifier, style, wrap, overflowMode, lines, layoutCallback, onClick, changed)
            }
        }

        // Parameters come in the order changed, composer, onDismiss, unlike the other composables
        // in this file. Callers must keep that order.
        @JvmStatic
        fun NoticeDialog(changed: Int, composer: Composer, onDismiss: Function0<Unit>) {
            composer.startRestartGroup(-378249546)
            val dirty = (if (composer.changedInstance(onDismiss)) 4 else 2) or changed
            // The only checked parameter sits in bits 0 to 1, and the value 2 means it was
            // reported unchanged. The body is skipped only then.
            if (composer.V(dirty and 1, (dirty and 3) != 2)) {
                DialogHandOn.Dialog(onDismiss, l42(3), ComposableLambdaHandOn.rememberComposableLambda(-85461683, fh0(7, onDismiss), composer), composer, dirty and 0xe or 0x1b0)
            } else {
                composer.skipToGroupEnd()
            }
            val endRestartGroup = composer.endRestartGroup()
            if (endRestartGroup != null) {
                // The restart object is fh0 with variant 8, while the content lambda uses variant
                // 7. The two must stay distinct.
                endRestartGroup.d = fh0(changed, 8, onDismiss)
            }
        }

        // Builds the profile editing screen. It resolves the ie2 view model, caches the flags that
        // drive each dialog, and then emits the main content followed by whichever dialogs their
        // flags turn on.
        @JvmStatic
        fun ProfileEditScreen(navigator: NavHostController, route: NavBackStackEntry?, viewModel: ie2?, composer: Composer, changed: Int) {
            composer.startRestartGroup(-121934674)
            var dirty: Int
            // A parameter field already set in changed is kept as given. Only zero fields are
            // filled by asking the composer, here for navigator at 4 or 2.
            if ((changed and 6) == 0) {
                dirty = (if (composer.changedInstance(navigator)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(route)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                // The viewModel field is always marked 0x80 when the caller left it zero. Its
                // actual value is not checked against the composer.
                dirty = dirty or 0x80
            }
            var model: ie2? = viewModel
            if (composer.V(dirty and 1, (dirty and 0x93) != 146)) {
                composer.startDefaults()
                val dirtyNoModel: Int
                val vm: ie2
                // When bit 0 of changed is set and composer.defaultsInvalid is false, the passed viewModel is
                // reused with a non-null cast. Otherwise a new one is obtained from the owner.
                if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                    composer.skipToGroupEnd()
                    // 0x380.inv() clears bits 0x80, 0x100 and 0x200, which is the viewModel field,
                    // before the mask is passed on to p9b.u.
                    dirtyNoModel = dirty and 0x380.inv()
                    vm = viewModel as ie2
                } else {
                    // With no owner, error is called with the message and the function returns
                    // before any screen content is emitted.
                    val owner = ViewModelStoreOwnerHandOn.current(composer)
                    if (owner == null) {
                        error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                        return
                    }
                    val extras = HiltViewModelFactoryHandOn.HiltViewModelFactory(ViewModelDefaultsHandOn.defaultViewModelProviderFactory(owner), composer)
                    val scope = ViewModelDefaultsHandOn.defaultViewModelCreationExtras(owner)
                    vm = ViewModelHandOn.viewModel(ie2::class, owner, extras, scope, composer) as ie2
                    dirtyNoModel = dirty and 0x380.inv()
                }
                model = vm
                composer.endDefaults()
                val context = composer.k(ng.b) as Context
                val navState = p9b.u(navigator, composer, dirtyNoModel and 0xe)
                val uiState = MaterialThemeHandOn.collectAsState(vm.o(), composer)
                val empty = Composer.Empty
                // Each flag below is created once with false, or with null for the nullable ones,
                // and then shared. The lambdas and dialogs read and write these same state
                // objects.
                var photoMenuValue = composer.rememberedValue()
                if (photoMenuValue === empty) {
                    photoMenuValue = androidx.compose.runtime.mutableStateOf(false)
                    composer.updateRememberedValue(photoMenuValue)
                }
                val showPhotoMenu = photoMenuValue as MutableState<Any?>
                var genderMenuValue = composer.rememberedValue()
                if (genderMenuValue === empty) {
                    genderMenuValue = androidx.compose.runtime.mutableStateOf(false)
                    composer.updateRememberedValue(genderMenuValue)
                }
                val showGenderMenu = genderMenuValue as MutableState<Any?>
                var targetGenderMenuValue = composer.rememberedValue()
                if (targetGenderMenuValue === empty) {
                    targetGenderMenuValue = androidx.compose.runtime.mutableStateOf(false)
                    composer.updateRememberedValue(targetGenderMenuValue)
                }
                val showTargetGenderMenu = targetGenderMenuValue as MutableState<Any?>
                var usedAvatarsValue = composer.rememberedValue()
                if (usedAvatarsValue === empty) {
                    usedAvatarsValue = androidx.compose.runtime.mutableStateOf(false)
                    composer.updateRememberedValue(usedAvatarsValue)
                }
                val showUsedAvatars = usedAvatarsValue as MutableState<Any?>
                var noticeValue = composer.rememberedValue()
                if (noticeValue === empty) {
                    noticeValue = androidx.compose.runtime.mutableStateOf(false)
                    composer.updateRememberedValue(noticeValue)
                }
                val showNotice = noticeValue as MutableState<Any?>
                var deleteConfirmValue = composer.rememberedValue()
                if (deleteConfirmValue === empty) {
                    deleteConfirmValue = androidx.compose.runtime.mutableStateOf(false)
                    composer.updateRememberedValue(deleteConfirmValue)
                }
                val showDeleteConfirm = deleteConfirmValue as MutableState<Any?>
                var cropValue = composer.rememberedValue()
                if (cropValue === empty) {
                    cropValue = androidx.compose.runtime.mutableStateOf(false)
                    composer.updateRememberedValue(cropValue)
                }
                val showCrop = cropValue as MutableState<Any?>
                var cropSourceValue = composer.rememberedValue()
                if (cropSourceValue === empty) {
                    cropSourceValue = androidx.compose.runtime.mutableStateOf(null)
                    composer.updateRememberedValue(cropSourceValue)
                }
                val cropSource = cropSourceValue as MutableState<Any?>
                var editingFieldValue = composer.rememberedValue()
                if (editingFieldValue === empty) {
                    editingFieldValue = androidx.compose.runtime.mutableStateOf(null)
                    composer.updateRememberedValue(editingFieldValue)
                }
                val editingField = editingFieldValue as MutableState<Any?>
                var exitConfirmValue = composer.rememberedValue()
                if (exitConfirmValue === empty) {
                    exitConfirmValue = androidx.compose.runtime.mutableStateOf(false)
                    composer.updateRememberedValue(exitConfirmValue)
                }
                val showExitConfirm = exitConfirmValue as MutableState<Any?>
                var voiceRecorderValue = composer.rememberedValue()
                if (voiceRecorderValue === empty) {
                    voiceRecorderValue = androidx.compose.runtime.mutableStateOf(false)
                    composer.updateRememberedValue(voiceRecorderValue)
                }
                val showVoiceRecorder = voiceRecorderValue as MutableState<Any?>
                var recorderValue = composer.rememberedValue()
                if (recorderValue === empty) {
                    // The recorder is built once and kept in the cached slot. It is later passed
                    // both to the recorder dialog and to its close action.
                    recorderValue = a69()
                    composer.updateRememberedValue(recorderValue)
                }
                val recorder = recorderValue as a69
                var cameraFileValue = composer.rememberedValue()
                if (cameraFileValue === empty) {
                    cameraFileValue = androidx.compose.runtime.mutableStateOf(null)
                    composer.updateRememberedValue(cameraFileValue)
                }
                val cameraFile = cameraFileValue as MutableState<Any?>
                // x7(0) and x7(6) are the two launcher contracts. The pick result goes to sl and
                // the capture result to f8, and both feed cropSource and showCrop.
                val pickContract = x7(0)
                val pickChanged = composer.changedInstance(context) or composer.changedInstance(vm)
                var pickCallback = composer.rememberedValue()
                // A callback is rebuilt when context or vm changes, so it never holds an older
                // view model. The same applies to the capture callback below.
                if (pickChanged || pickCallback === empty) {
                    pickCallback = sl(6, context, vm, cropSource, showCrop)
                    composer.updateRememberedValue(pickCallback)
                }
                val pickLauncher = ActivityResultHandOn.rememberLauncherForActivityResult(pickContract, pickCallback as Function1<Any?, Unit>, composer, 0)
                val takeContract = x7(6)
                val takeChanged = composer.changedInstance(context) or composer.changedInstance(vm)
                var takeCallback = composer.rememberedValue()
                if (takeChanged || takeCallback === empty) {
                    takeCallback = f8(vm, cameraFile, cropSource, showCrop, context)
                    composer.updateRememberedValue(takeCallback)
                }
                val takeLauncher = ActivityResultHandOn.rememberLauncherForActivityResult(takeContract, takeCallback as Function1<Any?, Unit>, composer, 0)
                // True when no field is being edited. It is passed together with onBack to sl1.c.
                val noFieldEditing = (editingField.value as xg6?) == null
                val backChanged = composer.g(uiState) or composer.changedInstance(vm) or composer.changedInstance(navigator)
                var onBack = composer.rememberedValue()
                if (backChanged || onBack === empty) {
                    onBack = kd2(2, vm, showExitConfirm, navigator, uiState)
                    composer.updateRememberedValue(onBack)
                }
                sl1.c(noFieldEditing, onBack as Function0<Unit>, composer, 0, 0)
                // The main content gets all shared flags. Dialogs are turned on by setting those
                // flags from inside it, not by calling the dialogs here.
                ia8.c(ComposableLambdaHandOn.rememberComposableLambda(1916330652, so6(uiState, vm, navigator, showExitConfirm, showPhotoMenu, navState, route, context, editingField, showGenderMenu, showNotice, showTargetGenderMenu, showVoiceRecorder), composer), composer, 6)
                // Every dialog branch below opens one group with its own key and closes it with
                // composer.q(false) on both sides of the if, so the group nesting matches either
                // way.
                if (showPhotoMenu.value as Boolean) {
                    composer.startReplaceGroup(998181221)
                    composer.startReplaceGroup(-1214725176)
                    val items = ArrayList<u6>()
                    val takePhotoText = StringResourceHandOn.stringResource(R.string.text_takephoto, composer)
                    val takePhotoChanged = composer.changedInstance(context) or composer.changedInstance(takeLauncher)
                    var onTakePhoto = composer.rememberedValue()
                    if (takePhotoChanged || onTakePhoto === empty) {
                        onTakePhoto = yd(8, showPhotoMenu, context, takeLauncher, cameraFile)
                        composer.updateRememberedValue(onTakePhoto)
                    }
                    items.add(u6(takePhotoText, onTakePhoto as Function0<Unit>))
                    val libraryText = StringResourceHandOn.stringResource(R.string.text_select_from_library, composer)
                    val libraryChanged = composer.changedInstance(pickLauncher)
                    var onLibrary = composer.rememberedValue()
                    if (libraryChanged || onLibrary === empty) {
                        onLibrary = hk(26, pickLauncher, showPhotoMenu)
                        composer.updateRememberedValue(onLibrary)
                    }
                    items.add(u6(libraryText, onLibrary as Function0<Unit>))
                    val usedText = StringResourceHandOn.stringResource(R.string.text_select_from_used, composer)
                    val usedChanged = composer.changedInstance(vm)
                    var onUsed = composer.rememberedValue()
                    if (usedChanged || onUsed === empty) {
                        onUsed = wd(25, vm, showPhotoMenu, showUsedAvatars)
                        composer.updateRememberedValue(onUsed)
                    }
                    items.add(u6(usedText, onUsed as Function0<Unit>))
                    // The delete entry is added only when vm.u holds a non-null string, so the
                    // menu has either three or four items.
                    if (((vm.u as MutableState<Any?><*>).value as String?) != null) {
                        composer.startReplaceGroup(1535089405)
                        val deleteText = StringResourceHandOn.stringResource(R.string.text_delete, composer)
                        var onDelete = composer.rememberedValue()
                        if (onDelete === empty) {
                            onDelete = xf0(10, showPhotoMenu, showDeleteConfirm)
                            composer.updateRememberedValue(onDelete)
                        }
                        items.add(u6(deleteText, onDelete as Function0<Unit>))
                        composer.q(false)
                    } else {
                        composer.startReplaceGroup(1535300825)
                        composer.q(false)
                    }
                    composer.q(false)
                    var onDismiss = composer.rememberedValue()
                    if (onDismiss === empty) {
                        onDismiss = ae2(showPhotoMenu, 0)
                        composer.updateRememberedValue(onDismiss)
                    }
                    lc6.b(onDismiss as Function0<Unit>, items, null, null, 0L, composer, 6, 28)
                    composer.q(false)
                } else {
                    composer.startReplaceGroup(999241204)
                    composer.q(false)
                }
                // The crop dialog needs both showCrop and a non-null cropSource. The file is
                // turned into a file Uri for RectangleShape.
                if ((showCrop.value as Boolean) && (cropSource.value as File?) != null) {
                    composer.startReplaceGroup(-1214688255)
                    val source = cropSource.value as File?
                    if (source == null) {
                        composer.startReplaceGroup(999369760)
                        composer.q(false)
                    } else {
                        composer.startReplaceGroup(999369761)
                        val uri = Uri.fromFile(source)
                        var onCropDismiss = composer.rememberedValue()
                        if (onCropDismiss === empty) {
                            onCropDismiss = xf0(9, showCrop, cropSource)
                            composer.updateRememberedValue(onCropDismiss)
                        }
                        val cropChanged = composer.changedInstance(vm)
                        var onCropped = composer.rememberedValue()
                        if (cropChanged || onCropped === empty) {
                            // td gets vm, showCrop and cropSource, so the cropped result can clear
                            // both states. It is rebuilt whenever vm changes.
                            onCropped = td(15, vm, showCrop, cropSource)
                            composer.updateRememberedValue(onCropped)
                        }
                        RectangleShape(uri, onCropDismiss as Function0<Unit>, onCropped as Function1<Any?, Unit>, composer, 48)
                        composer.q(false)
                    }
                    composer.q(false)
                } else {
                    composer.startReplaceGroup(999978260)
                    composer.q(false)
                }
                if (showGenderMenu.value as Boolean) {
                    composer.startReplaceGroup(1000024171)
                    composer.startReplaceGroup(-1214665725)
                    val items = ArrayList<u6>()
                    val maleText = StringResourceHandOn.stringResource(R.string.text_male, composer)
                    val maleChanged = composer.changedInstance(vm)
                    var onMale = composer.rememberedValue()
                    if (maleChanged || onMale === empty) {
                        // Gender codes 1, 2 and 3 go to jd2 for male, female and other. The target
                        // menu uses 4, 5 and 6, so the two sets must not overlap.
                        onMale = jd2(vm, 1)
                        composer.updateRememberedValue(onMale)
                    }
                    items.add(u6(maleText, onMale as Function0<Unit>))
                    val femaleText = StringResourceHandOn.stringResource(R.string.text_female, composer)
                    val femaleChanged = composer.changedInstance(vm)
                    var onFemale = composer.rememberedValue()
                    if (femaleChanged || onFemale === empty) {
                        onFemale = jd2(vm, 2)
                        composer.updateRememberedValue(onFemale)
                    }
                    items.add(u6(femaleText, onFemale as Function0<Unit>))
                    val otherText = StringResourceHandOn.stringResource(R.string.text_other, composer)
                    val otherChanged = composer.changedInstance(vm)
                    var onOther = composer.rememberedValue()
                    if (otherChanged || onOther === empty) {
                        onOther = jd2(vm, 3)
                        composer.updateRememberedValue(onOther)
                    }
                    items.add(u6(otherText, onOther as Function0<Unit>))
                    composer.q(false)
                    var onDismiss = composer.rememberedValue()
                    if (onDismiss === empty) {
                        onDismiss = vg1(showGenderMenu, 24)
                        composer.updateRememberedValue(onDismiss)
                    }
                    lc6.b(onDismiss as Function0<Unit>, items, null, null, 0L, composer, 6, 28)
                    composer.q(false)
                } else {
                    composer.startReplaceGroup(1000617108)
                    composer.q(false)
                }
                if (showTargetGenderMenu.value as Boolean) {
                    composer.startReplaceGroup(1000664600)
                    composer.startReplaceGroup(-1214645067)
                    val items = ArrayList<u6>()
                    val bothText = StringResourceHandOn.stringResource(R.string.text_both, composer)
                    val bothChanged = composer.changedInstance(vm)
                    var onBoth = composer.rememberedValue()
                    if (bothChanged || onBoth === empty) {
                        // Target codes start at 4 with "both" and then follow the same male and
                        // female order as the gender menu.
                        onBoth = jd2(vm, 4)
                        composer.updateRememberedValue(onBoth)
                    }
                    items.add(u6(bothText, onBoth as Function0<Unit>))
                    val maleText = StringResourceHandOn.stringResource(R.string.text_male, composer)
                    val maleChanged = composer.changedInstance(vm)
                    var onMale = composer.rememberedValue()
                    if (maleChanged || onMale === empty) {
                        onMale = jd2(vm, 5)
                        composer.updateRememberedValue(onMale)
                    }
                    items.add(u6(maleText, onMale as Function0<Unit>))
                    val femaleText = StringResourceHandOn.stringResource(R.string.text_female, composer)
                    val femaleChanged = composer.changedInstance(vm)
                    var onFemale = composer.rememberedValue()
                    if (femaleChanged || onFemale === empty) {
                        onFemale = jd2(vm, 6)
                        composer.updateRememberedValue(onFemale)
                    }
                    items.add(u6(femaleText, onFemale as Function0<Unit>))
                    composer.q(false)
                    var onDismiss = composer.rememberedValue()
                    if (onDismiss === empty) {
                        onDismiss = vg1(showTargetGenderMenu, 25)
                        composer.updateRememberedValue(onDismiss)
                    }
                    lc6.b(onDismiss as Function0<Unit>, items, null, null, 0L, composer, 6, 28)
                    composer.q(false)
                } else {
                    composer.startReplaceGroup(1001275796)
                    composer.q(false)
                }
                if (showDeleteConfirm.value as Boolean) {
                    composer.startReplaceGroup(1001328248)
                    var onDismiss = composer.rememberedValue()
                    if (onDismiss === empty) {
                        onDismiss = vg1(showDeleteConfirm, 26)
                        composer.updateRememberedValue(onDismiss)
                    }
                    sl1.a(onDismiss as Function0<Unit>, ComposableLambdaHandOn.rememberComposableLambda(-748637381, id2(vm, showDeleteConfirm, 1), composer), null,
                        ComposableLambdaHandOn.rememberComposableLambda(-1621047943, ji(showDeleteConfirm, 12), composer), zo1.k, zo1.l, null, 0L, 0L, 0L, 0L, null, composer, 1772598,
                        16276)
                    composer.q(false)
                } else {
                    composer.startReplaceGroup(1002062452)
                    composer.q(false)
                }
                if (showUsedAvatars.value as Boolean) {
                    composer.startReplaceGroup(1002100582)
                    // The list and loading flag are read from vm.G and vm.H at composition time
                    // and passed straight into UsedAvatarsDialog.
                    val usedAvatars = (vm.G as MutableState<Any?><*>).value as List<*>
                    val loading = (vm.H as MutableState<Any?><*>).value as Boolean
                    val selectChanged = composer.changedInstance(vm)
                    var onSelect = composer.rememberedValue()
                    if (selectChanged || onSelect === empty) {
                        onSelect = m0(24, vm, showUsedAvatars)
                        composer.updateRememberedValue(onSelect)
                    }
                    val deleteChanged = composer.changedInstance(vm)
                    var onDeleteUsed = composer.rememberedValue()
                    if (deleteChanged || onDeleteUsed === empty) {
                        onDeleteUsed = y0(vm, 24)
                        composer.updateRememberedValue(onDeleteUsed)
                    }
                    var onDismiss = composer.rememberedValue()
                    if (onDismiss === empty) {
                        onDismiss = vg1(showUsedAvatars, 27)
                        composer.updateRememberedValue(onDismiss)
                    }
                    UsedAvatarsDialog(usedAvatars, loading, onSelect as Function1<Any?, Unit>, onDeleteUsed as Function1<Any?, Unit>, onDismiss as Function0<Unit>, composer, 24576)
                    composer.q(false)
                } else {
                    composer.startReplaceGroup(1002483060)
                    composer.q(false)
                }
                if (showNotice.value as Boolean) {
                    composer.startReplaceGroup(1002518090)
                    val noticeChanged = composer.changedInstance(vm)
                    var onNoticeDismiss = composer.rememberedValue()
                    if (noticeChanged || onNoticeDismiss === empty) {
                        onNoticeDismiss = fd2(vm, showNotice, 1)
                        composer.updateRememberedValue(onNoticeDismiss)
                    }
                    // NoticeDialog is called with changed 0, so it checks its only parameter
                    // itself.
                    NoticeDialog(0, composer, onNoticeDismiss as Function0<Unit>)
                    composer.q(false)
                } else {
                    composer.startReplaceGroup(1002681460)
                    composer.q(false)
                }
                val field = editingField.value as xg6?
                if (field == null) {
                    composer.startReplaceGroup(1002766275)
                    composer.q(false)
                } else {
                    composer.startReplaceGroup(1002766276)
                    val groupKey: Int
                    val titleRes: Int
                    // Ordinals 0 to 5 pick the title. Any other ordinal closes its group, throws
                    // NoWhenBranchMatchedException and returns from the whole screen.
                    when (field.ordinal) {
                        0 -> {
                            groupKey = 992910545
                            titleRes = R.string.text_nickname
                        }
                        1 -> {
                            groupKey = 992913133
                            titleRes = R.string.text_sign
                        }
                        2 -> {
                            groupKey = 992915597
                            titleRes = R.string.text_area
                        }
                        3 -> {
                            groupKey = 992918259
                            titleRes = R.string.text_profession
                        }
                        4 -> {
                            groupKey = 992921041
                            titleRes = R.string.text_interest
                        }
                        5 -> {
                            groupKey = 992923662
                            titleRes = R.string.text_brief
                        }
                        else -> {
                            composer.startReplaceGroup(992909226)
                            composer.q(false)
                            throw NoWhenBranchMatchedException()
                            return
                        }
                    }
                    // groupKey is unique per ordinal, so each field's title sits in its own
                    // composer group.
                    val title = GroupedStringResourceHandOn.stringResource(groupKey, titleRes, composer, composer, false)
                    // The current text comes from vm.v for ordinal 0 and from vm.A, vm.B, vm.C,
                    // vm.D and vm.E for ordinals 1 to 5, in that order.
                    val currentValue: String? = when (field.ordinal) {
                        0 -> (vm.v as MutableState<Any?><*>).value as String?
                        1 -> (vm.A as MutableState<Any?><*>).value as String?
                        2 -> (vm.B as MutableState<Any?><*>).value as String?
                        3 -> (vm.C as MutableState<Any?><*>).value as String?
                        4 -> (vm.D as MutableState<Any?><*>).value as String?
                        5 -> (vm.E as MutableState<Any?><*>).value as String?
                        else -> {
                            throw NoWhenBranchMatchedException()
                            return
                        }
                    }
                    // Ordinals 1, 4 and 5 get a multiline editor, while 0, 2 and 3 stay
                    // single-line.
                    val multiline: Boolean = when (field.ordinal) {
                        0 -> false
                        1 -> true
                        2, 3 -> false
                        4, 5 -> true
                        else -> {
                            throw NoWhenBranchMatchedException()
                            return
                        }
                    }
                    // onConfirm is rebuilt when the ordinal or vm changes, so confirming always
                    // targets the field now being edited.
                    val fieldChanged = composer.changed(field.ordinal) or composer.changedInstance(vm)
                    var onConfirm = composer.rememberedValue()
                    if (fieldChanged || onConfirm === empty) {
                        onConfirm = m0(25, field, vm)
                        composer.updateRememberedValue(onConfirm)
                    }
                    var onDismiss = composer.rememberedValue()
                    if (onDismiss === empty) {
                        // Dismissing clears editingField through vg1 variant 28, which closes this
                        // editor and makes noFieldEditing true again.
                        onDismiss = vg1(editingField, 28)
                        composer.updateRememberedValue(onDismiss)
                    }
                    OptionRow(title, currentValue, multiline, onConfirm as Function1<Any?, Unit>, onDismiss as Function0<Unit>, composer, 24576)
                    composer.q(false)
                }
                if (showExitConfirm.value as Boolean) {
                    composer.startReplaceGroup(1004723523)
                    var onDismiss = composer.rememberedValue()
                    if (onDismiss === empty) {
                        onDismiss = vg1(showExitConfirm, 29)
                        composer.updateRememberedValue(onDismiss)
                    }
                    sl1.a(onDismiss as Function0<Unit>, ComposableLambdaHandOn.rememberComposableLambda(42453694, hd2(2, vm, showExitConfirm, navigator, uiState), composer), null,
                        ComposableLambdaHandOn.rememberComposableLambda(-829956868, ok(uiState, navigator, showExitConfirm, 18), composer), zo1.o, zo1.p, null, 0L, 0L, 0L, 0L, null, composer,
                        1772598, 16276)
                    composer.q(false)
                } else {
                    composer.startReplaceGroup(1005816180)
                    composer.q(false)
                }
                if (showVoiceRecorder.value as Boolean) {
                    composer.startReplaceGroup(1005857720)
                    val uploading = (vm.J as MutableState<Any?><*>).value as Boolean
                    val recorderChanged = composer.changedInstance(recorder)
                    var onClose = composer.rememberedValue()
                    if (recorderChanged || onClose === empty) {
                        // Closing goes through pi0 with the recorder and the flag. It is rebuilt
                        // only when the recorder object changes.
                        onClose = pi0(recorder, showVoiceRecorder, 1)
                        composer.updateRememberedValue(onClose)
                    }
                    val modelChanged = composer.changedInstance(vm)
                    var onRecorded = composer.rememberedValue()
                    if (modelChanged || onRecorded === empty) {
                        onRecorded = id2(vm, showVoiceRecorder, 2)
                        composer.updateRememberedValue(onRecorded)
                    }
                    // The uploading flag from vm.J is passed to e5c.e so that the recorder can
                    // reflect an upload in progress.
                    e5c.e(recorder, uploading, onClose as Function0<Unit>, onRecorded as Function2<Any?, Any?, Unit>, composer, 8)
                    composer.q(false)
                } else {
                    composer.startReplaceGroup(1006315156)
                    composer.q(false)
                }
            } else {
                composer.skipToGroupEnd()
            }
            val endRestartGroup = composer.endRestartGroup()
            if (endRestartGroup != null) {
                // The restart object gets model, which is the resolved view model when the body
                // ran, so a restart does not fetch it again.
                endRestartGroup.d = tj(navigator, route, model, changed, 22)
            }
        }

        // Writes value through setValue on the state holder passed in.
        @JvmStatic
        fun setState(state: MutableState<Boolean>, value: Boolean) {
            state.setValue(value)
        }

        // Copies the picked uri into a file made with the "avatar_crop_src_" prefix and opens the
        // cropper on it. If the copy fails, an error string is passed to viewModel.c and neither
        // state is changed.
        @JvmStatic
        fun applyCroppedAvatar(context: Context, viewModel: ie2, cropSource: MutableState<File?>, showCrop: MutableState<Boolean>, uri: Uri) {
            val srcFile = ad7.g(context, uri, "avatar_crop_src_")
            if (srcFile == null) {
                val resid = R.string.error_failedToConnect
                viewModel.c(context.getString(resid))
                return
            }
            // Any earlier crop source file is deleted before the new one takes its place. The
            // order matters: setting first would lose the reference to the old file.
            cropSource.getValue()?.delete()
            cropSource.setValue(srcFile)
            showCrop.setValue(true)
        }

        // Builds a non-finite value error that names the offending key. It uses position -1, so
        // there is no offset prefix, and shows the last 60 characters of output when it is 200 or
        // longer.
        @JvmStatic
        fun unexpectedFloatError(value: Number, key: String, output: String): w94 {
            return unexpectedTokenError(-1, "Unexpected special floating-point value $value with key $key. By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\nCurrent output: ${truncateAround(output, -1)}")
        }

        // Like unexpectedFloatError, but with no key and building w94 directly instead of going
        // through unexpectedTokenError.
        @JvmStatic
        fun unexpectedFloatMessage(value: Number, output: String): w94 {
            return w94("Unexpected special floating-point value $value. By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\nCurrent output: ${truncateAround(output, -1)}")
        }

        // The message includes both the descriptor's a() value and its kind, and names the
        // allowStructuredMapKeys option.
        @JvmStatic
        fun structuredKeyError(descriptor: vb7): w94 {
            return w94("Value of type '" + descriptor.a() + "' can't be used in JSON as a key in the map. It should have either primitive or enum kind, but its kind is '" + descriptor.getKind() + "'.\nUse 'allowStructuredMapKeys = true' in 'Json {}'" + " builder to convert such maps to [key1, value1, key2" + ", value2,...] arrays.")
        }

        // A negative position leaves the message as it is. For example, 12 gives "Unexpected JSON
        // token at offset 12: " followed by the message.
        @JvmStatic
        fun unexpectedTokenError(position: Int, message: String): w94 {
            val formattedMessage = if (position >= 0) "Unexpected JSON token at offset $position: $message" else message
            return w94(Objects.requireNonNull(formattedMessage))
        }

        // Passes i both as the reported offset and as the center of the input excerpt, so the
        // excerpt surrounds the error.
        @JvmStatic
        fun jsonInputError(i: Int, str: String, input: CharSequence): w94 {
            return unexpectedTokenError(i, str + "\nJSON input: " + truncateAround(input, i))
        }

        // Emits an overlay over Modifier with a translucent background and a pointer handler. An
        // ProgressIndicatorHandOn.CircularProgressIndicator indicator of size 24 sits inside it, aligned to Alignment.Center.
        @JvmStatic
        fun LoadingIndicator(changed: Int, composer: Composer) {
            composer.startRestartGroup(-514487347)
            // With no other parameters, changed alone feeds composer.V.
            if (composer.V(changed and 1, changed != 0)) {
                val emptyModifier = Modifier
                val background = BackgroundHandOn.background(SizeHandOn.fillMaxSize(emptyModifier, 1.0f), Color.b(0.5f, Color.b), RectangleShape)
                var blockTouches = composer.rememberedValue()
                if (blockTouches === Composer.Empty) {
                    // sw0.e is cached once and then attached with Unit as its a18.a key, so the
                    // handler is never replaced.
                    blockTouches = sw0.e
                    composer.updateRememberedValue(blockTouches)
                }
                val overlay = a18.a(background, Unit, blockTouches as PointerInputEventHandler)
                val measurePolicy = BoxHandOn.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val keyHash = java.lang.Long.hashCode(composer.T)
                val locals = composer.currentCompositionLocalMap
                val materialized = MaterializeModifierHandOn.materializeModifier(composer, overlay)
                val factory = NodeSetters.Constructor
                composer.startReusableNode()
                // composer.inserting picks between composer.createNode with the factory and composer.useNode(). The UpdaterHandOn
                // calls that follow run in both cases and set the policy, locals, key hash and
                // modifier.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                UpdaterHandOn.set(composer, measurePolicy, NodeSetters.SetMeasurePolicy)
                UpdaterHandOn.set(composer, locals, NodeSetters.SetResolvedCompositionLocals)
                UpdaterHandOn.set(composer, keyHash, NodeSetters.SetCompositeKeyHash)
                UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
                UpdaterHandOn.set(composer, materialized, NodeSetters.SetModifier)
                val indicatorModifier = SizeHandOn.size(emptyModifier, 24.0f)
                val center = Alignment.Center
                ProgressIndicatorHandOn.CircularProgressIndicator(LayoutScopes.BOX.a(indicatorModifier, center), 0L, 0.0f, 0L, 0, 0.0f, composer, 0, 62)
                // composer.q(true) closes the node group begun by composer.startReusableNode(). Each i0 in this
                // file has exactly one matching q(true).
                composer.q(true)
            } else {
                composer.skipToGroupEnd()
            }
            val endRestartGroup = composer.endRestartGroup()
            if (endRestartGroup != null) {
                endRestartGroup.d = wd3(changed, 5)
            }
        }

        // Draws a card over the theme shape and container color. Its content, from ld2, shows
        // title and uri with the playing state and calls onClick.
        @JvmStatic
        fun AudioPreview(title: String, uri: Uri?, playing: Boolean, onClick: Function0<Unit>, composer: Composer, changed: Int) {
            composer.startRestartGroup(-1957967701)
            // onClick is not checked, so the 0x493 mask covers only title, uri and playing plus
            // bit 0. 1170 is their low values 2+16+128+1024.
            val dirty = changed or (if (composer.g(title)) 4 else 2) or (if (composer.changedInstance(uri)) 32 else 16) or (if (composer.changed(playing)) 256 else 128)
            if (composer.V(dirty and 1, (dirty and 0x493) != 1170)) {
                val shape = (composer.k(ShapesLocalHandOn.LocalShapes) as Shapes).large
                val containerColor = ia8.e(composer)
                SurfaceHandOn.Surface(SizeHandOn.fillMaxWidth(Modifier, 1.0f), shape, containerColor, 0L, 0.0f, 0.0f, null, ComposableLambdaHandOn.rememberComposableLambda(1211994096, ld2(onClick, uri, title, playing), composer),
                    composer, 12582918, 120)
            } else {
                composer.skipToGroupEnd()
            }
            val endRestartGroup = composer.endRestartGroup()
            if (endRestartGroup != null) {
                endRestartGroup.d = ld2(title, uri, playing, onClick, changed)
            }
        }

        // Opens a dialog through DialogHandOn.Dialog for editing one text value. onConfirm receives the result
        // and onDismiss closes it.
        @JvmStatic
        fun OptionRow(title: String, initialValue: String?, multiline: Boolean, onConfirm: Function1<Any?, Unit>, onDismiss: Function0<Unit>, composer: Composer, changed: Int) {
            composer.startRestartGroup(556223813)
            // onDismiss's field is left to changed. ProfileEditScreen passes 24576, which fills
            // it.
            val dirty = (if (composer.g(title)) 4 else 2) or changed or (if (composer.changed(initialValue)) 32 else 16) or (if (composer.changed(multiline)) 256 else 128) or (if (composer.changedInstance(onConfirm)) 2048 else 1024)
            if (composer.V(dirty and 1, (dirty and 0x2493) != 9362)) {
                DialogHandOn.Dialog(onDismiss, l42(3), ComposableLambdaHandOn.rememberComposableLambda(-619456242, gd2(title, onDismiss, multiline, initialValue, onConfirm, 1), composer), composer, 438)
            } else {
                composer.skipToGroupEnd()
            }
            val endRestartGroup = composer.endRestartGroup()
            if (endRestartGroup != null) {
                endRestartGroup.d = gd2(title, initialValue, multiline, onConfirm, onDismiss, changed)
            }
        }

        // Emits a clickable row with a label 90 wide, a weighted value and a trailing chevron, all
        // drawn in the theme's f color.
        @JvmStatic
        fun InfoCard(label: String, value: String, onClick: Function0<Unit>, composer: Composer, changed: Int) {
            composer.startRestartGroup(1348390786)
            val dirty = changed or (if (composer.g(label)) 4 else 2) or (if (composer.g(value)) 32 else 16)
            if (composer.V(dirty and 1, (dirty and 0x93) != 146)) {
                val emptyModifier = Modifier
                val fillWidth = SizeHandOn.fillMaxWidth(emptyModifier, 1.0f)
                var clickAction = composer.rememberedValue()
                if (clickAction === Composer.Empty) {
                    clickAction = sw(25, onClick)
                    composer.updateRememberedValue(clickAction)
                }
                // The row gets vertical padding of 8 through PaddingHandOn.padding after ClickableHandOn.clickable attaches
                // clickAction.
                val rowModifier = PaddingHandOn.padding(ClickableHandOn.clickable(fillWidth, false, null, null, clickAction as Function0<Unit>, 15), 0.0f, 8.0f, 1)
                val alignment = Alignment.CenterVertically
                val measurePolicy = RowHandOn.rowMeasurePolicy(Arrangement.Start, alignment, composer, 48)
                val keyHash = java.lang.Long.hashCode(composer.T)
                val locals = composer.currentCompositionLocalMap
                val materialized = MaterializeModifierHandOn.materializeModifier(composer, rowModifier)
                val factory = NodeSetters.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                UpdaterHandOn.set(composer, measurePolicy, NodeSetters.SetMeasurePolicy)
                UpdaterHandOn.set(composer, locals, NodeSetters.SetResolvedCompositionLocals)
                UpdaterHandOn.set(composer, keyHash, NodeSetters.SetCompositeKeyHash)
                UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
                UpdaterHandOn.set(composer, materialized, NodeSetters.SetModifier)
                val typography = TypographyLocalHandOn.LocalTypography
                val labelStyle = (composer.k(typography) as Typography).bodyMedium
                val weight = FontWeight.Medium
                TextHandOn.text(label, SizeHandOn.width(emptyModifier, 90.0f), 0L, 0L, weight, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, dirty and 0xe or 0x180030,
                    0, 131004)
                val valueStyle = (composer.k(typography) as Typography).bodySmall
                val colors = ColorSchemeLocalHandOn.LocalColorScheme
                val valueColor = (composer.k(colors) as ColorScheme).f
                // The value text takes the remaining width through LayoutWeightHandOn with weight 1 and has 8 of
                // horizontal padding on each side.
                TextHandOn.text(value, PaddingHandOn.padding(LayoutWeightHandOn(1.0f.coerceAtMost(Float.MAX_VALUE), true), 8.0f, 0.0f, 8.0f, 0.0f, 10), valueColor,
                    0L, null, null, 0L, null, 0L, 2, false, 1, 0, null, valueStyle, composer, dirty shr 3 and 0xe, 24960, 110584)
                val chevron = obc.t()
                val chevronColor = (composer.k(colors) as ColorScheme).f
                IconHandOn.icon(chevron, null, SizeHandOn.size(emptyModifier, 14.0f), chevronColor, composer, 432, 0)
                composer.q(true)
            } else {
                composer.skipToGroupEnd()
            }
            val endRestartGroup = composer.endRestartGroup()
            if (endRestartGroup != null) {
                endRestartGroup.d = td2(label, value, onClick, changed, 0)
            }
        }

        // Emits a clickable row with a title, an optional value and optional trailing content. The
        // defaults bits say which arguments to replace: 2 the value, 4 the color and 0x10 the
        // trailing content.
        @JvmStatic
        fun LabeledField(title: String, value: String?, valueColor: Long, onClick: Function0<Unit>, trailing: Function2<Any?, Any?, Unit>?, composer: Composer, changed: Int, defaults: Int) {
            composer.startRestartGroup(-289184212)
            val titleDirty = (if (composer.g(title)) 4 else 2) or changed
            // When the value is defaulted, its field is fixed at 0x30 and not checked. For
            // example, defaults 6 defaults both value and color.
            val valueDefault = defaults and 2
            var shownValue = value
            var dirty: Int
            if (valueDefault != 0) {
                dirty = titleDirty or 0x30
            } else {
                dirty = titleDirty or (if (composer.g(value)) 32 else 16)
            }
            // The color field is reported changed only when the color is not defaulted and
            // composer.changed flags it.
            dirty = dirty or (if ((defaults and 4) == 0 && composer.changed(valueColor)) 256 else 128)
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClick)) 2048 else 1024)
            }
            val trailingDefault = defaults and 0x10
            var trailingContent = trailing
            if (trailingDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changedInstance(trailing)) 16384 else 8192)
            }
            var color = valueColor
            if (composer.V(dirty and 1, (dirty and 0x2493) != 9362)) {
                composer.startDefaults()
                // When reusing earlier values, only the color field bits are cleared. The value
                // and trailing defaults are not applied again.
                if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                    composer.skipToGroupEnd()
                    if ((defaults and 4) != 0) {
                        dirty = dirty and 0x380.inv()
                    }
                } else {
                    // On a fresh pass, a defaulted value becomes null and hides the value text. A
                    // defaulted color becomes the theme's f color.
                    if (valueDefault != 0) {
                        shownValue = null
                    }
                    if ((defaults and 4) != 0) {
                        color = (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).f
                        dirty = dirty and 0x380.inv()
                    }
                    if (trailingDefault != 0) {
                        trailingContent = null
                    }
                }
                composer.endDefaults()
                val alignment = Alignment.CenterVertically
                val emptyModifier = Modifier
                val fillWidth = SizeHandOn.fillMaxWidth(emptyModifier, 1.0f)
                // The onClick field equals 2048 only when it changed, so the click lambda is
                // rebuilt then or on first composition.
                val clickChanged = (dirty and 0x1c00) == 2048
                var clickAction = composer.rememberedValue()
                if (clickChanged || clickAction === Composer.Empty) {
                    clickAction = sw(24, onClick)
                    composer.updateRememberedValue(clickAction)
                }
                val rowModifier = PaddingHandOn.padding(ClickableHandOn.clickable(fillWidth, false, null, null, clickAction as Function0<Unit>, 15), 0.0f, 8.0f, 1)
                val measurePolicy = RowHandOn.rowMeasurePolicy(Arrangement.Start, alignment, composer, 48)
                val keyHash = java.lang.Long.hashCode(composer.T)
                val locals = composer.currentCompositionLocalMap
                val materialized = MaterializeModifierHandOn.materializeModifier(composer, rowModifier)
                val factory = NodeSetters.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                UpdaterHandOn.set(composer, measurePolicy, NodeSetters.SetMeasurePolicy)
                UpdaterHandOn.set(composer, locals, NodeSetters.SetResolvedCompositionLocals)
                UpdaterHandOn.set(composer, keyHash, NodeSetters.SetCompositeKeyHash)
                UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
                UpdaterHandOn.set(composer, materialized, NodeSetters.SetModifier)
                val typography = TypographyLocalHandOn.LocalTypography
                val titleStyle = (composer.k(typography) as Typography).bodyMedium
                val weight = FontWeight.Medium
                TextHandOn.text(title, LayoutWeightHandOn(1.0f.coerceAtMost(Float.MAX_VALUE), true), 0L, 0L, weight, null, 0L, null, 0L, 0,
                    false, 0, 0, null, titleStyle, composer, dirty and 0xe or 0x180000, 0, 131004)
                // A null value opens and closes an empty group with the neighbouring key, so the
                // group structure stays the same whether the text is shown or not.
                if (shownValue == null) {
                    composer.startReplaceGroup(-99977881)
                    composer.q(false)
                } else {
                    composer.startReplaceGroup(-99977880)
                    val valueStyle = (composer.k(typography) as Typography).bodySmall
                    TextHandOn.text(shownValue, PaddingHandOn.padding(emptyModifier, 0.0f, 0.0f, 8.0f, 0.0f, 11), color, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null,
                        valueStyle, composer, dirty and 0x380 or 0x30, 24960, 110584)
                    composer.q(false)
                }
                val trailingNow = trailingContent
                if (trailingNow == null) {
                    composer.startReplaceGroup(-99664719)
                } else {
                    composer.startReplaceGroup(-1111593648)
                    // Trailing content is called with its own field, shifted down 12 bits into the
                    // low positions.
                    trailingNow.invoke(composer, dirty shr 12 and 0xe)
                }
                composer.q(false)
                composer.q(true)
            } else {
                composer.skipToGroupEnd()
            }
            val endRestartGroup = composer.endRestartGroup()
            if (endRestartGroup != null) {
                // The restart object keeps the resolved value, color and trailing content, not the
                // raw arguments, along with the original defaults.
                endRestartGroup.d = rd2(title, shownValue, color, onClick, trailingContent, changed, defaults)
            }
        }

        // Supplies Modifier when bit 1 of defaults is set, caches an sy7 state built from tp2.Q, and
        // hands everything to ScrollableColumn.
        @JvmStatic
        fun ExpandablePanel(modifier: Modifier?, content: Function2<Any?, Any?, Unit>, composer: Composer, changed: Int, defaults: Int) {
            composer.startRestartGroup(-1298353104)
            var panelModifier = modifier
            val modifierDefault = defaults and 1
            var dirty: Int
            if (modifierDefault != 0) {
                // A defaulted modifier has its field set to 6 directly, so it is never compared.
                dirty = changed or 6
            } else if ((changed and 6) == 0) {
                dirty = (if (composer.changed(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(content)) 32 else 16)
            }
            if (composer.V(dirty and 1, (dirty and 0x13) != 18)) {
                if (modifierDefault != 0) {
                    panelModifier = Modifier
                }
                var state = composer.rememberedValue()
                if (state === Composer.Empty) {
                    state = sy7(tp2.Q)
                    composer.updateRememberedValue(state)
                }
                // Shifting the mask left by 3 moves the modifier and content fields into
                // ScrollableColumn's second and third slots. For example, 4 becomes 32, and the
                // 0x3f0 mask drops the first slot's bits.
                ScrollableColumn(state as sy7, panelModifier as Modifier, content, composer, dirty shl 3 and 0x3f0)
            } else {
                composer.skipToGroupEnd()
            }
            val endRestartGroup = composer.endRestartGroup()
            if (endRestartGroup != null) {
                endRestartGroup.d = oy7(panelModifier, content, changed, defaults)
            }
        }

        // Emits a node from factory zd4.x0 whose state, composition context and content are set
        // through the state's own keys c, d and e. It then adds an effect tied to the state.
        @JvmStatic
        fun ScrollableColumn(state: sy7, modifier: Modifier, content: Function2<Any?, Any?, Unit>, composer: Composer, changed: Int) {
            composer.startRestartGroup(-511989831)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changedInstance(state)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(content)) 256 else 128)
            }
            if (composer.V(dirty and 1, (dirty and 0x93) != 146)) {
                val keyHash = java.lang.Long.hashCode(composer.T)
                val compositionContext = CompositionHandOn.rememberCompositionContext(composer)
                val materialized = MaterializeModifierHandOn.materializeModifier(composer, modifier)
                val locals = composer.currentCompositionLocalMap
                val factory = zd4.x0
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // state.c, state.d and state.e serve as update keys here, so the same state object
                // must be passed on every call.
                UpdaterHandOn.set(composer, state, state.c)
                UpdaterHandOn.set(composer, compositionContext, state.d)
                UpdaterHandOn.set(composer, content, state.e)
                UpdaterHandOn.set(composer, locals, NodeSetters.SetResolvedCompositionLocals)
                UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
                UpdaterHandOn.set(composer, materialized, NodeSetters.SetModifier)
                UpdaterHandOn.set(composer, keyHash, NodeSetters.SetCompositeKeyHash)
                composer.q(true)
                // cj variant 21 is handed to EffectsHandOn.SideEffect only when composer.skipping is false. It is rebuilt
                // when the state changes.
                if (!composer.skipping) {
                    composer.startReplaceGroup(-1259245908)
                    val stateChanged = composer.changedInstance(state)
                    var effect = composer.rememberedValue()
                    if (stateChanged || effect === Composer.Empty) {
                        effect = cj(state, 21)
                        composer.updateRememberedValue(effect)
                    }
                    EffectsHandOn.SideEffect(effect as Function0<Unit>, composer)
                    composer.q(false)
                } else {
                    composer.startReplaceGroup(-1259187287)
                    composer.q(false)
                }
            } else {
                composer.skipToGroupEnd()
            }
            val endRestartGroup = composer.endRestartGroup()
            if (endRestartGroup != null) {
                endRestartGroup.d = eh(state, modifier, content, changed, 1)
            }
        }

        // Emits a row for a voice memo. It shows a progress indicator while recording; otherwise,
        // when a memo exists, a play/pause control, waveform and delete button, and a chevron when
        // there is none.
        @JvmStatic
        fun VoiceMemoRow(path: String, recording: Boolean, onClick: Function0<Unit>, onDelete: Function0<Unit>, composer: Composer, changed: Int) {
            composer.startRestartGroup(1759679445)
            val dirty = changed or (if (composer.g(path)) 4 else 2) or (if (composer.changed(recording)) 32 else 16) or (if (composer.changedInstance(onDelete)) 2048 else 1024)
            if (composer.V(dirty and 1, (dirty and 0x493) != 1170)) {
                // Any non-empty path counts as an existing memo.
                val hasMemo = path.length > 0
                var playerValue = composer.rememberedValue()
                val empty = Composer.Empty
                if (playerValue === empty) {
                    playerValue = androidx.compose.runtime.mutableStateOf(null)
                    composer.updateRememberedValue(playerValue)
                }
                val player = playerValue as MutableState<Any?>
                val pathBits = dirty and 0xe
                var playingValue = composer.rememberedValue()
                // A path field of 4 means the path changed. The playing and preparing flags are
                // then reset to fresh false states.
                if (pathBits == 4 || playingValue === empty) {
                    playingValue = androidx.compose.runtime.mutableStateOf(false)
                    composer.updateRememberedValue(playingValue)
                }
                val isPlaying = playingValue as MutableState<Any?>
                var preparingValue = composer.rememberedValue()
                if (pathBits == 4 || preparingValue === empty) {
                    preparingValue = androidx.compose.runtime.mutableStateOf(false)
                    composer.updateRememberedValue(preparingValue)
                }
                val isPreparing = preparingValue as MutableState<Any?>
                val stateChanged = composer.changed(isPlaying) or composer.changed(isPreparing)
                var pathEffect = composer.rememberedValue()
                if (stateChanged || pathEffect === empty) {
                    pathEffect = od2(player, isPlaying, isPreparing, 0)
                    composer.updateRememberedValue(pathEffect)
                }
                // EffectsHandOn.DisposableEffect runs od2 keyed on path, which gives the player holder and both flags to
                // the effect for each new path.
                EffectsHandOn.DisposableEffect(path, pathEffect as Function1<Any?, Unit>, composer)
                val alignment = Alignment.CenterVertically
                val emptyModifier = Modifier
                val fillWidth = SizeHandOn.fillMaxWidth(emptyModifier, 1.0f)
                // The row's click is disabled while recording.
                val enabled = !recording
                val clickChanged = composer.changed(hasMemo) or composer.changed(isPlaying) or composer.changed(isPreparing) or (pathBits == 4)
                var clickAction = composer.rememberedValue()
                if (clickChanged || clickAction === empty) {
                    clickAction = pd2(hasMemo, onClick, player, isPlaying, isPreparing, path)
                    composer.updateRememberedValue(clickAction)
                }
                val rowModifier = PaddingHandOn.padding(ClickableHandOn.clickable(fillWidth, enabled, null, null, clickAction as Function0<Unit>, 14), 16.0f, 14.0f)
                val measurePolicy = RowHandOn.rowMeasurePolicy(Arrangement.Start, alignment, composer, 48)
                val keyHash = java.lang.Long.hashCode(composer.T)
                val locals = composer.currentCompositionLocalMap
                val materialized = MaterializeModifierHandOn.materializeModifier(composer, rowModifier)
                val factory = NodeSetters.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                UpdaterHandOn.set(composer, measurePolicy, NodeSetters.SetMeasurePolicy)
                UpdaterHandOn.set(composer, locals, NodeSetters.SetResolvedCompositionLocals)
                UpdaterHandOn.set(composer, keyHash, NodeSetters.SetCompositeKeyHash)
                UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
                UpdaterHandOn.set(composer, materialized, NodeSetters.SetModifier)
                val memoIcon = kp0.o()
                val memoIconModifier = SizeHandOn.size(emptyModifier, 22.0f)
                IconHandOn.icon(memoIcon, null, memoIconModifier, 0L, composer, 432, 8)
                haa.h(composer, SizeHandOn.width(emptyModifier, 12.0f))
                val label = StringResourceHandOn.stringResource(R.string.text_voicememo, composer)
                val labelStyle = (composer.k(TypographyLocalHandOn.LocalTypography) as Typography).bodyMedium
                val weight = FontWeight.Medium
                TextHandOn.text(label, LayoutWeightHandOn(1.0f.coerceAtMost(Float.MAX_VALUE), true), 0L, 0L, weight, null, 0L, null, 0L, 0,
                    false, 0, 0, null, labelStyle, composer, 1572864, 0, 131004)
                if (recording) {
                    composer.startReplaceGroup(-1252802433)
                    ProgressIndicatorHandOn.CircularProgressIndicator(SizeHandOn.size(emptyModifier, 20.0f), 0L, 2.0f, 0L, 0, 0.0f, composer, 390, 58)
                    composer.q(false)
                } else if (hasMemo) {
                    composer.startReplaceGroup(-182032365)
                    // While preparing, a spinner takes the place of the play icon and waveform.
                    if (isPreparing.value as Boolean) {
                        composer.startReplaceGroup(-182034597)
                        ProgressIndicatorHandOn.CircularProgressIndicator(SizeHandOn.size(emptyModifier, 20.0f), 0L, 2.0f, 0L, 0, 0.0f, composer, 390, 58)
                        composer.q(false)
                    } else {
                        composer.startReplaceGroup(-181897205)
                        IconHandOn.icon(if (isPlaying.value as Boolean) dd9.v() else hxc.v(), null, SizeHandOn.size(emptyModifier, 18.0f),
                            (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).a, composer, 432, 0)
                        haa.h(composer, SizeHandOn.width(emptyModifier, 4.0f))
                        // The waveform is 52 by 22 and animates only while isPlaying is true.
                        WaveformBars(SizeHandOn.height(SizeHandOn.width(emptyModifier, 52.0f), 22.0f), isPlaying.value as Boolean, 0L, composer, 6)
                        composer.q(false)
                    }
                    haa.h(composer, SizeHandOn.width(emptyModifier, 4.0f))
                    // The delete button gets onDelete's field, shifted down 9 bits, together with
                    // fixed flags.
                    IconButtonHandOn.IconButton(onDelete, SizeHandOn.size(emptyModifier, 36.0f), false, null, null, zo1.u, composer, dirty shr 9 and 0xe or 0x180030, 60)
                    composer.q(false)
                } else {
                    composer.startReplaceGroup(-180806594)
                    val chevron = obc.t()
                    val chevronColor = (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).f
                    IconHandOn.icon(chevron, null, SizeHandOn.size(emptyModifier, 14.0f), chevronColor, composer, 432, 0)
                    composer.q(false)
                }
                composer.q(true)
            } else {
                composer.skipToGroupEnd()
            }
            val endRestartGroup = composer.endRestartGroup()
            if (endRestartGroup != null) {
                endRestartGroup.d = qd2(path, recording, onClick, onDelete, changed, 0)
            }
        }

        // Draws ten bars whose fixed relative heights are cached once. When active, each bar has a
        // repeating animation running from its height to a lower value, staggered by index.
        @JvmStatic
        fun WaveformBars(modifier: Modifier, active: Boolean, color: Long, composer: Composer, changed: Int) {
            composer.startRestartGroup(550454404)
            // 0x80 marks the color field as decided without checking it, because the color is
            // always taken from the theme below.
            val dirty = changed or (if (composer.changed(active)) 32 else 16) or 0x80
            var barColor = color
            if (composer.V(dirty and 1, (dirty and 0x93) != 146)) {
                composer.startDefaults()
                if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                    composer.skipToGroupEnd()
                } else {
                    // barColor is replaced by the theme's a color on every fresh pass, so the
                    // color argument is never drawn.
                    barColor = (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).a
                }
                composer.endDefaults()
                var heightsValue = composer.rememberedValue()
                val empty = Composer.Empty
                if (heightsValue === empty) {
                    // Bar heights as fractions of the available height. The array is kept, so the
                    // same instance goes to the draw lambda.
                    heightsValue = floatArrayOf(0.4f, 0.7f, 1.0f, 0.6f, 0.85f, 0.5f, 0.75f, 0.9f, 0.55f, 0.8f)
                    composer.updateRememberedValue(heightsValue)
                }
                val heights = heightsValue as FloatArray
                val transition = InfiniteTransitionHandOn.rememberInfiniteTransition("waveform", composer, 0)
                composer.startReplaceGroup(705717065)
                val animations = ArrayList<a14?>(heights.size)
                var index = 0
                for (height in heights) {
                    val next = index + 1
                    val animation: a14?
                    if (active) {
                        composer.startReplaceGroup(-2038946668)
                        // The animation target is 35 percent of the height, but never below 0.15,
                        // and the timing value grows by 60 per index. For example, bar 0 at 0.4
                        // gives 0.15 with 250, and bar 2 at 1.0 gives 0.35 with 370.
                        animation = InfiniteTransitionHandOn.animateFloat(transition, height, (0.35f * height).coerceAtLeast(0.15f),
                            AnimationSpecHandOn.infiniteRepeatable(AnimationSpecHandOn.tween(index * 60 + 250, 2, lc2.c), su6.Reverse, 4), vu5.l(index, "bar"), composer, 4104, 0)
                        composer.q(false)
                    } else {
                        composer.startReplaceGroup(-2038535051)
                        composer.q(false)
                        animation = null
                    }
                    // Inactive bars add null, so animations always has one entry per height and
                    // the indexes line up in ud2.
                    animations.add(animation)
                    index = next
                }
                composer.q(false)
                // The draw lambda is rebuilt when the heights, the animation list or the color
                // changes.
                val drawChanged = composer.changedInstance(heights) or composer.changedInstance(animations) or composer.changed(barColor)
                var draw = composer.rememberedValue()
                if (drawChanged || draw === empty) {
                    draw = ud2(heights, animations, barColor)
                    composer.updateRememberedValue(draw)
                }
                ji3.b(modifier, draw as Function1<Any?, Unit>, composer, 6)
            } else {
                composer.skipToGroupEnd()
            }
            val endRestartGroup = composer.endRestartGroup()
            if (endRestartGroup != null) {
                endRestartGroup.d = vd2(modifier, active, barColor, changed)
            }
        }

        // Writes alternating runs of color starting at pos; returns the total length written.
        @JvmStatic
        fun fillAlternating(target: BooleanArray, pos: Int, pattern: IntArray, startColor: Boolean): Int {
            // target must have room for pos plus the sum of pattern, otherwise the writes go past
            // the end and throw. For example, pattern 2,1,3 starting true writes true, true,
            // false, true, true, true and returns 6.
            var position = pos
            var color = startColor
            var numAdded = 0
            for (len in pattern) {
                var j = 0
                while (j < len) {
                    target[position] = color
                    j++
                    position++
                }
                numAdded += len
                // The color flips after each run, including a zero-length run, which therefore
                // just swaps the color for the next run.
                color = color xor true
            }
            return numAdded
        }

        // A null argument is ignored. An IOException from close is swallowed, while other
        // exceptions still propagate.
        @JvmStatic
        fun closeQuietly(close: zq1?) {
            if (close == null) {
                return
            }
            try {
                close.close()
            } catch (ignored: IOException) {
            }
        }

        // Wraps action in ux2 and builds an ev0 over flow with EmptyCoroutineContext, -2 and
        // BufferOverflow.SUSPEND. It then runs it through cx2.a and its a method with kq5.a.
        @JvmStatic
        suspend fun collectOnce(flow: Flow<Any?>, action: Function2<Any?, Any?, Any?>) {
            cx2.a(ev0(ux2(action, null, 0), flow, EmptyCoroutineContext, -2, BufferOverflow.SUSPEND), 0).a(kq5.a)
        }

        @JvmStatic
        fun currentThreadId(): Long {
            // Returns the calling thread's id, so the result depends on which thread makes the
            // call.
            return Thread.currentThread().id
        }
    }
}
