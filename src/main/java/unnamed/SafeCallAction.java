/*
 * Zero-argument callback that calls target.a with the stored message and absorbs any Throwable it
 * raises. Every kind runs the same try block: the outcome is wrapped in a Result that invoke does
 * not pass on. The method returns Unit either way, so a caller cannot tell whether target.a
 * failed.
 */
package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SafeCallAction implements Function0 {
    public final String message;
    public final yk target;
    public final int kind;

    public SafeCallAction(yk target, String message, int kind) {
        this.kind = kind;
        this.target = target;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        int kind2 = this.kind;
        String string = this.message;
        yk yk = this.target;
        // kind only picks among three identical branches, so editing one branch alone would make
        // the kinds behave differently.
        switch (kind2) {
            case 0:
                try {
                    Result.Companion companion = Result.Companion;
                    yk.a(string);
                    Result.constructor_impl(Unit.INSTANCE);
                } catch (Throwable th) {
                    Result.Companion companion2 = Result.Companion;
                    Result.constructor_impl(ResultKt.createFailure(th));
                }
                return Unit.INSTANCE;
            case 1:
                try {
                    Result.Companion companion = Result.Companion;
                    yk.a(string);
                    Result.constructor_impl(Unit.INSTANCE);
                } catch (Throwable th) {
                    Result.Companion companion2 = Result.Companion;
                    Result.constructor_impl(ResultKt.createFailure(th));
                }
                return Unit.INSTANCE;
            default:
                try {
                    Result.Companion companion = Result.Companion;
                    yk.a(string);
                    Result.constructor_impl(Unit.INSTANCE);
                } catch (Throwable th) {
                    Result.Companion companion2 = Result.Companion;
                    Result.constructor_impl(ResultKt.createFailure(th));
                }
                return Unit.INSTANCE;
        }
    }
}
