/*
 * Removes deprecated analytics data using rules read from app settings. initialize turns filtering
 * on and loads the rules. After that, stripDeprecatedParams deletes listed parameter keys from one
 * event's parameter map, and removeDeprecatedEvents drops whole events by name. The rules live in
 * two shared fields, a list of per-event parameter rules and a set of fully deprecated event
 * names, and only loadDeprecatedEvents fills them. Each method returns at once when
 * CrashReporter.isReported is true for this object, and the two filters do nothing until
 * initialize has set enabled.
 */
package analytics.deprecation

import S5.Environment
import S5.MutableState
import com.facebook.c_2
import org.json.JSONObject
import z5.Event

object DeprecatedParamFilter {

    /**
     * Cleared and refilled by loadDeprecatedEvents; stripDeprecatedParams iterates over a copy of
     * it.
     */
    val deprecatedEventList: MutableList<DeprecatedEvent> = ArrayList()
    val deprecatedEventNames: MutableSet<String> = HashSet()
    var enabled: Boolean = false

    @JvmStatic
    fun initialize() {
        if (app.fensatix.CrashReporter.isReported(DeprecatedParamFilter::class.java)) return
        try {
            // enabled is set before loading, so it stays true even when the load finds no settings
            // or fails.
            enabled = true
            loadDeprecatedEvents()
        } catch (e: Throwable) {
            app.fensatix.CrashReporter.report(e, DeprecatedParamFilter::class.java)
        }
    }

    @JvmStatic
    fun stripDeprecatedParams(parameters: MutableMap<String, Any?>, eventName: String) {
        if (app.fensatix.CrashReporter.isReported(DeprecatedParamFilter::class.java)) return
        try {
            if (!enabled) return
            // Keys are copied first so that removing from parameters does not disturb the
            // iteration; for example, a rule purchase to [coupon] turns {coupon=1, value=2} for
            // purchase into {value=2}.
            val keySet = ArrayList(parameters.keys)

            for (event in ArrayList(deprecatedEventList)) {
                if (event.eventName != eventName) continue
                for (key in keySet) {
                    if (event.deprecateParams.contains(key)) {
                        parameters.remove(key)
                    }
                }
            }
        } catch (e: Throwable) {
            app.fensatix.CrashReporter.report(e, DeprecatedParamFilter::class.java)
        }
    }

    @JvmStatic
    fun removeDeprecatedEvents(events: MutableList<Event>) {
        if (app.fensatix.CrashReporter.isReported(DeprecatedParamFilter::class.java)) return
        try {
            if (!enabled) return
            // An explicit iterator is used so matching events can be removed from the caller's
            // list in place.
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                if (deprecatedEventNames.contains(event.getName())) {
                    iterator.remove()
                }
            }
        } catch (e: Throwable) {
            app.fensatix.CrashReporter.report(e, DeprecatedParamFilter::class.java)
        }
    }

    @Synchronized
    fun loadDeprecatedEvents() {
        if (app.fensatix.CrashReporter.isReported(this)) return
        try {
            val composer = MutableState.queryAppSettings(c_2.m(), false) ?: return
            val deprecatedParams = composer.deprecatedParamsJson()

            // Null or empty settings leave the existing rules untouched.
            if (deprecatedParams != null && deprecatedParams.isNotEmpty()) {
                val resultJson = JSONObject(deprecatedParams)
                deprecatedEventList.clear()
                val eventKeys = resultJson.keys()

                while (eventKeys.hasNext()) {
                    val eventName = eventKeys.next()
                    val eventJson = resultJson.getJSONObject(eventName) ?: continue

                    // A fully deprecated event goes only into deprecatedEventNames and gets no
                    // parameter rule.
                    if (eventJson.optBoolean("is_deprecated_event")) {
                        deprecatedEventNames.add(eventName)
                        continue
                    }

                    val paramsJsonArray = eventJson.optJSONArray("deprecated_param")
                    // Without a deprecated_param array the event still gets an entry with an empty
                    // parameter list, which strips nothing.
                    val deprecatedEvent = DeprecatedEvent(eventName, ArrayList())
                    if (paramsJsonArray != null) {
                        deprecatedEvent.deprecateParams = Environment.jsonArrayToList(paramsJsonArray)
                    }
                    deprecatedEventList.add(deprecatedEvent)
                }
            }
        } catch (e: Exception) {
            // Malformed settings are ignored.
        } catch (e: Throwable) {
            // Exceptions, including JSON parse errors, are swallowed by the catch above; only
            // other throwables, such as errors, reach the crash reporter.
            app.fensatix.CrashReporter.report(e, this)
        }
    }

    class DeprecatedEvent(
        val eventName: String,
        var deprecateParams: List<String>
    )
}
