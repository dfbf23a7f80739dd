/*
 * Holds the three HPKE algorithm choices (KEM, KDF, AEAD) as raw enum numbers in a protobuf-lite
 * style message. Getters turn each stored int into its enum constant, mapping unknown numbers to
 * UNRECOGNIZED, while the static setters write an enum's number straight into a given instance and
 * refuse UNRECOGNIZED. The static block builds and registers a default instance with all three
 * fields at zero, which backs dispatch and newBuilder.
 */
package unnamed;

public final class HpkeParams extends ProtoMessageBase {
    private static final HpkeParams defaultInstance;
    private int aead_;
    private int kdf_;
    private int kem_;

    @Override
    public final Object dispatch(int code) {
        // The code is shifted down by one, so codes 3, 4, 5 and 6 give the schema table, a new
        // instance, a builder and the default instance; anything else yields null.
        switch (code - 1) {
            case 2:
                return new FieldInfoTable(defaultInstance, "", new Object[]{"", "", ""});
            case 3:
                return new HpkeParams();
            case 4:
                return new HpkeParamsBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    public final HpkeAead getAead() {
        HpkeAead hpkeAead;
        // Stored numbers 0 to 3 map to constants; any other number, such as 7, falls through to
        // null and is returned as UNRECOGNIZED.
        int i = this.aead_;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        hpkeAead = null;
                    } else {
                        hpkeAead = HpkeAead.CHACHA20_POLY1305;
                    }
                } else {
                    hpkeAead = HpkeAead.AES_256_GCM;
                }
            } else {
                hpkeAead = HpkeAead.AES_128_GCM;
            }
        } else {
            hpkeAead = HpkeAead.AEAD_UNKNOWN;
        }
        return hpkeAead == null ? HpkeAead.UNRECOGNIZED : hpkeAead;
    }

    /**
     * Same lookup over kdf_: 1 to 3 give the HKDF variants, 0 gives KDF_UNKNOWN and other numbers
     * give UNRECOGNIZED.
     */
    public final HpkeKdf getKdf() {
        HpkeKdf hpkeKdf;
        int i = this.kdf_;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        hpkeKdf = null;
                    } else {
                        hpkeKdf = HpkeKdf.HKDF_SHA512;
                    }
                } else {
                    hpkeKdf = HpkeKdf.HKDF_SHA384;
                }
            } else {
                hpkeKdf = HpkeKdf.HKDF_SHA256;
            }
        } else {
            hpkeKdf = HpkeKdf.KDF_UNKNOWN;
        }
        return hpkeKdf == null ? HpkeKdf.UNRECOGNIZED : hpkeKdf;
    }

    public final HpkeKem getKem() {
        HpkeKem hpkeKem;
        // Numbers 0 to 7 are known here; a fresh instance holds 0 and so reports KEM_UNKNOWN.
        switch (this.kem_) {
            case 0:
                hpkeKem = HpkeKem.KEM_UNKNOWN;
                break;
            case 1:
                hpkeKem = HpkeKem.X25519;
                break;
            case 2:
                hpkeKem = HpkeKem.P256;
                break;
            case 3:
                hpkeKem = HpkeKem.P384;
                break;
            case 4:
                hpkeKem = HpkeKem.P521;
                break;
            case 5:
                hpkeKem = HpkeKem.XWING;
                break;
            case 6:
                hpkeKem = HpkeKem.ML_KEM768;
                break;
            case 7:
                hpkeKem = HpkeKem.ML_KEM1024;
                break;
            default:
                hpkeKem = null;
                break;
        }
        return hpkeKem == null ? HpkeKem.UNRECOGNIZED : hpkeKem;
    }

    public static void setKem(HpkeParams params, HpkeKem hpkeKem) {
        // UNRECOGNIZED is rejected before its number is read; if ProtoChecks.unrecognized()
        // returns instead of throwing, throw null raises a NullPointerException, so kem_ is never
        // written.
        if (hpkeKem == HpkeKem.UNRECOGNIZED) {
            ProtoChecks.unrecognized();
            throw null;
        }
        params.kem_ = hpkeKem.number;
    }

    public static void setKdf(HpkeParams params, HpkeKdf hpkeKdf) {
        // Same guard as setKem, leaving kdf_ untouched when given UNRECOGNIZED.
        if (hpkeKdf == HpkeKdf.UNRECOGNIZED) {
            ProtoChecks.unrecognized();
            throw null;
        }
        params.kdf_ = hpkeKdf.number;
    }

    public static void setAead(HpkeParams params, HpkeAead hpkeAead) {
        if (hpkeAead == HpkeAead.UNRECOGNIZED) {
            ProtoChecks.unrecognized();
            throw null;
        }
        params.aead_ = hpkeAead.number;
    }

    public static HpkeParams getDefaultInstance() {
        return defaultInstance;
    }

    public HpkeParams() {
    }

    public static HpkeParamsBuilder newBuilder() {
        return (HpkeParamsBuilder) defaultInstance.createBuilder();
    }

    static {
        HpkeParams hpkeParams = new HpkeParams();
        defaultInstance = hpkeParams;
        ProtoMessageBase.register(HpkeParams.class, hpkeParams);
    }
}
