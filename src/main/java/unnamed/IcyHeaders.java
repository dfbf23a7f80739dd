/*
 * Immutable ICY stream header values that supply station name and genre to a metadata builder,
 * with value equality and a readable form.
 */
package unnamed;

import java.util.Objects;

public final class IcyHeaders implements MetadataEntry {
    public final int bitrate;
    public final int metadataInterval;
    public final String url;
    public final String genre;
    public final String name;
    public final boolean isPublic;

    /**
     * The arguments arrive in the order genre, bitrate, metadataInterval, name, isPublic, url.
     */
    public IcyHeaders(String str, int i10, int i11, String str2, boolean z, String str3) {
        boolean z2;
        // metadataInterval must be -1 or positive. For example, 0 or -5 sets z2 to false, and
        // ButtonComposable.require receives that.
        if (i11 != -1 && i11 <= 0) {
            z2 = false;
        } else {
            z2 = true;
        }
        ButtonComposable.require(z2);
        this.bitrate = i10;
        this.genre = str;
        this.name = str2;
        this.url = str3;
        this.isPublic = z;
        this.metadataInterval = i11;
    }

    @Override
    public final void populateMetadata(MetadataBuilder builder) {
        String str = this.name;
        if (str != null) {
            builder.station = str;
        }
        String str2 = this.genre;
        if (str2 != null) {
            builder.genre = str2;
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact classes, not instanceof.
        if (obj != null && IcyHeaders.class == obj.getClass()) {
            IcyHeaders icyHeaders = (IcyHeaders) obj;
            return this.bitrate == icyHeaders.bitrate && Objects.equals(this.genre, icyHeaders.genre) && Objects.equals(this.name, icyHeaders.name) && Objects.equals(this.url, icyHeaders.url) && this.isPublic == icyHeaders.isPublic && this.metadataInterval == icyHeaders.metadataInterval;
        }
        return false;
    }

    public final int hashCode() {
        String str = this.genre;
        int iHashCode = 0;
        int iHashCode2 = str != null ? str.hashCode() : 0;
        String str2 = this.name;
        int iHashCode3 = str2 != null ? str2.hashCode() : 0;
        String str3 = this.url;
        if (str3 != null) {
            iHashCode = str3.hashCode();
        }
        // Standard 31-multiplier chain seeded with 17 (17*31 = 527). Null strings count as 0 and
        // isPublic counts as 1 or 0, so equal objects hash alike.
        return ((((((((((this.bitrate + 527) * 31) + iHashCode2) * 31) + iHashCode3) * 31) + iHashCode) * 31) + (this.isPublic ? 1 : 0)) * 31) + this.metadataInterval;
    }

    public final String toString() {
        int i10 = this.bitrate;
        int i11 = this.metadataInterval;
        String str = this.name;
        // Presizes the builder from the lengths of the pieces to be appended, including null text
        // rendered as "null".
        int iN = SizeMath.total(String.valueOf(str).length(), 28, String.valueOf(this.genre).length(), 11, String.valueOf(i10).length());
        StringBuilder sb = new StringBuilder(iN + 19 + String.valueOf(i11).length());
        StringAppender.appendAll(sb, "IcyHeaders: name=\"", str, "\", genre=\"", this.genre);
        return StringFormatter.finish(sb, i10, "\", bitrate=", i11, ", metadataInterval=");
    }
}
