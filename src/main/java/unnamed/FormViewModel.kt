/*
 * Exposes text, error and validity state for a form, with text seeded from formState. init
 * subscribes FormUpdated to appComponent.updates and tracks the subscription for disposal. It then
 * calls load(), so the subscription is in place before loading starts.
 */
package unnamed

class FormViewModel(
    appComponent: AppComponent2,
    val formState: DeviceInfo2
) : BaseViewModel() {

    val text: ObservableState<String> = ScreenContent.stateOf(formState.text)
    val errorMessage: ObservableState<String> = ScreenContent.stateOf("")
    val isValid: ObservableState<Boolean> = ScreenContent.stateOf(false)

    init {
        val subscription = appComponent.updates.observe(
            FormUpdated(this, 23),
            DefaultCallbacks.onError,
            DefaultCallbacks.onComplete
        )

        disposables().add(subscription)
        appComponent.load()
    }
}
