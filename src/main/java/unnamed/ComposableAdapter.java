/*
 * When invoked with a Composer, calls one of four label composables with the stored text and
 * modifier, picked by variant. Each call passes the stored flags with bit 1 set, after they go
 * through updateChangedFlags.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ComposableAdapter implements Function2 {

	public final Modifier modifier;
	public final String text;
	public final int changedFlags;
	public final int variant;
	public ComposableAdapter(String nav, Modifier value, int i, int flags) { variant = flags; text = nav; modifier = value; changedFlags = i; }

	@Override
	public final Object invoke(Object composer, Object changed) {
		// The changed argument must be a non-null Integer: the cast below throws for other types,
		// and getClass fails on null. Its value is not otherwise used.
		Composer current = (Composer)composer;
		((Integer) changed).getClass();
		switch (variant){
			case 0:
				ModifierTags.taggedText(text, modifier, current,  LabelComposable.updateChangedFlags(changedFlags | 1));
				break;
			case 1:
				TextFieldDefaults.fieldLabel(text, modifier, current, LabelComposable.updateChangedFlags(changedFlags | 1));
				break;
			case 2:
				MiscUtils.captionText(text, modifier, current, LabelComposable.updateChangedFlags(changedFlags | 1));
				break;
			// Variant 3 and any value outside 0–2 both render the membership label.
			case 3:
			default:
				MembershipUi.membershipLabel(text, modifier, current, LabelComposable.updateChangedFlags(changedFlags | 1));
				break;
		}
		return Unit.INSTANCE;
	}
}
