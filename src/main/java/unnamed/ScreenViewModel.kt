/*
 * Drives a screen's loading, error and progress states by wiring several repositories into
 * observable values at construction. The init block seeds the loading flag and the navigator index
 * from the current session, validates any saved session and starts a background fetch. It then
 * subscribes to component, session, repository and audio events, adding every subscription to
 * disposables() so they are all disposed together. Audio events call startInitialFetch again, but
 * while fetching is set those calls return at once.
 */
package unnamed

import android.content.Context
import android.util.Log
import java.util.Objects

class ScreenViewModel(
    private val appContext: Context?,
    component: AppComponent2,
    sessionRepository: SessionRepository,
    private val repository: UserSessionManager,
    audioSession: AudioSession,
    private val settingsStore: ChatHistoryDao,
    private val navigator: RadioRepository,
    private val dataMapper: Navigator?,
    private val eventBus: PlaybackManager
) : MessagesViewModel() {
    private var fetching = false

    init {
        PointerChangeUtils.stateOf(false)
    }

    private val uiState = PointerChangeUtils.stateOf(false)
    val loadingState: ObservableState<Boolean> = uiState
    val errorState: ObservableState<Boolean> = navigator.errorState
    val progressState: ObservableState<Boolean> = component.progress

    init {
        Log.d(Logger3.tag(this), "viewModel initialized")

        // Seeds the loading flag from whether the stored session is active, before any event
        // arrives.
        repository.session.isActive().also { loadingState.update(null, it) }

        // With no current value the index falls back to 0.
        repository.current.value?.position().also { navigator.updateIndex(it ?: 0) }

        loadSavedSession()
        startInitialFetch()

        // Component events are mirrored into uiState on the main scheduler; errors are ignored.
        val onNext: (Boolean) -> Unit = { uiState.update(null, it) }
        val onError: (Throwable) -> Unit = { }
        // default stubs are swapped for the shared no-op callbacks
        disposables().add(
            component.events.subscribeOn(SchedulerProvider.background).observeOn(UiSchedulers.main()).subscribe(
                if (onNext === SubscriberStubs.onNextStub) RxDefaults.EMPTY_CONSUMER else ConsumerAdapter(onNext),
                if (onError === SubscriberStubs.onErrorStub) RxDefaults.ERROR_CONSUMER else ConsumerAdapter(onError),
                RxDefaults.EMPTY_ACTION
            )
        )
        // Session updates also write uiState, but with no observeOn, so they run on whichever
        // thread the source emits on.
        disposables().add(
            sessionRepository.updates.subscribe(
                { uiState.update(null, it) },
                RxDefaults.ERROR_CONSUMER,
                RxDefaults.EMPTY_ACTION
            )
        )
        // Keeps the navigator index in step with the repository's position.
        disposables().add(
            repository.changes.subscribe(
                { navigator.updateIndex(it.position()) },
                RxDefaults.ERROR_CONSUMER,
                RxDefaults.EMPTY_ACTION
            )
        )
        disposables().add(
            audioSession.events.observeOn(UiSchedulers.main()).subscribe(
                { startInitialFetch() },
                RxDefaults.ERROR_CONSUMER,
                RxDefaults.EMPTY_ACTION
            )
        )

        // Called only after every subscription above is registered.
        component.start()
    }

    fun startInitialFetch() {
        // Guards against overlapping fetches; fetching is set before any work starts.
        if (fetching) {
            return
        }
        fetching = true
        val useCase = DefaultPageCatalog(
            EmoticonStore(
                DispatchingCallback(appContext),
                28
            )
        )
        val disposables = disposables()
        val loadTask = CatalogTask(useCase, 20)
        val completable = ActionCompletable(loadTask, 1)
        val scheduler = SchedulerProvider.background
        // Fails fast with a named NullPointerException if the background scheduler is null.
        Objects.requireNonNull(scheduler, "scheduler is null")
        val onComplete = CallbackAction(28)
        val onError = ViewModelCallback(this, 1)
        val observer = CallbackObserver(0, onError, onComplete)
        // subscribe on the background scheduler, keeping the scheduled work cancellable
        try {
            // The observer receives the task before scheduling, so it can dispose it at once. The
            // scheduled handle is then put into the task's slot, so disposing the task also
            // cancels the pending run.
            val task = SubscribeOnTask(observer, completable)
            observer.onSubscribe(task)
            val scheduled = scheduler.scheduleDirect(task)
            DisposableUtils.replace(task.slot as DisposableSlot, scheduled)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            FatalErrors.throwIfFatal(e)
            ErrorHooks.onError(e)
            val wrapped = NullPointerException("Actually not, but can't pass out an exception otherwise...")
            wrapped.initCause(e)
            throw wrapped
        }
        // Adding the observer means clearing the disposables also cancels the fetch.
        disposables.add(observer)
    }

    fun loadSavedSession() {
        // Without an active session the navigator resets to index 0 and no check runs.
        if (!repository.session.isActive()) {
            navigator.setIndex(0)
            return
        }
        val id = repository.session.id
        // Verification runs on the background scheduler. A null dataMapper counts as a failed
        // check, which clears the session and resets the index on the main thread.
        disposables().add(
            CallableSingle({ dataMapper?.verify(id) == true }, 5)
                .subscribeOn(SchedulerProvider.background)
                .observeOn(UiSchedulers.main())
                .subscribe(
                    { success ->
                        if (!success) {
                            repository.session.clear()
                            navigator.setIndex(0)
                        }
                    },
                    ErrorHandlers.fallback
                )
        )
    }
}
