/*
 * Captures everything needed for one composable call and replays it. The constructor stores a
 * lambda, a modifier, two Function2 contents, an alignment value and five longs, and invoke
 * forwards them to ComposableHelper.render with the Composer it is given. The trailing int
 * constructor argument is not stored. The Integer second argument of invoke is unboxed and
 * otherwise ignored.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class AnimatedDrawInvoker implements Function2 {
    public final rg7 alignment;
    public final ComposableLambda composable;
    public final Function2 content;
    public final Function2 label;
    public final Modifier modifier;
    public final long first;
    public final long second;
    public final long third;
    public final long fourth;
    public final long fifth;

    public AnimatedDrawInvoker(ComposableLambda composableLambda, Modifier dVar, Function2 function2, Function2 function22, rg7 alignment, long first, long second, long third, long fourth, long fifth, final int i) {
        this.composable = composableLambda;
        this.modifier = dVar;
        this.content = function2;
        this.label = function22;
        this.alignment = alignment;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The flags always come from the constant 7 through LabelComposable.flagsFor, whatever the
        // caller passed. They travel to render as its last argument.
        int flags = LabelComposable.flagsFor(7);
        ComposableHelper.render(this.composable, this.modifier, this.content, this.label, this.alignment, this.first, this.second, this.third, this.fourth, this.fifth, composer, flags);
        return Unit.INSTANCE;
    }
}
