/*
 * A merge function whose result always has the same contents as the held array. If the incoming
 * second array differs, it returns the held array; otherwise it keeps the incoming instance.
 */
package unnamed;

import java.util.Arrays;
import java.util.function.BiFunction;

public final class ByteArrayReplacer implements BiFunction {
    public final byte[] value;

    public ByteArrayReplacer(byte[] value) {
        this.value = value;
    }

    @Override
    public final Object apply(Object bArr, Object bArr2) {
        bArr = (byte[])bArr2;
        bArr2 = this.value;
        if (!Arrays.equals((byte[])bArr, (byte[])bArr2)) return bArr2;
        return bArr;
    }
}
