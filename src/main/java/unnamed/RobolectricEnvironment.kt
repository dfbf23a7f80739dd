/*
 * The marker that RobolectricDetector holds when the build fingerprint says the code runs under
 * Robolectric.
 */
package unnamed

class RobolectricEnvironment
