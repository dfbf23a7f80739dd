/*
 * Reacts to each RolloutsState change by turning every assignment into a RolloutAssignmentEntry
 * carrying the same rollout id, parameter key, parameter value, variant id and template version.
 * It then hands the whole list to userMetadata.updateRolloutsState and logs a line through
 * BillingStore.
 */
package app.crashlytics

import event.RolloutAssignmentEntry
import event.UserMetadata
import rollouts.RolloutsState
import rollouts.RolloutsStateListener

class CrashlyticsRolloutsListener(
    val userMetadata: UserMetadata
) : RolloutsStateListener {
    override fun onRolloutsStateChanged(state: RolloutsState) {
        val rolloutAssignments = state.getRolloutAssignments()
            .map { assignment ->
                RolloutAssignmentEntry.create(
                    assignment.getRolloutId(),
                    assignment.getParameterKey(),
                    assignment.getParameterValue(),
                    assignment.getVariantId(),
                    assignment.getTemplateVersion()
                )
            }
        userMetadata.updateRolloutsState(rolloutAssignments)
        BillingStore.getInstance().log("Updated Crashlytics Rollout State")
    }
}
