/*
 * Builds settings UI as a composable lambda with two behaviours, chosen by the constructor used.
 * Variant 0 lays out a full-width column of rows: language, theme, permissions, an optional
 * ad-privacy row, blog settings and file manager, ending in a row with a recently-played toggle.
 * Variant 1 wraps a content screen in a scaffold. Both constructors store their arguments in the
 * same loosely typed fields, and invoke casts them back according to variant. Row click handlers
 * are kept in composer remembered slots and rebuilt only when an instance they capture changes.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.valsania.englishradio.R
import kotlin.reflect.KFunction

/**
 * Each field's real type depends on variant, so a field must only be read through the cast used in
 * the matching branch of invoke.
 */
class SettingsScreen : Function2<Any?, Any?, Any?> {
    /**
     * Set to 0 by the first constructor and 1 by the second; any value other than 0 takes the
     * scaffold branch.
     */
    val variant: Int
    /**
     * A MessagesViewModel in variant 0, read for languageCode and captured by the toggle handler;
     * a ContentScreenModel in variant 1.
     */
    val viewModel: ScreenModelBase
    /**
     * Holds the nullable Activity in variant 0, which is used to build and enable the ad-privacy
     * action, and the items list in variant 1.
     */
    val activity: Any?
    val context: Context
    /**
     * This field and the next three change meaning with variant. In variant 0 they are the
     * file-manager click lambda, the state passed to the ad-privacy action, the state set by the
     * blog row and the Boolean state shown by the toggle. In variant 1 they are the ScrollHolder,
     * PanelState, RefreshState and item-selection callback.
     */
    val openPrivacyPolicy: Any?
    val showOverflowMenu: Any?
    val openJalsaTor: Any?
    val openThemeSettings: Any?
    val themeState: StateHolder
    /**
     * Read as AdConsentState in variant 0: privacyOptionsRequired adds the ad-privacy row, and
     * busy disables it.
     */
    val parseInitialData: StateHolder
    /**
     * Captured with argument 21 by the language row's remembered SetStateAction; variant 1 only
     * forwards it to ScaffoldContent.
     */
    val setStableFocusRect: MutableStateHolder
    /**
     * Captured with argument 22 by the theme row's SetStateAction; variant 1 forwards it
     * unchanged.
     */
    val setIncrement: MutableStateHolder

    /**
     * Variant 0 constructor. Parameter names differ from the roles they end up in:
     * openPrivacyPolicy is run by the file-manager row, and showOverflowMenu feeds the ad-privacy
     * action.
     */
    constructor(
        viewModel: MessagesViewModel,
        context: Context,
        activity: Activity?,
        openPrivacyPolicy: () -> Unit,
        setStableFocusRect: MutableStateHolder,
        themeState: MutableStateHolder,
        setIncrement: MutableStateHolder,
        parseInitialData: MutableStateHolder,
        showOverflowMenu: MutableStateHolder,
        openJalsaTor: MutableStateHolder,
        openThemeSettings: MutableStateHolder,
    ) {
        variant = 0
        this.viewModel = viewModel
        this.context = context
        this.activity = activity
        this.openPrivacyPolicy = openPrivacyPolicy
        this.setStableFocusRect = setStableFocusRect
        this.themeState = themeState
        this.setIncrement = setIncrement
        this.parseInitialData = parseInitialData
        this.showOverflowMenu = showOverflowMenu
        this.openJalsaTor = openJalsaTor
        this.openThemeSettings = openThemeSettings
    }

