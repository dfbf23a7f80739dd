/*
 * Wraps a MediaCodec.CryptoInfo together with a pattern helper chosen by the constructor argument.
 * 1 gives an AppPrefs wrapper and any other value a TaggedDelegate, both around the same
 * CryptoInfo. addClearBytes grows the clear-byte count that CryptoInfo will see.
 */
package unnamed;

import android.media.MediaCodec;

public final class CryptoInfoHolder {
    public final MediaCodec.CryptoInfo cryptoInfo;
    /**
     * Created on the first non-zero addClearBytes as a one-element array shared with
     * cryptoInfo.numBytesOfClearData.
     */
    public int[] numBytesOfClearData;
    public int[] numBytesOfEncryptedData;
    public byte[] iv;
    public byte[] key;
    public int mode;
    public int patternEncrypted;
    public int patternSkipped;
    public int subsampleCount;
    public final Object pattern;

    public CryptoInfoHolder(int i) {
        switch (i) {
            case 1:
                MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
                this.cryptoInfo = cryptoInfo;
                this.pattern = new AppPrefs(cryptoInfo);
                break;
            default:
                MediaCodec.CryptoInfo cryptoInfo2 = new MediaCodec.CryptoInfo();
                this.cryptoInfo = cryptoInfo2;
                this.pattern = new TaggedDelegate(cryptoInfo2);
                break;
        }
    }

    public void addClearBytes(int i) {
        // Zero adds nothing, so no array is allocated for it.
        if (i == 0) {
            return;
        }
        int[] iArr = this.numBytesOfClearData;
        if (iArr == null) {
            iArr = new int[1];
            this.numBytesOfClearData = iArr;
            // The same array is stored in both places, so later additions reach cryptoInfo without
            // copying.
            this.cryptoInfo.numBytesOfClearData = iArr;
        }
        // Only slot 0 is ever grown here. For example, adding 16 and then 4 leaves 20 in slot 0.
        iArr[0] = iArr[0] + i;
    }
}
