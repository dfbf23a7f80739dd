/*
 * Routes the result of one request to the emitter, and mode selects how the result is read. Mode 0
 * expects a ResponseWrapper and delivers a PalStatus built from the payload string, requestId,
 * "negativeCnt" and "active". Any other mode expects a ProtoEnvelope and delivers a ProductList of
 * mapped user profiles with an eof flag. Errors, and a null wrapper in mode 0, are passed to the
 * emitter, and the controller is marked inactive. onComplete does nothing.
 */
package unnamed

import java.util.Objects

class ResponseHandler2(
    val repository: AbstractPlaybackController,
    val emitter: AuthResultCallback,
    val payload: Any?,
    val requestId: Int,
    val mode: Int
) : ResultListener {

    override fun onSuccess(o: Any?) {
        when (mode) {
            0 -> {
                val di = o as ResponseWrapper?
                val controller = repository as PalStatusController
                if (di != null) {
                    val s = payload as String
                    val dj = di.getResp()
                    val y = AbstractPlaybackController.toResultOrNull(dj)
                    // A non-null result from toResultOrNull on the response counts as a failure
                    // and replaces the status.
                    if (y != null) {
                        emitter.onFailure(y)
                    } else {
                        val a1 = di.getParams()
                        val h0 = TextParser.parseInt(AbstractPlaybackController.findItemValue(a1, "negativeCnt"))
                        val a2 = di.getParams()
                        // Only the exact string "1" counts as active; "0", "true" or a missing
                        // value give false.
                        val areEqual = AbstractPlaybackController.findItemValue(a2, "active") == "1"
                        ResultFactory.dispatch(
                            emitter,
                            PalStatus(s, requestId, h0, areEqual)
                        )
                    }
                } else {
                    // With no wrapper, the emitter receives AuthError(3) and the controller is
                    // deactivated, so a new request can start.
                    emitter.onFailure(AuthError(3))
                    AbstractPlaybackController.setActive(controller, false)
                }
            }

            else -> {
                val pk = o as ProtoEnvelope
                val dj = pk.getResp()
                // When the response converts to a failure, fail is called and the method returns
                // before any list is built.
                if (AbstractPlaybackController.toResultOrNull(dj) != null) {
                    Logger3.tag(this)
                    pk.getResp().getMessage().toString()
                    val dj1 = pk.getResp()
                    val y = AbstractPlaybackController.toResultOrNull(dj1)
                    if (y != null) {
                        emitter.fail(y)
                        return
                    }
                }

                val ew = payload as ProtoHeader
                Logger3.tag(this)
                Objects.toString(ew)
                val aw = ProductList()
                val a1 = pk.getParams()
                // eof is true only when the param equals "1".
                aw.eof = AbstractPlaybackController.findItemValue(a1, "eof") == "1"
                val iterable = pk.getUserlist()
                // The list is presized from the user count, and each entry passes through
                // UserIdMapper.toUserProfile in order.
                val list = ArrayList<UserInfoHolder>(iterable.count())
                for (al in iterable) {
                    list.add(UserIdMapper.toUserProfile(al))
                }
                // The requestId is copied so the receiver can match the list to its request.
                aw.requestId = requestId
                val a2 = ew.kind
                aw.items.addAll(list)
                emitter.deliver(aw)
            }
        }
    }



    override fun onError(failure: Failure2) {
        when (mode) {
            0 -> {
                emitter.onFailure(failure)
                // The controller type depends on mode: PalStatusController for 0,
                // UserListController otherwise; a mismatch throws ClassCastException.
                AbstractPlaybackController.setActive(repository as PalStatusController, false)
            }
            else -> {
                Logger3.tag(this)
                Objects.toString(failure)
                emitter.fail(failure)
                AbstractPlaybackController.setActive(repository as UserListController, false)
            }
        }
    }

    override fun onComplete() {}
}
