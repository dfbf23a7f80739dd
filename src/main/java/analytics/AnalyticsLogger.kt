/*
 * Builds and sends analytics events: each logEvent call merges shared base parameters with the
 * caller's, then runs a fixed chain of checks before handing them to the sink. The order is a name
 * filter, a trigger debug line, the merge and timestamp, an optional dedupe, the parameter-count
 * budget, then a data line, the sink call and an emit line. Each skip path logs its reason through
 * DebugLogger and returns without reaching the sink. User identity is pushed to the sink
 * separately through setUserId.
 */
package analytics

import app.session.SessionManager2

class AnalyticsLogger(
    val client: StoreListener,
    val sessionMgr: SessionManager2,
    val identityProvider: IdentityProvider,
    val dedupeStore: DedupeStore,
    val appBrand: String = "englishradio",
) {
    /**
     * Logged-out users are UNKNOWN. Logged-in users with at least three contacts are CORE_SOCIAL,
     * with missing settings counting as zero. Every other logged-in user is also UNKNOWN.
     */
    fun resolveUserStage(): UserStage =
        if (!sessionMgr.isLoggedIn()) {
            UserStage.UNKNOWN
        } else {
            val settings = sessionMgr.settingsStore().current()
            when {
                (settings?.currentContactCount ?: 0) >= 3 -> UserStage.CORE_SOCIAL
                else -> UserStage.UNKNOWN
            }
        }

    /**
     * Computed fresh on every call, so login state, stage and session id reflect the moment of
     * logging; client_ts_ms here is overwritten later in logEvent.
     */
    fun buildBaseParams(): Map<String, Any?> =
        mapOf(
            "event_schema_ver" to "v1.1b",
            "app_brand" to appBrand,
            "user_stage" to resolveUserStage().value,
            "is_logged_in" to sessionMgr.isLoggedIn(),
            "entry_tab" to UserStageTracker.getInstance().getStage().value,
            "network_type" to NetworkType.UNKNOWN.value,
            "er_session_id" to identityProvider.sessionId,
            "client_ts_ms" to System.currentTimeMillis(),
        )

    fun logEvent(
        name: String,
        params: Map<String, Any?>,
        dedupeKey: String? = null,
        triggerSource: String = "unknown",
    ) {
        // Names ending in _exp_exposure, e.g. radio_exp_exposure, are refused here; only the bare
        // name exp_exposure passes this check.
        if (name.endsWith("_exp_exposure") && name != "exp_exposure") {
            DebugLogger.getInstance().log(
                name,
                LogPhase.SKIP,
                "reason=forbidden_activation_event_path event_name=$name",
            )
            return
        }

        DebugLogger.getInstance().log(
            name,
            LogPhase.TRIGGER,
            "event_name=$name trigger_source=$triggerSource dedupe_key=${dedupeKey ?: "none"}",
        )

        // merge base + custom, call-time params override base on key conflict
        val finalParams = buildBaseParams().toMutableMap()
        finalParams.putAll(params)

        // The timestamp is set after the merge, so it wins even if the caller passed its own
        // client_ts_ms.
        val clientTsMs = System.currentTimeMillis()
        finalParams["client_ts_ms"] = clientTsMs

        // These fall back to defaults when a caller overrides the keys with non-string values.
        val eventSchemaVer = finalParams["event_schema_ver"] as? String ?: "v1.1b"
        val erSessionId = finalParams["er_session_id"] as? String ?: identityProvider.sessionId

        // Null or blank keys skip dedupe entirely. A non-blank key is marked seen here even if the
        // budget check below then drops the event, so a later call with the same key is skipped.
        if (!dedupeKey.isNullOrBlank()) {
            val seen = dedupeStore.checkAndMarkSeen(dedupeKey)
            if (seen) {
                DebugLogger.getInstance().log(
                    name,
                    LogPhase.SKIP,
                    "reason=dedupe event_name=$name event_schema_ver=$eventSchemaVer " +
                        "er_session_id=$erSessionId dedupe_key=$dedupeKey " +
                        "trigger_source=$triggerSource client_ts_ms=$clientTsMs",
                )
                return
            }
        }

        // Drop events that exceed the parameter budget.
        if (!ParamBudget.isWithinBudget(finalParams)) {
            DebugLogger.getInstance().log(
                name,
                LogPhase.SKIP,
                "reason=param_budget_exceeded event_name=$name event_schema_ver=$eventSchemaVer " +
                    "er_session_id=$erSessionId param_count=${finalParams.size} " +
                    "dedupe_key=${dedupeKey ?: "none"} trigger_source=$triggerSource client_ts_ms=$clientTsMs",
            )
            return
        }

        // Keys are sorted before JSON conversion, so the data line lists params in a stable order.
        val paramsJson = DebugLogger.getInstance().toJsonString(finalParams)
        DebugLogger.getInstance().log(
            name,
            LogPhase.DATA_OK,
            "event_name=$name event_schema_ver=$eventSchemaVer er_session_id=$erSessionId " +
                "param_count=${finalParams.size} params=$paramsJson " +
                "dedupe_key=${dedupeKey ?: "none"} trigger_source=$triggerSource client_ts_ms=$clientTsMs",
        )

        // meta mirrors the values computed above and feeds only the emit log line.
        val meta =
            AnalyticsEmitMeta(
                dedupeKey = dedupeKey ?: "none",
                triggerSource = triggerSource,
                clientTsMs = clientTsMs,
                eventSchemaVer = eventSchemaVer,
                erSessionId = erSessionId,
            )
        // The sink receives the merged map; the emit line is written only after onStore returns,
        // so an exception in the sink means no emit line.
        client.onStore(name, finalParams)
        DebugLogger.getInstance().log(
            name,
            LogPhase.EMIT,
            "event_name=$name event_schema_ver=${meta.eventSchemaVer} er_session_id=${meta.erSessionId} " +
                "param_count=${finalParams.size} dedupe_key=${meta.dedupeKey} " +
                "trigger_source=${meta.triggerSource} client_ts_ms=${meta.clientTsMs}",
        )
    }

    /**
     * Forwards userId, including null, to the client's onRemove.
     */
    fun setUserId(userId: String?) {
        client.onRemove(userId)
    }
}
