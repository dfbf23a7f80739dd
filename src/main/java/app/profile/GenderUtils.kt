/*
 * Converts between Gender and integer codes. genderOf and toCode round-trip 0–3, with unknown
 * codes becoming OTHER. genderOfStrict folds unknown codes into ALL, and toApiCode sends anything
 * but MALE or FEMALE as 0.
 */
package app.profile

object GenderUtils {
fun genderOf(code: Int): Gender = when (code) {
    0 -> Gender.ALL
    1 -> Gender.MALE
    2 -> Gender.FEMALE
    else -> Gender.OTHER
}

fun genderOfStrict(code: Int): Gender = when (code) {
    1 -> Gender.MALE
    2 -> Gender.FEMALE
    else -> Gender.ALL
}

fun toCode(genderType: Gender): Int = when (genderType) {
    Gender.ALL -> 0
    Gender.MALE -> 1
    Gender.FEMALE -> 2
    else -> 3
}

fun toApiCode(genderType: Gender): Int = when (genderType) {
    Gender.MALE -> 1
    Gender.FEMALE -> 2
    else -> 0
}

    /** Gender of a code as the protos carry it, read like genderOf. */
    fun toGender(code: Int): Gender = genderOf(code)
}
