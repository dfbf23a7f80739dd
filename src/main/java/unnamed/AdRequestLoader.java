/*
 * Turns an ad request into a ListenableFuture by chaining futures. First comes a primary load on
 * the builder's load executor. If that fails with AdLoadException, a fallback load runs; the
 * result then goes through a further asynchronous step on the background executor and an optional
 * timeout controlled by runtime flags. Finally, tracing and a completion hook are attached. All
 * fields are set once in the constructor and are only read by convert.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;

import com.google.android.gms.internal.ads.zzcch;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

public final class AdRequestLoader implements AdRequestHandler {
    /**
     * Group 1 captures whatever text follows the fixed prefix, for example the status code part of
     * the message.
     */
    public static final Pattern HTTP_ERROR_PATTERN = Pattern.compile("Received error HTTP response code: (.*)");
    public final Context context;
    public final SignalConfig signalConfig;
    public final RequestBuilder requestBuilder;
    public final TaskExecutor backgroundExecutor;
    public final ScheduledExecutorService scheduler;
    public final TimeoutPolicy timeoutPolicy;
    public final ResponseTracker responseTracker;

    public AdRequestLoader(Context context, SignalConfig signalConfig, RequestBuilder requestBuilder, TaskExecutor backgroundExecutor, ScheduledExecutorService scheduler, TimeoutPolicy timeoutPolicy, ResponseTracker responseTracker) {
        this.context = context;
        this.signalConfig = signalConfig;
        this.requestBuilder = requestBuilder;
        this.backgroundExecutor = backgroundExecutor;
        this.scheduler = scheduler;
        this.timeoutPolicy = timeoutPolicy;
        this.responseTracker = responseTracker;
    }

    @Override // unnamed.AdRequestHandler
    public final ListenableFuture convert(zzcch request) {
        RequestBuilder builder = this.requestBuilder;
        TaskExecutor directExecutor = (TaskExecutor) builder.directExecutor;
        String requestKey = request.d;
        AdUtil util = AdServices.instance.util;
        // A key that AdUtil.isInvalid rejects skips the load executor and yields a future that has
        // already failed with AdLoadException(1). Otherwise an ExecutionException from the task is
        // mapped by onExecutionError on the direct executor.
        AdFuture first = AdUtil.isInvalid(requestKey) ? AdFutures.immediateFailed(new AdLoadException(1))
                : AdFutures.catching(((TaskExecutor) builder.loadExecutor).submit(new RequestTask(7, builder, request)), ExecutionException.class, ErrorMappers.onExecutionError, directExecutor);
        Class<AdLoadException> failureType = AdLoadException.class;
        // Read now, on the caller's thread, because the fallback runs later on another thread,
        // where Binder.getCallingUid would no longer identify this request's caller.
        int callingUid = Binder.getCallingUid();
        // Any AdLoadException from the first stage, including the invalid-key case, is handed to
        // FallbackLoader with the same request and the uid captured above.
        CatchingAdFuture withFallback = AdFutures.catching(first, failureType, new FallbackLoader(builder, request, callingUid, 0), directExecutor);
        RequestTrace trace = RequestTrace.create(this.context, 11);
        TraceUtils.attach(withFallback, trace);
        // The outcome of the primary or fallback load is passed to LoaderStep, which runs on
        // backgroundExecutor.
        AdFuture result = AdFutures.transformAsync(withFallback, new LoaderStep(this, 5), this.backgroundExecutor);
        Flag enabledFlag = Flags.REQUEST_TIMEOUT_ENABLED;
        Settings2 settings = Settings2.instance;
        // The timeout is applied only when the flag reads true. The seconds flag is an Integer
        // widened to long; for example, 30 makes the future fail with TimeoutException after 30
        // seconds, and onTimeout then maps that failure.
        if ((Boolean) settings.flagReader.get(enabledFlag)) {
            Flag secondsFlag = Flags.REQUEST_TIMEOUT_SECONDS;
            long seconds = ((Integer) settings.flagReader.get(secondsFlag)).intValue();
            ScheduledExecutorService scheduler = this.scheduler;
            result = AdFutures.catching(AdFutures.withTimeout(result, seconds, TimeUnit.SECONDS, scheduler), TimeoutException.class, ErrorMappers.onTimeout, Utils.sharedExecutor);
        }
        // Finished after the timeout wrapping so that the trace covers the whole chain.
        TraceUtils.finish(result, this.responseTracker, trace, false);
        CompletionHook hook = new CompletionHook(this, 10);
        TaskExecutor executor = Utils.sharedExecutor;
        // Added last so that the hook watches the final future, timeout included, and runs on the
        // shared executor once that future completes.
        result.addListener(new FutureCallbackRunner(0, result, hook), executor);
        return result;
    }
}
