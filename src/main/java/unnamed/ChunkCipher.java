/*
 * Contract for a cipher that transforms a buffer using a nonce and a tag, and reports its IV size.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface ChunkCipher {
    int getIvSize();

    byte[] getNonce();

    byte[] transform(byte[] sourceBuffer, byte[] nonce, byte[] destBuffer, int length, byte[] tag) throws GeneralSecurityException;
}
