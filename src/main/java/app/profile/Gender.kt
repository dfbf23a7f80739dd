/*
 * Gender values for profiles and searches; ALL maps to code 0.
 */
package app.profile

enum class Gender { ALL, MALE, FEMALE, OTHER }
