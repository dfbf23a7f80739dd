/*
 * Immutable point whose latitude and longitude are floats, range-checked at construction and
 * compared by exact value.
 */
package unnamed;

public final class LatLngPoint implements Segments {
    public final float latitude;
    public final float longitude;

    public LatLngPoint(float f, float f2) {
        // Latitude must lie in -90 to 90 and longitude in -180 to 180, inclusive; NaN fails every
        // comparison and is rejected too.
        NodeKind.checkArgument("Invalid latitude or longitude", f >= -90.0f && f <= 90.0f && f2 >= -180.0f && f2 <= 180.0f);
        this.latitude = f;
        this.longitude = f2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || LatLngPoint.class != obj.getClass()) {
            return false;
        }
        LatLngPoint latLngPoint = (LatLngPoint) obj;
        if (this.latitude == latLngPoint.latitude && this.longitude == latLngPoint.longitude) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.longitude + 0.0f) + HashUtils.hashFloat(this.latitude + 0.0f, 527, 31);
    }

    @Override
    public final String toString() {
        return "xyz: latitude=" + this.latitude + ", longitude=" + this.longitude;
    }
}
