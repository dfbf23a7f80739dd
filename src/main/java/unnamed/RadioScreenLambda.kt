/*
 * Draws many small UI fragments from one class: the integer kind picks which fragment invoke
 * produces, and the three captures carry the state holders, view models and callbacks that
 * fragment reads. Each branch casts its captures and the three invoke arguments to the types its
 * kind expects, then checks bits of the Int flags argument through composer.V and calls composer.skipToGroupEnd
 * instead of drawing when that check fails. Callbacks and derived values come from composer.rememberedValue();
 * they are rebuilt and passed to composer.updateRememberedValue only when an input reports a change or the slot holds
 * the shared marker za1.a. Layout nodes are emitted by a fixed sequence of i0, then l or r0, then
 * setter calls through ij9, and a later q(true), with inner nodes closed before outer ones. Kind
 * 10 is the exception: it takes zoom and pan values and updates three float states without
 * emitting anything.
 */
package unnamed

import android.content.Context

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valsania.englishradio.R
import com.valsania.englishradio.views.tabviews.radio.ForYouPick
import com.valsania.englishradio.views.tabviews.radio.ForYouState
import com.valsania.englishradio.views.tabviews.radio.ProductDetailScreenKt
import com.valsania.englishradio.views.tabviews.radio.ProductDetailViewModel
import com.valsania.englishradio.views.tabviews.radio.RadioV2Controls
import com.valsania.englishradio.views.tabviews.radio.RadioV2ScreenKt

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KFunction
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo

/**
 * Holds a kind selector and three untyped captures; nothing is checked at construction, so a
 * capture of the wrong type for its kind fails with ClassCastException only when invoke first runs
 * that branch.
 */
