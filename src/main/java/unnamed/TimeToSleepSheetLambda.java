/*
 * Compose content lambda that draws one of two time-to-sleep pickers for the integer read from a
 * state holder. switchIndex 0 draws QuickPicks and any other value draws SleepWheelPicker. Each
 * picker gets a ComposeLambda over the same holder as its callback, built with mode 2 for
 * QuickPicks and mode 1 for SleepWheelPicker. The callback is kept by the composer and rebuilt
 * only under the condition checked below.
 */
package unnamed;

import com.valsania.englishradio.views.tabviews.radio.TimeToSleepSheetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class TimeToSleepSheetLambda implements Function2 {

    public final StateHolder2 stateHolder;
    public final int switchIndex;

    public TimeToSleepSheetLambda(StateHolder2 stateHolder, int switchIndex) {
        this.switchIndex = switchIndex;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke(Object composer, Object intValue) {
        int switchIndex = this.switchIndex;
        TextInputClassifier emptyValue = Empty.SENTINEL;
        StateHolder2 stateHolder = this.stateHolder;
        Composer composerObj = (Composer) composer;
        int flags = (Integer) intValue;
        switch (switchIndex) {
            case 0: {
                int version = TimeToSleepSheetKt.defaultValue;
                // A picker is drawn only when composerObj.V returns true. Its second argument is
                // false exactly when the low two bits of flags equal 2, so flags 2 gives false and
                // flags 3 gives true. Otherwise Y() is called and no picker is drawn.
                if (ComposerNames.V(composerObj, 1 & flags, (flags & 3) != 2)) {
                    int corner = ((MutableIntStateHolder) stateHolder).getValue();
                    boolean changed = composerObj.changed(stateHolder);
                    Object value = composerObj.rememberedValue();
                    // A new ComposeLambda is created and passed to o0 only when g(stateHolder)
                    // returns true or S() returns Empty.SENTINEL; otherwise the value from S() is
                    // reused as the callback.
                    if (changed || value == emptyValue) {
                        value = new ComposeLambda(stateHolder, 2);
                        composerObj.updateRememberedValue(value);
                    }
                    Function1 onToggleMode = (Function1) value;
                    TimeToSleepSheetKt.QuickPicks(corner, 0, composerObj, onToggleMode);
                } else {
                    composerObj.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                int defaultValue = TimeToSleepSheetKt.defaultValue;
                if (ComposerNames.V(composerObj, 1 & flags, (flags & 3) != 2)) {
                    int corner = ((MutableIntStateHolder) stateHolder).getValue();
                    boolean changed = composerObj.changed(stateHolder);
                    Object value = composerObj.rememberedValue();
                    if (changed || value == emptyValue) {
                        value = new ComposeLambda(stateHolder, 1);
                        composerObj.updateRememberedValue(value);
                    }
                    Function1 onToggleMode = (Function1) value;
                    TimeToSleepSheetKt.SleepWheelPicker(corner, 0, composerObj, onToggleMode);
                } else {
                    composerObj.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
