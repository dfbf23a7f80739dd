/*
 * Helpers for android.graphics.Path: wrapping a new empty path, choosing a Path.Direction, and
 * throwing IllegalStateException with a message.
 */
package unnamed;

import android.graphics.Path;

public abstract class PathUtils {
    public static final PathWrapper createWrapper() {
        return new PathWrapper(new Path());
    }

    public static final Path.Direction getDirection() {
        WindingDirection[] values = WindingDirection.$VALUES;
        // Only the first WindingDirection's switch entry is read: 1 gives CCW, 2 gives CW, any
        // other value reaches Dimension2.unreachable().
        int i = DirectionSwitchMap.$EnumSwitchMapping$0[0];
        if (i == 1) {
            return Path.Direction.CCW;
        }
        if (i == 2) {
            return Path.Direction.CW;
        }
        Dimension2.unreachable();
        return null;
    }

    public static final void fail(String message) {
        throw new IllegalStateException(message);
    }
}
