/*
 * Requires the implementor to also be a vp7, because both defaults cast this to vp7 and fail with
 * ClassCastException otherwise.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

/**
 * Float-backed state whose boxed value accessors delegate to the float accessors.
 */
public interface ValueSlider extends MutableState, State {
	@Override
	default Object getValue() {
		return ((vp7) this).h();
	}

	@Override
	default void setValue(Object value) {
		// Any Number is accepted and narrowed to float; for example, Integer 3 becomes 3.0f. A
		// non-Number value fails the cast.
		float floatValue = ((Number) value).floatValue();
		((vp7) this).i(floatValue);
	}
}
