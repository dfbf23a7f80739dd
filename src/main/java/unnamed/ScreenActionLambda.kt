/*
 * One callback type whose kind picks a chat screen action. The actions are: switch the message
 * type to text, toggle the selected user's enabled flag or resend preferences, fetch data for the
 * selected user, delete the last input character, or increment a counter. Network calls are
 * observed on the main scheduler and added to the view model's disposables.
 */
package unnamed

import kotlin.text.dropLast

class ScreenActionLambda(val viewModel: ChatViewModel, val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.messageType.value = MessageType.TEXT
            1 -> {
                val repository = viewModel.repository
                val disposables = viewModel.disposables
                // With a live session, the selected user's enabled flag is flipped on the server.
                // The true and false paths use different success and error callbacks.
                if (viewModel.hasLiveSession()) {
                    if (viewModel.selected?.enabled == true) {
                        viewModel.selected?.let { user ->
                            disposables.add(repository.getChatService().setEnabled(user.id, false).f(Schedulers.main()).g(ComposerKey.CONSUMER, FunctionalAdapter.CONSUMER_THROWABLE))
                        }
                    } else viewModel.selected?.let { user -> disposables.add(repository.getChatService().setEnabled(user.id, true).f(Schedulers.main()).g(ModeHandler.INSTANCE_3, ChatCallbacks.ON_ERROR)) }
                } else {
                    // Without a live session, the current user's preferences are resent through
                    // config, with the fourth argument set to true.
                    val user = viewModel.args.user.current as AppUser?
                    if (user != null) {
                        val prefs = user.prefs()
                        // Nothing is sent when there is no user or prefs() returns null.
                        if (prefs != null) {
                            disposables.add(viewModel.config.updatePreferences(prefs.first, prefs.second, prefs.third, true, prefs.fourth, prefs.fifth, prefs.sixth).g(ChatMessageConsumer(viewModel, 1), PurchaseEventHelper.TYPE_3))
                        }
                    }
                }
            }
            2 -> viewModel.selected?.let {
                // Progress is reset and busy is set before the request starts, so the UI shows the
                // fetch at once.
                viewModel.progress.value = 0.0
                viewModel.isBusy.value = true
                viewModel.disposables.add(viewModel.repository.apiService.fetch(RadioRequest5(it.id, 13, false)).d(ChatCallbacks.RESULT_MAPPER)
                    .f(Schedulers.main())
                    .g(DispatchHolder(8, viewModel, it), ChatErrorHandler(viewModel, 1)))
            }
            3 -> {
                val value = viewModel.inputText.value as String
                // Empty input is left unchanged; for example, "abc" becomes "ab".
                if (value.length > 0) viewModel.onInputChanged(value.dropLast(1))
            }
            else -> viewModel.progressCount.value = viewModel.progressCount.value.toInt() + 1
        }
    }
}
