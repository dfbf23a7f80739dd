/*
 * Wires crash, error and ANR reporting to feature gates. register() returns early unless the
 * static check at its start passes, then subscribes one handler for each of the three features.
 * Each handler acts only when it is told its feature is enabled. The crash handler also reads the
 * FensaTix and ThreadCheck gates when it runs, so those extras start only together with crash
 * reporting.
 */
package app.crash;

import app.fensatix.CrashReporter;

import crash.handler.CrashHandler;

import diagnostics.anr.AnrReportUploader;

import errorreport.BlogItem;

import features.FeatureGate;

public final class CrashReportSetup {
    public static final CrashReportSetup INSTANCE = new CrashReportSetup();

    public static final void register() {
        if (!com.facebook.c_2.p()) {
            return;
        }
        FeatureGate.register(FeatureGate.Feature.CrashReport, enabled -> enableCrashFeatures(enabled));
        FeatureGate.register(FeatureGate.Feature.ErrorReport, enabled -> enableErrorReport(enabled));
        FeatureGate.register(FeatureGate.Feature.AnrReport, enabled -> enableAnrReport(enabled));
    }

    /**
     * A false value does nothing here, and nothing in this class turns a feature off.
     */
    public static final void enableCrashFeatures(final boolean z) {
        if (z) {
            CrashHandler.Companion.enable();
            if (FeatureGate.isEnabled(FeatureGate.Feature.FensaTix)) {
                CrashLogger.enable();
                CrashReporter.enable();
            }
            if (FeatureGate.isEnabled(FeatureGate.Feature.ThreadCheck)) {
                threadcheck.BlogAction.start();
            }
        }
    }

    public static final void enableErrorReport(final boolean z) {
        if (z) {
            BlogItem.report();
        }
    }

    public static final void enableAnrReport(final boolean z) {
        if (z) {
            AnrReportUploader.initialize();
        }
    }
}