    /**
     * Variant 1 constructor. It stores the scaffold inputs in the same fields, so items lands in
     * activity and onItemSelected lands in openThemeSettings.
     */
    constructor(
        screenModel: ContentScreenModel,
        items: ArrayList<*>,
        context: Context,
        scrollHolder: ScrollHolder,
        panelState: PanelState,
        refreshState: RefreshState,
        onItemSelected: Function1<*, *>,
        themeState: MutableStateHolder,
        parseInitialData: MutableStateHolder,
        setStableFocusRect: MutableStateHolder,
        setIncrement: MutableStateHolder,
    ) {
        variant = 1
        this.viewModel = screenModel
        this.activity = items
        this.context = context
        this.openPrivacyPolicy = scrollHolder
        this.showOverflowMenu = panelState
        this.openJalsaTor = refreshState
        this.openThemeSettings = onItemSelected
        this.themeState = themeState
        this.parseInitialData = parseInitialData
        this.setStableFocusRect = setStableFocusRect
        this.setIncrement = setIncrement
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val base = EmptyModifier.instance
        // Branches on the constructor that built this instance, since the fields are cast
        // differently in each branch.
        when (variant) {
            0 -> {
                val settingsModel = viewModel as MessagesViewModel
                val hostActivity = activity as Activity?
                val openFileManager = openPrivacyPolicy as () -> Unit
                val privacyState = showOverflowMenu as MutableStateHolder
                val jalsaTorState = openJalsaTor as MutableStateHolder
                val recentlyPlayedState = openThemeSettings as StateHolder
                val composer = p1 as UiComposer
                val changed = p2 as Int
                // The second argument is false only when the low two bits of changed equal 2,
                // which allows a skip; otherwise the body runs.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Column holding all settings rows
                    val columnModifier = SizeModifiers.fillWidth(base, 1.0f)
                    val columnRule = ColumnRules.measureRule(Arrangements.columnArrangement, Alignments.columnAlignment, composer, 0)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val materialized = ComposeUtils.materialize(composer, columnModifier)
                    val factory = NodeSetters.nodeFactory
                    // Node emission follows a fixed order: start the reusable node, create it on
                    // first composition or reuse it, then set the measure policy, locals, key
                    // hash, attach hook and modifier. The column stays open until the final
                    // composer.end(true).
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    NodeUpdater.set(composer, columnRule, setMeasurePolicy)
                    val setLocalMap = NodeSetters.setLocalMap
                    NodeUpdater.set(composer, localMap, setLocalMap)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    NodeUpdater.set(composer, keyHash, setKeyHash)
                    val attach = NodeSetters.onAttach
                    NodeUpdater.init(composer, attach)
                    val setModifier = NodeSetters.setModifier
                    NodeUpdater.set(composer, materialized, setModifier)
                    val languageTitle = ResourceStrings.string(R.string.text_language, composer)
                    val language = settingsModel.languageCode.value as String
                    // Only zh and ja get their own native-script labels; every other language code
                    // falls back to English.
                    val languageName = if (language == "zh") "\u4e2d\u6587"
                        else if (language == "ja") "\u65e5\u672c\u8a9e" else "English"
                    var languageAction = composer.rememberedValue()
                    val empty = EmptyMarker.empty
                    // No key is compared here, so the action is created on first composition and
                    // then reused for as long as this slot lives.
                    if (languageAction === empty) {
                        languageAction = SetStateAction(setStableFocusRect, 21)
                        composer.updateRememberedValue(languageAction)
                    }
                    SettingsRows.valueRow(languageTitle, languageName, languageAction as () -> Unit, composer, 384)
                    SettingsRows.divider(0, composer)
                    val themeTitle = ResourceStrings.string(R.string.text_theme, composer)
                    // The label is derived from the ThemeMode held in themeState at this
                    // composition, while the click action is reused.
                    val themeName = SettingsRows.themeLabel(themeState.value as ThemeMode, composer)
                    var themeAction = composer.rememberedValue()
                    if (themeAction === empty) {
                        themeAction = SetStateAction(setIncrement, 22)
                        composer.updateRememberedValue(themeAction)
                    }
                    SettingsRows.valueRow(themeTitle, themeName, themeAction as () -> Unit, composer, 384)
                    SettingsRows.divider(0, composer)
                    val permissionsTitle = ResourceStrings.string(R.string.text_permissions, composer)
                    val appContext = this.context
                    val contextChanged = composer.changedInstance(appContext)
                    var permissionsAction = composer.rememberedValue()
                    // Rebuilt whenever a different Context instance arrives, so the action
                    // captures the Context passed on this composition.
                    if (contextChanged || permissionsAction === empty) {
                        permissionsAction = ContextAction(appContext, 5)
                        composer.updateRememberedValue(permissionsAction)
                    }
                    SettingsRows.actionRow(permissionsTitle, permissionsAction as () -> Unit, null, false, null, composer, 0, 28)
                    val consentState = parseInitialData
                    // Both branches open and close a replace group with its own key, so the slot
                    // table sees a distinct group when the privacy row appears or disappears.
                    if ((consentState.value as AdConsentState).privacyOptionsRequired) {
                        composer.startReplaceGroup(462452369)
                        SettingsRows.divider(0, composer)
                        val privacyTitle = ResourceStrings.string(R.string.ad_privacy_options, composer)
                        // The row is enabled only when consent work is not busy and an activity
                        // exists; with a null activity it is shown but disabled.
                        val privacyEnabled = !(consentState.value as AdConsentState).busy && hostActivity != null
                        val activityChanged = composer.changedInstance(hostActivity)
                        var privacyAction = composer.rememberedValue()
                        if (activityChanged || privacyAction === empty) {
                            // Rebuilt when the activity instance changes; it captures the activity
                            // and the privacy state holder.
                            privacyAction = ActivityAction(0, hostActivity, privacyState)
                            composer.updateRememberedValue(privacyAction)
                        }
                        SettingsRows.actionRow(privacyTitle, privacyAction as () -> Unit, null, privacyEnabled, null, composer, 0, 20)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(462888663)
                        composer.end(false)
                    }
                    SettingsRows.divider(0, composer)
                    val blogTitle = ResourceStrings.string(R.string.text_blogsetting, composer)
                    var blogAction = composer.rememberedValue()
                    // Created once, like the language action, because it captures only the blog
                    // state holder.
                    if (blogAction === empty) {
                        blogAction = SetStateAction(jalsaTorState, 23)
                        composer.updateRememberedValue(blogAction)
                    }
                    SettingsRows.actionRow(blogTitle, blogAction as () -> Unit, null, false, null, composer, 48, 28)
                    SettingsRows.divider(0, composer)
                    // The stored lambda is passed straight through, so no remembered wrapper is
                    // built for this row.
                    SettingsRows.actionRow(ResourceStrings.string(R.string.text_filemanager, composer), openFileManager, null, false,
                        null, composer, 0, 28)
                    SettingsRows.divider(0, composer)
                    // Row with the "recently played" label and its toggle
                    val rowAlignment = Alignments.rowAlignment
                    val rowBase = SizeModifiers.fillWidth(base, 1.0f)
                    val defaultPalette = Palettes.defaultPalette
                    // The toggle row fills the width at height 50, with 20 and 0 passed as the
                    // symmetric padding values.
                    val rowModifier = PaddingModifiers.symmetricPadding(SizeModifiers.height(rowBase, 50.0f), 20.0f, 0.0f, 2)
                    val rowRule = RowRules.measureRule(Arrangements.rowArrangement, rowAlignment, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash.hashCode()
                    val rowLocalMap = composer.currentLocalMap()
                    val rowMaterialized = ComposeUtils.materialize(composer, rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, rowRule, setMeasurePolicy)
                    NodeUpdater.set(composer, rowLocalMap, setLocalMap)
                    // applyKeyHash takes the place of the separate key-hash set and onAttach init
                    // used for the column.
                    NodeHelpers.applyKeyHash(rowKeyHash, composer, setKeyHash, composer, attach)
                    NodeUpdater.set(composer, rowMaterialized, setModifier)
                    val recentTitle = ResourceStrings.string(R.string.text_recently_played, composer)
                    val bodyStyle = SettingsRows.bodyStyle(composer)
                    val localPalette = PaletteLocals.localPalette
                    val textColor = (composer.consume(localPalette) as ColorPalette).textColor
                    // A weight of 1 gives the label the leftover width, so the toggle sits at the
                    // row's end; coerceAtMost leaves 1.0 unchanged.
                    TextViews.text(recentTitle, WeightModifier(1.0f.coerceAtMost(Float.MAX_VALUE), true), textColor, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 0, 0, 131064)
                    // The toggle shows the Boolean held in the variant-0 state field and reports
                    // changes through a reference into the view model.
                    val checked = recentlyPlayedState.value as Boolean
                    val modelChanged = composer.changedInstance(settingsModel)
                    var toggleAction = composer.rememberedValue()
                    // Rebuilt only when the view model instance changes. The reference is cast to
                    // KFunction and then to a Boolean callback for Toggles.toggle.
                    if (modelChanged || toggleAction === empty) {
                        toggleAction = ViewModelReference(settingsModel, 29)
                        composer.updateRememberedValue(toggleAction)
                    }
                    val toggleFunction = toggleAction as KFunction<*>
                    val checkedThumb = ColorValues.light
                    val checkedTrack = (composer.consume(localPalette) as ColorPalette).primaryColor
                    val clear = ColorValues.clear
                    val checkedIcon = PaletteLocals.colorFor(ToggleTokens.checkedIconColor, composer)
                    val uncheckedThumb = PaletteLocals.colorFor(ToggleTokens.uncheckedThumbColor, composer)
                    val uncheckedTrack = PaletteLocals.colorFor(ToggleTokens.uncheckedTrackColor, composer)
                    val uncheckedBorder = PaletteLocals.colorFor(ToggleTokens.uncheckedBorderColor, composer)
                    val uncheckedIcon = PaletteLocals.colorFor(ToggleTokens.uncheckedIconColor, composer)
                    val disabledCheckedThumbBase = PaletteLocals.colorFor(ToggleTokens.disabledCheckedThumbColor, composer)
                    // Each disabled color takes a token color at its token alpha and composites it
                    // over the palette's surface color, so it follows the current surface.
                    val disabledCheckedThumb = ColorMath.blendOver(
                        ColorValues.withAlpha(ToggleTokens.disabledCheckedThumbAlpha, disabledCheckedThumbBase),
                        (composer.consume(localPalette) as ColorPalette).surfaceColor)
                    val disabledCheckedTrackBase = PaletteLocals.colorFor(ToggleTokens.disabledCheckedTrackColor, composer)
                    // This one alpha is shared by the disabled checked track, the disabled
                    // unchecked track and the disabled unchecked border.
                    val disabledAlpha = ToggleTokens.disabledTrackAlpha
                    val disabledCheckedTrack = ColorMath.blendOver(ColorValues.withAlpha(disabledAlpha, disabledCheckedTrackBase),
                        (composer.consume(localPalette) as ColorPalette).surfaceColor)
                    val disabledCheckedIconBase = PaletteLocals.colorFor(ToggleTokens.disabledCheckedIconColor, composer)
                    val disabledCheckedIcon = ColorMath.blendOver(
                        ColorValues.withAlpha(ToggleTokens.disabledCheckedIconAlpha, disabledCheckedIconBase),
                        (composer.consume(localPalette) as ColorPalette).surfaceColor)
                    val disabledUncheckedThumbBase = PaletteLocals.colorFor(ToggleTokens.disabledUncheckedThumbColor, composer)
                    val disabledUncheckedThumb = ColorMath.blendOver(
                        ColorValues.withAlpha(ToggleTokens.disabledUncheckedThumbAlpha, disabledUncheckedThumbBase),
                        (composer.consume(localPalette) as ColorPalette).surfaceColor)
                    val disabledUncheckedTrack = ColorMath.blendOver(
                        ColorValues.withAlpha(disabledAlpha, PaletteLocals.colorFor(ToggleTokens.disabledUncheckedTrackColor, composer)),
                        (composer.consume(localPalette) as ColorPalette).surfaceColor)
                    val disabledUncheckedBorder = ColorMath.blendOver(
                        ColorValues.withAlpha(disabledAlpha, PaletteLocals.colorFor(ToggleTokens.disabledUncheckedBorderColor, composer)),
                        (composer.consume(localPalette) as ColorPalette).surfaceColor)
                    val disabledUncheckedIconBase = PaletteLocals.colorFor(ToggleTokens.disabledUncheckedIconColor, composer)
                    val disabledUncheckedIcon = ColorMath.blendOver(
                        ColorValues.withAlpha(ToggleTokens.disabledUncheckedIconAlpha, disabledUncheckedIconBase),
                        (composer.consume(localPalette) as ColorPalette).surfaceColor)
                    // ColorValues.clear fills both checked-border slots, enabled and disabled.
                    val toggleColors = ToggleColors(checkedThumb, checkedTrack, clear, checkedIcon, uncheckedThumb, uncheckedTrack,
                        uncheckedBorder, uncheckedIcon, disabledCheckedThumb, disabledCheckedTrack, clear, disabledCheckedIcon,
                        disabledUncheckedThumb, disabledUncheckedTrack, disabledUncheckedBorder, disabledUncheckedIcon)
                    // The test tag lets UI tests find this toggle.
                    val toggleModifier = SemanticsModifiers.tag(base, "settings-radio-recently-played")
                    Toggles.toggle(checked, toggleFunction as (Boolean) -> Unit, toggleModifier, false, toggleColors, composer, 384, 88)
                    // The first end closes the toggle row and the second closes the settings
                    // column, matching the two startReusableNode calls.
                    composer.end(true)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                // Variant 1 casts the shared fields back to the scaffold inputs stored by the
                // second constructor.
                val screenModel = viewModel as ContentScreenModel
                val items = activity as ArrayList<*>
                val scrollHolder = openPrivacyPolicy as ScrollHolder
                val panelState = showOverflowMenu as PanelState
                val refreshState = openJalsaTor as RefreshState
                val onItemSelected = openThemeSettings as Function1<*, *>
                val composer = p1 as UiComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Fills the screen with a scaffold whose top slot is a ScreenModelSection and
                    // whose content is a ScaffoldContent lambda carrying every stored state
                    // holder. The integer keys identify those lambdas across recompositions, and
                    // the trailing integers are flags passed on unchanged.
                    ComposeUtils.scaffold(SizeModifiers.fillSize(base, 1.0f), null, null,
                        ComposableLambdas.lambdaOf(543677335, ScreenModelSection(screenModel, 20), composer), null, 0, 0L, 0L, null,
                        ComposableLambdas.lambdaOf(2126930286,
                            ScaffoldContent(screenModel, items, context, scrollHolder, panelState, refreshState, onItemSelected,
                                themeState, parseInitialData, setStableFocusRect, setIncrement), composer), composer,
                        805309446, 502)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
