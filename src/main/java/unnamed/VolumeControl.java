/*
 * Holds a text cursor made of text, index, mark and trailing, whose other fields take different
 * roles depending on the constructor. The String constructor sets up a StringBuilder buffer, mark
 * -1 and l18.FORCE_NONE as provider. The six-argument constructor stores a Handler and an fb6
 * callback instead. When provider is null, getVolumeProvider builds a c69 (API 30 and up, also
 * given the text) or a d69 from the current index, mark and trailing, and caches it.
 */
package unnamed;

import android.media.VolumeProvider;
import android.os.Build;
import android.os.Handler;

import java.nio.charset.StandardCharsets;

public final class VolumeControl {
    public final Object buffer;
    public Object callback;
    public int index;
    public int mark;
    public int trailing;
    public final String text;
    public Object provider;

    public VolumeControl(String str) {
        // Encode as ISO-8859-1 and reject characters that cannot be represented.
        byte[] bytes = str.getBytes(StandardCharsets.ISO_8859_1);
        StringBuilder sb = new StringBuilder(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            // The mask turns the signed byte into a 0–255 char, so byte -23 becomes 233.
            char s = (char) (bytes[i] & 255);
            // Unmappable characters encode as '?', so a '?' byte whose source char is not '?'
            // marks one. For example, "é" passes but "€" throws.
            if (s == '?' && str.charAt(i) != '?') {
                ThrowHandOn.IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
                throw null;
            }
            sb.append(s);
        }
        this.text = sb.toString();
        this.provider = l18.FORCE_NONE;
        this.buffer = new StringBuilder(str.length());
        this.mark = -1;
    }

    public char currentChar() {
        return this.text.charAt(this.index);
    }

    public VolumeProvider getVolumeProvider() {
        if (((VolumeProvider) this.provider) == null) {
            if (Build.VERSION.SDK_INT >= 30) {
                this.provider = new c69(this, this.index, this.mark, this.trailing, this.text);
            } else {
                this.provider = new d69(this, this.index, this.mark, this.trailing);
            }
        }
        return (VolumeProvider) this.provider;
    }

    public boolean hasMore() {
        // Stops before the trailing characters: with a length of 10 and trailing 2, the last
        // readable index is 7.
        return this.index < this.text.length() - this.trailing;
    }

    public void ensureCapacity(int i) {
        k18 current = (k18) this.callback;
        // An existing k18 whose b is already at least i is kept; otherwise a new one is built with
        // the current provider.
        if (current != null && i <= current.b) {
            return;
        }
        this.callback = k18.e(i, (l18) this.provider);
    }

    /**
     * Requires the String constructor, since the other one stores a Handler in buffer.
     */
    public void appendChar(char c) {
        ((StringBuilder) this.buffer).append(c);
    }

    /**
     * provider is left null here, so getVolumeProvider creates it on first call.
     */
    public VolumeControl(int i, int i2, int i3, String str, Handler handler, fb6 volumeCallback) {
        this.buffer = handler;
        this.callback = volumeCallback;
        this.index = i;
        this.mark = i2;
        this.trailing = i3;
        this.text = str;
    }
}
