/*
 * Runs one of seven coroutine bodies chosen by mode. None of them suspends, so each finishes
 * inside invoke. invoke first calls create, which clones the instance with the new completion.
 * Modes 0, 2 and 3 take their receiver from invoke's first argument and store it as subject. Modes
 * 1, 4, 5 and 6 keep the subject set at construction, so for them that argument only has to pass
 * its cast. The four captured values change meaning per mode and are cast when read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

/**
 * Several coroutine bodies sharing one class: [mode] selects the body, which reads [subject]
 * and the captured values [first] to [fourth] as it needs them.
 */
class DataSyncLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
	@JvmField val mode: Int
	@JvmField val first: Any?
	@JvmField val second: Any?
	@JvmField val third: Any?
	@JvmField val fourth: Any?
	@JvmField var subject: Any? = null

	/**
	 * Used when the subject is known up front. The second and third values must already be states.
	 */
	constructor(
		subject: Any?,
		first: Any?,
		second: SettableState<*>,
		third: ReadableState<*>,
		fourth: Any?,
		continuation: Continuation<*>?,
		mode: Int,
	) : super(2, continuation as Continuation<Any?>?) {
		this.mode = mode
		this.subject = subject
		this.first = first
		this.second = second
		this.third = third
		this.fourth = fourth
	}

	/**
	 * Leaves subject null. create fills it in afterwards for modes 0, 2 and 3.
	 */
	constructor(
		first: Any?,
		second: Any?,
		third: Any?,
		fourth: Any?,
		continuation: Continuation<*>?,
		mode: Int,
	) : super(2, continuation as Continuation<Any?>?) {
		this.mode = mode
		this.first = first
		this.second = second
		this.third = third
		this.fourth = fourth
	}

	override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
		val mode = this.mode
		val fourth = this.fourth
		val third = this.third
		val second = this.second
		val first = this.first
		when (mode) {
			0 -> {
				val task = DataSyncLambda(first, second, third, fourth, completion, 0)
				task.subject = value
				return task as Continuation<Unit>
			}

			1 -> return DataSyncLambda(subject, first, second as SettableState<*>, third as SettableState<*>, fourth, completion, 1) as Continuation<Unit>

			2 -> {
				val task = DataSyncLambda(first, second, third, fourth, completion, 2)
				task.subject = value
				return task as Continuation<Unit>
			}

			3 -> {
				val task = DataSyncLambda(first, second, third, fourth, completion, 3)
				task.subject = value
				return task as Continuation<Unit>
			}

			4 -> return DataSyncLambda(subject, first, second as SettableState<*>, third as SettableState<*>, fourth, completion, 4) as Continuation<Unit>

			5 -> return DataSyncLambda(subject, first, second as SettableState<*>, third as SettableState<*>, fourth, completion, 5) as Continuation<Unit>

			else -> return DataSyncLambda(subject, first, second as SettableState<*>, third as ReadableState<*>, fourth, completion, 6) as Continuation<Unit>
		}
	}

	override fun invoke(p1: Any?, p2: Any?): Any? {
		return when (mode) {
			0 -> (create(p1 as TaskScope, p2 as Continuation<*>) as DataSyncLambda).invokeSuspend(Result.success(Unit))
			1 -> (create(p1 as TaskScope, p2 as Continuation<*>) as DataSyncLambda).invokeSuspend(Result.success(Unit))
			// Modes 2 and 3 expect a MutableStore here, and the other modes a TaskScope. A
			// mismatch throws ClassCastException.
			2 -> (create(p1 as MutableStore, p2 as Continuation<*>) as DataSyncLambda).invokeSuspend(Result.success(Unit))
			3 -> (create(p1 as MutableStore, p2 as Continuation<*>) as DataSyncLambda).invokeSuspend(Result.success(Unit))
			4 -> (create(p1 as TaskScope, p2 as Continuation<*>) as DataSyncLambda).invokeSuspend(Result.success(Unit))
			5 -> (create(p1 as TaskScope, p2 as Continuation<*>) as DataSyncLambda).invokeSuspend(Result.success(Unit))
			else -> (create(p1 as TaskScope, p2 as Continuation<*>) as DataSyncLambda).invokeSuspend(Result.success(Unit))
		}
	}

	public override fun invokeSuspend(result: Result<Any?>): Any? {
		val mode = this.mode
		var displayName: String? = null
		val first = this.first
		val third = this.third
		val second = this.second
		val fourth = this.fourth
		when (mode) {
			0 -> {
				result.throwOnFailure()
				val scope = this.subject as TaskScope
				// Starts two child tasks in the scope and returns whatever the second launch
				// returns, not Unit.
				TaskLaunch.launch(scope, null, TripleCaptureTask(first, second, third, null, 9), 3)
				return TaskLaunch.launch(scope, null, PairCaptureTask(first, fourth, null, 11), 3)
			}

			1 -> {
				result.throwOnFailure()
				val handlers = this.subject as HandlerBundle
				// Overwrites all five actions of the bundle each time it runs, replacing any
				// handlers set before.
				handlers.primaryAction = ModelHandler(first, 13)
				handlers.secondaryAction = ModelCallback(first, 1)
				handlers.tertiaryAction = ModelListener(first, 3)
				val firstState = second as SettableState<*>
				val secondState = third as SettableState<*>
				handlers.pairAction = StatePairHandler(6, firstState, secondState)
				val thirdState = fourth as SettableState<*>
				handlers.singleAction = StateHandler(thirdState, 27)
				return Unit
			}

			2 -> {
				result.throwOnFailure()
				val store = this.subject as MutableStore
				val keyName = third as String
				val bytes = fourth as ByteArray
				// runCatching drops any failure, so the store write is best effort and the body
				// always returns Unit.
				runCatching {
					val key = StoreKeys.bytesKey(keyName)
					val encoded = Base64.encodeToString(bytes, Base64.DEFAULT)
					store.put(key, encoded)
				}
				return Unit
			}

			3 -> {
				result.throwOnFailure()
				val store = this.subject as MutableStore
				// Unlike mode 2, the value comes from second and the key name from fourth. The
				// third value is unused.
				val parcelable = second as Parcelable?
				val keyName = fourth as String
				runCatching {
					val parcel = Parcel.obtain()
					parcel.setDataPosition(0)
					// writeValue records the value's type along with it, which also lets a null
					// parcelable be written.
					parcel.writeValue(parcelable)
					// marshall returns the parcel's bytes as a new array, which stays usable after
					// recycle.
					val bytes = parcel.marshall()
					parcel.recycle()
					val key = StoreKeys.parcelableKey(keyName)
					val encoded = Base64.encodeToString(bytes, Base64.DEFAULT)
					store.put(key, encoded)
				}
				return Unit
			}

			4 -> {
				result.throwOnFailure()
				val handlers = this.subject as HandlerBundle
				handlers.primaryAction = ModelAction(first, 5)
				handlers.secondaryAction = ModelObserver(first, 1)
				handlers.tertiaryAction = ModelReceiver(first, 1)
				val firstState = second as SettableState<*>
				val secondState = third as SettableState<*>
				handlers.pairAction = StatePairHandler(13, firstState, secondState)
				val thirdState = fourth as SettableState<*>
				handlers.singleAction = StateAction(thirdState, 6)
				return Unit
			}

			5 -> {
				val owner = this.subject as SavedStateOwner
				result.throwOnFailure()
				val unit: Unit
				// A value of zero or less ends the body without touching saved state.
				if (((second as SettableState<*>).value as Number).toLong() <= 0L) {
					unit = Unit
				} else {
					// Example: id "x" with a blank name sets the name state to "x", while id "x"
					// with name "Y" sets "Y". A null or blank id skips the request and both state
					// writes.
					var ownerId = owner.savedState().get("groupTransferOwnerId") as String?
					if (ownerId != null && !ownerId.isBlank()) {
						(first as GroupTransferModel).ownerRequest.submit(null, ownerId)
						val ownerNameState = third as SettableState<Any?>
						val storedName = owner.savedState().get("groupTransferOwnerName") as String?
						if (storedName != null) {
							if (!storedName.isBlank()) {
								displayName = storedName
							}
							if (displayName != null) {
								ownerId = displayName
							}
						}
						ownerNameState.value = ownerId
						(fourth as SettableState<Any?>).value = true
					}
					// Runs whenever the value was positive, even with no id. The three keys are
					// cleared after one read.
					owner.savedState().set(0L, "groupTransferOwnerNonce")
					owner.savedState().remove("groupTransferOwnerId")
					owner.savedState().remove("groupTransferOwnerName")
					unit = Unit
				}
				return unit
			}

			else -> {
				result.throwOnFailure()
				val list = this.subject as ArrayList<*>
				val size = list.size
				val lastSize = second as SettableState<Any?>
				// Example: last size 3, a list of 5 and the flag true launch the task. Shrinking
				// to 2 launches nothing but stores 2, so a later growth to 3 triggers again.
				if (size > (lastSize.value as Number).toInt() && (third as ReadableState<*>).value as Boolean && !list.isEmpty()) {
					TaskLaunch.launch(first as TaskScope, null, ListChangeTask(fourth, list, null, 0), 3)
				}
				// Updated on every run, whether or not a task was launched.
				lastSize.value = list.size
				return Unit
			}
		}
	}
}