class RadioScreenLambda(
    @JvmField val kind: Int,
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
    @JvmField val thirdCapture: Any?,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Builds a kind 17 instance; the captures are stored in a different order from the parameters,
     * selectedIndex first and labels second, which is the order renderStringItems reads them back
     * in.
     */
    constructor(labels: List<*>, selectedIndex: MutableState<Any?>, expanded: MutableState<Any?>) : this(
        kind = 17,
        firstCapture = selectedIndex,
        secondCapture = labels,
        thirdCapture = expanded,
    )

    /**
     * Branches 0 to 10, 12 and the else case run inline, the rest go to private render methods.
     * Composable branches read p2 as Composer and p3 as an Int of flags and return Unit; p1 is cast to
     * a branch-specific type, and only some branches go on to use it as a scope.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Read once before dispatch so every branch shares the same arrangement, base modifier and
        // marker; emptyValue is compared by identity (===) with values from composer.rememberedValue() to spot a
        // slot that still holds the marker.
        val topArrangement = Arrangement.Top
        val baseModifier = Modifier
        val emptyValue = Composer.Empty
        return when (kind) {
            0 -> {
                // Kind 0 lays out a horizontal row of cards over items, sized from the width that
                // scope.c() reports; carousel.a.a also keys the drag offset below.
                val carousel = firstCapture as hj0
                val items = secondCapture as List<*>
                val itemContent = thirdCapture as Function4<*, *, *, *>
                val scope = p1 as on0
                val composer = p2 as Composer
                var changed = p3 as Int
                // Adds bit 4 when composer.changed(scope) is true and bit 2 otherwise, but only when the
                // caller left both bits of mask 6 clear; for example changed = 0 with g false
                // becomes 2, while changed = 4 is kept as is.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                // Drawing happens only when composer.V returns true. Its second argument is false
                // exactly when the bits under mask 0x13 equal 18: changed = 2 gives 2 and passes
                // true, changed = 18 gives 18 and passes false.
                if (composer.V(changed and 1, (changed and 0x13) != 18)) {
                    // The Density read here is used below both to turn layout values into dpToPx results
                    // and to turn the shift value back with V.
                    val density = composer.k(LocalDensity) as Density
                    val maxWidth = scope.c()
                    // Adds the same 42 that is converted to peekPx further down, so the width
                    // check and the scroll math use one peek amount.
                    val viewportWidth = maxWidth + 42.0f
                    // The width is recomputed only when one of these three floats reports a change
                    // or the slot still holds the marker; the constant 6 is checked along with the
                    // two widths.
                    val sizeChanged = composer.changed(maxWidth) or composer.changed(viewportWidth) or composer.changed(6.0f)
                    var cachedWidth = composer.rememberedValue()
                    if (sizeChanged || cachedWidth === emptyValue) {
                        // Card width that leaves room for the next card to peek in, or null when it cannot fit
                        cachedWidth = if (!(maxWidth <= 0.0f) && !(viewportWidth <= 0.0f)) {
                            // Worked example with maxWidth 300: viewportWidth 342, usable 324,
                            // lower = max(147, 81) + 0.01 = 147.01, upper = min(292, 79) = 79;
                            // lower is not below upper, so the stored result is null.
                            val usable = viewportWidth - 18.0f
                            val lower = Math.max((maxWidth - 6.0f) / 2.0f, usable / 4.0f) + 0.01f
                            val upper = Math.min(maxWidth - 8.0f, (usable - 8.0f) / 4.0f)
                            if (!(lower >= upper)) {
                                // Takes 85% of the gap above lower and then caps the result at
                                // upper; coerceIn keeps the factor within 0 to 1.
                                Math.min(upper, (upper - lower) * 0.85f.coerceIn(0.0f, 1.0f) + lower)
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                        // A null outcome is stored as well, so the fallback below keeps being used
                        // until one of the keyed inputs changes.
                        composer.updateRememberedValue(cachedWidth)
                    }
                    // The slot value is read back as a nullable Float, so both a number and the
                    // stored null pass this cast.
                    val computedWidth = cachedWidth as Float?
                    var itemWidth = Math.max(72.0f, (maxWidth + 6.0f) / 1.55f - 6.0f)
                    if (computedWidth != null) {
                        itemWidth = computedWidth
                    }
                    // Height follows the chosen width through the factor rh0.b, so both dimensions
                    // change together.
                    val itemHeight = rh0.b * itemWidth
                    // The same list state feeds the scroll, shift, fling and snap holders below,
                    // and each of them is rebuilt when composer.g(listState) reports a change.
                    val listState = LazyListStateHandOn.rememberLazyListState(0, 3, composer)
                    var scopeHolder = composer.rememberedValue()
                    // Built only while the slot holds the marker and never re-keyed, so the same
                    // CoroutineScope is reused on every later run and later handed to fj0.
                    if (scopeHolder === emptyValue) {
                        scopeHolder = EffectsHandOn.createCompositionCoroutineScope(EmptyCoroutineContext, composer)
                        composer.updateRememberedValue(scopeHolder)
                    }
                    val coroutineScope = scopeHolder as CoroutineScope
                    // A change in carousel.a.a replaces the offset holder with a new Animatable started
                    // at 0, so no drag offset carries over from the previous value.
                    val keyChanged = composer.g(carousel.a.a)
                    var offsetHolder = composer.rememberedValue()
                    if (keyChanged || offsetHolder === emptyValue) {
                        offsetHolder = Animatable(0.0f)
                        composer.updateRememberedValue(offsetHolder)
                    }
                    val dragOffset = offsetHolder as xl
                    // The layout constants go through density.dpToPx once here, and the scroll
                    // arithmetic below works only on these results, while maxWidth and itemWidth
                    // keep their raw values for sizing.
                    val itemWidthPx = density.dpToPx(itemWidth)
                    val spacingPx = density.dpToPx(6.0f)
                    val maxWidthPx = density.dpToPx(maxWidth)
                    val peekPx = density.dpToPx(42.0f)
                    val thresholdPx = density.dpToPx(26.0f)
                    val endPaddingPx = density.dpToPx(2.0f)
                    val itemsWidthPx = items.size * itemWidthPx
                    // Row width is items plus the gaps between them plus end padding;
                    // coerceAtLeast(0) stops an empty list from counting −1 gaps. For example 5
                    // items of 500 with spacing 15 and end padding 5 give 4·15 + 2500 + 5 = 2565.
                    val contentWidthPx = (items.size - 1).coerceAtLeast(0) * spacingPx + itemsWidthPx + endPaddingPx
                    // Never negative: with maxWidthPx 900 the example above gives 1665, while
                    // content narrower than the viewport gives 0.
                    val maxScrollPx = Math.max(0.0f, contentWidthPx - maxWidthPx)
                    val scrollChanged = composer.g(listState) or composer.changed(itemWidthPx) or composer.changed(spacingPx)
                    var scrollHolder = composer.rememberedValue()
                    if (scrollChanged || scrollHolder === emptyValue) {
                        // bj0 in mode 0 takes item width, spacing and the list state and is used
                        // as a Function0; it is rebuilt when any of those report a change.
                        scrollHolder = bj0(itemWidthPx, spacingPx, 0, listState)
                        composer.updateRememberedValue(scrollHolder)
                    }
                    val scrollOffset = scrollHolder as Function0<*>
                    val stateChanged = composer.g(listState)
                    val shiftChanged = composer.changed(itemWidthPx) or stateChanged or composer.changed(spacingPx) or
                        composer.changed(maxScrollPx) or composer.changed(peekPx)
                    var shiftHolder = composer.rememberedValue()
                    if (shiftChanged || shiftHolder === emptyValue) {
                        // Must run after scrollHolder, because bj0 in mode 1 is given maxScrollPx,
                        // peekPx and the scrollOffset function built just above; the result is
                        // read as the State used for horizontalExtent.
                        shiftHolder = eq7.b(bj0(maxScrollPx, peekPx, 1, scrollOffset))
                        composer.updateRememberedValue(shiftHolder)
                    }
                    val shiftState = shiftHolder as State<Any?>
                    val flingChanged = composer.g(listState) or composer.changed(thresholdPx)
                    var flingHolder = composer.rememberedValue()
                    if (flingChanged || flingHolder === emptyValue) {
                        // fj0 receives the drag offset, the converted 26 threshold and the
                        // coroutine scope, and is rebuilt when listState or thresholdPx reports a
                        // change.
                        flingHolder = fj0(dragOffset, thresholdPx, coroutineScope)
                        composer.updateRememberedValue(flingHolder)
                    }
                    val flingBehavior = flingHolder as fj0
                    val boxModifier = SizeHandOn.fillMaxWidth(baseModifier, 1.0f)
                    val topStart = Alignment.TopStart
                    val boxPolicy = BoxHandOn.maybeCachedBoxMeasurePolicy(topStart, false)
                    // Key, locals and materialized modifier are gathered before i0 so the setter
                    // calls that follow can hand them to the new node.
                    val compositeKey = composer.T.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = MaterializeModifierHandOn.materializeModifier(composer, boxModifier)
                    val constructor = NodeSetters.Constructor
                    // Emit the layout node, then apply its policy, locals, key and modifier
                    composer.startReusableNode()
                    // Here S is read as a property, not the S() call used for slots; it chooses
                    // between l(constructor) and r0().
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.SetMeasurePolicy
                    UpdaterHandOn.set(composer, boxPolicy, setMeasurePolicy)
                    val setLocalMap = NodeSetters.SetResolvedCompositionLocals
                    UpdaterHandOn.set(composer, localMap, setLocalMap)
                    val setCompositeKey = NodeSetters.SetCompositeKeyHash
                    UpdaterHandOn.set(composer, compositeKey, setCompositeKey)
                    val applyKey = NodeSetters.nodeCheck
                    UpdaterHandOn.reconcile(composer, applyKey)
                    val setModifier = NodeSetters.SetModifier
                    UpdaterHandOn.set(composer, materialized, setModifier)
                    // The shift value is converted with density.V and added to maxWidth; the sum
                    // becomes the first and third im7 arguments, and SizeHandOn.height then applies itemHeight
                    // to that modifier.
                    val horizontalExtent = density.V((shiftState.value as Number).toFloat()) + maxWidth
                    val sizedModifier = SizeHandOn.height(
                        im7(horizontalExtent, 0.0f, horizontalExtent, 0.0f, false, b34.a, 10),
                        itemHeight,
                    )
                    val centerStart = Alignment.CenterEnd
                    // The aligned modifier is passed to TagClipHandOn.clip together with the ShapeHandOn.roundedCornerShape(16) shape.
                    val clippedModifier = TagClipHandOn.clip(LayoutScopes.BOX.a(sizedModifier, centerStart), ShapeHandOn.roundedCornerShape(16.0f))
                    val innerPolicy = BoxHandOn.maybeCachedBoxMeasurePolicy(topStart, false)
                    val innerKey = composer.T.hashCode()
                    val innerLocalMap = composer.currentCompositionLocalMap
                    val innerMaterialized = MaterializeModifierHandOn.materializeModifier(composer, clippedModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    UpdaterHandOn.set(composer, innerPolicy, setMeasurePolicy)
                    UpdaterHandOn.set(composer, innerLocalMap, setLocalMap)
                    // KeyHashHandOn.setCompositeKeyHash receives the key and both setters that the outer node hands to UpdaterHandOn.set
                    // and UpdaterHandOn.reconcile in two separate calls.
                    KeyHashHandOn.setCompositeKeyHash(innerKey, composer, setCompositeKey, composer, applyKey)
                    UpdaterHandOn.set(composer, innerMaterialized, setModifier)
                    val contentPadding = PaddingHandOn.f(0.0f, 2.0f, 0.0f, 11)
                    val flingModifier = ji3.A(baseModifier, flingBehavior, null)
                    // Snap behaviour depends on five inputs, and a change in any of them builds a
                    // new cj0 with the current scroll function, content width, list state, peek
                    // and drag offset.
                    val snapChanged = composer.changed(scrollOffset) or composer.changed(contentWidthPx) or
                        composer.g(listState) or composer.changed(peekPx) or composer.changedInstance(dragOffset)
                    var snapHolder = composer.rememberedValue()
                    if (snapChanged || snapHolder === emptyValue) {
                        snapHolder = cj0(scrollOffset, contentWidthPx, listState, peekPx, dragOffset)
                        composer.updateRememberedValue(snapHolder)
                    }
                    // The snap function is passed to haa.p as a Function1 on top of the fling
                    // modifier, and the result becomes the row modifier handed to LazyListHandOn.LazyRow.
                    val rowModifier = haa.p(flingModifier, snapHolder as Function1<*, *>)
                    val arrangement = Arrangement.spacedBy(Dp(6.0f))
                    // The item content is rebuilt when the list, carousel, either size, the item
                    // lambda or the density reports a change; zi0 receives all six.
                    val contentChanged = composer.changedInstance(items) or composer.changedInstance(carousel) or composer.changed(itemWidth) or
                        composer.changed(itemHeight) or composer.g(itemContent) or composer.changed(density)
                    var contentHolder = composer.rememberedValue()
                    if (contentChanged || contentHolder === emptyValue) {
                        val content = zi0(items, carousel, itemWidth, itemHeight, itemContent, density)
                        composer.updateRememberedValue(content)
                        contentHolder = content
                    }
                    // listState is given to LazyListHandOn.LazyRow as well, so the row shares the state that the
                    // scroll, shift and fling holders read.
                    LazyListHandOn.LazyRow(
                        rowModifier, listState, contentPadding, arrangement, null, null, false, null,
                        contentHolder as Function1<*, *>, composer, 384, 488,
                    )
                    // Two q(true) calls close the inner clipped node and then the outer box,
                    // matching the two i0 calls above.
                    composer.q(true)
                    composer.q(true)
                } else {
                    // When composer.V returns false nothing is emitted and composer.skipToGroupEnd is called
                    // instead; every composable branch ends this way.
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                // Kind 1 draws one clickable full-width row holding a weighted label and the
                // number of entries in blockedBlogs.value.
                val blockedList = firstCapture as hl0
                val navigator = secondCapture as MutableState<Any?>
                val blockedBlogs = thirdCapture as State<Any?>
                p1 as w41
                val composer = p2 as Composer
                val changed = p3 as Int
                // Branches with no scope argument use mask 0x11 against 16 instead of 0x13 against
                // 18: changed = 16 passes false, while 17 gives 17 and passes true.
                if (composer.V(changed and 1, (changed and 0x11) != 16)) {
                    val fillWidth = SizeHandOn.fillMaxWidth(baseModifier, 1.0f)
                    val listChanged = composer.changedInstance(blockedList)
                    var clickHolder = composer.rememberedValue()
                    if (listChanged || clickHolder === emptyValue) {
                        // hk with tag 14 carries the list and the navigator as the click callback;
                        // it is rebuilt only when blockedList reports a change.
                        clickHolder = hk(14, blockedList, navigator)
                        composer.updateRememberedValue(clickHolder)
                    }
                    val rowModifier = PaddingHandOn.padding(
                        ClickableHandOn.clickable(fillWidth, false, null, null, clickHolder as Function0<*>, 15),
                        16.0f,
                        14.0f,
                    )
                    val centerVertically = Alignment.CenterVertically
                    val rowPolicy = RowHandOn.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                    val compositeKey = composer.T.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = MaterializeModifierHandOn.materializeModifier(composer, rowModifier)
                    val constructor = NodeSetters.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    UpdaterHandOn.set(composer, rowPolicy, NodeSetters.SetMeasurePolicy)
                    UpdaterHandOn.set(composer, localMap, NodeSetters.SetResolvedCompositionLocals)
                    UpdaterHandOn.set(composer, compositeKey, NodeSetters.SetCompositeKeyHash)
                    UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
                    UpdaterHandOn.set(composer, materialized, NodeSetters.SetModifier)
                    TextHandOn.text(
                        StringResourceHandOn.stringResource(R.string.text_blocked_blogs, composer),
                        LayoutWeightHandOn(1.0f.coerceAtMost(Float.MAX_VALUE), true), 0L, 0L, FontWeight.Medium, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 1572864, 0, 262076,
                    )
                    // The count is the size of the list held in blockedBlogs at this run, turned
                    // into text, so an empty list shows 0.
                    TextHandOn.text(
                        (blockedBlogs.value as List<*>).size.toString(), null, (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).f, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262138,
                    )
                    // Closes the row node opened by the i0 above.
                    composer.q(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                // Kind 2 shows two text fields, one bound to titleState and one to contentState;
                // both change callbacks are built from the same editor, with tags 21 and 22.
                val editor = firstCapture as cn1
                val titleState = secondCapture as State<Any?>
                val contentState = thirdCapture as State<Any?>
                p1 as w41
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.V(changed and 1, (changed and 0x11) != 16)) {
                    // The title is read from titleState on each run, so the field shows whatever
                    // the state holds at that moment.
                    val title = titleState.value as String
                    val titleEditorChanged = composer.changedInstance(editor)
                    var titleHolder = composer.rememberedValue()
                    if (titleEditorChanged || titleHolder === emptyValue) {
                        // The holder is cast to KFunction and then to Function1, so o0(editor, 21)
                        // must satisfy both casts.
                        titleHolder = o0(editor, 21)
                        composer.updateRememberedValue(titleHolder)
                    }
                    ira.n(
                        title, titleHolder as KFunction<*> as Function1<*, *>, SizeHandOn.fillMaxWidth(baseModifier, 1.0f), false, null,
                        obc.f, obc.g, null, null, null, null, true, 0, 0, null, null, composer,
                        14156160, 12582912, 8257336,
                    )
                    // The content field is built like the title field but with its own slot, the
                    // 22 tag and a different set of trailing arguments.
                    val content = contentState.value as String
                    val contentEditorChanged = composer.changedInstance(editor)
                    var contentHolder = composer.rememberedValue()
                    if (contentEditorChanged || contentHolder === emptyValue) {
                        contentHolder = o0(editor, 22)
                        composer.updateRememberedValue(contentHolder)
                    }
                    ira.n(
                        content, contentHolder as KFunction<*> as Function1<*, *>, SizeHandOn.fillMaxWidth(baseModifier, 1.0f), false, null,
                        obc.h, obc.i, null, null, null, null, false, 0, 2, null, null, composer,
                        14156160, 805306368, 7864120,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                // Kind 3 builds a box holding a padded column with a warning, a limit message, a
                // password field and a delete button, then checks loadingState.
                val viewModel = firstCapture as i22
                val passwordState = secondCapture as State<Any?>
                val loadingState = thirdCapture as State<Any?>
                // p1 is cast to PaddingValues and is both flag-checked and passed to PaddingHandOn.padding, so the box
                // follows the caller's scope.
                val scope = p1 as PaddingValues
                val composer = p2 as Composer
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                if (composer.V(changed and 1, (changed and 0x13) != 18)) {
                    val boxModifier = PaddingHandOn.padding(SizeHandOn.fillMaxSize(baseModifier, 1.0f), scope)
                    val boxPolicy = BoxHandOn.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val compositeKey = composer.T.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = MaterializeModifierHandOn.materializeModifier(composer, boxModifier)
                    val constructor = NodeSetters.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.SetMeasurePolicy
                    UpdaterHandOn.set(composer, boxPolicy, setMeasurePolicy)
                    val setLocalMap = NodeSetters.SetResolvedCompositionLocals
                    UpdaterHandOn.set(composer, localMap, setLocalMap)
                    val setCompositeKey = NodeSetters.SetCompositeKeyHash
                    UpdaterHandOn.set(composer, compositeKey, setCompositeKey)
                    val applyKey = NodeSetters.nodeCheck
                    UpdaterHandOn.reconcile(composer, applyKey)
                    val setModifier = NodeSetters.SetModifier
                    UpdaterHandOn.set(composer, materialized, setModifier)
                    val columnModifier = PaddingHandOn.padding(SizeHandOn.fillMaxSize(baseModifier, 1.0f), 24.0f, 12.0f)
                    val columnPolicy = ColumnHandOn.columnMeasurePolicy(topArrangement, Alignment.Start, composer, 0)
                    val columnKey = composer.T.hashCode()
                    val columnLocalMap = composer.currentCompositionLocalMap
                    val columnMaterialized = MaterializeModifierHandOn.materializeModifier(composer, columnModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    UpdaterHandOn.set(composer, columnPolicy, setMeasurePolicy)
                    UpdaterHandOn.set(composer, columnLocalMap, setLocalMap)
                    KeyHashHandOn.setCompositeKeyHash(columnKey, composer, setCompositeKey, composer, applyKey)
                    UpdaterHandOn.set(composer, columnMaterialized, setModifier)
                    // Both texts take their color from the w entry of the ColorScheme read through ColorSchemeLocalHandOn.LocalColorScheme,
                    // with different Typography text styles.
                    val warning = StringResourceHandOn.stringResource(R.string.text_noundo_warning, composer)
                    val colorsKey = ColorSchemeLocalHandOn.LocalColorScheme
                    val errorColor = (composer.k(colorsKey) as ColorScheme).w
                    val typographyKey = TypographyLocalHandOn.LocalTypography
                    val warningStyle = (composer.k(typographyKey) as Typography).titleSmall
                    TextHandOn.text(
                        warning, null, errorColor, 0L, FontWeight.Bold, null, 0L, null, 0L, 0, false, 0, 0, null, warningStyle,
                        composer, 1572864, 0, 131002,
                    )
                    TextHandOn.text(
                        r98.t(baseModifier, 8.0f, composer, R.string.text_delete_account_limit, composer),
                        null, (composer.k(colorsKey) as ColorScheme).w, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composer.k(typographyKey) as Typography).bodySmall, composer, 0, 0, 131066,
                    )
                    // haa.h is given fixed heights of 16 before the field and 24 before the
                    // button, each built with SizeHandOn.height on the base modifier.
                    haa.h(composer, SizeHandOn.height(baseModifier, 16.0f))
                    val password = passwordState.value as String
                    val changeViewModelChanged = composer.changedInstance(viewModel)
                    var changeHolder = composer.rememberedValue()
                    if (changeViewModelChanged || changeHolder === emptyValue) {
                        // y0 with tag 19 wraps the view model as the password change callback; it
                        // and the delete callback are re-keyed only on the view model.
                        changeHolder = y0(viewModel, 19)
                        composer.updateRememberedValue(changeHolder)
                    }
                    lv3.c(
                        password, changeHolder as Function1<*, *>, SizeHandOn.fillMaxWidth(baseModifier, 1.0f), false, null, hxc.d, null,
                        null, null, false, g36(), fc4(7, 0, 123), null, false, 0, 0, null, null, composer,
                        1573248, 196608, 8339384,
                    )
                    haa.h(composer, SizeHandOn.height(baseModifier, 24.0f))
                    val deleteViewModelChanged = composer.changedInstance(viewModel)
                    var deleteHolder = composer.rememberedValue()
                    if (deleteViewModelChanged || deleteHolder === emptyValue) {
                        // g22 with tag 4 wraps the view model as the click callback for the button
                        // emitted by ButtonHandOn.Button below.
                        deleteHolder = g22(viewModel, 4)
                        composer.updateRememberedValue(deleteHolder)
                    }
                    val onDelete = deleteHolder as Function0<*>
                    val centerHorizontally = Alignment.CenterHorizontally
                    val alignModifier = HorizontalAlignHandOn(centerHorizontally)
                    val shape = (composer.k(ShapesLocalHandOn.LocalShapes) as Shapes).large
                    ButtonHandOn.Button(
                        onDelete, alignModifier, false, shape,
                        ButtonColorsHandOn.buttonColors(ia8.g(composer), (composer.k(colorsKey) as ColorScheme).q, composer, 12), null, null, null,
                        hxc.e_2, composer, 805306368, 484,
                    )
                    // Closes the column; the loading check that follows therefore belongs to the
                    // outer box rather than to the column.
                    composer.q(true)
                    // When loadingState holds true, r98.v emits inside the box; otherwise an empty
                    // e0/q(false) pair keeps the calls paired whichever branch runs.
                    if (loadingState.value as Boolean) {
                        r98.v(178714183, 0, composer, composer, false)
                    } else {
                        composer.startReplaceGroup(178765116)
                        composer.q(false)
                    }
                    // Closes the outer box opened by the first i0 of this branch.
                    composer.q(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            4 -> {
                // Kind 4 emits three options in the order female, male, all, each marked selected
                // when genderFilter.value equals its ev8 entry.
                val genderFilter: State<Any?> = firstCapture as MutableState<Any?>
                val filter = secondCapture as zv8
                val onSelected = thirdCapture as Function0<*>
                p1 as w41
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.V(changed and 1, (changed and 0x11) != 16)) {
                    val femaleLabel = StringResourceHandOn.stringResource(R.string.text_female, composer)
                    val femaleSelected = genderFilter.value == ev8.FEMALE
                    val femaleChanged = composer.changedInstance(filter) or composer.changed(onSelected)
                    var femaleHolder = composer.rememberedValue()
                    if (femaleChanged || femaleHolder === emptyValue) {
                        // The last argument of ks2, 0, 1 or 2, matches female, male and all. The
                        // three holders use identical keys but separate slots, so each keeps its
                        // own callback.
                        femaleHolder = ks2(filter, onSelected, 0)
                        composer.updateRememberedValue(femaleHolder)
                    }
                    wcd.j(0, composer, femaleLabel, femaleHolder as Function0<*>, femaleSelected)
                    val maleLabel = StringResourceHandOn.stringResource(R.string.text_male, composer)
                    val maleSelected = genderFilter.value == ev8.MALE
                    val maleChanged = composer.changedInstance(filter) or composer.changed(onSelected)
                    var maleHolder = composer.rememberedValue()
                    if (maleChanged || maleHolder === emptyValue) {
                        maleHolder = ks2(filter, onSelected, 1)
                        composer.updateRememberedValue(maleHolder)
                    }
                    wcd.j(0, composer, maleLabel, maleHolder as Function0<*>, maleSelected)
                    val allLabel = StringResourceHandOn.stringResource(R.string.text_all, composer)
                    val allSelected = genderFilter.value == ev8.ALL
                    val allChanged = composer.changedInstance(filter) or composer.changed(onSelected)
                    var allHolder = composer.rememberedValue()
                    if (allChanged || allHolder === emptyValue) {
                        allHolder = ks2(filter, onSelected, 2)
                        composer.updateRememberedValue(allHolder)
                    }
                    wcd.j(0, composer, allLabel, allHolder as Function0<*>, allSelected)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            5 -> {
                // Kind 5 adds a small progress indicator only while loadingState is true, then
                // always emits the button that runs the hk tag 29 callback.
                val expandState = firstCapture as State<Any?>
                val loadingState = secondCapture as State<Any?>
                val target = thirdCapture as MutableState<Any?>
                p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.V(changed and 1, (changed and 0x11) != 16)) {
                    val loading = loadingState.value as Boolean
                    if (loading) {
                        // The two branches open groups with different e0 keys and both close them
                        // with q(false), so the button below sits after the group whichever branch
                        // ran.
                        composer.startReplaceGroup(1145151644)
                        ProgressIndicatorHandOn.CircularProgressIndicator(
                            SizeHandOn.size(PaddingHandOn.padding(baseModifier, 0.0f, 0.0f, 8.0f, 0.0f, 11), 16.0f), 0L, 2.0f, 0L, 0, 0.0f,
                            composer, 390, 58,
                        )
                        composer.q(false)
                    } else {
                        composer.startReplaceGroup(1145434178)
                        composer.q(false)
                    }
                    val expandChanged = composer.changed(expandState)
                    var clickHolder = composer.rememberedValue()
                    if (expandChanged || clickHolder === emptyValue) {
                        // hk with tag 29 captures expandState and target, but is re-keyed only on
                        // expandState.
                        clickHolder = hk(29, expandState, target)
                        composer.updateRememberedValue(clickHolder)
                    }
                    IconButtonHandOn.IconButton(
                        clickHolder as Function0<*>,
                        BackgroundHandOn.background(SizeHandOn.size(baseModifier, 36.0f), ia8.e(composer), (composer.k(ShapesLocalHandOn.LocalShapes) as Shapes).large),
                        false, null, null, m90.h, composer, 1572864, 60,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            6 -> {
                // Kind 6 lays out a padded column and passes content, a text color and a tg0 click
                // callback to ca7.e.
                val content = firstCapture as y73
                val navigator = secondCapture as pu8
                val host = thirdCapture as NavBackStackEntry
                val scope = p1 as PaddingValues
                val composer = p2 as Composer
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                if (composer.V(changed and 1, (changed and 0x13) != 18)) {
                    // The fill and scope modifier is wrapped by ScrollHandOn.verticalScroll with ScrollHandOn.rememberScrollState(composer) before
                    // padding 24 and 12 are applied.
                    val columnModifier = PaddingHandOn.padding(
                        ScrollHandOn.verticalScroll(PaddingHandOn.padding(SizeHandOn.fillMaxSize(baseModifier, 1.0f), scope), ScrollHandOn.rememberScrollState(composer), true),
                        24.0f,
                        12.0f,
                    )
                    val columnPolicy = ColumnHandOn.columnMeasurePolicy(topArrangement, Alignment.Start, composer, 0)
                    val compositeKey = composer.T.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = MaterializeModifierHandOn.materializeModifier(composer, columnModifier)
                    val constructor = NodeSetters.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    UpdaterHandOn.set(composer, columnPolicy, NodeSetters.SetMeasurePolicy)
                    UpdaterHandOn.set(composer, localMap, NodeSetters.SetResolvedCompositionLocals)
                    UpdaterHandOn.set(composer, compositeKey, NodeSetters.SetCompositeKeyHash)
                    UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
                    UpdaterHandOn.set(composer, materialized, NodeSetters.SetModifier)
                    val textColor = ia8.g(composer)
                    val clickChanged = composer.g(navigator) or composer.changedInstance(host)
                    var clickHolder = composer.rememberedValue()
                    if (clickChanged || clickHolder === emptyValue) {
                        // tg0 with tag 9 captures navigator and host and is rebuilt when either
                        // reports a change.
                        clickHolder = tg0(navigator, host, 9)
                        composer.updateRememberedValue(clickHolder)
                    }
                    ca7.e(content, textColor, clickHolder as Function0<*>, composer, 8)
                    composer.q(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            7 -> {
                // Kind 7 emits only a click target whose callback, td3 with tag 0, carries the
                // navigator, the route string and the host.
                val navigator = firstCapture as pu8
                val route = secondCapture as String
                val host = thirdCapture as NavBackStackEntry
                p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.V(changed and 1, (changed and 0x11) != 16)) {
                    val clickChanged = composer.g(navigator) or composer.changed(route) or composer.changedInstance(host)
                    var clickHolder = composer.rememberedValue()
                    if (clickChanged || clickHolder === emptyValue) {
                        clickHolder = td3(navigator, route, host, 0)
                        composer.updateRememberedValue(clickHolder)
                    }
                    IconButtonHandOn.IconButton(clickHolder as Function0<*>, null, false, null, null, ButtonHandOn.AnimatedVisibility, composer, 1572864, 62)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            8 -> {
                // Kind 8 lays out a padded column and hands settings, a text color, the navigator
                // and the host to obc.e, with u75.b as the last argument.
                val settings = firstCapture as u75
                val navigator = secondCapture as pu8
                val host = thirdCapture as NavBackStackEntry
                val scope = p1 as PaddingValues
                val composer = p2 as Composer
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                if (composer.V(changed and 1, (changed and 0x13) != 18)) {
                    val columnModifier = PaddingHandOn.padding(PaddingHandOn.padding(SizeHandOn.fillMaxSize(baseModifier, 1.0f), scope), 24.0f, 12.0f)
                    val columnPolicy = ColumnHandOn.columnMeasurePolicy(topArrangement, Alignment.Start, composer, 0)
                    val compositeKey = composer.T.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = MaterializeModifierHandOn.materializeModifier(composer, columnModifier)
                    val constructor = NodeSetters.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    UpdaterHandOn.set(composer, columnPolicy, NodeSetters.SetMeasurePolicy)
                    UpdaterHandOn.set(composer, localMap, NodeSetters.SetResolvedCompositionLocals)
                    UpdaterHandOn.set(composer, compositeKey, NodeSetters.SetCompositeKeyHash)
                    UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
                    UpdaterHandOn.set(composer, materialized, NodeSetters.SetModifier)
                    obc.e(settings, ia8.g(composer), navigator, host, composer, u75.b)
                    composer.q(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            9 -> {
                // Kind 9 shows a padded list filled by td with tag 22, which is rebuilt when the
                // items state, context or repository reports a change.
                val itemsState = firstCapture as MutableState<Any?>
                val context = secondCapture as Context
                val repository = thirdCapture as ny5
                val scope = p1 as PaddingValues
                val composer = p2 as Composer
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                if (composer.V(changed and 1, (changed and 0x13) != 18)) {
                    val listModifier = PaddingHandOn.padding(SizeHandOn.fillMaxSize(baseModifier, 1.0f), scope)
                    val padding = PaddingValues(Dp(16.0f), Dp(12.0f), Dp(16.0f), Dp(12.0f))
                    val arrangement = Arrangement.spacedBy(Dp(12.0f))
                    val contentChanged = composer.changed(itemsState) or composer.changedInstance(context) or composer.changedInstance(repository)
                    var contentHolder = composer.rememberedValue()
                    if (contentChanged || contentHolder === emptyValue) {
                        contentHolder = td(22, itemsState, context, repository)
                        composer.updateRememberedValue(contentHolder)
                    }
                    LazyListHandOn.LazyColumn(
                        listModifier, null, padding, false, arrangement, null, null, false, null,
                        contentHolder as Function1<*, *>, composer, 24960, 490,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            10 -> {
                // Kind 10 emits nothing: p1 is the zoom factor, p2 a packed pan value, and the
                // three captures are float states changed in place through vp7.i.
                val scaleState = firstCapture as ii5
                val offsetXState = secondCapture as ii5
                val offsetYState = thirdCapture as ii5
                val zoom = p1 as Float
                val pan = p2 as wt5
                p3 as Float
                // Pinch zoom: clamp the scale, pan only while zoomed in
                val scale = scaleState as vp7
                // Example: scale 4 with zoom 1.5 gives 6, which is clamped to 5; scale 1.2 with
                // zoom 0.5 gives 0.6, which is clamped to 1.
                scale.i((scale.h() * zoom).coerceIn(1.0f, 5.0f))
                // The check reads the scale after clamping; at exactly 1 the else branch runs and
                // both offsets go back to 0.
                if (scale.h() > 1.0f) {
                    val offsetX = offsetXState as vp7
                    val currentX = offsetX.h()
                    // pan.a packs two floats into one Long: the upper 32 bits hold x and the lower
                    // 32 bits hold y, each rebuilt with Float.fromBits and added to the current
                    // offset.
                    offsetX.i(Float.fromBits((pan.a shr 32).toInt()) + currentX)
                    val offsetY = offsetYState as vp7
                    val currentY = offsetY.h()
                    offsetY.i(Float.fromBits((pan.a and 0xffffffffL).toInt()) + currentY)
                } else {
                    (offsetXState as vp7).i(0.0f)
                    (offsetYState as vp7).i(0.0f)
                }
                Unit
            }
            11 -> renderProductDetail(p1, p2, p3)
            12 -> {
                // Kind 12 hands the panel, host, content and scope straight to t2b.b with no node
                // of its own.
                val panel = firstCapture as NavHostController
                val host = secondCapture as NavBackStackEntry
                val content = thirdCapture as ek0
                val scope = p1 as PaddingValues
                val composer = p2 as Composer
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                if (composer.V(changed and 1, (changed and 0x13) != 18)) {
                    // The flags keep 0x200 and move the scope bits of changed up by 9 under mask
                    // 0x1c00: changed = 4 gives 4 shl 9 = 0x800, so the value passed is 0xA00 =
                    // 2560.
                    t2b.b(panel, host, content, scope, null, composer, 0x200 or ((changed shl 9) and 0x1c00), 48)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Kinds 13 to 23 go to private methods that follow the same cast, flag check and Y
            // fallback as the inline branches.
            13 -> renderForYouEpisode(p1, p2, p3)
            14 -> renderPickList(p1, p2, p3)
            15 -> renderActionButton(p1, p2, p3)
            16 -> renderFeedContent(p1, p2, p3)
            17 -> renderStringItems(p1, p2, p3)
            18 -> renderListOrEmpty(p1, p2, p3)
            19 -> renderFeedbackOptions(p1, p2, p3)
            20 -> renderIconTitle(p1, p2, p3)
            21 -> renderSettingsRow(p1, p2, p3)
            22 -> renderGroupedRows(p1, p2, p3)
            23 -> renderGiftLabel(p1, p2, p3)
            else -> {
                // Any kind outside 0 to 23 lands here: it expects a Function1, an rv8 and a State
                // holding a List, and passes listState twice to dwd.j.
                val onItemClick = firstCapture as Function1<*, *>
                val listState = secondCapture as rv8
                val itemsState = thirdCapture as State<Any?>
                val scope = p1 as PaddingValues
                val composer = p2 as Composer
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                if (composer.V(changed and 1, (changed and 0x13) != 18)) {
                    // The flags keep 0x1200 and move the scope bits up by 12 under mask 0xe000:
                    // changed = 4 gives 0x4000, so the value passed is 0x5200 = 20992.
                    dwd.j(
                        itemsState.value as List<*>, onItemClick, listState, listState, scope, false, false, null, null,
                        composer, 0x1200 or ((changed shl 12) and 0xe000), 480,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }

    /**
     * Kind 11: a full-size box showing one of two ProductDetailScreenKt composables chosen by
     * detailState.a(), followed in the same box by an ProgressIndicatorHandOn.CircularProgressIndicator indicator while showLoading holds
     * true.
     */
    private fun renderProductDetail(p1: Any?, p2: Any?, p3: Any?): Unit {
        val detailState = firstCapture as ug6
        val viewModel = secondCapture as ProductDetailViewModel
        val showLoading = thirdCapture as State<Any?>
        val scope = p1 as PaddingValues
        val composer = p2 as Composer
        var changed = p3 as Int
        if ((changed and 6) == 0) {
            changed = changed or if (composer.changed(scope)) 4 else 2
        }
        if (composer.V(changed and 1, (changed and 0x13) != 18)) {
            val baseModifier = Modifier
            val boxModifier = PaddingHandOn.padding(SizeHandOn.fillMaxSize(baseModifier, 1.0f), scope)
            val boxPolicy = BoxHandOn.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val compositeKey = composer.T.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = MaterializeModifierHandOn.materializeModifier(composer, boxModifier)
            val constructor = NodeSetters.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            UpdaterHandOn.set(composer, boxPolicy, NodeSetters.SetMeasurePolicy)
            UpdaterHandOn.set(composer, localMap, NodeSetters.SetResolvedCompositionLocals)
            UpdaterHandOn.set(composer, compositeKey, NodeSetters.SetCompositeKeyHash)
            UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
            UpdaterHandOn.set(composer, materialized, NodeSetters.SetModifier)
            val tab = detailState.a()
            // The enum ordinal indexes the switch map; a mapped value of 1 picks
            // ProductDetailScreenKt.f, and any other value picks ProductDetailScreenKt.a.
            when (ProductDetailScreenKt.WhenMappings.`$EnumSwitchMapping$0`[tab.ordinal]) {
                1 -> {
                    composer.startReplaceGroup(-1650367380)
                    ProductDetailScreenKt.f(viewModel, composer, ProductDetailViewModel.`$stable`)
                    composer.q(false)
                }
                else -> {
                    composer.startReplaceGroup(-1650365204)
                    ProductDetailScreenKt.a(viewModel, composer, ProductDetailViewModel.`$stable`)
                    composer.q(false)
                }
            }
            // The indicator is emitted after the chosen screen in the same box, aligned with
            // Alignment.Center; when showLoading is false an empty e0/q(false) pair keeps the calls paired.
            if (showLoading.value as Boolean) {
                composer.startReplaceGroup(378375727)
                val center = Alignment.Center
                ProgressIndicatorHandOn.CircularProgressIndicator(LayoutScopes.BOX.a(baseModifier, center), 0L, 0.0f, 0L, 0, 0.0f, composer, 0, 62)
                composer.q(false)
            } else {
                composer.startReplaceGroup(378481437)
                composer.q(false)
            }
            composer.q(true)
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Kind 13: a full-width box aligned with Alignment.Center holding RadioV2ScreenKt.d, fed with a
     * ForYouState built from the pick, the playback value and the active episode.
     */
    private fun renderForYouEpisode(p1: Any?, p2: Any?, p3: Any?): Unit {
        val state = firstCapture as RadioV2Controls
        val radio = secondCapture as ForYouPick
        val playbackState: State<Any?> = thirdCapture as MutableState<Any?>
        p1 as LazyItemScope
        val composer = p2 as Composer
        val changed = p3 as Int
        if (composer.V(changed and 1, (changed and 0x11) != 16)) {
            val baseModifier = Modifier
            val boxModifier = SizeHandOn.fillMaxWidth(baseModifier, 1.0f)
            val boxPolicy = BoxHandOn.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val compositeKey = composer.T.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = MaterializeModifierHandOn.materializeModifier(composer, boxModifier)
            val constructor = NodeSetters.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            UpdaterHandOn.set(composer, boxPolicy, NodeSetters.SetMeasurePolicy)
            UpdaterHandOn.set(composer, localMap, NodeSetters.SetResolvedCompositionLocals)
            UpdaterHandOn.set(composer, compositeKey, NodeSetters.SetCompositeKeyHash)
            UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
            UpdaterHandOn.set(composer, materialized, NodeSetters.SetModifier)
            // The episode is read from state.a().e before the match below, which decides whether
            // it is passed on or replaced by null.
            val episode = state.a().e
            // Only show the playing episode when it belongs to this podcast pick
            val activeEpisode = if (
                state.a().b != zz.PODCAST ||
                state.a().a != radio.g() ||
                state.a().c != radio.j()
            ) null else episode
            // ForYouState.j receives the pick, the playback value cast to w07 and activeEpisode,
            // with 18 as its last argument; the cover modifier is capped by SizeHandOn.widthIn at 560 and given
            // the string radio-v2-episode-cover through TagClipHandOn.testTag.
            RadioV2ScreenKt.d(
                ForYouState.j(ForYouState.INSTANCE, radio, null, playbackState.value as w07, activeEpisode, null, 18),
                TagClipHandOn.testTag(AspectRatioHandOn.aspectRatio(SizeHandOn.fillMaxWidth(SizeHandOn.widthIn(baseModifier, 0.0f, 560.0f, 1), 1.0f), 1.0f), "radio-v2-episode-cover"),
                true, radio.h(), false, 0.0f, null, false, composer, 197040, 464,
            )
            composer.q(true)
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Kind 14: a list of picks whose column count, 1 or 2, comes from the available width and the
     * density's Z() value and is passed to fb, which builds the content.
     */
    private fun renderPickList(p1: Any?, p2: Any?, p3: Any?): Unit {
        val picks = firstCapture as ArrayList<*>
        val items = secondCapture as List<*>
        val onPick = thirdCapture as Function1<*, *>
        val scope = p1 as on0
        val composer = p2 as Composer
        var changed = p3 as Int
        if ((changed and 6) == 0) {
            changed = changed or if (composer.changed(scope)) 4 else 2
        }
        if (composer.V(changed and 1, (changed and 0x13) != 18)) {
            // Two columns only on wide screens without large font scaling
            val twoColumns: Boolean
            // A width failing the Dp.a check gives one column without reading density; a width
            // passing it with Z() at 1.3 still gives one column, and with Z() at 1.0 gives two.
            if (Dp.a(scope.c(), 350.0f) >= 0) {
                composer.startReplaceGroup(1547450447)
                twoColumns = (composer.k(LocalDensity) as Density).fontScale <= 1.2f
                composer.q(false)
            } else {
                composer.startReplaceGroup(726324838)
                composer.q(false)
                twoColumns = false
            }
            val columns = if (twoColumns) 2 else 1
            val gridState = LazyListStateHandOn.rememberLazyListState(0, 3, composer)
            val padding = PaddingValues(Dp(16.0f), Dp(16.0f), Dp(16.0f), Dp(16.0f))
            val arrangement = Arrangement.spacedBy(Dp(10.0f))
            // The column count is keyed with composer.changed, so switching between 1 and 2 rebuilds the
            // fb content even when the lists are unchanged.
            val contentChanged = composer.changedInstance(picks) or composer.changed(columns) or composer.changedInstance(items) or composer.changed(onPick)
            var contentHolder = composer.rememberedValue()
            if (contentChanged || contentHolder === Composer.Empty) {
                contentHolder = fb(picks, columns, items, onPick)
                composer.updateRememberedValue(contentHolder)
            }
            LazyListHandOn.LazyColumn(
                null, gridState, padding, false, arrangement, null, null, false, null,
                contentHolder as Function1<*, *>, composer, 24960, 489,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Kind 15: a bottom-aligned full-width box containing a clickable backing layer that dismisses
     * through qd5, and a SurfaceHandOn.Surface surface whose content is ComposableLambdaHandOn.rememberComposableLambda wrapped around cb(content, 15).
     */
    private fun renderActionButton(p1: Any?, p2: Any?, p3: Any?): Unit {
        val sheetState = firstCapture as tj7
        val onDismiss = secondCapture as Function0<*>
        val content = thirdCapture as ComposableLambda
        p1 as w41
        val composer = p2 as Composer
        val changed = p3 as Int
        if (composer.V(changed and 1, (changed and 0x11) != 16)) {
            oc5.v.d(false, composer, 48)
            val containerColor = vw8.A(composer)
            // The coroutine scope is created only while the slot holds the marker and is reused
            // afterwards; qd5 receives it together with sheetState and onDismiss.
            var scopeHolder = composer.rememberedValue()
            val emptyValue = Composer.Empty
            if (scopeHolder === emptyValue) {
                scopeHolder = EffectsHandOn.createCompositionCoroutineScope(EmptyCoroutineContext, composer)
                composer.updateRememberedValue(scopeHolder)
            }
            val coroutineScope = scopeHolder as CoroutineScope
            composer.startReplaceGroup(-1848721912)
            // The box height is the low 32 bits of the ej4 value read through LocalWindowInfo, converted by
            // Density.S.
            val screenHeight = (composer.k(LocalDensity) as Density).S(
                ((composer.k(LocalWindowInfo) as l89 as ej4).a() and 0xffffffffL).toInt(),
            )
            composer.q(false)
            val bottomCenter = Alignment.BottomCenter
            val baseModifier = Modifier
            val boxModifier = SizeHandOn.height(SizeHandOn.fillMaxWidth(baseModifier, 1.0f), screenHeight)
            val boxPolicy = BoxHandOn.maybeCachedBoxMeasurePolicy(bottomCenter, false)
            val compositeKey = composer.T.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = MaterializeModifierHandOn.materializeModifier(composer, boxModifier)
            val constructor = NodeSetters.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            UpdaterHandOn.set(composer, boxPolicy, NodeSetters.SetMeasurePolicy)
            UpdaterHandOn.set(composer, localMap, NodeSetters.SetResolvedCompositionLocals)
            UpdaterHandOn.set(composer, compositeKey, NodeSetters.SetCompositeKeyHash)
            UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
            UpdaterHandOn.set(composer, materialized, NodeSetters.SetModifier)
            val scrimModifier = SizeHandOn.fillMaxSize(baseModifier, 1.0f)
            // The dismiss callback is rebuilt when the scope, sheetState or onDismiss reports a
            // change.
            val dismissChanged = composer.changedInstance(coroutineScope) or composer.changed(sheetState) or composer.changed(onDismiss)
            var dismissHolder = composer.rememberedValue()
            if (dismissChanged || dismissHolder === emptyValue) {
                dismissHolder = qd5(coroutineScope, sheetState, onDismiss)
                composer.updateRememberedValue(dismissHolder)
            }
            // Emitted before the surface, so in this box the clickable layer comes first and the
            // surface after it.
            BoxHandOn.Box(ClickableHandOn.clickable(scrimModifier, null, null, false, null, dismissHolder as Function0<*>, 28), composer, 0)
            val shape = ShapeHandOn.roundedCornerShape(36.0f)
            SurfaceHandOn.Surface(
                PaddingHandOn.padding(InsetsPaddingHandOn.navigationBarsPadding(SizeHandOn.fillMaxWidth(baseModifier, 1.0f)), 10.0f, 0.0f, 10.0f, 8.0f, 2), shape, containerColor, 0L,
                0.0f, 8.0f, null, ComposableLambdaHandOn.rememberComposableLambda(780705751, cb(content, 15), composer), composer, 12779520, 88,
            )
            composer.q(true)
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Kind 16 is like kind 12 but wraps t2b.b in a full-size box first, so the box needs its own
     * closing q(true).
     */
    private fun renderFeedContent(p1: Any?, p2: Any?, p3: Any?): Unit {
        val panel = firstCapture as NavHostController
        val host = secondCapture as NavBackStackEntry
        val content = thirdCapture as se5
        val scope = p1 as PaddingValues
        val composer = p2 as Composer
        var changed = p3 as Int
        if ((changed and 6) == 0) {
            changed = changed or if (composer.changed(scope)) 4 else 2
        }
        if (composer.V(changed and 1, (changed and 0x13) != 18)) {
            val boxModifier = SizeHandOn.fillMaxSize(Modifier, 1.0f)
            val boxPolicy = BoxHandOn.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val compositeKey = composer.T.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = MaterializeModifierHandOn.materializeModifier(composer, boxModifier)
            val constructor = NodeSetters.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            UpdaterHandOn.set(composer, boxPolicy, NodeSetters.SetMeasurePolicy)
            UpdaterHandOn.set(composer, localMap, NodeSetters.SetResolvedCompositionLocals)
            UpdaterHandOn.set(composer, compositeKey, NodeSetters.SetCompositeKeyHash)
            UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
            UpdaterHandOn.set(composer, materialized, NodeSetters.SetModifier)
            t2b.b(panel, host, content, scope, null, composer, 0x200 or ((changed shl 9) and 0x1c00), 48)
            composer.q(true)
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Kind 17: one mi.b entry per label, each showing text from ComposableLambdaHandOn.rememberComposableLambda and holding a gs3 click
     * callback with its index, selectedIndex and expanded.
     */
    private fun renderStringItems(p1: Any?, p2: Any?, p3: Any?): Unit {
        val labels = secondCapture as List<*>
        val selectedIndex = firstCapture as MutableState<Any?>
        val expanded = thirdCapture as MutableState<Any?>
        p1 as w41
        val composer = p2 as Composer
        val changed = p3 as Int
        if (composer.V(changed and 1, (changed and 0x11) != 16)) {
            // An empty labels list emits nothing; each item's callback is rebuilt when
            // composer.changed(index) reports a change.
            labels.forEachIndexed { index, item ->
                val label = item as String
                val text = ComposableLambdaHandOn.rememberComposableLambda(148959972, lg0(label, 13), composer)
                val indexChanged = composer.changed(index)
                var clickHolder = composer.rememberedValue()
                if (indexChanged || clickHolder === Composer.Empty) {
                    clickHolder = gs3(index, selectedIndex, expanded)
                    composer.updateRememberedValue(clickHolder)
                }
                mi.b(text, clickHolder as Function0<*>, null, false, null, null, composer, 6)
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Kind 18: when itemsState.value is an empty list, sl1.f is drawn instead of the list;
     * otherwise a list filled by fw7 in mode 1 is shown.
     */
    private fun renderListOrEmpty(p1: Any?, p2: Any?, p3: Any?): Unit {
        val itemsState = firstCapture as State<Any?>
        val context = secondCapture as Context
        val repository = thirdCapture as wz7
        val scope = p1 as PaddingValues
        val composer = p2 as Composer
        var changed = p3 as Int
        if ((changed and 6) == 0) {
            changed = changed or if (composer.changed(scope)) 4 else 2
        }
        if (composer.V(changed and 1, (changed and 0x13) != 18)) {
            val isEmpty = (itemsState.value as List<*>).isEmpty()
            val baseModifier = Modifier
            if (isEmpty) {
                composer.startReplaceGroup(84206323)
                sl1.f(PaddingHandOn.padding(baseModifier, scope), composer, 0)
                composer.q(false)
            } else {
                composer.startReplaceGroup(84345048)
                val listModifier = PaddingHandOn.padding(SizeHandOn.fillMaxSize(baseModifier, 1.0f), scope)
                val padding = PaddingValues(Dp(16.0f), Dp(16.0f), Dp(16.0f), Dp(16.0f))
                val centerVertically = Alignment.Bottom
                // Unlike kinds 9 and 21, this list passes false to pu with a g8 alignment and adds
                // centerHorizontally, and passes true as its fourth argument.
                val arrangement = pu(14.0f, false, g8(centerVertically, 1))
                val centerHorizontally = Alignment.CenterHorizontally
                val contentChanged = composer.changed(itemsState) or composer.changedInstance(context) or composer.changedInstance(repository)
                var contentHolder = composer.rememberedValue()
                if (contentChanged || contentHolder === Composer.Empty) {
                    contentHolder = fw7(1, itemsState, context, repository)
                    composer.updateRememberedValue(contentHolder)
                }
                LazyListHandOn.LazyColumn(
                    listModifier, null, padding, true, arrangement, centerHorizontally, null, false, null,
                    contentHolder as Function1<*, *>, composer, 224640, 450,
                )
                composer.q(false)
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Kind 20 matches kind 8 in layout but passes e28 settings to lk3.m, with e28.d as the last
     * argument.
     */
    private fun renderIconTitle(p1: Any?, p2: Any?, p3: Any?): Unit {
        val settings = firstCapture as e28
        val navigator = secondCapture as pu8
        val host = thirdCapture as NavBackStackEntry
        val scope = p1 as PaddingValues
        val composer = p2 as Composer
        var changed = p3 as Int
        if ((changed and 6) == 0) {
            changed = changed or if (composer.changed(scope)) 4 else 2
        }
        if (composer.V(changed and 1, (changed and 0x13) != 18)) {
            val columnModifier = PaddingHandOn.padding(PaddingHandOn.padding(SizeHandOn.fillMaxSize(Modifier, 1.0f), scope), 24.0f, 12.0f)
            val columnPolicy = ColumnHandOn.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val compositeKey = composer.T.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = MaterializeModifierHandOn.materializeModifier(composer, columnModifier)
            val constructor = NodeSetters.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            UpdaterHandOn.set(composer, columnPolicy, NodeSetters.SetMeasurePolicy)
            UpdaterHandOn.set(composer, localMap, NodeSetters.SetResolvedCompositionLocals)
            UpdaterHandOn.set(composer, compositeKey, NodeSetters.SetCompositeKeyHash)
            UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
            UpdaterHandOn.set(composer, materialized, NodeSetters.SetModifier)
            lk3.m(settings, ia8.g(composer), navigator, host, composer, e28.d)
            composer.q(true)
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Kind 19: three rows in the order suggest, rate, system messages, each with its own callback
     * capture, separated by HorizontalDividerHandOn.HorizontalDivider calls padded 62 on the start side; only the rate row passes
     * n07.External.
     */
    private fun renderFeedbackOptions(p1: Any?, p2: Any?, p3: Any?): Unit {
        val onSuggest = firstCapture as Function0<*>
        val onRateUs = secondCapture as Function0<*>
        val onSystemMessages = thirdCapture as Function0<*>
        p1 as w41
        val composer = p2 as Composer
        val changed = p3 as Int
        if (composer.V(changed and 1, (changed and 0x11) != 16)) {
            lk3.h(ah3.s(), StringResourceHandOn.stringResource(R.string.text_suggest, composer), onSuggest, null, null, false, composer, 0, 56)
            val baseModifier = Modifier
            HorizontalDividerHandOn.HorizontalDivider(PaddingHandOn.padding(baseModifier, 62.0f, 0.0f, 0.0f, 0.0f, 14), 0.0f, DividerColorHandOn.color(composer), composer, 6, 2)
            lk3.h(
                vmc.u(), StringResourceHandOn.stringResource(R.string.text_rateus, composer), onRateUs, n07.External, null, false, composer,
                3072, 48,
            )
            HorizontalDividerHandOn.HorizontalDivider(PaddingHandOn.padding(baseModifier, 62.0f, 0.0f, 0.0f, 0.0f, 14), 0.0f, DividerColorHandOn.color(composer), composer, 6, 2)
            lk3.h(
                zb0.o(), StringResourceHandOn.stringResource(R.string.text_systemmsg, composer), onSystemMessages, null, null, false, composer, 0,
                56,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Kind 21 matches kind 9 in layout but fills the list through fw7 in mode 2 with an a38
     * repository.
     */
    private fun renderSettingsRow(p1: Any?, p2: Any?, p3: Any?): Unit {
        val itemsState = firstCapture as State<Any?>
        val context = secondCapture as Context
        val repository = thirdCapture as a38
        val scope = p1 as PaddingValues
        val composer = p2 as Composer
        var changed = p3 as Int
        if ((changed and 6) == 0) {
            changed = changed or if (composer.changed(scope)) 4 else 2
        }
        if (composer.V(changed and 1, (changed and 0x13) != 18)) {
            val listModifier = PaddingHandOn.padding(SizeHandOn.fillMaxSize(Modifier, 1.0f), scope)
            val padding = PaddingValues(Dp(16.0f), Dp(12.0f), Dp(16.0f), Dp(12.0f))
            val arrangement = Arrangement.spacedBy(Dp(12.0f))
            val contentChanged = composer.changed(itemsState) or composer.changedInstance(context) or composer.changedInstance(repository)
            var contentHolder = composer.rememberedValue()
            if (contentChanged || contentHolder === Composer.Empty) {
                contentHolder = fw7(2, itemsState, context, repository)
                composer.updateRememberedValue(contentHolder)
            }
            LazyListHandOn.LazyColumn(
                listModifier, null, padding, false, arrangement, null, null, false, null,
                contentHolder as Function1<*, *>, composer, 24960, 490,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Kind 22: splits the items into rows of one to three and hands them to sl with tag 20 for a
     * list.
     */
    private fun renderGroupedRows(p1: Any?, p2: Any?, p3: Any?): Unit {
        val onItemClick = firstCapture as Function2<*, *, *>
        val navigator = secondCapture as fu8
        val itemsState = thirdCapture as State<Any?>
        val scope = p1 as on0
        val composer = p2 as Composer
        var changed = p3 as Int
        if ((changed and 6) == 0) {
            changed = changed or if (composer.changed(scope)) 4 else 2
        }
        if (composer.V(changed and 1, (changed and 0x13) != 18)) {
            @Suppress("UNCHECKED_CAST")
            val items = itemsState.value as List<pa>
            val rows = ArrayList<qa>()
            // Group the items into rows of one to three, with a layout picked from the position
            var index = 0
            while (index < items.size) {
                val remaining = items.size - index
                // With three or more items left, the pattern (size + index·37) mod 6 chooses the
                // layout: 0 to 2 take three items, 3 to 5 take two.
                if (remaining >= 3) {
                    // Trace with 7 items: at index 0 pattern 1 gives THREE_RIGHT on items 0–2; at
                    // index 3 pattern 118 mod 6 = 4 gives TWO_LARGE_RIGHT on 3–4; then two remain
                    // and form TWO_EQUAL on 5–6.
                    val pattern = (items.size + index * 37) % 6
                    val layout = when (pattern) {
                        0 -> ra.THREE_LEFT
                        1 -> ra.THREE_RIGHT
                        2 -> ra.THREE_INLINE
                        3 -> ra.TWO_LARGE_LEFT
                        4 -> ra.TWO_LARGE_RIGHT
                        else -> ra.TWO_EQUAL
                    }
                    if (pattern <= 2) {
                        rows.add(qa(layout, listOf(items[index], items[index + 1], items[index + 2]), index))
                        index += 3
                        continue
                    }
                    // Patterns 3 to 5 use two items even though at least three remain; index then
                    // advances by 2 at the end of the loop.
                    rows.add(qa(layout, listOf(items[index], items[index + 1]), index))
                } else {
                    // With fewer than three left, one item forms a ONE row and two form a
                    // TWO_EQUAL row, so the loop always stops exactly at items.size; an empty list
                    // gives no rows.
                    if (remaining != 2) {
                        rows.add(qa(ra.ONE, listOf(items[index]), index))
                        index++
                        continue
                    }
                    rows.add(qa(ra.TWO_EQUAL, listOf(items[index], items[index + 1]), index))
                }
                index += 2
            }
            val listModifier = InsetsPaddingHandOn.navigationBarsPadding(Modifier)
            // (changed and 0xe) == 4 holds when the scope bits equal 4, which the earlier step
            // sets when composer.changed(scope) is true; the rows list is always newly built, so
            // composer.changedInstance(rows) is given the new list on each run.
            val contentChanged = composer.changedInstance(rows) or ((changed and 0xe) == 4) or composer.changed(onItemClick) or
                composer.changedInstance(navigator)
            var contentHolder = composer.rememberedValue()
            if (contentChanged || contentHolder === Composer.Empty) {
                val content = sl(20, rows, scope, onItemClick, navigator)
                composer.updateRememberedValue(content)
                contentHolder = content
            }
            // Only the modifier and the content are passed to LazyListHandOn.LazyColumn; every other argument is left
            // null or false, with 510 as the last flag.
            LazyListHandOn.LazyColumn(
                listModifier, null, null, false, null, null, null, false, null,
                contentHolder as Function1<*, *>, composer, 0, 510,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Kind 23: a label from mob.L with the gift count, shown selected only when selectedTab holds
     * 3, with wu8(giftViewModel, 4) as the click callback.
     */
    private fun renderGiftLabel(p1: Any?, p2: Any?, p3: Any?): Unit {
        val giftViewModel = firstCapture as cv8
        val giftCount = secondCapture as State<Any?>
        val selectedTab = thirdCapture as State<Any?>
        p1 as LazyItemScope
        val composer = p2 as Composer
        val changed = p3 as Int
        if (composer.V(changed and 1, (changed and 0x11) != 16)) {
            // The count is read as any Number and truncated by toInt, so 2.7 would be passed as 2.
            val label = mob.L(R.string.text_gift, (giftCount.value as Number).toInt(), composer)
            val selected = (selectedTab.value as Number).toInt() == 3
            val viewModelChanged = composer.changedInstance(giftViewModel)
            var clickHolder = composer.rememberedValue()
            if (viewModelChanged || clickHolder === Composer.Empty) {
                clickHolder = wu8(giftViewModel, 4)
                composer.updateRememberedValue(clickHolder)
            }
            // m90.a receives the flag 0, the composer, null, the label, the callback and the
            // selected state in that order.
            m90.a(0, composer, null, label, clickHolder as Function0<*>, selected)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
