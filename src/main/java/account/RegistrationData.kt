/*
 * Immutable bundle of sign-up fields; the three birth date parts may be null.
 */
package account

import app.profile.Gender

class RegistrationData(
    val email: String,
    val password: String,
    val nickName: String,
    val birthYear: Int?,
    val birthMonth: Int?,
    val birthDay: Int?,
    val gender: Gender,
)
