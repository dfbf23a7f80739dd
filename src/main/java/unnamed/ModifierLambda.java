/*
 * A composable callback that, when invoked with a composer and an int, forwards its captured
 * content, callback, modifier, enabled flag, style and options to one of two render functions. The
 * render function is chosen by variant: 0 goes to mi.b and any other value goes to dwd.e. Both
 * branches read the incoming int but do not use it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ModifierLambda implements Function2 {
	@Override
	public final Object invoke(Object p1, Object p2) {
		switch (this.variant) {
			case 0: {
				Composer composer = (Composer) p1;
				((Integer) p2).intValue();
				// Sets the low bit of the stored flags before passing them through RecomposeScopeImplKt.updateChangedFlags; for
				// example, flags 6 becomes 7. Both branches do the same.
				int t = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
				mi.b(this.content, this.callback, this.modifier, this.enabled, this.style, this.options, composer, t);
				return Unit.INSTANCE;
			}
			default: {
				Composer composer = (Composer) p1;
				((Integer) p2).intValue();
				int t = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
				dwd.e(this.content, this.callback, this.modifier, this.enabled, this.style, this.options, composer, t);
				return Unit.INSTANCE;
			}
		}
	}

	public final Function2 content;
	public final Function0 callback;
	public final Modifier modifier;
	public final boolean enabled;
	public final u85 style;
	public final PaddingValues options;
	public final int flags;

	public ModifierLambda(Function2 content, Function0 callback, Modifier modifier, boolean enabled,
			u85 style, PaddingValues options, int flags, int variant) {
		this.variant = variant;
		this.content = content;
		this.callback = callback;
		this.modifier = modifier;
		this.enabled = enabled;
		this.style = style;
		this.options = options;
		this.flags = flags;
	}

	public final int variant;
}
