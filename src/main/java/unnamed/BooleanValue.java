/*
 * Wraps a fixed boolean as a BrowseState.
 */
package unnamed;

import androidx.compose.runtime.State;

public final class BooleanValue implements State {
	public final boolean value;

	public BooleanValue(boolean value) {
		this.value = value;
	}

	@Override
	public final Object getValue() {
		// Boxed on each call; Boolean.valueOf returns the cached TRUE or FALSE.
		return Boolean.valueOf(this.value);
	}
}
