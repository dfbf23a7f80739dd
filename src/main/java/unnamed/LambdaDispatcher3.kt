/*
 * Packs many small two-argument lambdas into one Function2, and the integer tag picks which branch
 * invoke runs. Most branches take a UiComposer and a change mask, then either emit one text or
 * icon or skip the group. The other branches build list keys, merge coroutine contexts, complete
 * an update acknowledgement, compare values or build transition specs. The tag is fixed at
 * construction, so an instance always runs the same branch.
 */
package unnamed

import com.valsania.englishradio.R
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

class LambdaDispatcher3 : Function2<Any?, Any?, Any?> {
    /**
     * Chooses the branch of invoke. Values outside 0 to 28 fall through to the final branch, which
     * reads a user id.
     */
    val tag: Int

    // The single-argument form always selects case 28.
    constructor(ignored: Int) {
        tag = 28
    }

    /**
     * Lets a caller pick any branch by its tag.
     */
    constructor(tag: Int, marker: Byte) {
        this.tag = tag
    }

    /**
     * Each branch casts its arguments to the types it expects, so arguments of other types throw a
     * ClassCastException. The drawing branches always return Unit.
     */
    override fun invoke(arg0: Any?, arg1: Any?): Any? {
        when (tag) {
            0 -> {
                val composer = arg0 as UiComposer
                val changed = arg1 as Int
                // The composer is given the low bit of changed and whether its low two bits differ
                // from 2. For example, changed 2 makes the second test false, while changed 0 or 3
                // makes it true. When shouldExecute returns false, the else path calls
                // skipToGroupEnd instead of emitting anything.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val text: String = RuntimeUtil.getStringResource(R.string.text_wholikeme, composer)
                    // Typography is read from the theme through the composer, so this label
                    // follows the current theme's text style.
                    val value: TextStyleSpec = (composer.consume(ThemeLocal.local) as AppTheme).typography
                    // Bold weight with the theme style; the other text branches pass null for
                    // both.
                    TextBlock.text(text, null, 0L, 0L, TextWeights.BOLD, null, 0L, null, 0L, 0, false, 0, 0, null, value, composer, 1572864, 0, 131006)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val composer = arg0 as UiComposer
                val changed = arg1 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextBlock.text(RuntimeUtil.getStringResource(R.string.text_moments, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val composer = arg0 as UiComposer
                val changed = arg1 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Icon with no content description.
                    ProgressIndicator.icon(LabelComposable.backArrow(), null, null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val composer = arg0 as UiComposer
                val changed = arg1 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val stringResource: String = RuntimeUtil.getStringResource(R.string.text_post_to_moments, composer)
                    // The localized string serves as the icon's description.
                    ProgressIndicator.icon(ColorPalette.postIcon(), stringResource, null, 0L, composer, 0, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                val composer = arg0 as UiComposer
                val changed = arg1 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    ProgressIndicator.icon(LabelComposable.backArrow(), "Back", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            5 -> {
                val composer = arg0 as UiComposer
                val changed = arg1 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Unlike the other close icons, this one is tinted white.
                    ProgressIndicator.icon(NodeKind.closeIcon(), "Close", null, ColorOps.WHITE, composer, 3120, 4)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            6 -> {
                val composer = arg0 as UiComposer
                val changed = arg1 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextBlock.text(RuntimeUtil.getStringResource(R.string.string_video, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            7 -> {
                val composer = arg0 as UiComposer
                val changed = arg1 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    ProgressIndicator.icon(NodeKind.closeIcon(), "Cancel", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            8 -> {
                val composer = arg0 as UiComposer
                val changed = arg1 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    ProgressIndicator.icon(NodeKind.closeIcon(), "Close", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            9 -> {
                val composer = arg0 as UiComposer
                val changed = arg1 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The error, high, medium and low labels all use the default text style.
                    TextBlock.text(RuntimeUtil.getStringResource(R.string.text_error, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            10 -> {
                val composer = arg0 as UiComposer
                val changed = arg1 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextBlock.text(RuntimeUtil.getStringResource(R.string.text_high, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            11 -> {
                val composer = arg0 as UiComposer
                val changed = arg1 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextBlock.text(RuntimeUtil.getStringResource(R.string.text_medium, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            12 -> {
                val composer = arg0 as UiComposer
                val changed = arg1 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextBlock.text(RuntimeUtil.getStringResource(R.string.text_low, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            13 -> {
                val composer = arg0 as UiComposer
                val changed = arg1 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The only branch that passes a size modifier, sizing the record icon with
                    // 36.0f.
                    ProgressIndicator.icon(RecordIcons.record(), "Record", ModifierSize.size(ModifierRoot.base, 36.0f), 0L, composer, 432, 8)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            14 -> {
                val composer = arg0 as UiComposer
                val changed = arg1 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The tint comes from the content color read through the composer rather than
                    // a fixed value.
                    val value: Long = (composer.consume(ContentColorProvider.local) as AppColors).contentColor
                    ProgressIndicator.icon(Sha256Util.keyboardIcon(), "Text mode", null, value, composer, 48, 4)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            15 -> {
                val composer = arg0 as UiComposer
                val changed = arg1 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    ProgressIndicator.icon(LabelComposable.backArrow(), "Back", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            16 -> {
                // Builds a list key from a chat member. A blank name falls back to NameFormatter
                // with the contact_ prefix; otherwise name abc and index 3 give abc_3.
                val replyId: Int = arg0 as Int
                val member: ChatMember = arg1 as ChatMember
                val name: String = member.name
                if (name.isBlank()) {
                    return NameFormatter.prefixed(replyId, "contact_")
                }
                return name + "_" + replyId
            }
            17 -> {
                // CoroutineContext.plus replaces any element with the same key, so the element
                // passed in wins over an existing one with that key.
                return (arg0 as CoroutineContext).plus(arg1 as CoroutineContext.Element)
            }
            18 -> {
                // Returns the first argument as the result and ignores the second.
                return arg0 as Boolean
            }
            19 -> {
                return (arg0 as CoroutineContext).plus(arg1 as CoroutineContext.Element)
            }
            20 -> {
                return (arg0 as CoroutineContext).plus(arg1 as CoroutineContext.Element)
            }
            21 -> {
                val message = arg0 as UpdateMessage
                // A null error still fails the acknowledgement, using a cancellation exception, so
                // the waiting side is completed either way.
                val error = arg1 as Throwable?
                message.ack.completeExceptionally(error ?: CancellationException("DataStore scope was cancelled before updateData could complete"))
                return Unit
            }
            22 -> {
                // Both arguments are ignored, and each call builds a new fade transition driven by
                // a spring.
                return EnterTransitions.fade(SecurityProviders.spring(1.0f, 1600.0f, 4, null), 2)
            }
            23 -> {
                val spec = SecurityProviders.spring(0.0f, 400.0f, 5, null)
                val origin: Long = OriginPoints.center
                // Scales in from 0.7 around the center point using a spring; both arguments are
                // ignored.
                return ListResult(TransitionData(null, null, null, ScaleSpec(0.7f, origin, spec), null, 119))
            }
            24 -> {
                val state = arg1 as DragTransitionState
                // The result is a list of the current value, the clamped progress and the dragging
                // flag. Progress 0.8 becomes 0.5, and -0.9 becomes -0.5.
                return listOf(
                    state.swipe.currentValue(),
                    state.swipe.progress().coerceIn(-0.5f, 0.5f),
                    state.isDragging()
                )
            }
            25 -> {
                // Only the second argument is read; the first is ignored.
                return (arg1 as GroupEntry).getGroupId()
            }
            26 -> {
                // Uses ==, so two nulls are equal; otherwise the first argument's equals decides.
                return arg0 == arg1
            }
            27 -> {
                // Uses the same key scheme as the chat member branch, with the request id and the
                // req_ prefix: id r1 and index 0 give r1_0.
                val requestIndex: Int = arg0 as Int
                val item: FriendRequestItem = arg1 as FriendRequestItem
                val id: String = item.request.id
                if (id.isBlank()) {
                    return NameFormatter.prefixed(requestIndex, "req_")
                }
                return id + "_" + requestIndex
            }
            28 -> {
                val composer = arg0 as UiComposer
                // Runs without checking the change mask, so the spacer is emitted on every call.
                SecurityProviders.spacer(LabelComposable.sized(1), composer)
                return Unit
            }
            else -> {
                // Any tag not listed above ends here, reading the user id from the second
                // argument.
                return (arg1 as UserEntry).getUserId()
            }
        }
    }
}
