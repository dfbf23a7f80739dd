/*
 * The DRM information that a DrmSessionKey keeps beside its scheme UUID; no caller reads a member of
 * it.
 */
package unnamed;

public class DrmData {
}
