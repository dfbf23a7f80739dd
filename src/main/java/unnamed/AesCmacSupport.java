/*
 * Creates and validates AES-CMAC-related objects, with an int variant that selects behaviour in
 * validateKey. createPrimitive checks FipsMode.isEnabled(1) and whether the provider offers
 * AESCMAC, then reads the key bytes after the key's access guard. It returns a new variant-4
 * instance, or null when any check fails.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class AesCmacSupport implements EventConsumer, KeyValidator {
    /**
     * Variant 3 falls to the default branch of validateKey.
     */
    public static final AesCmacSupport DEFAULT_INSTANCE = new AesCmacSupport(3);
    public final int variant;

    public AesCmacSupport(int variant2) {
        this.variant = variant2;
    }

    public static AesCmacSupport createPrimitive(KeyHolder key, Provider provider) {

       AesCmacSupport support = new AesCmacSupport(4);

        if (!FipsMode.isEnabled(1)) {
            ErrorLog.error("Cannot use AES-CMAC in FIPS-mode.");
            return null;
        }

        try {
            Mac.getInstance("AESCMAC", provider);
        } catch (NoSuchAlgorithmException e) {
            ErrorLog.errorWithCause("AES-CMAC not available.", e);
            return null;
        }

        // The access guard is consulted before the key bytes are read.
        key.accessGuard.enforceRead();

        byte[] keyBytes = ((KeyBytes) key.keyMaterial.value).getBytes();
        SecretKeySpec hmacKey = new SecretKeySpec(keyBytes, "AES");

        return support;
    }

    /**
     * Variants 0 to 2 only cast the argument, so a non-Event3 throws ClassCastException. Every
     * other variant, including 3 and 4, runs the owning worker's cleanup task, but only under four
     * conditions. The holder must be its process's current entry, the process must have a link and
     * be active, and the cleanup must be non-null.
     */
    @Override
    public void validateKey(Object keyObj) {
        switch (variant) {
            case 0:
                Event3 key0 = (Event3) keyObj;
                return;

            case 1:
                Event3 key1 = (Event3) keyObj;
                return;

            case 2:
                Event3 key2 = (Event3) keyObj;
                return;

            default:
                ProcessHolder handle = (ProcessHolder) keyObj;
                ProcessState state = handle.process;
                if (handle == state.current) {
                    ProcessLink sub = state.handle;
                    if (sub != null) {
                        if (state.active) {
                            ProcessWorker worker = (ProcessWorker) sub.owner;
                            Cleanup task = worker.cleanup;
                            if (task != null) {
                                task.run();
                            }
                        }
                    }
                }
                return;
        }
    }
}
