/*
 * Runs a request batch on AsyncTask's background thread and hands the results back. onPreExecute
 * makes sure the batch has a Handler. doInBackground passes the batch to
 * TopBarControls.executeBatch; on an Exception it stores it in lastException and returns null.
 * onPostExecute casts the result to a list and forwards it to deliverResults. Every callback
 * returns early when this task is in FensaTix.crashingObjects, and hands any Throwable to
 * FensaTix.handleThrowable instead of letting it propagate.
 */
package unnamed

import android.os.AsyncTask
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

class RequestAsyncTask(val requests: RequestBatch) : AsyncTask<Any?, Any?, Any?>() {
    /**
     * Written only by doInBackground when executeBatch throws. deliverResults reads it afterwards,
     * and AsyncTask runs onPostExecute only after doInBackground finishes.
     */
    var lastException: Exception? = null

    fun deliverResults(results: List<*>) {
        // Objects already flagged as crashing are skipped
        if (FensaTix.crashingObjects.contains(this)) {
            return
        }
        try {
            super.onPostExecute(results)
            val loggerDisposable = this.lastException

            if (loggerDisposable != null) {
                // The message is built but not logged
                String.format(
                    "onPostExecute: exception encountered during request: %s",
                    loggerDisposable.message
                )
            }
        } catch (e: Throwable) {
            FensaTix.handleThrowable(this, e)
        }
    }

    public override fun doInBackground(vararg params: Any?): Any? {
        if (FensaTix.crashingObjects.contains(this)) {
            return null
        }
        // The inner catch records ordinary Exceptions as lastException. The outer catch sends any
        // other Throwable to FensaTix. Both paths return null.
        return try {
            try {
                val backgroundTaskWillLaunch = this.requests
                TopBarControls.executeBatch(backgroundTaskWillLaunch)
            } catch (exception: Exception) {
                this.lastException = exception
                null
            }
        } catch (e: Throwable) {
            FensaTix.handleThrowable(this, e)
            null
        }
    }

    public override fun onPostExecute(results: Any?) {
        if (FensaTix.crashingObjects.contains(this)) {
            return
        }
        try {
            // If doInBackground returned null, this cast throws. The catch passes that to
            // FensaTix.handleThrowable, so deliverResults is not called.
            deliverResults(results as List<*>)
        } catch (e: Throwable) {
            FensaTix.handleThrowable(this, e)
        }
    }

    public override fun onPreExecute() {
        if (FensaTix.crashingObjects.contains(this)) {
            return
        }
        try {
            super.onPreExecute()
            val requests = this.requests
            // A Handler the caller already set is kept. One is created only when none exists.
            if (requests.handler == null) {
                val thread = Thread.currentThread()

                // onPreExecute runs on the thread that called execute. If that thread is a
                // HandlerThread, Handler() binds to its looper; any other thread gets the main
                // looper.
                requests.handler = if (thread is HandlerThread) {
                    Handler()
                } else {
                    Handler(Looper.getMainLooper())
                }
            }
        } catch (e: Throwable) {
            FensaTix.handleThrowable(this, e)
        }
    }

    override fun toString(): String {
        // The connection field is always printed as null.
        return "{RequestAsyncTask:  connection: null, requests: $requests}"
    }
}
