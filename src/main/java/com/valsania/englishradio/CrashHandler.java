package com.valsania.englishradio;

/**
 * The older application's handler of uncaught exceptions: the trace goes to its crash log.
 */
final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final MyApplication app;

    CrashHandler(MyApplication app) {
        this.app = app;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        app.saveCrashLog(t, e);
    }
}
