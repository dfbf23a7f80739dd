/*
 * Holds no state. equals compares two zero constants, so any two instances are equal, and hashCode
 * returns one fixed value for all of them.
 */
package unnamed;

public final class ZeroFloatValue
{
    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        float a = 0.0f, b = 0.0f;
        return Float.compare(a, b) == 0;
    }
    
    @Override
    public final int hashCode()
    {
        return Float.floatToIntBits(0.0f) + 16337;
    }
}
