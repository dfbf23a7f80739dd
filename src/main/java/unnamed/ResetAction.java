package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class ResetAction implements Function0 {

	@Override
	public final Object invoke() {
		int k = kind;
		VoiceRecorderViewModel model = owner;
		switch (k) {
		case 0:
			model.stopRecording();
			return Unit.INSTANCE;
		case 1:
			model.discardRecording();
			return Unit.INSTANCE;
		case 2:
			model.reset();
			return Unit.INSTANCE;
		case 3:
			MutableState state = model.hasError;
			Boolean value = Boolean.FALSE;
			state.setValue(null, value);
			return Unit.INSTANCE;
		default:
			MutableState state2 = model.hasError;
			Boolean value2 = Boolean.FALSE;
			state2.setValue(null, value2);
			return Unit.INSTANCE;
		}
	}

	public ResetAction(VoiceRecorderViewModel model, int i) {
		this.kind = i;
		this.owner = model;
	}

	public final int kind;
	public final VoiceRecorderViewModel owner;
}
