/*
 * A `Function2` that re-runs the composable call `owner.p` with fifteen captured values, the
 * composer it receives and two change-bit words. The first word has bit 0 forced on after passing
 * through `RecomposeScopeImplKt.updateChangedFlags`, and the second passes through `RecomposeScopeImplKt.updateChangedFlags` unchanged. It always returns
 * `Unit.INSTANCE`, and the second argument is only checked to be a non-null `Integer`.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ComposableRenderer implements Function2 {
    public final ComposableLambda owner;
    public final Object capturedB;
    public final Object capturedC;
    public final Object capturedD;
    public final Object capturedE;
    public final Object capturedF;
    public final Object capturedV;
    public final Object capturedW;
    public final Object capturedX;
    public final Object capturedY;
    public final Object capturedZ;
    public final Object capturedP;
    public final Object capturedQ;
    public final Object capturedR;
    public final Object capturedS;
    public final Object capturedT;
    /**
     * The first change-bit word, passed through `RecomposeScopeImplKt.updateChangedFlags` with bit 0 then forced on before each
     * call.
     */
    public final int changedBits;
    /**
     * The second change-bit word, passed through `RecomposeScopeImplKt.updateChangedFlags` but otherwise unchanged.
     */
    public final int changedBitsNext;

    public ComposableRenderer(ComposableLambda owner, Object capturedB, Object capturedC, Object capturedD, Object capturedE,
            Object capturedF, Object capturedV, Object capturedW, Object capturedX, Object capturedY, Object capturedZ,
            Object capturedP, Object capturedQ, Object capturedR, Object capturedS, Object capturedT, int changedBits, int changedBitsNext) {
        this.owner = owner;
        this.capturedB = capturedB;
        this.capturedC = capturedC;
        this.capturedD = capturedD;
        this.capturedE = capturedE;
        this.capturedF = capturedF;
        this.capturedV = capturedV;
        this.capturedW = capturedW;
        this.capturedX = capturedX;
        this.capturedY = capturedY;
        this.capturedZ = capturedZ;
        this.capturedP = capturedP;
        this.capturedQ = capturedQ;
        this.capturedR = capturedR;
        this.capturedS = capturedS;
        this.capturedT = capturedT;
        this.changedBits = changedBits;
        this.changedBitsNext = changedBitsNext;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).getClass();
        // OR-ing with 1 means bit 0 of the first word is always set, whatever `changedBits` holds.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedBits) | 1;
        int changedNext = RecomposeScopeImplKt.updateChangedFlags(this.changedBitsNext);
        // The argument order must match `p`'s parameter list exactly, because every captured value
        // is passed as a plain `Object`.
        this.owner.invoke(this.capturedB, this.capturedC, this.capturedD, this.capturedE, this.capturedF, this.capturedV,
                this.capturedW, this.capturedX, this.capturedY, this.capturedZ, this.capturedP, this.capturedQ,
                this.capturedR, this.capturedS, this.capturedT, composer, changed, changedNext);
        return Unit.INSTANCE;
    }
}
