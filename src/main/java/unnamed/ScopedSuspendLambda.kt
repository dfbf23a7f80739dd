/*
 * Wraps a single collect call as a suspend lambda that receives a CollectScope. Kind 0 hands a
 * WrappedCollector over the channel to CollectLoop.collect, and every other kind hands a
 * RelayCollector to the scope's collectInto. invoke always runs a fresh copy from create, so each
 * call starts at label 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class ScopedSuspendLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
   var label: Int = 0

   var receiver: Any? = null

   val kind: Int
   val scope: ExtendedListener
   val channel: Ref2

   constructor(scope: ExtendedListener, channel: Ref2, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
      this.kind = kind
      this.scope = scope
      this.channel = channel
   }

   /**
    * Any kind other than 0 is copied as kind 1, which still takes the non-zero path.
    */
   public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
      when (kind) {
         0 -> {
            val lambda = ScopedSuspendLambda(scope, channel, completion as Continuation<Any?>, 0)
            lambda.receiver = value
            return lambda
         }
         else -> {
            val lambda = ScopedSuspendLambda(scope, channel, completion as Continuation<Any?>, 1)
            lambda.receiver = value
            return lambda
         }
      }
   }

   override fun invoke(value: Any?, completion: Any?): Any? {
      val collectScope = value as CollectScope
      val continuation = completion as Continuation<*>
      return when (kind) {
         0 -> (create(collectScope, continuation) as ScopedSuspendLambda).invokeSuspend(Result.success(Unit))
         else -> (create(collectScope, continuation) as ScopedSuspendLambda).invokeSuspend(Result.success(Unit))
      }
   }

   public override fun invokeSuspend(result: Result<Any?>): Any? {
      when (kind) {
         0 -> {
            when (label) {
               0 -> {
                  // A failed start result is rethrown before collection begins.
                  result.getOrThrow()
                  val collectScope = receiver as CollectScope
                  val collector = WrappedCollector(collectScope, channel, null)
                  // label becomes 1 before collecting, so a resume after suspension only rethrows
                  // a failure and finishes with Unit instead of starting collection again.
                  label = 1
                  if (CollectLoop.collect(scope, collector, this) === COROUTINE_SUSPENDED) {
                     return COROUTINE_SUSPENDED
                  }
               }
               1 -> result.getOrThrow()
               else -> {
                  // Any other label means the lambda was resumed without having been started.
                  Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                  return null
               }
            }
            return Unit
         }
         else -> {
            when (label) {
               0 -> {
                  result.getOrThrow()
                  val collectScope = receiver as CollectScope
                  val collector = RelayCollector(collectScope, channel, null)
                  label = 1
                  // Non-zero kinds require scope to be a SharedSource, or the cast fails.
                  if ((scope as SharedSource).collectInto(collector, this) === COROUTINE_SUSPENDED) {
                     return COROUTINE_SUSPENDED
                  }
               }
               1 -> result.getOrThrow()
               else -> {
                  Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                  return null
               }
            }
            return Unit
         }
      }
   }
}
