package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.platform.SoftwareKeyboardController;

public final class ActionCallback implements Function1 {
    public final int kind;
    public final SoftwareKeyboardController action;

    public ActionCallback(SoftwareKeyboardController keyboardController, int i) {
        this.kind = i;
        this.action = keyboardController;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        SoftwareKeyboardController action2 = this.action;
        ActionTarget actionTarget = (ActionTarget) obj;
        switch (i) {
            case 0:
                actionTarget.getClass();
                if (action2 != null) {
                    ((ActionHandler) action2).perform();
                }
                return Unit.INSTANCE;
            case 1:
                actionTarget.getClass();
                if (action2 != null) {
                    ((ActionHandler) action2).perform();
                }
                return Unit.INSTANCE;
            default:
                actionTarget.getClass();
                if (action2 != null) {
                    ((ActionHandler) action2).perform();
                }
                return Unit.INSTANCE;
        }
    }
}
