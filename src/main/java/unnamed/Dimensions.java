/*
 * Builds two shared static values at class load from Modifier.Companion; they differ in the x5/y5 index and in
 * which float slot gets 10.0f.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.SemanticsModifierKt;

public abstract class Dimensions
{
	public static final Modifier verticalScale;
	
	public static final Modifier horizontalScale;
	
	static {
		final x5 verticalBlock = new x5(0);
		final Modifier base = Modifier.Companion;
		verticalScale = PaddingHandOn.padding(SemanticsModifierKt.semantics(zo1.z(base, verticalBlock), true, new y5(0)), 10.0f, 0.0f, 2);
		horizontalScale = PaddingHandOn.padding(SemanticsModifierKt.semantics(zo1.z(base, new x5(1)), true, new y5(1)), 0.0f, 10.0f, 1);
	}
}
