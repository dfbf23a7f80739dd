/*
 * Returns a token made from 16 bytes of a shared SecureRandom, Base64-encoded with flag value 11.
 */
package unnamed;

import android.util.Base64;

import java.security.SecureRandom;

public abstract class RandomTokenGenerator {
    public static final SecureRandom random = new SecureRandom();

    public static String generateToken() {
        byte[] bArr = new byte[16];
        random.nextBytes(bArr);
        return Base64.encodeToString(bArr, 11);
    }
}
