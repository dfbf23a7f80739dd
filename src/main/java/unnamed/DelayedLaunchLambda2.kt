/*
 * Wraps two suspend tasks behind one function type, chosen by the private kind that each public
 * constructor sets. The loader form (kind 0) takes a Boolean flag and returns a Pair of the load
 * result and that flag. The list form (kind 1) checks its enabled flag, the state value and the
 * item list, waits briefly and then launches a scroll task in the given scope.
 */
package unnamed

// Kind 0 loads a result and pairs it with its flag; other kinds launch a scroll after a short delay.
class DelayedLaunchLambda2 private constructor(
    private val kind: Int,
    private val enabled: Boolean,
    private val items: ArrayList<*>?,
    private val scope: TaskScope?,
    private val stateFlow: BrowseState<Any?>?,
    private val action: ListScrollState?,
    private val loader: ResultLoader?,
    private val errorCode: ErrorCodeLambda?
) : suspend (Any?) -> Any? {

    /**
     * Sets kind 1; the loader and error-code fields stay null, so invoke must not reach the kind-0
     * branch.
     */
    constructor(
        enabled: Boolean,
        items: ArrayList<*>,
        scope: TaskScope,
        stateFlow: BrowseState<Any?>,
        action: ListScrollState
    ) : this(1, enabled, items, scope, stateFlow, action, null, null)

    /**
     * Sets kind 0; only loader and errorCode are set, and the list-form fields are null.
     */
    constructor(loader: ResultLoader, errorCode: ErrorCodeLambda) :
        this(0, false, null, null, null, null, loader, errorCode)

    override suspend fun invoke(p1: Any?): Any? {
        if (kind == 0) {
            val flag = p1 as Boolean
            val result: LoadResult = try {
                this.loader!!.fetch(flag, this.errorCode!!)
            } catch (e: Throwable) {
                // On any throw, errorCode maps the same flag to a number, and the failure carries
                // that code plus the cause.
                val code = (this.errorCode!!.invoke(flag) as Number).toInt()
                LoadFailure(code, e)
            }
            return result to flag
        }

        // Returns without launching when the handler is disabled, the Boolean state value is false
        // or there are no items.
        if (!this.enabled || !(this.stateFlow!!.value as Boolean) || this.items!!.isEmpty()) {
            return Unit
        }
        CoroutineDelay.delay(100L)
        CoroutineLauncher.launch(this.scope!!, null, ListScrollLambda(this.action!!, this.items, null, 1), 3)

        return Unit
    }
}
