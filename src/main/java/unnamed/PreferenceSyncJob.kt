/*
 * The list order of preferences fixes the order in which the migration steps run.
 */
package unnamed

/**
 * Runs each step that asks to run on the current data, queues its cleanup and
 * passes the migrated data on to the next step.
 */
class PreferenceSyncJob(
    val preferences: List<SharedPrefsMigrationStep>,
    val selectedResults: ArrayList<CleanupTask>
) : suspend (Any?) -> Any? {

    override suspend fun invoke(initial: Any?): Any? {
        var result = initial
        // A step whose shouldRun is false leaves result unchanged, and an empty list returns
        // initial as it is.
        for (preference in preferences) {
            if (preference.shouldRun(result)) {
                selectedResults.add(CleanupTask(preference, null, 0))
                // Each step gets a view of its own preferences and keys, plus the previous step's
                // output.
                result = preference.migrate(PrefsView(preference.preferences.value, preference.keys), result)
            }
        }
        return result
    }
}
