/*
 * Composes one entry of a lazy list for seven different screens, chosen by kind, reading the entry
 * at index from items and reading state, handler and stateHolder differently for each kind. Every
 * branch first merges the caller's change bits with its own checks of scope and index. It then
 * either composes the row inside one replace group or skips to the group end. Click callbacks are
 * cached with rememberedValue and rebuilt only when their inputs change. Most kinds also compare
 * index with the size of a loaded list and request the next page when the last entry is composed.
 */
package unnamed

import android.content.Context
import com.valsania.englishradio.R

/**
 * Field roles by kind: 0 uses state as the loaded list and stateHolder as a no-argument loader; 1
 * uses handler as the coin model, state as the billing host and stateHolder as the Boolean that
 * disables buying; 2 uses state as the checked id set and stateHolder as the label function; 3
 * uses handler as the tracker, state as the text resolver and stateHolder as the user; 4 to 6 use
 * state as a Context and stateHolder as the loaded list holder; the default uses state as the
 * album view model.
 */
public class ListItemRenderer(
    public val items: List<*>,
    public val state: Any?,
    public val handler: Any?,
    public val stateHolder: Any?,
    public val kind: Int
) : Function4<ItemScope, Int, Composer2, Int, Unit> {

    /**
     * Takes handler before state and forwards both to the primary constructor in its own order, so
     * either order builds the same object; a value of the wrong type for a kind fails at the casts
     * inside invoke.
     */
    public constructor(
        items: List<*>,
        handler: Function1<*, *>?,
        state: Any?,
        stateHolder: Any?,
        kind: Int
    ) : this(items, state, handler, stateHolder, kind)

    override fun invoke(scope: ItemScope, index: Int, composer: Composer2, changed: Int) {
        when (kind) {
            0 -> {
                val cScope = scope
                val cIndex = index
                val cComposer = composer
                val cChanged = changed
                val onItemClick = handler as Function1<*, *>
                var dirty = cChanged
                // Zero under mask 6 means the caller did not report whether scope changed, so the
                // composer is asked and 4 (changed) or 2 (same) is recorded; mask 48 does the same
                // for index with 32 or 16. Every branch below opens with this pattern.
                if ((cChanged and 6) == 0) {
                    dirty = dirty or if (cComposer.changed(cScope)) 4 else 2
                }
                if ((cChanged and 48) == 0) {
                    dirty = dirty or if (cComposer.changedInt(cIndex)) 32 else 16
                }
                // Mask 147 keeps bit 1, the same-markers 2 and 16, and bit 128, which only the
                // caller's value can supply; for changed 0 with scope and index both the same,
                // dirty is 18, 18 and 147 is 18, not 146, so the second argument is true.
                if (cComposer.shouldExecute(dirty and 1, (dirty and 147) != 146)) {
                    val item = items[cIndex] as UserMetaData
                    // Each branch opens exactly one replace group under its own fixed key and must
                    // close it before returning, either with end(false) or through endGroups.
                    cComposer.startReplaceGroup(371226244)
                    // The click callback is rebuilt only when the handler or the item changed or
                    // the slot is still empty; otherwise the cached instance is passed, so the row
                    // gets the same callback across recompositions.
                    val changed1 = cComposer.changed(onItemClick) or cComposer.changedInstance(item)
                    var result = cComposer.rememberedValue()
                    if (changed1 || result === ComposerSlots.empty) {
                        result = ItemCallback(onItemClick, item, 0)
                        cComposer.updateRememberedValue(result)
                    }
                    UserMetaRow.item(item, result as Function0<Unit>, cComposer, UserMetaData.`$stable`)
                    val loadedItems = state as List<*>
                    // The last-entry check uses the size of the state list, not items; with 20
                    // loaded entries, composing index 19 calls stateHolder, and it is called again
                    // each time that entry is composed.
                    if (cIndex == loadedItems.size - 1) {
                        (stateHolder as Function0<*>).invoke()
                    }
                    cComposer.end(false)
                } else {
                    cComposer.skipToGroupEnd()
                }
            }
            1 -> {
                val cScope = scope
                val cIndex = index
                val cComposer = composer
                val cChanged = changed
                // The billing host may be null; a null host keeps the buy button disabled.
                val coinModel = handler as CoinPurchaseModel
                val billingHost = state as BillingHost?
                var dirty = cChanged
                if ((cChanged and 6) == 0) {
                    dirty = dirty or if (cComposer.changed(cScope)) 4 else 2
                }
                if ((cChanged and 48) == 0) {
                    dirty = dirty or if (cComposer.changedInt(cIndex)) 32 else 16
                }
                if (cComposer.shouldExecute(dirty and 1, (dirty and 147) != 146)) {
                    val product = items[cIndex] as CoinProductUi
                    cComposer.startReplaceGroup(-2101742469)
                    // The row fills the full width and places its two children, the text column
                    // and the button, apart with spaceBetween.
                    val modifier = Size2.fillWidth(Fill.instance, 1.0f)
                    val measurePolicy = ModifierCache.rowMeasurePolicy(ArrangementHolder.spaceBetween, ModeHandler.rowAlignment, cComposer, 6)
                    // hashCode of an Int is the value itself, so this is the compound key hash
                    // unchanged; it is stored on the node through setKeyHash.
                    val longHash = cComposer.compoundKeyHash.hashCode()
                    val composedModifier = cComposer.currentLocalMap()
                    val modifier0 = ComposeAnimatedContainer.materializeModifier(cComposer, modifier)
                    val constructor = ComposeNode.nodeFactory
                    // Node setup order: start the node, create it on first insertion or reuse the
                    // existing one, then write measure policy, local map, key hash, attach
                    // callback and modifier.
                    cComposer.startNode()
                    if (cComposer.inserting) {
                        cComposer.createNode(constructor)
                    } else {
                        cComposer.useNode()
                    }
                    ComposeHelper.update(cComposer, measurePolicy, ComposeNode.setMeasurePolicy)
                    ComposeHelper.update(cComposer, composedModifier, ComposeNode.setLocalMap)
                    val keyHash = longHash
                    ComposeHelper.update(cComposer, keyHash, ComposeNode.setKeyHash)
                    ComposeHelper.attach(cComposer, ComposeNode.onAttach)
                    ComposeHelper.update(cComposer, modifier0, ComposeNode.setModifier)
                    // The coercion leaves 1.0f unchanged; this element, materialized below,
                    // becomes the modifier of the inner text column.
                    val fraction = FractionModifierElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                    val measurePolicy3 = RowLayout.columnMeasurePolicy(ArrangementHolder.top, ModeHandler.columnAlignment, cComposer, 0)
                    val hashCode3 = cComposer.compoundKeyHash.hashCode()
                    val composedModifier3 = cComposer.currentLocalMap()
                    val modifier3 = ComposeAnimatedContainer.materializeModifier(cComposer, fraction)
                    cComposer.startNode()
                    if (cComposer.inserting) {
                        cComposer.createNode(constructor)
                    } else {
                        cComposer.useNode()
                    }
                    ComposeHelper.update(cComposer, measurePolicy3, ComposeNode.setMeasurePolicy)
                    ComposeHelper.update(cComposer, composedModifier3, ComposeNode.setLocalMap)
                    // Writes the same key hash setter and attach callback used for the row,
                    // combined in one call instead of separate update and attach calls.
                    Formatter.setKeyHashAndAttach(hashCode3, cComposer, ComposeNode.setKeyHash, cComposer, ComposeNode.onAttach)
                    ComposeHelper.update(cComposer, modifier3, ComposeNode.setModifier)
                    // For 500 coins this shows "500 " followed by the localized coins string.
                    val str = product.coinCount.toString() + " " + RuntimeUtil.stringResource(R.string.text_coins, cComposer)
                    val context5 = cComposer.consume(ThemeLocal.textStyles) as AppTheme
                    TextBlock.text(
                        str,
                        null,
                        0L,
                        0L,
                        TextStyleDefaults.bold,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        context5.primaryText,
                        cComposer,
                        1572864,
                        0,
                        131006
                    )
                    val productDetails = product.productDetails
                    var desc = productDetails.name
                    // Fall back to the store title without its trailing " (...)" part
                    if (desc.isBlank()) {
                        val price = productDetails.title
                        desc = price.substringBefore(" (")
                    }
                    val context = cComposer

                    val context6 = context.consume(ThemeLocal.textStyles) as AppTheme
                    // The description uses the subtle text color from ContentColorProvider and the
                    // theme's secondaryText.
                    TextBlock.text(
                        desc,
                        null,
                        (context.consume(ContentColorProvider.localColors) as AppColors).subtleText,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        context6.secondaryText,
                        context,
                        0,
                        0,
                        131066
                    )
                    // Closes the text column node so the button that follows becomes the row's
                    // second child, not a child of the column.
                    context.end(true)
                    // The button is enabled only when the stateHolder flag is false and a billing
                    // host exists; flag false with host null still leaves it disabled.
                    val enabled = !((stateHolder as BrowseState<Any?>).value as Boolean) && billingHost != null
                    // The purchase action is rebuilt whenever the host, model or product instance
                    // changes, so it always targets the product shown in this row.
                    val editable = context.changedInstance(billingHost) or context.changedInstance(coinModel) or context.changedInstance(product)
                    var viewHolderType = context.rememberedValue()
                    if (editable || viewHolderType === ComposerSlots.empty) {
                        viewHolderType = ActionTask(2, billingHost, coinModel, product)
                        context.updateRememberedValue(viewHolderType)
                    }
                    // The button content comes from a composable lambda that wraps the product,
                    // created through the same composer.
                    StringChecks.button(
                        viewHolderType as Function0<Unit>,
                        null,
                        enabled,
                        null,
                        null,
                        null,
                        null,
                        null,
                        SettingsToggle.composableLambda(
                            1999813318,
                            ValueWrapper(product, 0),
                            context
                        ),
                        context,
                        805306368,
                        506
                    )
                    // The first end(true) closes the row node and end(false) closes the replace
                    // group, undoing the opening steps in reverse order.
                    context.end(true)
                    context.end(false)
                } else {
                    cComposer.skipToGroupEnd()
                }
            }
            2 -> {
                val cScope = scope
                val cIndex = index
                val cComposer = composer
                val cChanged = changed
                val onMemberToggle = handler as Function1<*, *>
                var dirty = cChanged
                if ((cChanged and 6) == 0) {
                    dirty = dirty or if (cComposer.changed(cScope)) 4 else 2
                }
                if ((cChanged and 48) == 0) {
                    dirty = dirty or if (cComposer.changedInt(cIndex)) 32 else 16
                }
                if (cComposer.shouldExecute(dirty and 1, (dirty and 147) != 146)) {
                    val member = items[cIndex] as GroupMemberData
                    cComposer.startReplaceGroup(12382035)
                    // The checkbox state comes from whether userId is in the state set, so the box
                    // changes only when that set is updated.
                    val isChecked = (state as Set<*>).contains(member.userId)
                    val modifier = Size2.fillWidth(Fill.instance, 1.0f)
                    // The row click callback is cached and keyed on the toggle handler and the
                    // member.
                    val changed3 = cComposer.changed(onMemberToggle) or cComposer.changedInstance(member)
                    var result = cComposer.rememberedValue()
                    if (changed3 || result === ComposerSlots.empty) {
                        result = ActionLambda(5, onMemberToggle, member)
                        cComposer.updateRememberedValue(result)
                    }
                    val modifier0 = Logger3.padding(
                        ClickableModifier.clickable(
                            modifier,
                            false,
                            null,
                            null,
                            result as Function0<Unit>,
                            15
                        ),
                        0.0f,
                        4.0f,
                        1
                    )
                    val measurePolicy = ModifierCache.rowMeasurePolicy(
                        ArrangementHolder.start,
                        ModeHandler.checkRowAlignment,
                        cComposer,
                        48
                    )
                    val longHash = cComposer.compoundKeyHash.hashCode()
                    val composedModifier = cComposer.currentLocalMap()
                    val modifier3 = ComposeAnimatedContainer.materializeModifier(cComposer, modifier0)
                    val constructor = ComposeNode.nodeFactory
                    cComposer.startNode()
                    if (cComposer.inserting) {
                        cComposer.createNode(constructor)
                    } else {
                        cComposer.useNode()
                    }
                    ComposeHelper.update(cComposer, measurePolicy, ComposeNode.setMeasurePolicy)
                    ComposeHelper.update(cComposer, composedModifier, ComposeNode.setLocalMap)
                    val keyHash = longHash
                    ComposeHelper.update(cComposer, keyHash, ComposeNode.setKeyHash)
                    ComposeHelper.attach(cComposer, ComposeNode.onAttach)
                    ComposeHelper.update(cComposer, modifier3, ComposeNode.setModifier)
                    // A second cached callback, for the checkbox, follows the row's; remembered
                    // slots are read in call order, so these two must keep their order.
                    val changed4 = cComposer.changed(onMemberToggle) or cComposer.changedInstance(member)
                    var result2 = cComposer.rememberedValue()
                    if (changed4 || result2 === ComposerSlots.empty) {
                        result2 = ActionLambda4(19, onMemberToggle, member)
                        cComposer.updateRememberedValue(result2)
                    }
                    // The checkbox callback and the row click callback are both built from the
                    // same toggle handler and member.
                    CatalogSectionHeader.checkbox(
                        isChecked,
                        result2 as Function1<Boolean, Unit>,
                        null,
                        false,
                        null,
                        cComposer,
                        0
                    )
                    val fraction = FractionModifierElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                    val measurePolicy3 = RowLayout.columnMeasurePolicy(ArrangementHolder.top, ModeHandler.columnAlignment, cComposer, 0)
                    val hashCode3 = cComposer.compoundKeyHash.hashCode()
                    val composedModifier3 = cComposer.currentLocalMap()
                    val modifier3_1 = ComposeAnimatedContainer.materializeModifier(cComposer, fraction)
                    cComposer.startNode()
                    if (cComposer.inserting) {
                        cComposer.createNode(constructor)
                    } else {
                        cComposer.useNode()
                    }
                    ComposeHelper.update(cComposer, measurePolicy3, ComposeNode.setMeasurePolicy)
                    ComposeHelper.update(cComposer, composedModifier3, ComposeNode.setLocalMap)
                    Formatter.setKeyHashAndAttach(hashCode3, cComposer, ComposeNode.setKeyHash, cComposer, ComposeNode.onAttach)
                    ComposeHelper.update(cComposer, modifier3_1, ComposeNode.setModifier)
                    // The label comes from calling stateHolder with the member, and the result is
                    // cast to String, so the function must return a String.
                    val label = (stateHolder as Function1<GroupMemberData, *>).invoke(member) as String
                    val context7 = cComposer.consume(ThemeLocal.textStyles) as AppTheme
                    TextBlock.text(
                        label,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        context7.itemTitle,
                        cComposer,
                        0,
                        0,
                        131070
                    )
                    // The user id is shown under the label as a subtitle in the subtle color.
                    val txt0 = member.userId
                    val context8 = cComposer.consume(ThemeLocal.textStyles) as AppTheme
                    TextBlock.text(
                        txt0,
                        null,
                        (cComposer.consume(ContentColorProvider.localColors) as AppColors).subtleText,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        context8.itemSubtitle,
                        cComposer,
                        0,
                        0,
                        131066
                    )
                    // Closes the text column node, the row node and then the replace group, the
                    // same order as the explicit end calls in the coin branch.
                    NodeGroups.endGroups(cComposer, true, true, false)
                } else {
                    cComposer.skipToGroupEnd()
                }
            }
            3 -> {
                val cScope = scope
                val cIndex = index
                val cComposer = composer
                val cChanged = changed
                // All three values are nullable in type, but the resolver is dereferenced with !!
                // below, so a null state throws once the replace group is open.
                val user = stateHolder as User?
                val tracker = handler as AdTracker?
                val resolver = state as TextResolver?
                var dirty = cChanged
                if ((cChanged and 6) == 0) {
                    dirty = dirty or if (cComposer.changed(cScope)) 4 else 2
                }
                if ((cChanged and 48) == 0) {
                    dirty = dirty or if (cComposer.changedInt(cIndex)) 32 else 16
                }
                if (cComposer.shouldExecute(dirty and 1, (dirty and 147) != 146)) {
                    val conversation = items[cIndex] as GroupConversationSummary
                    cComposer.startReplaceGroup(-1644040495)
                    // groupName takes precedence; groupId is shown only when groupName is null.
                    val title = conversation.groupName ?: conversation.groupId
                    val thumbUrl = conversation.groupImageThumbUrl
                    val stringProvider = resolver!!.context
                    var lastMessageText = conversation.lastMessage
                    // Blank messages skip the mapping and are shown as they are.
                    if (!lastMessageText.isBlank()) {
                        // Preview placeholders, optionally after a "sender: " prefix, become localized labels
                        val previews = mapOf(
                            "__group_preview_image__" to
                                "[" + stringProvider.getString(R.string.text_imagemessage) + "]",
                            "__group_preview_sticker__" to
                                "[" + stringProvider.getString(R.string.text_emoticonmessage) + "]",
                            "__group_preview_video__" to
                                "[" + stringProvider.getString(R.string.text_videomessage) + "]",
                            "__group_preview_voice__" to
                                "[" + stringProvider.getString(R.string.text_voicemessage) + "]",
                            "__group_preview_message__" to
                                "[" + stringProvider.getString(R.string.text_message) + "]",
                            "[Image]" to
                                "[" + stringProvider.getString(R.string.text_imagemessage) + "]",
                            "[Sticker]" to
                                "[" + stringProvider.getString(R.string.text_emoticonmessage) + "]",
                            "[Video]" to
                                "[" + stringProvider.getString(R.string.text_videomessage) + "]",
                            "[Voice]" to
                                "[" + stringProvider.getString(R.string.text_voicemessage) + "]",
                            "[Message]" to
                                "[" + stringProvider.getString(R.string.text_message) + "]"
                        )
                        // Exact matches are tried first: a last message of "[Image]" becomes "["
                        // plus the localized image label plus "]".
                        var preview = previews[lastMessageText]
                        if (preview == null) {
                            // For "Ann: [Voice]", a returned value of 3 becomes 5, the prefix is
                            // "Ann: " and "[Voice]" is looked up; a value of 0 or less skips the
                            // split and leaves the message whole.
                            var separatorEnd = lastMessageText.indexOf(": ")
                            if (separatorEnd > 0) {
                                separatorEnd += 2
                                val prefix = lastMessageText.substring(0, separatorEnd)
                                preview = previews[lastMessageText.substring(separatorEnd)]
                                // If the text after the prefix is not a placeholder, the original
                                // message is kept.
                                if (preview != null) {
                                    preview = prefix + preview
                                }
                            }
                        }
                        lastMessageText = preview ?: lastMessageText
                    }
                    val unread = conversation.unreadCount
                    // A null unread count yields an empty badge string; otherwise
                    // StringUtils.formatTime turns the count into text using the resolver's
                    // context.
                    val unreadString = if (unread == null) "" else StringUtils.formatTime(stringProvider, unread)
                    val lastTimestamp = conversation.lastTimestamp
                    // The open callback is rebuilt when the tracker, conversation or user changes.
                    val refreshController =
                        cComposer.changed(tracker) or cComposer.changedInstance(conversation) or cComposer.changedInstance(user)
                    var viewHolderType = cComposer.rememberedValue()
                    if (refreshController || viewHolderType === ComposerSlots.empty) {
                        viewHolderType = ActionTask(tracker, conversation, user, 8)
                        cComposer.updateRememberedValue(viewHolderType)
                    }
                    val onOpen = viewHolderType as Function0<Unit>
                    // The second callback depends only on the resolver and the conversation.
                    val changed9 =
                        cComposer.changedInstance(resolver) or cComposer.changedInstance(conversation)
                    var result = cComposer.rememberedValue()
                    if (changed9 || result === ComposerSlots.empty) {
                        result = ActionLambda(8, resolver, conversation)
                        cComposer.updateRememberedValue(result)
                    }
                    PointerChangeUtils.conversationItem(
                        title,
                        thumbUrl,
                        lastMessageText,
                        unreadString,
                        lastTimestamp,
                        false,
                        onOpen,
                        result as Function0<Unit>,
                        cComposer,
                        196608,
                        0
                    )
                    // An 8.0f-high spacer follows every conversation, including the last.
                    SpacerBlock.spacer(cComposer, Size2.height(Fill.instance, 8.0f))
                    cComposer.end(false)
                } else {
                    cComposer.skipToGroupEnd()
                }
            }
            4 -> {
                val cScope = scope
                val cIndex = index
                val cComposer = composer
                val cChanged = changed
                val pager = handler as PagingController
                // The Context is captured in the app's click callback, which is rebuilt when it or
                // the app instance changes.
                val context = state as Context
                var dirty = cChanged
                if ((cChanged and 6) == 0) {
                    dirty = dirty or if (cComposer.changed(cScope)) 4 else 2
                }
                if ((cChanged and 48) == 0) {
                    dirty = dirty or if (cComposer.changedInt(cIndex)) 32 else 16
                }
                if (cComposer.shouldExecute(dirty and 1, (dirty and 147) != 146)) {
                    val app = items.get(cIndex) as AppInfo
                    cComposer.startReplaceGroup(622012584)
                    val context15 =
                        cComposer.changedInstance(app) or cComposer.changedInstance(context)
                    var viewHolderType = cComposer.rememberedValue()
                    if (context15 || viewHolderType === ComposerSlots.empty) {
                        viewHolderType = ActionLambda(9, app, context)
                        cComposer.updateRememberedValue(viewHolderType)
                    }
                    val onClick = viewHolderType as Function0<Unit>
                    ResultFactory.appItem(app, onClick, cComposer, 8)
                    // The last-entry check uses the stateHolder list, not items; with 30 loaded
                    // apps, composing index 29 calls loadMore when canLoadMore is true.
                    val loaded = (stateHolder as SettableState<Any?>).value as List<*>
                    // Load the next page once the last item is shown
                    val changed11 =
                        cIndex == loaded.size - 1 && pager.canLoadMore()
                    if (changed11) {
                        pager.loadMore()
                    }
                    cComposer.end(false)
                } else {
                    cComposer.skipToGroupEnd()
                }
            }
            5 -> {
                val cScope = scope
                val cIndex = index
                val cComposer = composer
                val cChanged = changed
                val viewModel = handler as SuggestionViewModel
                val browseState = stateHolder as BrowseState<Any?>
                var dirty = cChanged
                if ((cChanged and 6) == 0) {
                    dirty = dirty or if (cComposer.changed(cScope)) 4 else 2
                }
                if ((cChanged and 48) == 0) {
                    dirty = dirty or if (cComposer.changedInt(cIndex)) 32 else 16
                }
                if (cComposer.shouldExecute(dirty and 1, (dirty and 147) != 146)) {
                    val message = items[cIndex] as SuggestionMessage
                    cComposer.startReplaceGroup(-205677298)
                    // Flags are read from the browseState list at the same index as items, so that
                    // list must be at least as long as items or the lookups throw.
                    val messages = browseState.value as List<*>
                    val isNew = messages[cIndex] as SuggestionMessage
                    val current = message
                    // isEdited marks the last message of a run of new ones ("1"): for flags
                    // 0,1,1,0 it is true only at index 2, and index 1 fails because the next
                    // message is also new.
                    val isEdited =
                        isNew.getIsNew() == "1" && (cIndex + 1 >= messages.size || (messages[cIndex + 1] as SuggestionMessage).getIsNew() != "1")
                    val latestMessages = browseState.value as List<*>
                    // showHeader marks the start of each run: for flags 0,1,1,0 it is true at
                    // indexes 0, 1 and 3.
                    val showHeader =
                        cIndex == 0 || ((latestMessages[cIndex - 1] as SuggestionMessage).getIsNew() != (latestMessages[cIndex] as SuggestionMessage).getIsNew())
                    // state supplies the Context used to format the creation time.
                    val timeText = StringUtils.formatTime(state as Context, current.getCreatedAt())
                    SuggestionRow.messageItem(message, isEdited, showHeader, timeText, cComposer, 8)
                    val loaded = browseState.value as List<*>
                    // Paging uses the size of the browseState list and the view model's own
                    // canLoadMore check.
                    val changed15 =
                        cIndex == loaded.size - 1 && viewModel.canLoadMore()
                    if (changed15) {
                        viewModel.loadMore()
                    }
                    cComposer.end(false)
                } else {
                    cComposer.skipToGroupEnd()
                }
            }
            6 -> {
                val cScope = scope
                val cIndex = index
                val cComposer = composer
                val cChanged = changed
                val loader = handler as PagedLoader
                var dirty = cChanged
                if ((cChanged and 6) == 0) {
                    dirty = dirty or if (cComposer.changed(cScope)) 4 else 2
                }
                if ((cChanged and 48) == 0) {
                    dirty = dirty or if (cComposer.changedInt(cIndex)) 32 else 16
                }
                if (cComposer.shouldExecute(dirty and 1, (dirty and 147) != 146)) {
                    val entry = items[cIndex] as TimelineEntry
                    cComposer.startReplaceGroup(-694109643)
                    // The entry's creation time is formatted with state as a Context before the
                    // row is composed.
                    TimelineRow.entryItem(
                        entry,
                        StringUtils.formatTime(state as Context, entry.getCreatedAt()),
                        cComposer,
                        8
                    )
                    // The stateHolder list decides when the last entry is reached, and loadMore
                    // runs only when the loader also reports more to load.
                    val loaded = (stateHolder as BrowseState<Any?>).value as List<*>
                    val changed17 = cIndex == loaded.size - 1 && loader.canLoadMore()
                    if (changed17) {
                        loader.loadMore()
                    }
                    cComposer.end(false)
                } else {
                    cComposer.skipToGroupEnd()
                }
            }
            else -> {
                val cScope = scope
                val cIndex = index
                val cComposer = composer
                val cChanged = changed
                var dirty = cChanged
                if ((cChanged and 6) == 0) {
                    dirty = dirty or if (cComposer.changed(cScope)) 4 else 2
                }
                if ((cChanged and 48) == 0) {
                    dirty = dirty or if (cComposer.changedInt(cIndex)) 32 else 16
                }
                if (cComposer.shouldExecute(dirty and 1, (dirty and 147) != 146)) {
                    // The default kind composes a UserAlbum and passes handler unchanged as the
                    // album's callback.
                    val album = items[cIndex] as UserAlbum
                    cComposer.startReplaceGroup(-498203136)
                    PrimitiveDescriptors.albumItem(album, handler as Function1<*, *>, cComposer, UserAlbum.`$stable`)
                    val loaded = (stateHolder as BrowseState<Any?>).value as List<*>
                    // Only the last loaded entry can trigger paging, and only when the view model
                    // is not loading and the end is not reached; with page 2 loaded it requests
                    // page 3.
                    if (cIndex == loaded.size - 1) {
                        val albumViewModel = state as AlbumListViewModel
                        if (!albumViewModel.loading && !albumViewModel.paging.endReached) {
                            albumViewModel.loadPage(albumViewModel.paging.page + 1)
                        }
                    }
                    cComposer.end(false)
                } else {
                    cComposer.skipToGroupEnd()
                }
            }
        }
    }
}
