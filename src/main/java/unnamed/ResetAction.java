/*
 * Calls one recorder action on the view model chosen by kind: 0 stops, 1 cancels, 2 deletes the
 * recording, and 3 or any other value dismisses the error; every branch returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import voicerecord.VoiceRecorderViewModel;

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
			model.cancelRecording();
			return Unit.INSTANCE;
		case 2:
			model.deleteRecording();
			return Unit.INSTANCE;
		case 3:
			model.dismissError();
			return Unit.INSTANCE;
		default:
			model.dismissError();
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
