/*
 * Adapts a Pipe and a Function0 into a two-argument Compose lambda that receives a Composer and an
 * Integer of change flags. The constructor fixes which body runs: the two-argument constructor
 * sets mode 0, and the three-argument one sets mode 1. Mode 0 hands the captured values to ep.c
 * inside two remembered lambdas, and mode 1 passes them to FontWeightFactory.a.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ComposableLambdaWrapper implements Function2 {
    public final int mode;
    public final Pipe content;
    public final Function0 block;

    public ComposableLambdaWrapper(Pipe pipe, Function0 function0) {
        this.mode = 0;
        this.content = pipe;
        this.block = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // The boolean from ComposerNames.V decides between emitting content and calling
                // skipToGroupEnd, which keeps the composer's group structure consistent when
                // nothing is emitted.
                if (ComposerNames.V(composer, intValue & 1, (intValue & 3) != 2)) {
                    ep.c(SettingsToggle.K(286763400, new MultiLambdaDispatcher(this.content, 16), composer), null, SettingsToggle.K(-1476062326, new ScreenSectionLambda(27, this.block), composer), null, 0.0f, null, null, composer, 390, 250);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                FontWeightFactory.a(this.content, this.block, composer2, LabelComposable.t(57));
                return Unit.INSTANCE;
        }
    }

    /**
     * The int argument is never read; only this overload's use selects mode 1.
     */
    public ComposableLambdaWrapper(Pipe pipe, Function0 function0, int i) {
        this.mode = 1;
        this.content = pipe;
        this.block = function0;
    }
}
