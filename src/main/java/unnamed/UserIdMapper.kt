package unnamed

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Process
import android.os.StrictMode
import android.os.UserManager
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristic
import android.text.TextPaint
import android.text.TextUtils
import android.util.Log
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valsania.englishradio.R
import java.math.RoundingMode
import java.util.Objects
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.RectangleShape

abstract class UserIdMapper {

    /**
     * Set to 28 for every instance and never reassigned, so toString always takes its first
     * branch.
     */
    @JvmField
    val kind: Int = 28

    /**
     * Among these fields, only isUserUnlocked takes a lock, on the class object. The icon caches
     * are plain nullable fields that are checked and then assigned.
     */
    companion object {
        @JvmField
        var spareIconCache: ImageVector? = null

        const val ZERO = 0

        @JvmField
        var reservedIconCache: ImageVector? = null

        /**
         * UserManager cached for isUserUnlocked. It is looked up on demand, set back to null after
         * a NullPointerException from one of its calls, and set to null again once the user is
         * found unlocked.
         */
        @JvmField
        var userManager: UserManager? = null

        /**
         * Filled by the first playCircleIcon call and returned unchanged afterwards. volumeUpCache
         * works the same way for volumeUpIcon.
         */
        @JvmField
        var playCircleCache: ImageVector? = null

        @Volatile
        @JvmField
        var userUnlocked = false

        @JvmField
        var extraIconCache: ImageVector? = null

        @JvmField
        var volumeUpCache: ImageVector? = null

        /**
         * Each ComposableLambda here is built once when the class loads, from a z81, o91 or s91 value, false
         * and a fixed int.
         */
        @JvmField
        val firstContent = ComposableLambda(z81(12), false, -1092249270)

        @JvmField
        val secondContent = ComposableLambda(o91(21), false, -1674392099)

        @JvmField
        val thirdContent = ComposableLambda(o91(24), false, -241885775)

        @JvmField
        val fourthContent = ComposableLambda(o91(25), false, 661034803)

        @JvmField
        val fifthContent = ComposableLambda(s91(28), false, 1686705016)

        @JvmField
        val sixthContent = ComposableLambda(s91(29), false, -9318343)

        @JvmField
        val seventhContent = ComposableLambda(o91(26), false, 807983440)

        @JvmField
        val eighthContent = ComposableLambda(o91(27), false, 1710904018)

        @JvmField
        val ninthContent = ComposableLambda(s91(24), false, -1558393065)

        @JvmField
        val tenthContent = ComposableLambda(s91(25), false, 1040550872)

        @JvmField
        val eleventhContent = ComposableLambda(o91(22), false, 1857852655)

        @JvmField
        val twelfthContent = ComposableLambda(o91(23), false, -1534194063)

        @JvmField
        val thirteenthContent = ComposableLambda(s91(26), false, -508523850)

        @JvmField
        val fourteenthContent = ComposableLambda(s91(27), false, 2090420087)

        @JvmField
        val NO_VALUE = r6c("NO_VALUE", 4)

        @JvmField
        val PAN_EXPERIMENT_ID = a6a("gads:pan:experiment_id", "", 4, 26)

        @JvmField
        val sixteenHolder = zrb(16)

        /**
         * Draws a bar with a background gradient that depends on collapseFraction. Inside is a row
         * holding either a search button or a 48-wide placeholder, the category tabs in the
         * remaining width, and a filter button with a dot while a filter is active, plus its
         * dropdown menu. Each checked argument writes 4 into its slot when the composer reports it
         * changed, and 2 otherwise. The modifier gets its own modifierDirty flag.
         */
        @JvmStatic
        fun UserListTopBar(
            users: List<*>,
            selectedIndex: Int,
            onSelect: (Any?) -> Unit,
            onSearchClick: () -> Unit,
            filterMenuExpanded: Boolean,
            onDismissFilterMenu: () -> Unit,
            onFilterClick: () -> Unit,
            viewModel: UserListViewModel,
            showSearch: Boolean,
            collapseFraction: Float,
            modifier: Modifier,
            composer: Composer,
            changed: Int
        ) {
            composer.startRestartGroup(1904427921)
            // Slots are three bits wide and step by powers of eight: users 4/2, selectedIndex
            // 32/16, onSelect 256/128, onSearchClick 2048/1024, filterMenuExpanded 16384/8192.
            // viewModel, showSearch and collapseFraction sit in higher slots, and the two slots
            // between them are left as the caller's changed bits.
            val dirty = changed or (if (composer.changed(users)) 4 else 2) or (if (composer.changed(selectedIndex)) 32 else 16) or
                (if (composer.changedInstance(onSelect)) 256 else 128) or (if (composer.changedInstance(onSearchClick)) 2048 else 1024) or
                (if (composer.changed(filterMenuExpanded)) 16384 else 8192) or (if (composer.changedInstance(viewModel)) 8388608 else 4194304) or
                (if (composer.changed(showSearch)) 67108864 else 33554432) or (if (composer.changed(collapseFraction)) 536870912 else 268435456)
            val modifierDirty = if (composer.changed(modifier)) 4 else 2
            // 0x12492493 keeps bit 0 and the 2-flag bit of all ten slots. The masked value equals
            // 306783378 only when every slot still holds its 2 flag and bit 0 is clear. Together
            // with modifierDirty being 2, that is the only case in which the second argument to V
            // is false.
            if (composer.V(dirty and 1, (0x12492493 and dirty) != 306783378 || (modifierDirty and 3) != 2)) {
                // State read from viewModel.p. Its value drives both the active-filter dot and the
                // content of the dropdown menu.
                val filterState = MaterialThemeHandOn.collectAsState(viewModel.p, composer)
                // Every value other than UserFilter.ALL counts as an active filter and shows the
                // dot.
                val filterActive = filterState.value != UserFilter.ALL
                val fillModifier = SizeHandOn.fillMaxWidth(modifier, 1.0f)
                val colors = ColorSchemeLocalHandOn.LocalColorScheme
                val background = (composer.k(colors) as ColorScheme).n
                // Three stops: the plain background, then the background passed through Color.b with
                // factors 1 − 0.5·collapseFraction and 1 − 0.7·collapseFraction. At
                // collapseFraction 0 both factors are 1.0; at 1 they are 0.5 and 0.3.
                val gradient = listOf(
                    colorOf(background),
                    colorOf(Color.b(1.0f - 0.5f * collapseFraction, (composer.k(colors) as ColorScheme).n)),
                    colorOf(Color.b(1.0f - 0.7f * collapseFraction, (composer.k(colors) as ColorScheme).n))
                )
                val backgroundModifier = BackgroundHandOn.background(fillModifier, en3.i(gradient), null, 6)
                val topStart = Alignment.TopStart
                val boxPolicy = BoxHandOn.maybeCachedBoxMeasurePolicy(topStart, false)
                val compositeKey = composer.T.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = MaterializeModifierHandOn.materializeModifier(composer, backgroundModifier)
                val nodeFactory = NodeSetters.Constructor
                // Every layout node in this method is emitted in the same order: i0, then l with
                // nodeFactory when S is true or r0 otherwise, then the measure policy, local map,
                // composite key and materialized modifier. The row, tab box and icon box below
                // repeat this order with KeyHashHandOn.setCompositeKeyHash covering the key steps.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = NodeSetters.SetMeasurePolicy
                UpdaterHandOn.set(composer, boxPolicy, setMeasurePolicy)
                val setLocalMap = NodeSetters.SetResolvedCompositionLocals
                UpdaterHandOn.set(composer, localMap, setLocalMap)
                val setCompositeKey = NodeSetters.SetCompositeKeyHash
                UpdaterHandOn.set(composer, compositeKey, setCompositeKey)
                val applyCompositeKey = NodeSetters.nodeCheck
                UpdaterHandOn.reconcile(composer, applyCompositeKey)
                val setModifier = NodeSetters.SetModifier
                UpdaterHandOn.set(composer, materialized, setModifier)
                val modifierCompanion = Modifier
                val rowModifier = PaddingHandOn.padding(SizeHandOn.fillMaxSize(modifierCompanion, 1.0f), 8.0f, 0.0f, 2)
                val centerVertically = Alignment.CenterVertically
                val rowPolicy = RowHandOn.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                val rowKey = composer.T.hashCode()
                val rowLocalMap = composer.currentCompositionLocalMap
                val rowMaterialized = MaterializeModifierHandOn.materializeModifier(composer, rowModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                UpdaterHandOn.set(composer, rowPolicy, setMeasurePolicy)
                UpdaterHandOn.set(composer, rowLocalMap, setLocalMap)
                KeyHashHandOn.setCompositeKeyHash(rowKey, composer, setCompositeKey, composer, applyCompositeKey)
                UpdaterHandOn.set(composer, rowMaterialized, setModifier)
                // Both branches occupy 48 in width, so the tabs begin at the same offset whether
                // or not search is shown.
                if (showSearch) {
                    composer.startReplaceGroup(577795194)
                    // (dirty shr 3) and 0x380 moves onSearchClick's slot, bits 10 to 12, down to
                    // bits 7 to 9. That is the third-parameter slot, where zo1.b takes the click
                    // callback.
                    zo1.b(
                        sx8.w(), 24.0f, onSearchClick, SizeHandOn.size(modifierCompanion, 48.0f), 0.0f, "Search users", composer,
                        ((dirty shr 3) and 0x380) or 0x30c30, 16
                    )
                    composer.q(false)
                } else {
                    composer.startReplaceGroup(578094964)
                    haa.h(composer, SizeHandOn.size(modifierCompanion, 48.0f))
                    composer.q(false)
                }
                val weight = LayoutWeightHandOn(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                val tabsPolicy = RowHandOn.rowMeasurePolicy(Arrangement.Center, Alignment.Top, composer, 6)
                val tabsKey = composer.T.hashCode()
                val tabsLocalMap = composer.currentCompositionLocalMap
                val tabsMaterialized = MaterializeModifierHandOn.materializeModifier(composer, weight)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                UpdaterHandOn.set(composer, tabsPolicy, setMeasurePolicy)
                UpdaterHandOn.set(composer, tabsLocalMap, setLocalMap)
                KeyHashHandOn.setCompositeKeyHash(tabsKey, composer, setCompositeKey, composer, applyCompositeKey)
                UpdaterHandOn.set(composer, tabsMaterialized, setModifier)
                // dirty and 0x3fe forwards the users, selectedIndex and onSelect slots unchanged,
                // because they sit at the same positions in UserCategoryTabs' parameter list.
                UserCategoryTabs(users, selectedIndex, onSelect, composer, dirty and 0x3fe)
                composer.q(true)
                val iconBoxPolicy = BoxHandOn.maybeCachedBoxMeasurePolicy(topStart, false)
                val iconBoxKey = composer.T.hashCode()
                val iconBoxLocalMap = composer.currentCompositionLocalMap
                val iconBoxMaterialized = MaterializeModifierHandOn.materializeModifier(composer, modifierCompanion)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                UpdaterHandOn.set(composer, iconBoxPolicy, setMeasurePolicy)
                UpdaterHandOn.set(composer, iconBoxLocalMap, setLocalMap)
                KeyHashHandOn.setCompositeKeyHash(iconBoxKey, composer, setCompositeKey, composer, applyCompositeKey)
                UpdaterHandOn.set(composer, iconBoxMaterialized, setModifier)
                // The filter icon content is is2 built from filterActive, and onFilterClick is the
                // click callback. The button is 48 square, the same size as the search slot.
                IconButtonHandOn.IconButton(
                    onFilterClick, SizeHandOn.size(modifierCompanion, 48.0f), false, null, null,
                    ComposableLambdaHandOn.rememberComposableLambda(-426169277, is2(filterActive, 0, 0.toByte()), composer), composer, 1572918, 60
                )
                // Small dot shown on the filter button while a filter is active
                if (filterActive) {
                    composer.startReplaceGroup(-376103489)
                    val topEnd = Alignment.TopEnd
                    BoxHandOn.Box(
                        BackgroundHandOn.background(
                            TagClipHandOn.clip(SizeHandOn.size(PaddingHandOn.padding(LayoutScopes.BOX.a(modifierCompanion, topEnd), 0.0f, 8.0f, 8.0f, 0.0f, 9), 8.0f), CircleShape),
                            (composer.k(colors) as ColorScheme).a, RectangleShape
                        ), composer, 0
                    )
                    composer.q(false)
                } else {
                    composer.startReplaceGroup(-375732543)
                    composer.q(false)
                }
                // The menu's expanded flag is filterMenuExpanded, and onDismissFilterMenu is
                // passed as its dismiss callback. The menu content aj0 gets the filter state,
                // viewModel and the dismiss callback. (dirty shr 12) and 0x7e moves the
                // filterMenuExpanded slot into the first parameter position.
                mi.a(
                    filterMenuExpanded, onDismissFilterMenu, null, 0L, null, null, null, 0L, 0.0f,
                    ComposableLambdaHandOn.rememberComposableLambda(-2113161508, aj0(4, filterState, viewModel, onDismissFilterMenu), composer), composer,
                    (dirty shr 12) and 0x7e, 2044
                )
                vu5.v(composer, true, true, true)
            } else {
                composer.skipToGroupEnd()
            }
            // Whether the body ran or was skipped, the scope from v receives a js2 holding every
            // argument and the original changed value, so a rerun gets the same inputs.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.d = js2(
                    users, selectedIndex, onSelect, onSearchClick, filterMenuExpanded, onDismissFilterMenu, onFilterClick,
                    viewModel, showSearch, collapseFraction, modifier, changed
                )
            }
        }

        /**
         * Shows a GradientCard with v75(state) content, followed by a column with the VIP benefits
         * title, the rz3.d card and a note line in color s at factor 0.8.
         */
        @JvmStatic
        fun VipBenefitsContent(state: MemberState, composer: Composer, changed: Int) {
            composer.startRestartGroup(-1345061547)
            val dirty = changed or (if (composer.changed(state)) 4 else 2)
            // With a single checked argument, (dirty and 3) != 2 is false only when state's slot
            // holds 2 and bit 0 is clear. That is the only case V is told nothing changed.
            if (composer.V(dirty and 1, (dirty and 3) != 2)) {
                // The gradient card is emitted before the column and outside it, so it becomes a
                // sibling of the benefits section rather than part of it.
                GradientCard(ComposableLambdaHandOn.rememberComposableLambda(-1260443316, v75(state), composer), composer, 6)
                val columnPolicy = ColumnHandOn.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val compositeKey = composer.T.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val modifierCompanion = Modifier
                val materialized = MaterializeModifierHandOn.materializeModifier(composer, modifierCompanion)
                val nodeFactory = NodeSetters.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                UpdaterHandOn.set(composer, columnPolicy, NodeSetters.SetMeasurePolicy)
                UpdaterHandOn.set(composer, localMap, NodeSetters.SetResolvedCompositionLocals)
                UpdaterHandOn.set(composer, compositeKey, NodeSetters.SetCompositeKeyHash)
                UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
                UpdaterHandOn.set(composer, materialized, NodeSetters.SetModifier)
                SectionTitle(StringResourceHandOn.stringResource(R.string.member_vip_benefits, composer), composer, 0)
                SectionCard(rz3.d, composer, 6)
                val note = StringResourceHandOn.stringResource(R.string.member_vip_station_ads_note, composer)
                val noteStyle = (composer.k(TypographyLocalHandOn.LocalTypography) as Typography).bodySmall
                val noteColor = Color.b(0.8f, (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).s)
                TextHandOn.text(
                    note, PaddingHandOn.padding(modifierCompanion, 4.0f, 10.0f, 4.0f, 0.0f, 8), noteColor, 0L, null, null, 0L, null, 0L,
                    0, false, 0, 0, null, noteStyle, composer, 0, 0, 131064
                )
                composer.q(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The last v75 argument, 1, marks this restart as coming from VipBenefitsContent;
                // MemberLevelContent stores a v75 with 2.
                scope.d = v75(state, changed, 1)
            }
        }

        // Binary search for the entry whose start is at or just before the given value
        @JvmStatic
        fun findEntryIndex(value: Int, entries: sj5): Int {
            // high starts at c − 1 and low at 0. With c equal to 0, high is −1, the loop never
            // runs and 0 is returned.
            var high = entries.c - 1
            var low = 0
            while (low < high) {
                // Computing low + (high − low) / 2 keeps the midpoint from overflowing Int even
                // for large indices.
                val mid = (high - low) / 2 + low
                val items = entries.a
                val midValue = (items[mid] as i64).a
                if (midValue == value) {
                    return mid
                }
                // The value at mid is above the target, so the answer lies to the left of mid.
                if (midValue >= value) {
                    high = mid - 1
                    continue
                }
                // The value at mid is below the target. If the next entry already starts after
                // value, mid is the last entry that starts before it. Example with starts 0, 10,
                // 20, 30 and value 25: mid 1 moves low to 2, mid 2 moves low to 3, and since 25 <
                // 30, 2 is returned.
                low = mid + 1
                // low equals mid + 1 and is at most high here, so items[low] stays inside the
                // searched range.
                if (value < (items[low] as i64).a) {
                    return mid
                }
            }
            // Reached when low meets or passes high. A value below every start also ends here with
            // 0: for starts 0 and 10 with value −5, mid 0 sets high to −1 and 0 is returned.
            return low
        }

        @JvmStatic
        fun checkNoNullElements(count: Int, elements: Array<Any?>) {
            // Only the first count elements are inspected. The first null is reported through
            // ThrowHandOn.NullPointerException with a message built from its index, and the scan stops there, so later nulls
            // are not reported.
            for (index in 0 until count) {
                if (elements[index] == null) {
                    ThrowHandOn.NullPointerException(vu5.l(index, "at index "))
                    break
                }
            }
        }

        @JvmStatic
        fun coerceRange(max: Int, range: Long): Long {
            k98.c
            // Start is read from the high 32 bits and end from the low 32, the layout that
            // textRange writes.
            val start = (range shr 32).toInt()
            // Each end is clamped into 0..max on its own, so a start above end stays reversed
            // after clamping.
            var coercedStart = if (start < 0) 0 else start
            if (coercedStart > max) {
                coercedStart = max
            }
            val end = (range and 0xffffffffL).toInt()
            val nonNegativeEnd = if (end >= 0) end else 0
            val coercedEnd = if (nonNegativeEnd <= max) nonNegativeEnd else max
            // A range that needed no clamping comes back as the same Long. Example with max 5:
            // start 3 and end 8 become textRange(3, 5), while start 2 and end 4 are returned as
            // passed.
            if (coercedStart == start && coercedEnd == end) {
                return range
            }
            return textRange(coercedStart, coercedEnd)
        }

        @JvmStatic
        fun defaultColors(composer: Composer): cz0 {
            // Colors are built once per scheme and stored in its e0 field. Later calls with the
            // same scheme return that stored cz0 instead of rebuilding it.
            val scheme = composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme
            val cached = scheme.e0
            if (cached == null) {
                val transparent = Color.g
                // Twelve colors: four are Color.g, the rest come from k41.d with fz0 roles, and
                // several of them are passed through Color.b with 0.38.
                val colors = cz0(
                    k41.d(scheme, fz0.c), transparent, k41.d(scheme, fz0.a), transparent,
                    Color.b(0.38f, k41.d(scheme, fz0.b)), transparent, Color.b(0.38f, k41.d(scheme, fz0.b)),
                    k41.d(scheme, fz0.a), k41.d(scheme, fz0.f), Color.b(0.38f, k41.d(scheme, fz0.b)),
                    Color.b(0.38f, k41.d(scheme, fz0.e)), Color.b(0.38f, k41.d(scheme, fz0.b))
                )
                scheme.e0 = colors
                return colors
            }
            return cached
        }

        @JvmStatic
        fun createStaticLayout(
            sequence: CharSequence,
            paint: TextPaint,
            width: Int,
            end: Int,
            heuristic: TextDirectionHeuristic,
            alignment: Layout.Alignment,
            maxLines: Int,
            ellipsize: TextUtils.TruncateAt?,
            ellipsizedWidth: Int,
            justificationMode: Int,
            includePadding: Boolean,
            breakStrategy: Int,
            lineBreakStyle: Int,
            lineBreakWordStyle: Int,
            hyphenationFrequency: Int
        ): StaticLayout {
            if (end < 0) {
                throw IllegalArgumentException("invalid start value")
            }
            // Text always starts at offset 0, so end must lie within 0..length for the builder's
            // range to be valid.
            val length = sequence.length
            if (end < 0 || end > length) {
                throw IllegalArgumentException("invalid end value")
            }
            if (maxLines < 0) {
                throw IllegalArgumentException("invalid maxLines value")
            }
            if (width < 0) {
                throw IllegalArgumentException("invalid width value")
            }
            if (ellipsizedWidth < 0) {
                throw IllegalArgumentException("invalid ellipsizedWidth value")
            }
            // width is the layout width. Line spacing (0 extra, multiplier 1.0) and the null
            // indents below are fixed here rather than taken from arguments.
            val obtain = StaticLayout.Builder.obtain(sequence, 0, end, paint, width)
            obtain.setTextDirection(heuristic)
            obtain.setAlignment(alignment)
            obtain.setMaxLines(maxLines)
            obtain.setEllipsize(ellipsize)
            obtain.setEllipsizedWidth(ellipsizedWidth)
            obtain.setLineSpacing(0.0f, 1.0f)
            obtain.setIncludePad(includePadding)
            obtain.setBreakStrategy(breakStrategy)
            obtain.setHyphenationFrequency(hyphenationFrequency)
            obtain.setIndents(null, null)
            // Options available only on newer platforms are applied by API level: justification
            // mode from 26, line break style and word style from 33. sv3.u at 28 and ls4.h at 35
            // receive only the builder. On older devices the matching arguments have no effect.
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 26) {
                j46.q(obtain, justificationMode)
            }
            if (sdkInt >= 28) {
                sv3.u(obtain)
            }
            if (sdkInt >= 33) {
                r5.o(obtain, lineBreakStyle, lineBreakWordStyle)
            }
            if (sdkInt >= 35) {
                ls4.h(obtain)
            }
            return obtain.build()
        }

        @JvmStatic
        fun withBufferConfig(flow: uh7, context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<Any?> {
            // The flow is returned unwrapped only when capacity is 0 or −3 and overflow is
            // SUSPEND; in that case context is not applied. Any other capacity or strategy wraps
            // it in av0 together with the context. Example: capacity 64 with SUSPEND yields an
            // av0.
            if ((capacity != 0 && capacity != -3) || onBufferOverflow != BufferOverflow.SUSPEND) {
                return av0(flow, context, capacity, onBufferOverflow)
            }
            return flow
        }

        @JvmStatic
        fun playCircleIcon(): ImageVector {
            // A stored icon is returned at once. Otherwise the icon is built from its path data,
            // stored in playCircleCache and returned, so the path work happens only on the first
            // call that finds the cache empty.
            val cached = playCircleCache
            if (cached != null) {
                return cached
            }
            val builder = qw3("Outlined.PlayCircle", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            ry8.a
            val fill = solidColorOf(Color.b)
            val path = xj1.f(12.0f, 2.0f)
            path.h(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
            path.s(4.48f, 10.0f, 10.0f, 10.0f)
            path.s(10.0f, -4.48f, 10.0f, -10.0f)
            path.r(17.52f, 2.0f, 12.0f, 2.0f)
            path.f()
            path.n(12.0f, 20.0f)
            path.i(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f)
            path.s(3.59f, -8.0f, 8.0f, -8.0f)
            path.s(8.0f, 3.59f, 8.0f, 8.0f)
            path.r(16.41f, 20.0f, 12.0f, 20.0f)
            path.f()
            path.n(9.5f, 16.5f)
            path.m(7.0f, -4.5f)
            path.m(-7.0f, -4.5f)
            path.v(16.5f)
            path.f()
            // The path collected in path.b is added to the builder with the fill, and builder.b()
            // then yields the ImageVector that gets cached.
            qw3.a(builder, path.b as ArrayList<*>, 0, fill, null, 1.0f, 0, 2, 14336)
            val icon = builder.b()
            playCircleCache = icon
            return icon
        }

        @JvmStatic
        fun volumeUpIcon(): ImageVector {
            // Same caching as playCircleIcon, using volumeUpCache.
            val cached = volumeUpCache
            if (cached != null) {
                return cached
            }
            val builder = qw3("Filled.VolumeUp", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            ry8.a
            val fill = solidColorOf(Color.b)
            // This path starts from oz4(5) instead of xj1.f. All three closed subpaths are added
            // in one qw3.a call, so they share one fill.
            val path = oz4(5)
            path.n(3.0f, 9.0f)
            path.w(6.0f)
            path.k(4.0f)
            path.m(5.0f, 5.0f)
            path.l(12.0f, 4.0f)
            path.l(7.0f, 9.0f)
            path.l(3.0f, 9.0f)
            path.f()
            path.n(16.5f, 12.0f)
            path.i(0.0f, -1.77f, -1.02f, -3.29f, -2.5f, -4.03f)
            path.w(8.05f)
            path.i(1.48f, -0.73f, 2.5f, -2.25f, 2.5f, -4.02f)
            path.f()
            path.n(14.0f, 3.23f)
            path.w(2.06f)
            path.i(2.89f, 0.86f, 5.0f, 3.54f, 5.0f, 6.71f)
            path.s(-2.11f, 5.85f, -5.0f, 6.71f)
            path.w(2.06f)
            path.i(4.01f, -0.91f, 7.0f, -4.49f, 7.0f, -8.77f)
            path.s(-2.99f, -7.86f, -7.0f, -8.77f)
            path.f()
            qw3.a(builder, path.b as ArrayList<*>, 0, fill, null, 1.0f, 0, 2, 14336)
            val icon = builder.b()
            volumeUpCache = icon
            return icon
        }

        @JvmStatic
        fun memberLevelName(level: Int, composer: Composer): String {
            // Only 0 uses the dedicated string. Every other level, negative ones included, is
            // formatted into member_level_n with the level as its argument.
            if (level == 0) {
                return GroupedStringResourceHandOn.stringResource(-628257590, R.string.member_level_newcomer, composer, composer, false)
            }
            composer.startReplaceGroup(-628255638)
            val label = StringResourceHandOn.stringResource(R.string.member_level_n, arrayOf<Any>(level), composer)
            composer.q(false)
            return label
        }

        /**
         * The handler fills the first xb4 slot and leaves the second null. onPreviewKeyEvent does
         * the reverse, so the two differ only by which slot is used.
         */
        @JvmStatic
        fun onKeyEvent(modifier: Modifier, handler: (Any?) -> Unit): Modifier = modifier.d(xb4(handler, null))

        @JvmStatic
        fun onPreviewKeyEvent(modifier: Modifier, handler: (Any?) -> Unit): Modifier = modifier.d(xb4(null, handler))

        @JvmStatic
        fun toRecordEntry(key: String, message: th3): mh0 {
            // Three values go into the mh0 constructor: the category from os4.i of v, the key, and
            // w and z as strings. The remaining fields are set afterwards: A, y and t through
            // m90.b, x and u as strings, and B through bya.Z.
            val first = message.w().toString()
            val second = message.z().toString()
            val category = os4.i(message.v())
            val entry = mh0(category, key, first, second)
            entry.g = m90.b(message.A())
            entry.h = message.x().toString()
            entry.i = m90.b(message.y())
            entry.e = m90.b(message.t())
            entry.f = message.u().toString()
            entry.j = bya.Z(message.B())
            return entry
        }

        @JvmStatic
        fun toSummaryEntry(key: String, message: wh3): sk0 {
            // Only the key and t and u as strings go into the constructor. The d field is set
            // afterwards from v through m90.b.
            val entry = sk0(key, message.t().toString(), message.u().toString())
            entry.d = m90.b(message.v())
            return entry
        }

        @JvmStatic
        fun toUserProfile(al: UserProfileMessage): UserProfile {
            // The profile is constructed from V as a string, and every other message field is
            // copied in through its setter inside apply. J and O go through vmc.B; X, w, S, N and
            // W go through m90.b; text fields such as K, x, y, z and U are converted with
            // toString. The rest are passed as they are.
            val ew = UserProfile(al.V().toString()).apply {
                l0(al.Q())
                Y(vmc.B(al.J()))
                d0(vmc.B(al.O()))
                p0(m90.b(al.X()))
                Q(m90.b(al.w()))
                m0(m90.b(al.S()))
                c0(m90.b(al.N()))
                j0(m90.b(al.W()))
                a0(al.K().toString())
                b0(al.M())
                n0(al.L())
                R(al.x().toString())
                S(al.y().toString())
                T(al.z().toString())
                i0(al.R())
                q0(al.Y())
                s0(al.Z())
                N(al.t())
                O(al.u())
                P(al.v())
                k0(al.P())
                U(al.B())
                X(al.F())
                h0(al.U().toString())
                V(al.C())
                t0(al.a0())
                o0(al.T())
                r0(al.A())
                W(al.D())
                e0(al.G())
                f0(al.H())
                g0(al.I())
            }
            return ew
        }

        // The array length is a power of two, so the mask wraps the index
        @JvmStatic
        fun setMasked(buffer: Array<Any?>, index: Long, value: Any?) {
            // Example: with size 8, index 10 gives 10 and 7 = 2, which is 10 modulo 8. The Long is
            // cut to Int before masking, so only its low 32 bits matter.
            buffer[index.toInt() and buffer.size - 1] = value
        }

        @JvmStatic
        fun calculateBitrate(byteCount: Long, durationUs: Long): Int {
            // Both inputs must be positive. A zero or negative byte count or duration skips cxb.w
            // entirely and returns −2147483647.
            if (byteCount > 0L && durationUs > 0L) {
                // cxb.w receives byteCount, 8000000 and durationUs, with HALF_UP rounding.
                val bitrate = cxb.w(byteCount, 8000000L, durationUs, RoundingMode.HALF_UP)
                // A result of 0 or less, or one above Int.MAX_VALUE, also falls through to
                // −2147483647, so the Int conversion below can never wrap.
                if (bitrate > 0L && bitrate <= 2147483647L) {
                    return bitrate.toInt()
                }
            }
            return -2147483647
        }

        @JvmStatic
        fun runWithLaxStrictMode(context: Context, callable: Callable<*>): Any? {
            return try {
                // The current thread policy is saved first so it can be restored exactly as it
                // was.
                val threadPolicy = StrictMode.getThreadPolicy()
                try {
                    // A copy of the saved policy that additionally permits disk reads and writes
                    // is in force only for the duration of callable.call().
                    StrictMode.setThreadPolicy(
                        StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads()
                            .permitDiskWrites().build()
                    )
                    callable.call()
                } finally {
                    // Restoring in finally puts the thread's policy back even when the callable
                    // throws.
                    StrictMode.setThreadPolicy(threadPolicy)
                }
            } catch (e: Throwable) {
                zgb.g("Unexpected exception.", e)
                uta.e(context).c("StrictModeUtil.runWithLaxStrictMode", e)
                null
            }
        }

        // Escapes bytes C-style, printable ASCII as is and the rest as three-digit octal
        @JvmStatic
        fun escapeBytes(bs: ByteArray): String {
            // The capacity equals the byte count, the shortest possible output, because every byte
            // produces at least one char.
            val stringBuilder = StringBuilder(bs.size)
            for (b in bs) {
                // Kotlin bytes are signed, so byte values 128 to 255 arrive as −128 to −1 and end
                // up in the octal branch.
                val intValue = b.toInt()
                // Double quote, apostrophe and backslash get a backslash in front of them. Control
                // codes 7 to 13 use their letter escapes.
                if (intValue == 34) {
                    stringBuilder.append("\\\"")
                } else if (intValue == 39) {
                    stringBuilder.append("\\'")
                } else if (intValue == 92) {
                    stringBuilder.append("\\\\")
                } else if (intValue == 7) {
                    stringBuilder.append("\\a")
                } else if (intValue == 8) {
                    stringBuilder.append("\\b")
                } else if (intValue == 9) {
                    stringBuilder.append("\\t")
                } else if (intValue == 10) {
                    stringBuilder.append("\\n")
                } else if (intValue == 11) {
                    stringBuilder.append("\\v")
                } else if (intValue == 12) {
                    stringBuilder.append("\\f")
                } else if (intValue == 13) {
                    stringBuilder.append("\\r")
                } else if (intValue >= 32 && intValue <= 126) {
                    stringBuilder.append(intValue.toChar())
                } else {
                    // Three octal digits are taken from bits 6–7, 3–5 and 0–2. Masking the top
                    // digit with 3 turns a negative byte into its unsigned value. Example: byte −1
                    // gives digits 3, 7, 7, written as \377; byte 0 gives \000.
                    stringBuilder.append('\\')
                    stringBuilder.append((((intValue ushr 6) and 3) + 48).toChar())
                    stringBuilder.append((((intValue ushr 3) and 7) + 48).toChar())
                    stringBuilder.append(((intValue and 7) + 48).toChar())
                }
            }
            return stringBuilder.toString()
        }

        // Runs the task now if the user is unlocked, otherwise once USER_UNLOCKED arrives
        @JvmStatic
        fun runWhenUnlocked(context: Context, callable: Callable<*>, executor: Executor): z1 {
            // The same eba task is handed to yx5.G with the executor on every path, either at once
            // or once the unlock is seen.
            val task = eba(callable, 18)
            // Fast path: the user is already unlocked, so the submission from yx5.G is returned
            // directly and no receiver is registered.
            if (isUserUnlocked(context)) {
                return yx5.G(task, executor)
            }
            // The df7 future is returned to the caller before the task runs. The unregistered flag
            // is shared with jcd and the w0 below, so each of them can tell whether the receiver
            // has already been removed.
            val future = df7()
            val unregistered = AtomicBoolean()
            val receiver = jcd(unregistered, context, future, task, executor)
            val result: z1 = future
            // The receiver is registered before the second check, so an unlock that lands between
            // the first check and the registration is not missed.
            context.registerReceiver(receiver, IntentFilter("android.intent.action.USER_UNLOCKED"))
            // If the user is unlocked by now and the flag was still false, this call claims it,
            // removes the receiver itself and passes the submission to the result through p.
            if (isUserUnlocked(context) && unregistered.compareAndSet(false, true)) {
                try {
                    context.unregisterReceiver(receiver)
                } catch (e: IllegalArgumentException) {
                    Log.w("DirectBootUtils", "Failed to unregister receiver", e)
                }
                result.p(yx5.G(task, executor))
                return result
            }
            // The user is still locked: a w0 built from the result, the flag, the context and the
            // receiver is attached to the result through b, with y42.INSTANCE as the second
            // argument.
            result.b(w0(result, unregistered, context, receiver, 24, false), y42.INSTANCE)
            return result
        }

        @JvmStatic
        fun isUserUnlocked(context: Context): Boolean {
            // Lock-free path once the latch has been set by an earlier call.
            if (userUnlocked) {
                return true
            }
            // The latch is read again inside the lock. A thread that waited behind a successful
            // check therefore skips the query and returns true from the bottom.
            synchronized(UserIdMapper::class.java) {
                if (!userUnlocked) {
                    var attempt = 1
                    var unlocked: Boolean
                    // Retried once when the UserManager call throws a NullPointerException
                    while (true) {
                        // Reset on every pass, so a retry starts from false.
                        unlocked = false
                        // At most two attempts: attempt starts at 1 and only grows on a
                        // NullPointerException. After a second exception it is 3, this block is
                        // skipped, and false is returned without setting the latch.
                        if (attempt <= 2) {
                            var manager = userManager
                            if (manager == null) {
                                manager = context.getSystemService(UserManager::class.java)
                                userManager = manager
                            }
                            // When no UserManager service is available at all, the user is treated
                            // as unlocked.
                            if (manager == null) {
                                unlocked = true
                                break
                            }
                            try {
                                // A user that is not running also counts as unlocked, not only one
                                // that UserManager reports unlocked.
                                if (manager.isUserUnlocked || !manager.isUserRunning(Process.myUserHandle())) {
                                    unlocked = true
                                }
                            } catch (e: NullPointerException) {
                                Log.w("DirectBootUtils", "Failed to check if user is unlocked.", e)
                                // Clearing the cached manager forces a fresh getSystemService
                                // lookup on the retry.
                                userManager = null
                                attempt++
                                continue
                            }
                        }
                        // After a true result the latch answers every later call before
                        // userManager is touched again, so the reference is dropped.
                        if (unlocked) {
                            userManager = null
                        }
                        break
                    }
                    // Only a true result is latched. After a false one, the next call queries
                    // UserManager again.
                    if (unlocked) {
                        userUnlocked = true
                    }
                    return unlocked
                }
            }
            return true
        }

        /**
         * Row with a clickable 32 avatar on the left, then a column holding the profile name
         * followed by a time-ago label, and below it a single-line subtitle. The avatar click
         * calls onClick with the profile through il0.
         */
        @JvmStatic
        fun UserActivityRow(onClick: (Any?) -> Unit, profile: UserProfile, item: hj0, composer: Composer, changed: Int) {
            composer.startRestartGroup(651791505)
            // A slot is only computed when the caller left its bits at 0 in changed. For profile
            // and item, bit 0x40 or 0x200 in changed makes the check use i instead of g.
            var dirty = if ((changed and 6) == 0) (if (composer.changedInstance(onClick)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (if ((changed and 0x40) == 0) composer.changed(profile) else composer.changedInstance(profile)) 32 else 16)
            }
            val dirtyAll = if ((changed and 0x180) == 0) {
                dirty or (if (if ((changed and 0x200) == 0) composer.changed(item) else composer.changedInstance(item)) 256 else 128)
            } else {
                dirty
            }
            if (composer.V(dirtyAll and 1, (dirtyAll and 0x93) != 146)) {
                // The relative time comes from bya.m0 with the current Context and item.a.k
                // converted through bya.Z.
                val timeAgo = bya.m0(composer.k(ng.b) as Context, bya.Z(item.a.k))
                rh0.a
                val centerVertically = Alignment.Top
                val arrangement = Arrangement.Start
                val rowPolicy = RowHandOn.rowMeasurePolicy(arrangement, centerVertically, composer, 48)
                val compositeKey = composer.T.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val modifierCompanion = Modifier
                val materialized = MaterializeModifierHandOn.materializeModifier(composer, modifierCompanion)
                val nodeFactory = NodeSetters.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = NodeSetters.SetMeasurePolicy
                UpdaterHandOn.set(composer, rowPolicy, setMeasurePolicy)
                val setLocalMap = NodeSetters.SetResolvedCompositionLocals
                UpdaterHandOn.set(composer, localMap, setLocalMap)
                val setCompositeKey = NodeSetters.SetCompositeKeyHash
                UpdaterHandOn.set(composer, compositeKey, setCompositeKey)
                val applyCompositeKey = NodeSetters.nodeCheck
                UpdaterHandOn.reconcile(composer, applyCompositeKey)
                val setModifier = NodeSetters.SetModifier
                UpdaterHandOn.set(composer, materialized, setModifier)
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight; must be greater than zero")
                }
                val weight = LayoutWeightHandOn(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                val innerRowPolicy = RowHandOn.rowMeasurePolicy(arrangement, centerVertically, composer, 48)
                val innerRowKey = composer.T.hashCode()
                val innerRowLocalMap = composer.currentCompositionLocalMap
                val innerRowMaterialized = MaterializeModifierHandOn.materializeModifier(composer, weight)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                UpdaterHandOn.set(composer, innerRowPolicy, setMeasurePolicy)
                UpdaterHandOn.set(composer, innerRowLocalMap, setLocalMap)
                KeyHashHandOn.setCompositeKeyHash(innerRowKey, composer, setCompositeKey, composer, applyCompositeKey)
                UpdaterHandOn.set(composer, innerRowMaterialized, setModifier)
                val avatarUrl = profile.F()
                // The click lambda is rebuilt when onClick's slot holds 4, or when profile's slot
                // holds 32, or when bit 0x40 is set and i reports profile changed. Otherwise the
                // remembered lambda is reused.
                val invalid = (if ((dirtyAll and 0xe) == 4) 1 else 0) or
                    (if ((dirtyAll and 0x70) != 32 && ((dirtyAll and 0x40) == 0 || !composer.changedInstance(profile))) 0 else 1)
                var clickHandler = composer.rememberedValue()
                // A slot still holding Composer.Empty, as on the first composition, also forces the lambda
                // to be created and stored.
                if (invalid != 0 || clickHandler == Composer.Empty) {
                    clickHandler = il0(onClick, profile, 0)
                    composer.updateRememberedValue(clickHandler)
                }
                @Suppress("UNCHECKED_CAST")
                UserAvatar(
                    avatarUrl, 32.0f, ClickableHandOn.clickable(modifierCompanion, false, null, null, clickHandler as () -> Unit, 15), 0,
                    composer, 0, 8
                )
                val infoModifier = PaddingHandOn.padding(modifierCompanion, 10.0f, 0.0f, 0.0f, 0.0f, 14)
                val columnPolicy = ColumnHandOn.columnMeasurePolicy(Arrangement.spacedBy(Dp(0.0f)), Alignment.Start, composer, 6)
                val columnKey = composer.T.hashCode()
                val columnLocalMap = composer.currentCompositionLocalMap
                val columnMaterialized = MaterializeModifierHandOn.materializeModifier(composer, infoModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                UpdaterHandOn.set(composer, columnPolicy, setMeasurePolicy)
                UpdaterHandOn.set(composer, columnLocalMap, setLocalMap)
                KeyHashHandOn.setCompositeKeyHash(columnKey, composer, setCompositeKey, composer, applyCompositeKey)
                UpdaterHandOn.set(composer, columnMaterialized, setModifier)
                val nameRowPolicy = RowHandOn.rowMeasurePolicy(arrangement, centerVertically, composer, 48)
                val nameRowKey = composer.T.hashCode()
                val nameRowLocalMap = composer.currentCompositionLocalMap
                val nameRowMaterialized = MaterializeModifierHandOn.materializeModifier(composer, modifierCompanion)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                UpdaterHandOn.set(composer, nameRowPolicy, setMeasurePolicy)
                UpdaterHandOn.set(composer, nameRowLocalMap, setLocalMap)
                KeyHashHandOn.setCompositeKeyHash(nameRowKey, composer, setCompositeKey, composer, applyCompositeKey)
                UpdaterHandOn.set(composer, nameRowMaterialized, setModifier)
                ia8.a
                val alignment = qb.b
                val alignModifier = ab9(alignment)
                val boxPolicy = BoxHandOn.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val boxKey = composer.T.hashCode()
                val boxLocalMap = composer.currentCompositionLocalMap
                val boxMaterialized = MaterializeModifierHandOn.materializeModifier(composer, alignModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                UpdaterHandOn.set(composer, boxPolicy, setMeasurePolicy)
                UpdaterHandOn.set(composer, boxLocalMap, setLocalMap)
                KeyHashHandOn.setCompositeKeyHash(boxKey, composer, setCompositeKey, composer, applyCompositeKey)
                UpdaterHandOn.set(composer, boxMaterialized, setModifier)
                val typography = TypographyLocalHandOn.LocalTypography
                // zr.e renders the profile at 18 with text style k. Its flags forward profile's
                // slot shifted down by 3 into the first position.
                zr.e(
                    profile, 18.0f, (composer.k(typography) as Typography).bodyMedium, 0.0f, composer,
                    UserProfile.`$stable` or 0xc30 or ((dirtyAll shr 3) and 0xe), 0
                )
                composer.q(true)
                // The time label is a middle dot and a space followed by the relative time, placed
                // next to the name inside the same row.
                val timeText = "\u00b7 " + timeAgo
                val colors = ColorSchemeLocalHandOn.LocalColorScheme
                val timeColor = (composer.k(colors) as ColorScheme).f
                val timeStyle = (composer.k(typography) as Typography).labelSmall
                TextHandOn.text(
                    timeText, PaddingHandOn.padding(modifierCompanion, 8.0f, 0.0f, 0.0f, 0.0f, 14).d(ab9(alignment)), timeColor, 0L, null,
                    null, 0L, null, 0L, 0, false, 1, 0, null, timeStyle, composer, 0, 24576, 114680
                )
                composer.q(true)
                // A null from profile.g() is replaced, so the text call always receives a String.
                val subtitle = profile.g() ?: ""
                val subtitleStyle = (composer.k(typography) as Typography).labelSmall
                val subtitleColor = (composer.k(colors) as ColorScheme).f
                TextHandOn.text(
                    subtitle, lv3.H(modifierCompanion, 0.0f, -2.0f), subtitleColor, 0L, null, null, 0L, null, 0L, 0, false,
                    1, 0, null, subtitleStyle, composer, 48, 24576, 114680
                )
                vu5.v(composer, true, true, true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.d = tj(onClick, profile, item, changed, 12)
            }
        }

        /**
         * Full-width column whose background comes from ia8.g with 20 corners, wrapped by zr.h
         * with 0.5, color B and the same shape. The content is placed inside through ao1.p.
         */
        @JvmStatic
        fun SectionCard(content: ComposableLambda, composer: Composer, changed: Int) {
            composer.startRestartGroup(2103822779)
            if (composer.V(changed and 1, (changed and 3) != 2)) {
                val cardModifier = zr.h(
                    BackgroundHandOn.background(SizeHandOn.fillMaxWidth(Modifier, 1.0f), ia8.g(composer), ShapeHandOn.roundedCornerShape(20.0f)), 0.5f,
                    (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).B, ShapeHandOn.roundedCornerShape(20.0f)
                )
                val columnPolicy = ColumnHandOn.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val compositeKey = composer.T.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = MaterializeModifierHandOn.materializeModifier(composer, cardModifier)
                val nodeFactory = NodeSetters.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                UpdaterHandOn.set(composer, columnPolicy, NodeSetters.SetMeasurePolicy)
                UpdaterHandOn.set(composer, localMap, NodeSetters.SetResolvedCompositionLocals)
                UpdaterHandOn.set(composer, compositeKey, NodeSetters.SetCompositeKeyHash)
                UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
                UpdaterHandOn.set(composer, materialized, NodeSetters.SetModifier)
                ao1.p(6, content, composer, true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.d = cb(content, changed, 10)
            }
        }

        /**
         * Keeps a list of states that are currently visible, plus a map from each state to its
         * content. It adds or replaces the target state when the map needs it, and drops the
         * others once the transition has settled. Every kept state's content is drawn in list
         * order inside one box, so outgoing and incoming content overlap while rn1 animates them
         * with animationSpec.
         */
        @JvmStatic
        fun TransitionCrossfade(
            transition: lk8,
            modifier: Modifier,
            animationSpec: ps2?,
            contentKey: ((Any?) -> Any?)?,
            content: ComposableLambda,
            composer: Composer,
            changed: Int
        ) {
            val transitionState = transition.a
            composer.startRestartGroup(-1877370462)
            var dirty = if ((changed and 6) == 0) (if (composer.g(transition)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
            }
            // animationSpec's slot is checked with i. The contentKey slot is always filled with
            // 0xc00, so its 2-flag bit is set and it never counts as changed.
            var dirtyAll = (if ((changed and 0x180) == 0) dirty or (if (composer.changedInstance(animationSpec)) 256 else 128) else dirty) or 0xc00
            if ((changed and 0x6000) == 0) {
                dirtyAll = dirtyAll or (if (composer.changedInstance(content)) 16384 else 8192)
            }
            val keyOf: ((Any?) -> Any?)?
            if (composer.V(dirtyAll and 1, (dirtyAll and 0x2493) != 9362)) {
                // Remembered slots are read in a fixed order: key selector, visible states,
                // content map. The key selector is always of.h0, and contentKey is not read on
                // this path.
                var keySlot = composer.rememberedValue()
                val empty = Composer.Empty
                if (keySlot == empty) {
                    keySlot = of.h0
                    composer.updateRememberedValue(keySlot)
                }
                @Suppress("UNCHECKED_CAST")
                val keySelector = keySlot as (Any?) -> Any?
                keyOf = keySelector
                var statesSlot = composer.rememberedValue()
                if (statesSlot == empty) {
                    // The list starts with the transition's current state, so the first frame
                    // shows that state's content.
                    val created = SnapshotStateList<Any?>()
                    statesSlot = created
                    created.add(transitionState.n())
                    composer.updateRememberedValue(statesSlot)
                }
                @Suppress("UNCHECKED_CAST")
                val currentlyVisible = statesSlot as SnapshotStateList<Any?>
                var contentMapSlot = composer.rememberedValue()
                if (contentMapSlot == empty) {
                    w37.a
                    contentMapSlot = jj5()
                    composer.updateRememberedValue(contentMapSlot)
                }
                val contentMap = contentMapSlot as jj5
                val targetHolder = transition.d
                val currentState = transitionState.n()
                val targetState = targetHolder as MutableState<Any?>
                // Once settled on the target, drop every other state kept for the animation
                if (currentState == targetState.value) {
                    composer.startReplaceGroup(321145192)
                    // The list already holds exactly the target, so there is nothing to drop.
                    if (currentlyVisible.size == 1 && currentlyVisible[0] == targetState.value) {
                        composer.startReplaceGroup(321469824)
                        composer.q(false)
                    } else {
                        composer.startReplaceGroup(321279546)
                        // The predicate is rebuilt when the transition's slot holds 4, and reused
                        // otherwise.
                        val invalid = if ((dirtyAll and 0xe) == 4) 1 else 0
                        var predicate = composer.rememberedValue()
                        if (invalid != 0 || predicate == empty) {
                            predicate = ef(transition, 11)
                            composer.updateRememberedValue(predicate)
                        }
                        @Suppress("UNCHECKED_CAST")
                        currentlyVisible.removeAll(predicate as (Any?) -> Boolean)
                        contentMap.g()
                        composer.q(false)
                    }
                    composer.q(false)
                } else {
                    composer.startReplaceGroup(321475776)
                    composer.q(false)
                }
                // When a reports false for the target, the list is updated and content is produced
                // again for every listed state.
                if (!contentMap.a(targetState.value)) {
                    composer.startReplaceGroup(321536443)
                    val iterator = currentlyVisible.listIterator()
                    var index = 0
                    // Linear search by key. A state whose key equals the target's key is replaced
                    // in place at that index; otherwise the target is appended. Example: with [A]
                    // visible and target B of a different key, the index ends at −1 and the list
                    // becomes [A, B]. A later target sharing B's key replaces B at index 1.
                    while (true) {
                        val stateIterator = iterator as xu7
                        if (!stateIterator.hasNext()) {
                            index = -1
                            break
                        }
                        if (keySelector(stateIterator.next()) == keySelector(targetState.value)) {
                            break
                        }
                        index++
                    }
                    if (index == -1) {
                        currentlyVisible.add(targetState.value)
                    } else {
                        currentlyVisible.set(index, targetState.value)
                    }
                    contentMap.g()
                    val size = currentlyVisible.size
                    // One rn1 per listed state, capturing the transition, animationSpec, that
                    // state and content, and stored in the map under the state.
                    for (position in 0 until size) {
                        val stateForContent = currentlyVisible[position]
                        contentMap.n(
                            stateForContent,
                            ComposableLambdaHandOn.rememberComposableLambda(-934471669, rn1(transition, animationSpec, stateForContent, content), composer)
                        )
                    }
                    composer.q(false)
                } else {
                    composer.startReplaceGroup(322279296)
                    composer.q(false)
                }
                val boxPolicy = BoxHandOn.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val compositeKey = composer.T.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = MaterializeModifierHandOn.materializeModifier(composer, modifier)
                val nodeFactory = NodeSetters.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                UpdaterHandOn.set(composer, boxPolicy, NodeSetters.SetMeasurePolicy)
                UpdaterHandOn.set(composer, localMap, NodeSetters.SetResolvedCompositionLocals)
                ij9.s(composer, compositeKey, NodeSetters.SetCompositeKeyHash)
                UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
                UpdaterHandOn.set(composer, materialized, NodeSetters.SetModifier)
                composer.startReplaceGroup(-1312707512)
                // Children are emitted in list order, each wrapped with c0 using
                // keySelector(state) as its key.
                val count = currentlyVisible.size
                for (position in 0 until count) {
                    val stateForContent = currentlyVisible[position]
                    composer.startMovableGroup(1171574969, keySelector(stateForContent))
                    @Suppress("UNCHECKED_CAST")
                    val child = contentMap.d(stateForContent) as Function2<Any?, Any?, Any?>?
                    if (child == null) {
                        composer.startReplaceGroup(1959122128)
                    } else {
                        composer.startReplaceGroup(1171576145)
                        child.invoke(composer, 0)
                    }
                    composer.q(false)
                    composer.q(false)
                }
                composer.q(false)
                composer.q(true)
            } else {
                composer.skipToGroupEnd()
                // When the body is skipped, the restart object keeps the caller's contentKey
                // instead of the remembered selector.
                keyOf = contentKey
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.d = sn1(transition, modifier, animationSpec, keyOf, content, changed)
            }
        }

        /**
         * Makes a transition from targetState and the label, then hands it to TransitionCrossfade.
         * Bits 4 and 8 of defaults stand in for omitted animationSpec and label arguments.
         */
        @JvmStatic
        fun Crossfade(
            targetState: Any?,
            modifier: Modifier?,
            animationSpec: ps2?,
            label: String?,
            content: ComposableLambda,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            composer.startRestartGroup(-513216493)
            val dirtyBase = (if (composer.changed(targetState)) 4 else 2) or changed
            var dirty = dirtyBase or 0x30
            // With defaults bit 4 the animationSpec slot is marked 0x180 and not compared, and the
            // spec becomes AnimationSpecHandOn.tween(0, 7, null). The modifier slot is always 0x30 and is never
            // compared.
            val specDefault = defaults and 4
            if (specDefault != 0) {
                dirty = dirtyBase or 0x1b0
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(animationSpec)) 256 else 128)
            }
            val labelDefault = defaults and 8
            // With defaults bit 8 the label slot is marked 0xc00 and the label becomes
            // "Crossfade".
            if (labelDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.g(label)) 2048 else 1024)
            }
            var currentLabel = label
            val resolvedSpec: ps2?
            val resolvedModifier: Modifier?
            if (composer.V(dirty and 1, (dirty and 0x2493) != 9362)) {
                resolvedSpec = if (specDefault != 0) AnimationSpecHandOn.tween(0, 7, null) else animationSpec
                if (labelDefault != 0) {
                    currentLabel = "Crossfade"
                }
                // dk2.c0 receives targetState's slot as is, and the label slot shifted down by six
                // bits into the second position.
                val transition = dk2.c0(targetState, currentLabel, composer, (dirty and 0xe) or ((dirty shr 6) and 0x70), 0)
                val modifierCompanion = Modifier
                // dirty and 0xe3f0 keeps the modifier, spec and content slot positions, which
                // match TransitionCrossfade's parameter order. Modifier is what is passed on and
                // stored for the restart.
                TransitionCrossfade(transition, modifierCompanion, resolvedSpec, null, content, composer, dirty and 0xe3f0)
                resolvedModifier = modifierCompanion
            } else {
                composer.skipToGroupEnd()
                resolvedModifier = modifier
                resolvedSpec = animationSpec
            }
            val finalLabel = currentLabel
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.d = pn1(targetState, resolvedModifier, resolvedSpec, finalLabel, content, changed, defaults)
            }
        }

        /**
         * Maps each category to its title, the a field of eh8, and hands the titles with
         * selectedIndex and onSelect to mob.i. An element that is not an eh8 throws
         * ClassCastException at the cast.
         */
        @JvmStatic
        fun UserCategoryTabs(categories: List<*>, selectedIndex: Int, onSelect: (Any?) -> Unit, composer: Composer, changed: Int) {
            composer.startRestartGroup(1145138034)
            val dirty = (if (composer.changed(categories)) 4 else 2) or changed or (if (composer.changed(selectedIndex)) 32 else 16) or
                (if (composer.changedInstance(onSelect)) 256 else 128)
            val scope: ScopeUpdateScope?
            val restart: ls2
            if (composer.V(dirty and 1, (dirty and 0x93) != 146)) {
                ia8.a
                composer.startReplaceGroup(-117923034)
                // The titles list is built anew on every run of the body, with its capacity set to
                // the category count.
                val titles = ArrayList<Any?>(categories.size)
                val iterator = categories.iterator()
                while (iterator.hasNext()) {
                    titles.add((iterator.next() as eh8).a)
                }
                // dirty and 0x3f0 forwards the selectedIndex and onSelect slots into mob.i's
                // second and third positions.
                mob.i(titles, selectedIndex, onSelect, null, false, null, composer, dirty and 0x3f0, 56)
                composer.q(false)
                scope = composer.endRestartGroup()
                if (scope == null) {
                    return
                }
                // Both branches return early when there is no scope. Otherwise they store an ls2
                // that differs only in its last argument: 0 after composing, 1 after skipping.
                restart = ls2(categories, selectedIndex, onSelect, changed, 0)
            } else {
                composer.skipToGroupEnd()
                scope = composer.endRestartGroup()
                if (scope == null) {
                    return
                }
                restart = ls2(categories, selectedIndex, onSelect, changed, 1)
            }
            scope.d = restart
        }

        /**
         * Dropdown item whose text content ms2 gets the label and the selected flag. (dirty shr 3)
         * and 0x70 moves onClick's slot, bits 7 to 9, into mi.b's second position, and 6 is ORed
         * in for the first.
         */
        @JvmStatic
        fun FilterMenuItem(changed: Int, composer: Composer, label: String, onClick: () -> Unit, selected: Boolean) {
            composer.startRestartGroup(1171487696)
            val dirty = (if (composer.g(label)) 4 else 2) or changed or (if (composer.changed(selected)) 32 else 16) or
                (if (composer.changedInstance(onClick)) 256 else 128)
            if (composer.V(dirty and 1, (dirty and 0x93) != 146)) {
                mi.b(
                    ComposableLambdaHandOn.rememberComposableLambda(393791392, ms2(label, selected), composer), onClick, null, false, null, null, composer,
                    ((dirty shr 3) and 0x70) or 6
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.d = jk0(changed, 2, label, onClick, selected)
            }
        }

        /**
         * Column with a two-stop background made from the primary color a at factors 0.18 and 0.06
         * and 20 corners. It is wrapped by zr.h with 0.5, primary at 0.2 and the same shape, then
         * PaddingHandOn.padding with 20. Children are centered horizontally.
         */
        @JvmStatic
        fun GradientCard(content: ComposableLambda, composer: Composer, changed: Int) {
            composer.startRestartGroup(-1608205801)
            if (composer.V(changed and 1, (changed and 3) != 2)) {
                val primary = (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).a
                val centerHorizontally = Alignment.CenterHorizontally
                val fillModifier = SizeHandOn.fillMaxWidth(Modifier, 1.0f)
                val gradient = listOf(colorOf(Color.b(0.18f, primary)), colorOf(Color.b(0.06f, primary)))
                val cardModifier = PaddingHandOn.padding(
                    zr.h(
                        BackgroundHandOn.background(fillModifier, ql4(gradient, null, 0L, 9187343241974906880L), ShapeHandOn.roundedCornerShape(20.0f), 4), 0.5f,
                        Color.b(0.2f, primary), ShapeHandOn.roundedCornerShape(20.0f)
                    ), 20.0f
                )
                val columnPolicy = ColumnHandOn.columnMeasurePolicy(Arrangement.Top, centerHorizontally, composer, 48)
                val compositeKey = composer.T.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = MaterializeModifierHandOn.materializeModifier(composer, cardModifier)
                val nodeFactory = NodeSetters.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                UpdaterHandOn.set(composer, columnPolicy, NodeSetters.SetMeasurePolicy)
                UpdaterHandOn.set(composer, localMap, NodeSetters.SetResolvedCompositionLocals)
                UpdaterHandOn.set(composer, compositeKey, NodeSetters.SetCompositeKeyHash)
                UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
                UpdaterHandOn.set(composer, materialized, NodeSetters.SetModifier)
                ao1.p(6, content, composer, true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.d = cb(content, changed, 9)
            }
        }

        /**
         * 36 box filled with primary at factor 0.2 and 10 corners, with the icon centered at 20
         * and tinted primary. The icon's slot is forwarded through dirty and 0xe, with 0x1b0 added
         * for the constant arguments.
         */
        @JvmStatic
        fun IconTile(icon: ImageVector, composer: Composer, changed: Int) {
            composer.startRestartGroup(767661383)
            val dirty = (if (composer.g(icon)) 4 else 2) or changed
            if (composer.V(dirty and 1, (dirty and 3) != 2)) {
                val primary = (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).a
                val center = Alignment.Center
                val modifierCompanion = Modifier
                val tileModifier = BackgroundHandOn.background(SizeHandOn.size(modifierCompanion, 36.0f), Color.b(0.2f, primary), ShapeHandOn.roundedCornerShape(10.0f))
                val boxPolicy = BoxHandOn.maybeCachedBoxMeasurePolicy(center, false)
                val compositeKey = composer.T.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = MaterializeModifierHandOn.materializeModifier(composer, tileModifier)
                val nodeFactory = NodeSetters.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                UpdaterHandOn.set(composer, boxPolicy, NodeSetters.SetMeasurePolicy)
                UpdaterHandOn.set(composer, localMap, NodeSetters.SetResolvedCompositionLocals)
                UpdaterHandOn.set(composer, compositeKey, NodeSetters.SetCompositeKeyHash)
                UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
                UpdaterHandOn.set(composer, materialized, NodeSetters.SetModifier)
                IconHandOn.icon(icon, null, SizeHandOn.size(modifierCompanion, 20.0f), primary, composer, (dirty and 0xe) or 0x1b0, 0)
                composer.q(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.d = qi(icon, changed, 21)
            }
        }

        /**
         * Shows a GradientCard with be3 content, followed by two columns. The first holds the
         * how-title and the rz3.e_2 card; the second holds the ladder title, a card built by qi
         * from the level info, and a note line.
         */
        @JvmStatic
        fun MemberLevelContent(state: MemberState, composer: Composer, changed: Int) {
            composer.startRestartGroup(1613299068)
            val dirty = changed or (if (composer.changed(state)) 4 else 2)
            if (composer.V(dirty and 1, (dirty and 3) != 2)) {
                // state.d is read once and shared by the header card and the ladder card.
                val levelInfo = state.d
                GradientCard(ComposableLambdaHandOn.rememberComposableLambda(1327040435, be3(10, levelInfo, state), composer), composer, 6)
                val start = Alignment.Start
                val vertical = Arrangement.Top
                val columnPolicy = ColumnHandOn.columnMeasurePolicy(vertical, start, composer, 0)
                val compositeKey = composer.T.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val modifierCompanion = Modifier
                val materialized = MaterializeModifierHandOn.materializeModifier(composer, modifierCompanion)
                val nodeFactory = NodeSetters.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = NodeSetters.SetMeasurePolicy
                UpdaterHandOn.set(composer, columnPolicy, setMeasurePolicy)
                val setLocalMap = NodeSetters.SetResolvedCompositionLocals
                UpdaterHandOn.set(composer, localMap, setLocalMap)
                val setCompositeKey = NodeSetters.SetCompositeKeyHash
                UpdaterHandOn.set(composer, compositeKey, setCompositeKey)
                val applyCompositeKey = NodeSetters.nodeCheck
                UpdaterHandOn.reconcile(composer, applyCompositeKey)
                val setModifier = NodeSetters.SetModifier
                UpdaterHandOn.set(composer, materialized, setModifier)
                SectionTitle(StringResourceHandOn.stringResource(R.string.member_level_how_title, composer), composer, 0)
                SectionCard(rz3.e_2, composer, 6)
                composer.q(true)
                val ladderPolicy = ColumnHandOn.columnMeasurePolicy(vertical, start, composer, 0)
                val ladderKey = composer.T.hashCode()
                val ladderLocalMap = composer.currentCompositionLocalMap
                val ladderMaterialized = MaterializeModifierHandOn.materializeModifier(composer, modifierCompanion)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                UpdaterHandOn.set(composer, ladderPolicy, setMeasurePolicy)
                UpdaterHandOn.set(composer, ladderLocalMap, setLocalMap)
                KeyHashHandOn.setCompositeKeyHash(ladderKey, composer, setCompositeKey, composer, applyCompositeKey)
                UpdaterHandOn.set(composer, ladderMaterialized, setModifier)
                SectionTitle(StringResourceHandOn.stringResource(R.string.member_level_ladder_title, composer), composer, 0)
                SectionCard(ComposableLambdaHandOn.rememberComposableLambda(-1636540612, qi(levelInfo, 20), composer), composer, 6)
                val note = StringResourceHandOn.stringResource(R.string.member_level_badge_note, composer)
                val noteStyle = (composer.k(TypographyLocalHandOn.LocalTypography) as Typography).bodySmall
                val noteColor = Color.b(0.8f, (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).s)
                TextHandOn.text(
                    note, PaddingHandOn.padding(modifierCompanion, 4.0f, 8.0f, 4.0f, 0.0f, 8), noteColor, 0L, null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, noteStyle, composer, 0, 0, 131064
                )
                composer.q(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.d = v75(state, changed, 2)
            }
        }

        /**
         * Resolves a MemberViewModel, creates a SubscriptionClient tied to the application context
         * and collects several state values. From these it picks a VipAction and passes everything
         * to es2 as the screen content. route only appears in the restart object and is not read
         * while composing.
         */
        @JvmStatic
        fun MemberScreen(controller: NavHostController, route: NavBackStackEntry, viewModel: MemberViewModel?, composer: Composer, changed: Int) {
            composer.startRestartGroup(-2113265415)
            var dirty = if ((changed and 6) == 0) (if (composer.changedInstance(controller)) 4 else 2) or changed else changed
            // route's slot is never compared. When the caller left it at 0, it is filled with
            // 0x80, the unchanged flag for that slot.
            if ((changed and 0x180) == 0) {
                dirty = dirty or 0x80
            }
            val resolvedViewModel: MemberViewModel?
            if (composer.V(dirty and 1, (dirty and 0x83) != 130)) {
                composer.startDefaults()
                val model: MemberViewModel?
                if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                    composer.skipToGroupEnd()
                    model = viewModel
                } else {
                    val owner = ViewModelStoreOwnerHandOn.current(composer)
                    if (owner == null) {
                        error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                        return
                    }
                    val extras = HiltViewModelFactoryHandOn.HiltViewModelFactory(ViewModelDefaultsHandOn.defaultViewModelProviderFactory(owner), composer)
                    val factory = ViewModelDefaultsHandOn.defaultViewModelCreationExtras(owner)
                    model = ViewModelHandOn.viewModel(MemberViewModel::class, owner, extras, factory, composer) as MemberViewModel
                }
                composer.endDefaults()
                // model!! throws NullPointerException when a kept viewModel argument was null.
                val uiState = MaterialThemeHandOn.collectAsState(model!!.c, composer)
                val noKeys = arrayOfNulls<Any>(0)
                var initialSlot = composer.rememberedValue()
                val empty = Composer.Empty
                if (initialSlot == empty) {
                    // bw3(24) is stored once as the initializer that dwd.I uses for the saved
                    // state. The empty key array means that state is never reset by key changes.
                    initialSlot = bw3(24)
                    composer.updateRememberedValue(initialSlot)
                }
                @Suppress("UNCHECKED_CAST")
                val savedState = dwd.I(noKeys, initialSlot as () -> Any?, composer, 48) as MutableState<Any?>
                var dialogSlot = composer.rememberedValue()
                if (dialogSlot == empty) {
                    dialogSlot = androidx.compose.runtime.mutableStateOf(false)
                    composer.updateRememberedValue(dialogSlot)
                }
                val dialogState = dialogSlot as MutableState<Any?>
                val context = composer.k(ng.b) as Context
                val contextChanged = composer.changed(context)
                var clientSlot = composer.rememberedValue()
                // A new client is made only when the Context changes or nothing is stored yet,
                // always from the application context. requireNonNull throws if that context is
                // null.
                if (contextChanged || clientSlot == empty) {
                    clientSlot = SubscriptionClient(Objects.requireNonNull(context.applicationContext))
                    composer.updateRememberedValue(clientSlot)
                }
                val client = clientSlot as SubscriptionClient
                val clientChanged = composer.changedInstance(client)
                var disposeSlot = composer.rememberedValue()
                // EffectsHandOn.DisposableEffect attaches y75(client, 0) to the client. It is rebuilt whenever the client
                // instance changes.
                if (clientChanged || disposeSlot == empty) {
                    disposeSlot = y75(client, 0)
                    composer.updateRememberedValue(disposeSlot)
                }
                @Suppress("UNCHECKED_CAST")
                EffectsHandOn.DisposableEffect(client, disposeSlot as (Any?) -> Any?, composer)
                val activeSubscription = MaterialThemeHandOn.collectAsState(client.b0, composer)
                val ownsSubscription = MaterialThemeHandOn.collectAsState(model.d, composer)
                val vipStatusChecked = MaterialThemeHandOn.collectAsState(model.e, composer)
                val keysChanged = composer.changedInstance(client) or composer.changedInstance(model)
                var effectSlot = composer.rememberedValue()
                // EffectsHandOn.LaunchedEffect runs yo with the client and model, keyed on the client. The effect object
                // is rebuilt when either the client or the model changes.
                if (keysChanged || effectSlot == empty) {
                    effectSlot = yo(client, model, null, 16)
                    composer.updateRememberedValue(effectSlot)
                }
                @Suppress("UNCHECKED_CAST")
                EffectsHandOn.LaunchedEffect(composer, client, effectSlot as Function2<Any?, Any?, Any?>)
                val isVip = (uiState.value as MemberState).a
                val activeValue = activeSubscription.value as Boolean?
                val ownedValue = ownsSubscription.value as Boolean?
                val checked = vipStatusChecked.value as Boolean
                val action: VipAction
                // When a59.b is false, only the VIP flag matters: EXTEND for a VIP, BECOME_VIP
                // otherwise.
                if (!a59.b) {
                    action = if (isVip) VipAction.EXTEND else VipAction.BECOME_VIP
                } else {
                    // When the model has no ownership answer, ownership falls back to the
                    // subscription being active.
                    val owned = ownedValue ?: (activeValue == true)
                    // LOADING while the subscription status is null, or while a VIP's status is
                    // not yet checked. Examples: VIP, checked, inactive and not owned gives
                    // SUBSCRIBE_AFTER_EXPIRY. Non-VIP with inactive status gives SUBSCRIBE. An
                    // active subscription, or a checked VIP that owns one, gives MANAGE.
                    action = if (activeValue != null && (!isVip || checked)) {
                        if (activeValue != true && (!isVip || !owned)) {
                            if (isVip) VipAction.SUBSCRIBE_AFTER_EXPIRY else VipAction.SUBSCRIBE
                        } else {
                            VipAction.MANAGE
                        }
                    } else {
                        VipAction.LOADING
                    }
                }
                resolvedViewModel = model
                // The content es2 captures the client, model, controller, chosen action, context,
                // saved state, dialog state and UI state.
                ia8.c(
                    ComposableLambdaHandOn.rememberComposableLambda(
                        1289865447,
                        es2(client, model, controller, action, context, savedState, dialogState, uiState, 2), composer
                    ), composer, 6
                )
            } else {
                composer.skipToGroupEnd()
                resolvedViewModel = viewModel
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.d = mk4(controller, route, resolvedViewModel, changed, 3)
            }
        }

        @JvmStatic
        fun createSharedFlow(extraBufferCapacity: Int, mask: Int, onBufferOverflow: BufferOverflow): xh7? {
            var capacity = extraBufferCapacity
            var overflow = onBufferOverflow
            // Mask bit 1 sets replay to 0 instead of 1, bit 2 forces the extra capacity to 0, and
            // bit 4 forces SUSPEND.
            val replay = if ((mask and 1) != 0) 0 else 1
            if ((mask and 2) != 0) {
                capacity = 0
            }
            if ((mask and 4) != 0) {
                overflow = BufferOverflow.SUSPEND
            }
            if (capacity >= 0) {
                // A strategy other than SUSPEND needs some buffer. Replay 0 with capacity 0 and
                // another strategy goes to d65.x and returns null.
                if (replay <= 0 && capacity <= 0 && overflow != BufferOverflow.SUSPEND) {
                    d65.x(overflow, "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy ")
                    return null
                }
                // Example: extraBufferCapacity Int.MAX_VALUE with replay 1 wraps the sum to a
                // negative number, which becomes Int.MAX_VALUE below.
                val total = capacity + replay
                // Overflow of the sum means an unbounded buffer
                val bufferCapacity = if (total < 0) Int.MAX_VALUE else total
                return xh7(replay, bufferCapacity, overflow)
            }
            // A negative capacity is reported through Errors.illegalArgument with its value, and no flow is
            // created.
            Errors.illegalArgument(vu5.l(capacity, "extraBufferCapacity cannot be negative, but was "))
            return null
        }

        /**
         * Bottom bar showing a fade strip and then a padded bar in barColor. The bar holds
         * nothing, a text line, or a button, depending on the action's ordinal.
         */
        @JvmStatic
        fun VipActionBar(action: VipAction, onClick: () -> Unit, composer: Composer, changed: Int) {
            composer.startRestartGroup(1782214682)
            // The action is compared by its ordinal through e, so any two equal enum constants
            // compare as unchanged.
            val dirty = changed or (if (composer.changed(action.ordinal)) 4 else 2) or (if (composer.changedInstance(onClick)) 32 else 16)
            if (composer.V(dirty and 1, (dirty and 0x13) != 18)) {
                val colors = ColorSchemeLocalHandOn.LocalColorScheme
                // By default the bar color is n. When the local ig7.a reads true, vw8.A(composer)
                // replaces it.
                var barColor = (composer.k(colors) as ColorScheme).n
                composer.startReplaceGroup(1690294086)
                if (!(composer.k(ig7.a) as Boolean)) {
                    composer.startReplaceGroup(1690295346)
                    composer.q(false)
                } else {
                    ia8.a
                    composer.startReplaceGroup(859591261)
                    composer.q(false)
                    composer.startReplaceGroup(1690298145)
                    barColor = vw8.A(composer)
                    composer.q(false)
                }
                composer.q(false)
                val modifierCompanion = Modifier
                val fillModifier = SizeHandOn.fillMaxWidth(modifierCompanion, 1.0f)
                val columnPolicy = ColumnHandOn.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val compositeKey = composer.T.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = MaterializeModifierHandOn.materializeModifier(composer, fillModifier)
                val nodeFactory = NodeSetters.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = NodeSetters.SetMeasurePolicy
                UpdaterHandOn.set(composer, columnPolicy, setMeasurePolicy)
                val setLocalMap = NodeSetters.SetResolvedCompositionLocals
                UpdaterHandOn.set(composer, localMap, setLocalMap)
                val setCompositeKey = NodeSetters.SetCompositeKeyHash
                UpdaterHandOn.set(composer, compositeKey, setCompositeKey)
                val applyCompositeKey = NodeSetters.nodeCheck
                UpdaterHandOn.reconcile(composer, applyCompositeKey)
                val setModifier = NodeSetters.SetModifier
                UpdaterHandOn.set(composer, materialized, setModifier)
                val fadeModifier = SizeHandOn.height(SizeHandOn.fillMaxWidth(modifierCompanion, 1.0f), 20.0f)
                // The strip goes from barColor at factor 0 to full barColor across a full-width
                // strip of height 20, drawn just above the bar.
                val fade = listOf(colorOf(Color.b(0.0f, barColor)), colorOf(barColor))
                BoxHandOn.Box(BackgroundHandOn.background(fadeModifier, en3.i(fade), null, 6), composer, 0)
                val center = Alignment.Center
                val barModifier = SizeHandOn.heightIn(
                    PaddingHandOn.padding(InsetsPaddingHandOn.navigationBarsPadding(BackgroundHandOn.background(SizeHandOn.fillMaxWidth(modifierCompanion, 1.0f), barColor, RectangleShape)), 20.0f, 12.0f, 20.0f, 8.0f), 50.0f
                )
                val boxPolicy = BoxHandOn.maybeCachedBoxMeasurePolicy(center, false)
                val boxKey = composer.T.hashCode()
                val boxLocalMap = composer.currentCompositionLocalMap
                val boxMaterialized = MaterializeModifierHandOn.materializeModifier(composer, barModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                UpdaterHandOn.set(composer, boxPolicy, setMeasurePolicy)
                UpdaterHandOn.set(composer, boxLocalMap, setLocalMap)
                KeyHashHandOn.setCompositeKeyHash(boxKey, composer, setCompositeKey, composer, applyCompositeKey)
                UpdaterHandOn.set(composer, boxMaterialized, setModifier)
                // Ordinal 0 leaves the bar empty. Ordinal 5 shows the
                // member_subscribe_after_expiry text in color s. Every other ordinal shows a
                // full-width 50-high button with a0(action, 7) as its content.
                val ordinal = action.ordinal
                if (ordinal != 0) {
                    if (ordinal != 5) {
                        composer.startReplaceGroup(187787615)
                        val shape = CircleShape
                        ButtonColorsHandOn.buttonColors
                        val buttonColors = ButtonColorsHandOn.buttonColors((composer.k(colors) as ColorScheme).a, (composer.k(colors) as ColorScheme).b, composer, 12)
                        // (dirty shr 3) and 0xe moves onClick's slot, bits 4 to 6, into the first
                        // position, where ButtonHandOn.Button takes the click callback.
                        ButtonHandOn.Button(
                            onClick, SizeHandOn.heightIn(SizeHandOn.fillMaxWidth(modifierCompanion, 1.0f), 50.0f), false, shape, buttonColors, null, null, null,
                            ComposableLambdaHandOn.rememberComposableLambda(-1044671754, a0(action, 7), composer), composer, ((dirty shr 3) and 0xe) or 0x30000030, 484
                        )
                        composer.q(false)
                    } else {
                        composer.startReplaceGroup(187441810)
                        val text = StringResourceHandOn.stringResource(R.string.member_subscribe_after_expiry, composer)
                        val style = (composer.k(TypographyLocalHandOn.LocalTypography) as Typography).bodyMedium
                        TextHandOn.text(
                            text, null, (composer.k(colors) as ColorScheme).s, 0L, null, null, 0L, textAlignOf(3), 0L, 0, false, 0, 0, null,
                            style, composer, 0, 0, 130042
                        )
                        composer.q(false)
                    }
                } else {
                    composer.startReplaceGroup(-2072165717)
                    composer.q(false)
                }
                composer.q(true)
                composer.q(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.d = be3(action, onClick, changed, 9)
            }
        }

        // Rectangle around a packed center offset with the given radius
        @JvmStatic
        fun circleRect(radius: Float, center: Long): fr6 {
            // Example: center x 10 and y 20 with radius 5 gives left 5, top 15, right 15, bottom
            // 25.
            val yBits = (center and 0xffffffffL).toInt()
            val xBits = (center shr 32).toInt()
            return fr6(
                Float.fromBits(xBits) - radius,
                Float.fromBits(yBits) - radius,
                Float.fromBits(xBits) + radius,
                Float.fromBits(yBits) + radius
            )
        }

        @JvmStatic
        fun rectOf(offset: Long, size: Long): fr6 {
            // Both arguments hold x or width in the high 32 bits and y or height in the low 32, as
            // float bits. Example: offset (2, 3) with size (10, 4) gives left 2, top 3, right 12,
            // bottom 7.
            val xBits = (offset shr 32).toInt()
            val left = Float.fromBits(xBits)
            val yBits = (offset and 0xffffffffL).toInt()
            val top = Float.fromBits(yBits)
            val right = Float.fromBits((size shr 32).toInt()) + Float.fromBits(xBits)
            val bottom = Float.fromBits((size and 0xffffffffL).toInt()) + Float.fromBits(yBits)
            return fr6(left, top, right, bottom)
        }

        /**
         * Single text line in style h with weight FontWeight.SemiBold and color q. PaddingHandOn.padding receives 10 in its
         * fourth position along with mask 7.
         */
        @JvmStatic
        fun SectionTitle(text: String, composer: Composer, changed: Int) {
            composer.startRestartGroup(-1716914118)
            val dirty = changed or (if (composer.g(text)) 4 else 2)
            if (composer.V(dirty and 1, (dirty and 3) != 2)) {
                val style = (composer.k(TypographyLocalHandOn.LocalTypography) as Typography).titleMedium
                val weight = FontWeight.SemiBold
                val color = (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).q
                TextHandOn.text(
                    text, PaddingHandOn.padding(Modifier, 0.0f, 0.0f, 0.0f, 10.0f, 7), color, 0L, weight, null, 0L, null, 0L, 0, false, 0, 0,
                    null, style, composer, (dirty and 0xe) or 0x180030, 0, 131000
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.d = lg0(text, changed, 8)
            }
        }

        /**
         * Box of height 36 that fills with color a and shows text in color b when selected.
         * Otherwise it uses Color.g behind text in color s. The whole box is clickable.
         */
        @JvmStatic
        fun SegmentTab(changed: Int, composer: Composer, modifier: Modifier, label: String, onClick: () -> Unit, selected: Boolean) {
            composer.startRestartGroup(38554975)
            val dirty = (if ((changed and 6) == 0) changed or (if (composer.g(label)) 4 else 2) else changed) or
                (if (composer.changed(selected)) 32 else 16) or (if (composer.changed(modifier)) 256 else 128) or
                (if (composer.changedInstance(onClick)) 2048 else 1024)
            if (composer.V(dirty and 1, (dirty and 0x493) != 1170)) {
                val center = Alignment.Center
                val heightModifier = SizeHandOn.heightIn(modifier, 36.0f)
                val background: Long
                if (selected) {
                    composer.startReplaceGroup(-1603365978)
                    background = (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).a
                    composer.q(false)
                } else {
                    composer.startReplaceGroup(-1603365366)
                    composer.q(false)
                    background = Color.g
                }
                val backgroundModifier = BackgroundHandOn.background(heightModifier, background, CircleShape)
                // onClick's slot is bits 10 to 12, and 2048 is its 4 flag. The click lambda is
                // rebuilt only when i reported onClick changed, or on first use when the slot
                // holds Composer.Empty.
                val invalid = if ((dirty and 0x1c00) == 2048) 1 else 0
                var clickSlot = composer.rememberedValue()
                if (invalid != 0 || clickSlot == Composer.Empty) {
                    clickSlot = v73(7, onClick)
                    composer.updateRememberedValue(clickSlot)
                }
                @Suppress("UNCHECKED_CAST")
                val clickModifier = ClickableHandOn.clickable(backgroundModifier, false, null, null, clickSlot as () -> Unit, 15)
                val boxPolicy = BoxHandOn.maybeCachedBoxMeasurePolicy(center, false)
                val compositeKey = composer.T.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = MaterializeModifierHandOn.materializeModifier(composer, clickModifier)
                val nodeFactory = NodeSetters.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                UpdaterHandOn.set(composer, boxPolicy, NodeSetters.SetMeasurePolicy)
                UpdaterHandOn.set(composer, localMap, NodeSetters.SetResolvedCompositionLocals)
                UpdaterHandOn.set(composer, compositeKey, NodeSetters.SetCompositeKeyHash)
                UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
                UpdaterHandOn.set(composer, materialized, NodeSetters.SetModifier)
                val style = (composer.k(TypographyLocalHandOn.LocalTypography) as Typography).bodyMedium
                val weight = FontWeight.SemiBold
                val textColor: Long
                if (selected) {
                    composer.startReplaceGroup(968143490)
                    textColor = (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).b
                } else {
                    composer.startReplaceGroup(968144809)
                    textColor = (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).s
                }
                composer.q(false)
                TextHandOn.text(
                    label, null, textColor, 0L, weight, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer,
                    (dirty and 0xe) or 0x180000, 0, 131002
                )
                composer.q(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.d = x75(label, selected, modifier, onClick, changed, 0)
            }
        }

        /**
         * Row of two equal SegmentTabs: a literal "VIP" tab and the member_level_tab tab, each
         * marked selected by comparing tab. Tapping calls onSelect through w75 with 0 or 1.
         */
        @JvmStatic
        fun MemberTabSwitcher(tab: MemberTab, onSelect: (Any?) -> Unit, modifier: Modifier, composer: Composer, changed: Int) {
            composer.startRestartGroup(-1064051346)
            val dirty = changed or (if (composer.changed(tab.ordinal)) 4 else 2) or (if (composer.changedInstance(onSelect)) 32 else 16)
            if (composer.V(dirty and 1, (dirty and 0x93) != 146)) {
                val arrangement = Arrangement.spacedBy(Dp(4.0f))
                val fillModifier = SizeHandOn.fillMaxWidth(modifier, 1.0f)
                val surface = ia8.g(composer)
                val shape = CircleShape
                val containerModifier = PaddingHandOn.padding(
                    zr.h(BackgroundHandOn.background(fillModifier, surface, shape), 0.5f, (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).B, shape), 3.0f
                )
                val rowPolicy = RowHandOn.rowMeasurePolicy(arrangement, Alignment.Top, composer, 6)
                val compositeKey = composer.T.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = MaterializeModifierHandOn.materializeModifier(composer, containerModifier)
                val nodeFactory = NodeSetters.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                UpdaterHandOn.set(composer, rowPolicy, NodeSetters.SetMeasurePolicy)
                UpdaterHandOn.set(composer, localMap, NodeSetters.SetResolvedCompositionLocals)
                UpdaterHandOn.set(composer, compositeKey, NodeSetters.SetCompositeKeyHash)
                UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
                UpdaterHandOn.set(composer, materialized, NodeSetters.SetModifier)
                val vipSelected = tab == MemberTab.VIP
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight; must be greater than zero")
                }
                val vipWeight = LayoutWeightHandOn(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                // onSelect's slot reads 32 when i reported it changed. Both click lambdas are
                // rebuilt in that case, and reused otherwise.
                val onSelectBits = dirty and 0x70
                val vipInvalid = if (onSelectBits == 32) 1 else 0
                var vipClick = composer.rememberedValue()
                val empty = Composer.Empty
                if (vipInvalid != 0 || vipClick == empty) {
                    vipClick = w75(0, onSelect)
                    composer.updateRememberedValue(vipClick)
                }
                @Suppress("UNCHECKED_CAST")
                SegmentTab(6, composer, vipWeight, "VIP", vipClick as () -> Unit, vipSelected)
                val levelLabel = StringResourceHandOn.stringResource(R.string.member_level_tab, composer)
                val levelSelected = tab == MemberTab.LEVEL
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight; must be greater than zero")
                }
                val levelWeight = LayoutWeightHandOn(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                val levelInvalid = if (onSelectBits == 32) 1 else 0
                var levelClick = composer.rememberedValue()
                if (levelInvalid != 0 || levelClick == empty) {
                    levelClick = w75(1, onSelect)
                    composer.updateRememberedValue(levelClick)
                }
                @Suppress("UNCHECKED_CAST")
                SegmentTab(0, composer, levelWeight, levelLabel, levelClick as () -> Unit, levelSelected)
                composer.q(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.d = ok(tab, onSelect, modifier, changed, 29)
            }
        }

        // Packs start into the high and end into the low 32 bits
        @JvmStatic
        fun textRange(start: Int, end: Int): Long {
            // Negative values throw IllegalArgumentException before packing. The packing itself accepts any int.
            if (start < 0 || end < 0) {
                throw IllegalArgumentException("start and end cannot be negative. [start: $start, end: $end]")
            }
            // Example: start 3 and end 5 pack into 0x0000000300000005. The end is masked to 32
            // bits so its sign cannot spill into the start.
            val packed = (end.toLong() and 0xffffffffL) or (start.toLong() shl 32)
            k98.c
            return packed
        }

        /**
         * Optional divider, then a row with an IconTile, a title in style j and weight FontWeight.SemiBold, and
         * a subtitle in style k and color s below it.
         */
        @JvmStatic
        fun IconInfoRow(icon: ImageVector, title: String, subtitle: String, showDivider: Boolean, composer: Composer, changed: Int) {
            composer.startRestartGroup(-896918307)
            var dirty = (if (composer.g(icon)) 4 else 2) or changed or (if (composer.changed(title)) 32 else 16) or
                (if (composer.g(subtitle)) 256 else 128)
            // showDivider's slot is computed only when the caller left its bits at 0.
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changed(showDivider)) 2048 else 1024)
            }
            if (composer.V(dirty and 1, (dirty and 0x493) != 1170)) {
                val modifierCompanion = Modifier
                // The divider is emitted before the row. Its start inset of 66 matches the sum of
                // 16, the tile's 36 and 14 used below.
                if (showDivider) {
                    composer.startReplaceGroup(-1101622672)
                    HorizontalDividerHandOn.HorizontalDivider(
                        PaddingHandOn.padding(modifierCompanion, 66.0f, 0.0f, 0.0f, 0.0f, 14), 0.0f, (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).B, composer,
                        6, 2
                    )
                    composer.q(false)
                } else {
                    composer.startReplaceGroup(-1101510235)
                    composer.q(false)
                }
                val centerVertically = Alignment.CenterVertically
                val rowModifier = PaddingHandOn.padding(modifierCompanion, 16.0f, 14.0f)
                val rowPolicy = RowHandOn.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                val compositeKey = composer.T.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = MaterializeModifierHandOn.materializeModifier(composer, rowModifier)
                val nodeFactory = NodeSetters.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = NodeSetters.SetMeasurePolicy
                UpdaterHandOn.set(composer, rowPolicy, setMeasurePolicy)
                val setLocalMap = NodeSetters.SetResolvedCompositionLocals
                UpdaterHandOn.set(composer, localMap, setLocalMap)
                val setCompositeKey = NodeSetters.SetCompositeKeyHash
                UpdaterHandOn.set(composer, compositeKey, setCompositeKey)
                val applyCompositeKey = NodeSetters.nodeCheck
                UpdaterHandOn.reconcile(composer, applyCompositeKey)
                val setModifier = NodeSetters.SetModifier
                UpdaterHandOn.set(composer, materialized, setModifier)
                // dirty and 0xe forwards the icon's slot as IconTile's first slot.
                IconTile(icon, composer, dirty and 0xe)
                val textModifier = PaddingHandOn.padding(modifierCompanion, 14.0f, 0.0f, 0.0f, 0.0f, 14)
                    .d(LayoutWeightHandOn(1.0f.coerceAtMost(Float.MAX_VALUE), true))
                val columnPolicy = ColumnHandOn.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val columnKey = composer.T.hashCode()
                val columnLocalMap = composer.currentCompositionLocalMap
                val columnMaterialized = MaterializeModifierHandOn.materializeModifier(composer, textModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                UpdaterHandOn.set(composer, columnPolicy, setMeasurePolicy)
                UpdaterHandOn.set(composer, columnLocalMap, setLocalMap)
                KeyHashHandOn.setCompositeKeyHash(columnKey, composer, setCompositeKey, composer, applyCompositeKey)
                UpdaterHandOn.set(composer, columnMaterialized, setModifier)
                val typography = TypographyLocalHandOn.LocalTypography
                val titleStyle = (composer.k(typography) as Typography).bodyLarge
                val weight = FontWeight.SemiBold
                val colors = ColorSchemeLocalHandOn.LocalColorScheme
                // The title and subtitle slots are shifted down by 3 and 6 bits into the text
                // call's first position.
                TextHandOn.text(
                    title, null, (composer.k(colors) as ColorScheme).q, 0L, weight, null, 0L, null, 0L, 0, false, 0, 0, null,
                    titleStyle, composer, ((dirty shr 3) and 0xe) or 0x180000, 0, 131002
                )
                val subtitleStyle = (composer.k(typography) as Typography).bodyMedium
                val subtitleColor = (composer.k(colors) as ColorScheme).s
                TextHandOn.text(
                    subtitle, PaddingHandOn.padding(modifierCompanion, 0.0f, 3.0f, 0.0f, 0.0f, 13), subtitleColor, 0L, null, null, 0L, null,
                    0L, 0, false, 0, 0, null, subtitleStyle, composer, ((dirty shr 6) and 0xe) or 0x30, 0, 131064
                )
                composer.q(true)
                composer.q(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.d = xu3(icon, title, subtitle, showDivider, changed)
            }
        }

        /**
         * Shows the URL image at size when there is one, otherwise a placeholder drawable. Both
         * are cropped with yh1.b and clipped by CircleShape.
         */
        @JvmStatic
        fun UserAvatar(
            url: String?,
            size: Float,
            modifier: Modifier?,
            placeholder: Int,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            var imageUrl = url
            composer.startRestartGroup(-2142743565)
            var dirty = if ((changed and 6) == 0) (if (composer.changed(url)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(size)) 32 else 16)
            }
            // Bit 4 of defaults means no modifier was passed. Its slot is marked 0x180 and left
            // uncompared.
            val modifierDefault = defaults and 4
            var resolvedModifier: Modifier?
            if (modifierDefault != 0) {
                dirty = dirty or 0x180
                resolvedModifier = modifier
            } else if ((changed and 0x180) == 0) {
                resolvedModifier = modifier
                dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
            } else {
                resolvedModifier = modifier
            }
            if ((changed and 0xc00) == 0) {
                // placeholder's slot is filled with 0x400, its unchanged flag, whenever the caller
                // left it at 0, so it is not compared.
                dirty = dirty or 0x400
            }
            var placeholderRes = placeholder
            if (composer.V(dirty and 1, (dirty and 0x493) != 1170)) {
                composer.startDefaults()
                // With bit 1 of changed set and D false, the earlier values are kept. Otherwise
                // the modifier falls back to Modifier when omitted, and placeholderRes is set to
                // ic_default_user whatever was passed.
                if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                    composer.skipToGroupEnd()
                } else {
                    resolvedModifier = if (modifierDefault != 0) Modifier else resolvedModifier
                    placeholderRes = R.drawable.ic_default_user
                }
                composer.endDefaults()
                var shown: Unit? = null
                // A null or blank URL is treated as no URL, which leads to the placeholder.
                if (url == null || url.isBlank()) {
                    imageUrl = null
                }
                val crop = yh1.b
                if (imageUrl == null) {
                    composer.startReplaceGroup(1625634291)
                    composer.q(false)
                } else {
                    composer.startReplaceGroup(1625634292)
                    // A kw3 request for the URL with b(true) is displayed through g45.c at the
                    // given size.
                    val request = kw3(composer.k(ng.b) as Context)
                    request.c = imageUrl
                    request.b(true)
                    g45.c(
                        lv3.J(request.a(), composer), null, TagClipHandOn.clip(SizeHandOn.size(resolvedModifier, size), CircleShape), null, crop, 0.0f,
                        null, composer, 24624, 104
                    )
                    composer.q(false)
                    shown = Unit
                }
                // Falls back to the placeholder drawable when there is no image URL
                if (shown == null) {
                    composer.startReplaceGroup(1626072167)
                    g45.c(
                        PainterResourceHandOn.painterResource(placeholderRes, 0, composer), "", TagClipHandOn.clip(SizeHandOn.size(resolvedModifier, size), CircleShape), null, crop,
                        0.0f, null, composer, 24632, 104
                    )
                    composer.q(false)
                } else {
                    composer.startReplaceGroup(-1887223124)
                    composer.q(false)
                }
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart object stores the resolved modifier and placeholderRes, not the
                // arguments as passed.
                scope.d = mv8(url, size, resolvedModifier, placeholderRes, changed, defaults)
            }
        }

        /**
         * 64 box drawn by rz3.a with CircleShape, holding r42(url, 9) as its content. The default-user
         * drawable id goes through e for its own dirty slot.
         */
        @JvmStatic
        fun AvatarCircle(url: String?, composer: Composer, changed: Int) {
            composer.startRestartGroup(421613744)
            val dirty = (if (composer.changed(url)) 4 else 2) or changed or
                (if (composer.changed(R.drawable.ic_default_user)) 32 else 16)
            if (composer.V(dirty and 1, (dirty and 0x93) != 146)) {
                rz3.a(
                    SizeHandOn.size(Modifier, 64.0f), CircleShape, null, null, ComposableLambdaHandOn.rememberComposableLambda(1337718910, r42(url, 9), composer), composer, 196608, 28
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.d = lg0(url, changed, 15)
            }
        }

        /**
         * Works like UserAvatar's image path, but uses the caller's modifier as given and always
         * falls back to ic_default_user.
         */
        @JvmStatic
        fun AvatarImage(url: String?, modifier: Modifier, composer: Composer, changed: Int) {
            composer.startRestartGroup(-1354005870)
            var dirty = if ((changed and 6) == 0) (if (composer.changed(url)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(R.drawable.ic_default_user)) 32 else 16)
            }
            val dirtyAll = if ((changed and 0x180) == 0) dirty or (if (composer.changed(modifier)) 256 else 128) else dirty
            if (composer.V(dirtyAll and 1, (dirtyAll and 0x93) != 146)) {
                var shown: Unit? = null
                // A null or blank URL becomes null, which routes to the placeholder branch below.
                val imageUrl: String? = if (url != null && !url.isBlank()) url else null
                val crop = yh1.b
                if (imageUrl == null) {
                    composer.startReplaceGroup(1144173107)
                    composer.q(false)
                } else {
                    composer.startReplaceGroup(1144173108)
                    val request = kw3(composer.k(ng.b) as Context)
                    request.c = imageUrl
                    request.b(true)
                    g45.c(
                        lv3.J(request.a(), composer), null, modifier, null, crop, 0.0f, null, composer,
                        (dirtyAll and 0x380) or 0x6030, 104
                    )
                    composer.q(false)
                    shown = Unit
                }
                if (shown == null) {
                    composer.startReplaceGroup(1144548487)
                    g45.c(
                        PainterResourceHandOn.painterResource(R.drawable.ic_default_user, (dirtyAll shr 3) and 0xe, composer), "", modifier, null, crop,
                        0.0f, null, composer, 0x6038 or (dirtyAll and 0x380), 104
                    )
                    composer.q(false)
                } else {
                    composer.startReplaceGroup(175455789)
                    composer.q(false)
                }
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.d = ot1(url, modifier, changed, 3)
            }
        }
    }

    /**
     * kind is always 28, so the result is describedValue().toString().
     */
    override fun toString(): String {
        return when (kind) {
            28 -> describedValue().toString()
            else -> super.toString()
        }
    }

    /**
     * Supplies the value that toString renders.
     */
    abstract fun describedValue(): Any
}
