/*
 * Turns raw JSON strings into ForYouPage objects and reports failures under its key; the same
 * class also provides named constants whose toString prints their key.
 */
package unnamed

import com.valsania.englishradio.views.tabviews.radio.ForYouPage
import kotlin.collections.emptyList

class ForYouPageParser : MapFunction, ResultCallback {

    val kind: Int
    var key: String? = null

    constructor(key: String, kind: Int) {
        this.kind = kind
        this.key = key
    }

    constructor() {
        kind = 4
    }

    override fun apply(t: Any): Any {
        val rawJson = t as String

        // Key "record" yields an empty page without parsing; any other key, including null,
        // decodes the string, and a non-String input fails at the cast above.
        return if (key == "record") {
            ForYouPage(emptyList())
        } else {
            JsonCodec2().decode(ForYouPage::class.java, rawJson) as ForYouPage
        }
    }

    override fun onSuccess(value: Any?) {
        // nothing to do on success
    }

    override fun onError(error: Throwable) {
        // Instances from the no-argument constructor report with a null key.
        AppComponents.instance.errorReporter.report(key, error)
    }

    // Kinds 0 and 1 are named constants and print their name.
    override fun toString(): String = when (kind) {
        0, 1 -> key.toString()
        else -> super.toString()
    }

    companion object {
        @JvmField
        val TINK = ForYouPageParser("TINK", 0)

        @JvmField
        val CRUNCHY = ForYouPageParser("CRUNCHY", 0)

        @JvmField
        val NO_PREFIX = ForYouPageParser("NO_PREFIX", 0)

        @JvmField
        val IEEE_P1363 = ForYouPageParser("IEEE_P1363", 1)

        @JvmField
        val DER = ForYouPageParser("DER", 1)
    }
}
