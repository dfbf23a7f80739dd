/*
 * Forwards ad lifecycle callbacks to an optional delegate, and sends stop codes, destroy
 * completion and failures to an optional error reporter. Every method is synchronized on the
 * proxy, so swapping the delegate or reporter never interleaves with a callback in flight. A null
 * target turns the matching callback into a no-op. The error paths also lock the reporter and
 * check its dispatched flag, so one reporter dispatches at most one error, whichever of
 * reportError or onAdError arrives first.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzcdf;

public final class AdCallbackProxy extends AdBase implements AdListener {
    /**
     * May be null until setDelegate runs; callbacks arriving earlier are dropped, not queued.
     */
    public AdCallback delegate;
    /**
     * Receives stop codes, the destroy completion and at most one error; stays null until
     * setErrorReporter runs.
     */
    public ErrorReporter errorReporter;

    @Override
    public final synchronized void onAdEvent(String event) {
        if (this.delegate != null) {
            ((AdCallbackImpl) this.delegate).onAdEvent(event);
        }
    }

    @Override
    public final synchronized void onAdFailure(zze error) {
        if (this.delegate != null) {
            ((AdCallbackImpl) this.delegate).onAdFailure(error);
        }
    }

    /**
     * Because this is synchronized like every callback, a callback already running finishes with
     * the old delegate before the new one takes effect.
     */
    public final synchronized void setDelegate(AdCallbackImpl delegate) {
        this.delegate = delegate;
    }

    @Override
    public final synchronized void onAdCode(int code) {
        if (this.delegate != null) {
            ((AdCallbackImpl) this.delegate).onAdCode(code);
        }
    }

    @Override
    public final synchronized void onAdReady() {
        if (this.delegate != null) {
            ((AdCallbackImpl) this.delegate).onAdReady();
        }
    }

    @Override
    public final synchronized void onAdLoaded() {
        if (this.delegate != null) {
            ((AdCallbackImpl) this.delegate).onAdLoaded();
        }
    }

    @Override
    public final synchronized void onAdPause() {
        if (this.delegate != null) {
            ((AdCallbackImpl) this.delegate).onAdPause();
        }
    }

    @Override
    public final synchronized void onAdImpression() {
        if (this.delegate != null) {
            ((AdCallbackImpl) this.delegate).onAdImpression();
        }
    }

    @Override
    public final synchronized void onAdResume() {
        if (this.delegate != null) {
            ((AdCallbackImpl) this.delegate).onAdResume();
        }
    }

    @Override
    public final synchronized void onAdClicked() {
        if (this.delegate != null) {
            ((AdCallbackImpl) this.delegate).onAdClicked();
        }
    }

    @Override
    public final synchronized void onAdMetadata(zzcdf metadata) {
        if (this.delegate != null) {
            ((AdCallbackImpl) this.delegate).onAdMetadata(metadata);
        }
    }

    @Override
    public final synchronized void onAdStart() {
        if (this.delegate != null) {
            ((AdCallbackImpl) this.delegate).onAdStart();
        }
    }

    @Override
    public final synchronized void onAdFinish() {
        if (this.delegate != null) {
            ((AdCallbackImpl) this.delegate).onAdFinish();
        }
    }

    @Override
    public final synchronized void onAdComplete() {
        if (this.delegate != null) {
            ((AdCallbackImpl) this.delegate).onAdComplete();
        }
    }

    /**
     * Stop codes go only to the reporter, never to the delegate.
     */
    @Override
    public final synchronized void onAdStop(int code) {
        if (this.errorReporter != null) {
            this.errorReporter.reportCode(code);
        }
    }

    @Override
    public final synchronized void onAdShown() {
        if (this.delegate != null) {
            ((AdCallbackImpl) this.delegate).onAdShown();
        }
    }

    @Override
    public final synchronized void onAdDestroy() {
        // The delegate hears about the destroy before the reporter's completion is set.
        if (this.delegate != null) {
            ((AdCallbackImpl) this.delegate).onAdDestroy();
        }
        if (this.errorReporter != null) {
            // The reporter's own lock is taken too, because the error paths read and write the
            // same reporter under that lock.
            synchronized (this.errorReporter) {
                ((ResultSink) this.errorReporter.completion).set(null);
            }
        }
    }

    @Override
    public final synchronized void onAdReward(AdReward reward) {
        if (this.delegate != null) {
            ((AdCallbackImpl) this.delegate).onAdReward(reward);
        }
    }

    @Override
    public final synchronized void onAdTrack(AdTrack track, String cookie) {}

    @Override
    public final synchronized void onAdStatus(String status, String message) {
        if (this.delegate != null) {
            ((AdCallbackImpl) this.delegate).onAdStatus(status, message);
        }
    }

    @Override
    public final synchronized void onAdDismissed() {
        if (this.delegate != null) {
            ((AdCallbackImpl) this.delegate).onAdDismissed();
        }
    }

    @Override
    public final synchronized void setErrorReporter(ErrorReporter reporter) {
        this.errorReporter = reporter;
    }

    @Override
    public final synchronized void reportError(zze error) {
        if (this.errorReporter != null) {
            synchronized (this.errorReporter) {
                // Only the first error is forwarded
                if (!this.errorReporter.dispatched) {
                    // The flag is set before dispatch, so a second error arriving on the other
                    // path during dispatch is ignored. For example, after reportError(e) has
                    // dispatched, a later onAdError(3, null) finds dispatched true and does
                    // nothing.
                    this.errorReporter.dispatched = true;
                    this.errorReporter.dispatch(error);
                }
            }
        }
    }

    @Override
    public final synchronized void onAdError(int code, String errorMessage) {
        if (this.errorReporter != null) {
            synchronized (this.errorReporter) {
                if (!this.errorReporter.dispatched) {
                    this.errorReporter.dispatched = true;
                    String message = errorMessage;
                    // A null message is replaced by one built from the code and the adUnit of the
                    // reporter's listener; a non-null message is passed through unchanged.
                    if (message == null) {
                        message = ErrorFormatter.formatCode(code, ((AdLoadListener) this.errorReporter.listener).adUnit);
                    }
                    // The error is built with the code, the message and "undefined" as its third
                    // argument, with the last two arguments left null.
                    this.errorReporter.dispatch(new zze(code, message, "undefined", null, null));
                }
            }
        }
    }
}
