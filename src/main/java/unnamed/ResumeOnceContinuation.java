/*
 * Delivers a resume value according to an int decision field read and swapped through Unsafe. In
 * state 0 a compare-and-swap moves it to 2 and nothing is dispatched here; in state 1 the value is
 * wrapped in an Outcome and dispatched to the intercepted continuation; in state 2 a warning is
 * logged.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import sun.misc.Unsafe;

public final class ResumeOnceContinuation extends ResumableContinuation {

	@Override
	public final void resumeIntercepted(Object value) {
		resume(value);
	}

	@Override
	public final void resume(Object value) {
		// Loops when the swap from 0 fails because the state changed after the read, then handles
		// the new state.
		while (true) {
			Unsafe unsafe = UnsafeHolder.instance;
			boolean success = false;
			switch (unsafe.getIntVolatile(ResumeOnceContinuation.this, decisionOffset)) {
				case 0:
					success = unsafe.compareAndSwapInt(ResumeOnceContinuation.this, decisionOffset, 0, 2);
					break;
				case 1:
					Continuation cont = IntrinsicsKt.intercepted(this.continuation);
					Dispatcher.dispatch(Outcome.of(value), cont);
					return;
				default:
					Logger2.warn("Already resumed");
					return;
			}
			if (success) return;
		}
	}

	public ResumeOnceContinuation(Continuation continuation, CoroutineContext context) {
		super(continuation, context);
	}

	// 0: undecided, 1: suspended, 2: resumed
	private volatile int _decision$volatile;

	public static final long decisionOffset;
	static {
		try {
			decisionOffset = UnsafeHolder.instance.objectFieldOffset(ResumeOnceContinuation.class.getDeclaredField("_decision$volatile"));
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
