/*
 * Pairs a contact with its user id and display metadata.
 */
package app.groupmembers

import app.pals.Pal
import app.profile.UserMetaData

data class GroupContactCandidate(
    val userId: String,
    val contact: Pal,
    val userMetaData: UserMetaData
)
