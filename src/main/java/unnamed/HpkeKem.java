/*
 * Named HPKE KEM identifiers, each pairing a display name with its numeric id. The constructor is
 * public, so other code can still create further instances beyond these five.
 */
package unnamed;

/** KEM algorithms for HPKE */
public final class HpkeKem extends HpkeAlgorithmId {
  public static final HpkeKem P256 = new HpkeKem("DHKEM_P256_HKDF_SHA256", 0x0010);
  public static final HpkeKem P384 = new HpkeKem("DHKEM_P384_HKDF_SHA384", 0x0011);
  public static final HpkeKem P521 = new HpkeKem("DHKEM_P521_HKDF_SHA512", 0x0012);
  public static final HpkeKem X25519 = new HpkeKem("DHKEM_X25519_HKDF_SHA256", 0x0020);
  public static final HpkeKem XWING = new HpkeKem("XWING", 0x647a);

  public HpkeKem(String name, int id) {
    super(name, id);
  }
}
