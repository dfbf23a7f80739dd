/*
 * Extends r22 and declares no members of its own.
 */
package unnamed;

import androidx.compose.ui.unit.Density;

public interface ExtendedListener extends Density {
}
