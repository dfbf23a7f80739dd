/*
 * Runs one step of a chained billing query chosen by kind. Kind 0 queries in-app products with a
 * kind 2 task as callback. Kind 2 queries subscriptions through BillingUtils with a kind 3 task as
 * callback, and kind 3 queries subscriptions with a QueryCallback. Kind 1 queries in-app products
 * straight into a QueryCallback. The client is read from a shared ref each time, so every step
 * uses whatever client it holds at run time.
 */
package unnamed

import android.content.Context
import kotlin.jvm.internal.Ref

class BillingRetryTask(
    val billingClientRef: Ref.ObjectRef<BillingClient2>,
    val requestCode: Int,
    val context: Context,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Once a crash has been recorded for BillingUtils, every step returns immediately,
                // so one failure stops the whole chain.
                if (ErrorReporter.reportedErrors.contains(BillingUtils::class.java)) return
                try {
                    // A zero requestCode becomes a NullPointerException, which is reported like
                    // any other failure instead of being thrown.
                    if (requestCode == 0) throw NullPointerException()
                    billingClientRef.element.query(ProductType.INAPP, BillingRetryTask(billingClientRef, requestCode, context, 2))
                } catch (th: Throwable) {
                    ErrorReporter.reportCrash(BillingUtils::class.java, th)
                }
            }
            1 -> {
                if (ErrorReporter.reportedErrors.contains(BillingUtils::class.java)) return
                try {
                    if (requestCode == 0) throw NullPointerException()
                    // The flag 0 given to QueryCallback marks in-app results; the subscription
                    // step passes 1.
                    billingClientRef.element.query(ProductType.INAPP, QueryCallback(requestCode, 0, context))
                } catch (th: Throwable) {
                    ErrorReporter.reportCrash(BillingUtils::class.java, th)
                }
            }
            2 -> {
                if (ErrorReporter.reportedErrors.contains(BillingUtils::class.java)) return
                try {
                    if (requestCode == 0) throw NullPointerException()
                    BillingUtils.instance.queryWith(billingClientRef.element, ProductType.SUBS, BillingRetryTask(billingClientRef, requestCode, context, 3))
                } catch (th: Throwable) {
                    ErrorReporter.reportCrash(BillingUtils::class.java, th)
                }
            }
            else -> {
                if (ErrorReporter.reportedErrors.contains(BillingUtils::class.java)) return
                try {
                    if (requestCode == 0) throw NullPointerException()
                    billingClientRef.element.query(ProductType.SUBS, QueryCallback(requestCode, 1, context))
                } catch (th: Throwable) {
                    ErrorReporter.reportCrash(BillingUtils::class.java, th)
                }
            }
        }
    }
}
