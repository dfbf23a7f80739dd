/*
 * Turns a keyword search response into track objects for a result callback, and passes transport
 * errors on unchanged.
 */
package unnamed

import java.util.ArrayList


class KeywordSearchCallback(private val emitter: AuthResultCallback, private val converter: GrpcSyncRadioClient, private val keyword: String) :

    ResultListener {
    override fun onError(uv: Failure2) {
        emitter.onError(uv)
    }

    override fun onComplete() {
    }

    override fun onSuccess(o: Any) {
        val vj = o as SearchResponse
        // Tracks are emitted only for a successful status that carries a radio_search entry equal
        // to "1", and a cancelled emitter gets nothing. Any other response is reported as an
        // IllegalStateException.
        if (vj.header().status() == ResponseStatus.ST_SUCCESS) {
            for (aj in vj.metadata() as Iterable<MetadataEntry>) {
                if (aj.key() == "radio_search" && aj.value() == "1") {
                    if (!emitter.isCancelled()) {
                        val iterable = vj.radios()
                        val list = ArrayList<Any?>(if (iterable is Collection<*>) iterable.size else 10)
                        val iterator = iterable.iterator()
                        while (iterator.hasNext()) {
                            val pj = iterator.next() as RadioInfo2
                            // Each radio is converted together with the search keyword, keeping
                            // the response order.
                            val fromProto = GrpcSyncRadioClient.toTrack(pj, keyword)
                            list.add(fromProto)
                        }
                        emitter.onResult(list)
                    }
                    return
                }
            }
        }
        emitter.onError(IllegalStateException("Keyword search response unavailable"))
    }
}
