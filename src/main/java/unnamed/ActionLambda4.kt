/*
 * Kind 0 waits for the source's next value. Any other kind sends Event2(3, null) through
 * lazyEmitter's value.
 */
package unnamed

suspend fun ChannelHost.runActionLambda4(kind: Int): Any =
  when (kind) {
    0 -> source().awaitNext()
    else -> (lazyEmitter.value as Emitter).send(Event2(3, null))
  }
