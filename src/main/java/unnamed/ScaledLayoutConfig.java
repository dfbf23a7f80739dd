/*
 * Immutable layout settings. The constructor keeps the integer rawMode and also maps it onto a
 * ScaleMode.
 */
package unnamed;

public final class ScaledLayoutConfig {
    public final ChannelFactory host;
    public final ScaleMode mode;
    public final int rawMode;
    public final int spacing;
    public final boolean flagD;
    public final boolean flagE;

    public ScaledLayoutConfig(ChannelFactory host, int rawMode, int spacing, boolean flagD, boolean flagE) {
        this.host = host;
        this.rawMode = rawMode;
        ScaleMode scaleMode = ScaleMode.FILL;
        // rawMode 3 maps to FIT and 5 to CROP. 2, 4 and every other value, including negatives,
        // give FILL. For example, rawMode 5 reaches case 3 and yields CROP.
        switch (rawMode - 2) {
            case 0:
                break;
            case 1:
                scaleMode = ScaleMode.FIT;
                break;
            case 2:
                break;
            case 3:
                scaleMode = ScaleMode.CROP;
                break;
            default:
                scaleMode = ScaleMode.FILL;
                break;
        }
        this.mode = scaleMode;
        this.spacing = spacing;
        this.flagD = flagD;
        this.flagE = flagE;
    }
}
