/*
 * Supplies the content of one lazy-list item: invoke writes values into a node through the
 * updater, then calls r5_2.j with a resource string, a color and a modifier carrying a callback
 * that is cached across recompositions. Control runs from that callback to findFailedAndRun,
 * through runner, to scrollToMessageIndex, which launches the scroll on scope. The scroll happens
 * only if runner calls the block it is handed, a DefaultItem message exists in messages, and that
 * message's id is found in allMessages.
 */
package app.groupchat

import E.F_2
import I0.k_2
import K.C0_2
import K.O0_2
import K.V0_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.chat.model.GroupChatMessage
import app.chat.model.MessageType
import i1.g_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o0.r5_2
import o0.u1_2
import s0.C_2
import s0.l2_2
import s0.m_2

/**
 * messages is searched for the target, allMessages defines the index space for scrolling, and
 * runner decides whether and when the scroll block runs.
 */
internal class GroupMessageItem(
    private val messages: List<GroupChatMessage>,
    private val runner: (() -> Unit) -> Unit,
    private val allMessages: List<GroupChatMessage>,
    private val scope: CoroutineScope,
    private val listState: LazyListState
) : Function3<LazyItemScope, Composer, Int, kotlin.Unit> {

    override operator fun invoke(item: LazyItemScope, composer: Composer, i: Int) {
        // The body runs unless i masked with 0x11 equals 16 and composer.j() is also true; for
        // example, i = 0x10 gives 16 and defers to composer.j(), while i = 0x11 gives 17 and runs
        // the body.
        if ((i and 0x11) != 16 || !composer.j()) {
            if (C_2.j()) {
                C_2.n(1601704793, i, -1, "com.valsania.englishradio.views.tabviews.friends.group.chat.GroupMessageList.<anonymous>.<anonymous>.<anonymous> (GroupChatScreen.kt:866)")
            }
            val modifier = Modifier
            val paddedModifier = C0_2.p(V0_2.h(modifier, 0.0f, 1, null), 0.0f, Dp(4.0f), 1, null)
            val arrangement = Arrangement.c()
            val row    = O0_2.b(arrangement, Alignment.l(), composer, 6)
            val hash = java.lang.Long.hashCode(m_2.b(composer, 0))
            val localMap = composer.s()
            val composeModifier = k_2.f(composer, paddedModifier)
            val node = g_2.o
            val nodeFactory = node.b()
            if (composer.l() == null) {
                m_2.d()
            }
            composer.K()
            if (composer.g()) {
                composer.N(nodeFactory)
            } else {
                composer.endNode()
            }
            val updater = l2_2.b(composer)
            l2_2.f(updater, row, node.f())
            l2_2.f(updater, localMap, node.h())
            l2_2.c(updater, hash, node.c())
            l2_2.d(updater, node.a())
            l2_2.f(updater, composeModifier, node.g())
            val str = o1.g_2.a(2131886170, composer, 6)
            val themeColor = u1_2.a.a(composer, u1_2.b).O()
            composer.X(-301154993)
            // Infix or evaluates all five checks rather than stopping at the first change; any
            // change forces a fresh callback that captures the current values.
            val needsRecompose = composer.F(messages) or composer.W(runner) or composer.F(allMessages) or composer.F(scope) or composer.W(listState)
            var cached = composer.defaultsInvalid
            // A new callback is also stored when the slot equals Composer.a.a(); otherwise the
            // previously stored lambda is reused unchanged.
            if (needsRecompose || cached == Composer.a.a()) {
                cached = {
                    findFailedAndRun(messages, runner, allMessages, scope, listState)
                }
                composer.u(cached)
            }
            val callback = cached as () -> kotlin.Unit
            composer.R()
            r5_2.j(str, F_2.p(modifier, false, null, null, null, callback, 15, null), themeColor, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262136)
            composer.w()
            if (C_2.j()) {
                C_2.m()
                return
            }
            return
        }
        // When the body is skipped, only composer.O() is called and nothing is emitted.
        composer.O()
    }

    companion object {
        @JvmStatic
        fun findFailedAndRun(
            messageList: List<GroupChatMessage>,
            runner: (() -> Unit) -> Unit,
            allMessages: List<GroupChatMessage>,
            scope: CoroutineScope,
            listState: LazyListState
        ) {
            // Only the first DefaultItem message counts; with none, messageId is null and runner
            // still receives a block, which then does nothing.
            val failed = messageList.firstOrNull { it.msgType is MessageType.DefaultItem }
            val messageId = failed?.getUniqId()
            // The scroll is deferred to runner, so a runner that never calls its argument
            // suppresses the scroll entirely.
            runner {
                scrollToMessageIndex(messageId, allMessages, scope, listState)
            }
        }

        @JvmStatic
        fun scrollToMessageIndex(
            messageId: String?,
            allMessages: List<GroupChatMessage>,
            scope: CoroutineScope,
            listState: LazyListState
        ) {
            if (messageId != null) {
                // Keeps the last occurrence of each id, in the original order.
                val filtered = allMessages.reversed().distinctBy { it.getUniqId() }.reversed()
                // Example: ids a, b, a, c become b, a, c after deduplication, so id a yields index
                // 1 and 2 is passed on.
                val index = filtered.indexOfFirst { it.getUniqId() == messageId }
                // An id absent from allMessages gives -1, and no coroutine is launched.
                if (index >= 0) {
                    val target = index
                    // The call returns at once; listState.Q runs later in a coroutine on scope, so
                    // cancelling scope also cancels it.
                    scope.launch {
                        listState.Q(target + 1)
                    }
                }
            }
        }
    }
}
