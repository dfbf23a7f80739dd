package provider

import app.blog.section.RadioRss
import io.reactivex.rxjava3.core.Single

/** Where a station's podcast page comes from: the gRPC radio service or the HTTP API. */
interface RadioSource {
    fun isReady(): Boolean

    fun fetchRadioRss(radioId: String, pageId: Int, withEpisodes: Boolean): Single<RadioRss>
}
