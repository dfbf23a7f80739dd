/*
 * The three certificate handling modes, listed in this order.
 */
package unnamed;

public enum CertificateMode {
  FAKE,
  MTLS,
  CUSTOM_MANAGERS
}
