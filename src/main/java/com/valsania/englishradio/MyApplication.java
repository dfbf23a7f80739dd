/*
 * Sets up process-wide hooks when the app starts: a default uncaught-exception handler built
 * around this application, and a call-state listener on the telephony service. saveCrashLog
 * renders a throwable's stack trace as text, appends it to a crash log file and then ends the
 * process.
 */
package com.valsania.englishradio;

import android.app.Application;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.valsania.englishradio.sharemgr.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public class MyApplication extends Application {

    /**
     * Read at construction, so it holds whatever handler was in place before onCreate swaps in the
     * new one.
     */
    Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    @Override
    public void onCreate() {
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        TelephonyManager telephony = (TelephonyManager)
                getSystemService(Context.TELEPHONY_SERVICE);
        telephony.listen(new CallStateListener(),
                PhoneStateListener.LISTEN_CALL_STATE);

    }

    // Appends the stack trace to crash.log and terminates the process.
    final void saveCrashLog(Thread t, Throwable e) {
        // A null throwable writes nothing and leaves the process running.
        if (e != null) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            String stacktrace = stringWriter.toString();
            printWriter.close();
            File errLog = FileUtils.getFile("crash.log");
            FileOutputStream fileOutputStream;
            try {
                // Append mode keeps earlier crash traces in the same file.
                fileOutputStream = new FileOutputStream(errLog, true);
                fileOutputStream.write(stacktrace.getBytes());
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception exception) {

            }
            // Write errors are swallowed above, so the process still exits even when logging
            // fails.
            System.exit(1);
        }

    }
}
