/*
 * Holds a user's identity and token fields, filled either from a Firebase user or from a Facebook
 * profile JSON object.
 */
package app.config

import com.google.firebase.auth.FirebaseUser
import app.util.Logger
import org.json.JSONObject

class AccountInfo(var authMethod: AuthMethod) {
    var uid: String? = null
    var email: String? = null
    var displayName: String? = null
    var phoneNumber: String? = null
    var photoUrl: String? = null
    var providerId: String? = null
    var accessToken: String? = null
    var idToken: String? = null

    fun fillFromFirebaseUser(user: FirebaseUser) {
        uid = user.uid
        email = user.email
        displayName = user.displayName
        // A null photo URL becomes an empty string, while the other fields copy nulls as they are.
        photoUrl = user.photoUrl?.toString() ?: ""
        phoneNumber = user.phoneNumber
        providerId = user.providerId
    }

    fun parseFacebookProfile(data: JSONObject): Boolean {
        providerId = "Facebook"
        authMethod = AuthMethod.FACEBOOK

        // id and email must be present, but name and picture are optional. On failure the method
        // logs and returns false, yet fields set before the failure keep their new values.
        try {
            uid = data.getString("id")
            email = data.getString("email").lowercase()
            if (data.has("name")) {
                displayName = data.getString("name")
            }

            if (data.has("picture")) {
                val pictureUrl = data.getJSONObject("picture").getJSONObject("data")
                photoUrl = pictureUrl.getString("url")
            }
            return true
        } catch (e: Exception) {
            Logger.error(e)
        }

        return false
    }
}
